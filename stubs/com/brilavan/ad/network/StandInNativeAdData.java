/*
 * Stand-in for an ad network's adapter: ad networks are not rebuilt here. It carries the ad content that its caller
 * sets and keeps what registerView hands it (the binder, the root, the click views): what a network would track.
 */
package com.brilavan.ad.network;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;

import java.util.List;

public class StandInNativeAdData extends NativeAdData {

    public final ADParam adParam;
    public String title;
    public String desc;
    public String adSource;
    public String buttonText;
    public String iconUrl;
    public Bitmap bigBitmap;
    public Bitmap adLogo;
    public View mediaView;

    public ViewBinder registeredBinder;
    public ViewGroup registeredRoot;
    public List<View> clickViews;

    public StandInNativeAdData(ADParam adParam) {
        this.adParam = adParam;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getAdSource() {
        return adSource;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    @Override
    public Bitmap getAdLogo() {
        return adLogo;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public ADParam getAdParam() {
        return adParam;
    }

    @Override
    public void registerView(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params) {
        this.registeredBinder = binder;
        this.clickViews = clickViews;
    }

    @Override
    public void registerView(ViewGroup root, List<View> clickViews, ViewGroup.LayoutParams params) {
        this.registeredRoot = root;
        this.clickViews = clickViews;
    }
}
