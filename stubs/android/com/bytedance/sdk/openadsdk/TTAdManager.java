// Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    TTAdManager() {}

    public TTAdNative createAdNative(android.content.Context c) { return new TTAdNative(c); }
}
