/*
 * Inflates the ad_template layout, whose root element is itself the TemplateView, and wraps it so
 * callers reach that one view both through getRoot and through the myTemplate field.
 */
package com.dorsano.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsano.note.R;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * View binding of res/layout/ad_template.xml, as Android's view binding generates it.
 */
public final class AdTemplateBinding {

    private final TemplateView rootView;

    public final TemplateView myTemplate;

    private AdTemplateBinding(TemplateView rootView, TemplateView myTemplate) {
        this.rootView = rootView;
        this.myTemplate = myTemplate;
    }

    public TemplateView getRoot() {
        return rootView;
    }

    public static AdTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation, though a non-null parent still supplies layout params.
        // addView below attaches only on request, so a null parent fails only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.ad_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TemplateView myTemplate = (TemplateView) root;
        return new AdTemplateBinding(myTemplate, myTemplate);
    }
}
