/*
 * Loads ads through the ad SDK's TTAdNative for a given activity, each request built from the same
 * code id. Interstitials and reward videos are shown as soon as they load, and their errors are
 * dropped. Feed loads hand the ads, or null on error, to a listener, and showBanner puts the first
 * of them in a container. Each public load checks isAdOpen first, banners through loadFeed.
 */
package com.dalriren.home.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/** The app's wrapper over the ad SDK: banners, interstitials, feed and reward ads. */
public class AdSdk {
    private static final String CODE_ID = "YOUR_AD_CODE_ID";
    /**
     * Created on the first getInstance call; the method is synchronized, so concurrent first calls
     * share one instance.
     */
    private static AdSdk instance;

    public static synchronized AdSdk getInstance() {
        if (instance == null) instance = new AdSdk();
        return instance;
    }

    /** Whether the app shows ads. */
    public boolean isAdOpen() {
        // Always true, so only a null activity stops a load.
        return true;
    }

    private TTAdNative adNative(Activity activity) {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * The count asks for that many ads in one load; interstitials, banners and rewards each ask
     * for 1.
     */
    private AdSlot slot(int count) {
        return new AdSlot.Builder().setCodeId(CODE_ID).setAdCount(count).build();
    }

    /** The interstitial shown to a new user at start. */
    public void showNewInter(Activity activity) {
        showInterAd(activity);
    }

    public void showInterAd(Activity activity) {
        if (activity == null || !isAdOpen()) return;
        adNative(activity).loadInteractionExpressAd(slot(1), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is rendered; an empty list does nothing.
                if (!ads.isEmpty()) ads.get(0).render();
            }
        });
    }

    public void showBanner(Activity activity, FrameLayout container) {
        if (container == null) return;
        loadFeed(activity, 1, ads -> {
            // Null means the load failed; an empty list leaves the container as it was.
            if (ads == null || ads.isEmpty()) return;
            // Old views are removed first, so the container holds one ad at a time.
            container.removeAllViews();
            container.addView(ads.get(0).getExpressAdView());
            ads.get(0).render();
        });
    }

    public void loadFeed(Activity activity, int count, AdFeed.OnAdListInterface listener) {
        if (activity == null || !isAdOpen()) return;
        adNative(activity).loadNativeExpressAd(slot(count), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors reach the listener as null, so callers must check for it.
                listener.onTTAd(null);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                listener.onTTAd(ads);
            }
        });
    }

    public void showReward(Activity activity) {
        if (activity == null || !isAdOpen()) return;
        adNative(activity).loadRewardVideoAd(slot(1), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
