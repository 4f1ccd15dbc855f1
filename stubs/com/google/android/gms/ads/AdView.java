// Stand-in for Google Mobile Ads' banner view: ads are a service this project does not rebuild. It shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Does nothing here, unlike Google's AdView, which fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
