// Stand-in for the Pangle (bytedance openadsdk) ad SDK: entry point, no network.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager M = new TTAdManager();

    public static TTAdManager getAdManager() { return M; }
}
