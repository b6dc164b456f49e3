// Stand-in for the Pangle (bytedance openadsdk) ad SDK: a reward video ad (never delivered by the stand-in).
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
    void showRewardVideoAd(android.app.Activity activity);
}
