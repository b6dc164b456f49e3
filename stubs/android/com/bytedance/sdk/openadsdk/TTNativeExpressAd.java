// Stand-in for the Pangle (bytedance openadsdk) ad SDK: a blank "广告" placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final TextView v;

    TTNativeExpressAd(Context c) {
        v = new TextView(c);
        v.setText("广告");
    }

    public View getExpressAdView() {
        return v;
    }

    public void render() {}
}
