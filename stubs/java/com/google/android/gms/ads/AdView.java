/*
 * Stand-in for Google Mobile Ads' AdView, which no registry here serves. There is no ad network:
 * it shows no ad and only logs each load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner load asked for");
    }
}
