package com.dalriren.home.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** Feed ads for lists. */
public class AdFeed {
    public interface OnAdListInterface {
        /** The loaded ads, or null when none came. */
        void onTTAd(List<TTNativeExpressAd> ad);
    }
}
