// Stand-in for the irext decoder SDK: air-conditioner state passed to decodeBinary.
package net.irext.decode.sdk.bean;

public class ACStatus {
    public int acMode, acTemp, acWindDir, acPower, acWindSpeed;
}
