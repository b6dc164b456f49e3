// Stand-in for the irext IR decoder: NEC-style patterns derived from the opened binary (no real decoding).
package net.irext.decode.sdk;

import net.irext.decode.sdk.bean.ACStatus;

public class IRDecode {
    private static final IRDecode I = new IRDecode();
    private int addr = -1;

    public static IRDecode getInstance() { return I; }

    /** Address byte = checksum of the binary; returns 0 on success. */
    public synchronized int openBinary(int category, int subCategory, byte[] binary, int binLength) {
        if (binary == null) return -1;
        int s = 0;
        for (int i = 0; i < Math.min(binLength, binary.length); i++) s = s * 31 + (binary[i] & 0xff);
        addr = (s ^ s >>> 8 ^ s >>> 16 ^ s >>> 24) & 0xff;
        return 0;
    }

    public synchronized void closeBinary() { addr = -1; }

    /** Pattern in microseconds for keyCode; empty when nothing is open. */
    public synchronized int[] decodeBinary(int keyCode, ACStatus acStatus, int changeWind) {
        return addr < 0 ? new int[0] : nec(addr, keyCode);
    }

    /** NEC frame: 9000,4500, then address, ~address, command, ~command LSB first (560,560 = 0; 560,1690 = 1), then 560. */
    public static int[] nec(int address, int command) {
        int[] p = new int[67], b = {address, ~address, command, ~command};
        p[0] = 9000;
        p[1] = 4500;
        int k = 2;
        for (int v : b)
            for (int i = 0; i < 8; i++) { p[k++] = 560; p[k++] = (v >> i & 1) == 1 ? 1690 : 560; }
        p[k] = 560;
        return p;
    }
}
