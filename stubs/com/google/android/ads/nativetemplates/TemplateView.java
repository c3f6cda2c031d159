package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the native-ad template view: it shows the ad's headline.
 */
public class TemplateView extends TextView {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only sets the headline as text. The library's TemplateView is a FrameLayout that
     * fills several ad views.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        setText(nativeAd.getHeadline());
    }
}
