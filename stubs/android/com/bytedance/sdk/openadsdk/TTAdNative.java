// Stand-in for the Pangle (bytedance openadsdk) ad SDK: loads blank placeholder feed ads at once; no reward or interstitial ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context c;

    TTAdNative(Context c) { this.c = c; }

    /**
     * Answers at once with getAdCount() blank ads, where the Pangle SDK fetches ads over the
     * network first.
     */
    public void loadNativeExpressAd(AdSlot s, NativeExpressAdListener l) {
        List<TTNativeExpressAd> a = new ArrayList<>();
        for (int i = 0; i < s.getAdCount(); i++) a.add(new TTNativeExpressAd(c));
        l.onNativeExpressAdLoad(a);
    }

    public void loadInteractionExpressAd(AdSlot s, NativeExpressAdListener l) { l.onError(-1, "no interstitial ads"); }

    public void loadRewardVideoAd(AdSlot s, RewardVideoAdListener l) { l.onError(-1, "no reward ads"); }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
