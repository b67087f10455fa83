/*
 * Wraps the app's ViewGroup where ads go; addADView adds a view and, for type "banner", records it
 * in ADManager so closeBanner can later remove it.
 */
package com.brilavan.ad.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * The place in the app's layout where ads are shown.
 */
public class ADContainer {

    private final ViewGroup layout;

    public ADContainer(ViewGroup layout) {
        this.layout = layout;
    }

    public void addADView(View view, String type) {
        layout.addView(view);
        if ("banner".equals(type)) {
            ADManager.getInstance().banner = view;
        }
    }
}
