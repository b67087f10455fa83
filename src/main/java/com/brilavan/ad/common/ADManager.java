/*
 * Process-wide singleton that holds the last banner an ADContainer placed; closeBanner detaches
 * that banner if it has a ViewGroup parent and always clears the reference.
 */
package com.brilavan.ad.common;

import android.view.View;
import android.view.ViewGroup;

public class ADManager {

    private static final ADManager instance = new ADManager();

    /** The banner that an ADContainer placed last. */
    View banner;

    public static ADManager getInstance() {
        return instance;
    }

    public void closeBanner() {
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }
}
