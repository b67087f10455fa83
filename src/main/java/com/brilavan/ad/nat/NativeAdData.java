/*
 * Abstract view of one native ad that ad views read through: getters for texts, pictures, an
 * optional media view and the request's ADParam, and two registerView overloads, one naming parts
 * by id through a ViewBinder and one passing the root ViewGroup.
 */
package com.brilavan.ad.nat;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/**
 * A native ad's content. Each ad network's adapter implements it and, in registerView, hands the ad's views to its
 * network, which tracks their impressions and clicks.
 */
public abstract class NativeAdData {

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getAdSource();

    public abstract String getButtonText();

    public abstract String getIconUrl();

    public abstract Bitmap getBigBitmap();

    public abstract Bitmap getAdLogo();

    public abstract View getMediaView();

    public abstract ADParam getAdParam();

    /**
     * In the ViewBinder form, the call-to-action, media and ad flag views are found by id under
     * binder.root.
     */
    public abstract void registerView(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params);

    public abstract void registerView(ViewGroup root, List<View> clickViews, ViewGroup.LayoutParams params);
}
