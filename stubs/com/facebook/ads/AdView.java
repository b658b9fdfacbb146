// Stand-in for the ad network's SDK (not the real one): just what LinkDetailsActivity calls.
// A banner view as tall as its AdSize; it answers like a network that fills every request.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Succeeds synchronously at once; the real SDK fetches over the network and calls back
        // later.
        listener.onAdLoaded(this);
    }

    public void destroy() {
        listener = null;
    }
}
