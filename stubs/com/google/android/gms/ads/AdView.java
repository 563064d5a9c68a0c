// Stand-in for the Google Mobile Ads SDK: a grey placeholder banner that "loads" locally and shows "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Draws a grey, bold "Ad" label sized from its AdSize in dp. Unlike the Google Mobile Ads SDK,
 * loadAd ignores the request, fetches nothing and calls onAdLoaded at once.
 */
public class AdView extends TextView {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x80, 0x80, 0x80));
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** Shows the placeholder text and reports the banner as loaded. */
    public void loadAd(AdRequest request) {
        setText("Ad");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(adSize.getWidth() * density);
        int height = Math.round(adSize.getHeight() * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
