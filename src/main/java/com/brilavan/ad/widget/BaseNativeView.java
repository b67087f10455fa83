/*
 * Abstract FrameLayout base for native ad views: the constructor stores the NativeAdData and calls
 * initViews so a subclass builds its children at once, showAd later fills them and places the view
 * in an ADContainer, and closeAd detaches the view from its parent.
 */
package com.brilavan.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;

/**
 * A native ad's view: keeps the ad's data, builds its views on creation and fills them in showAd.
 */
public abstract class BaseNativeView extends FrameLayout {

    protected NativeAdData nativeData;
    protected ADParam adParam;
    protected Bitmap displayBitmap;

    public BaseNativeView(Context context, NativeAdData data) {
        super(context);
        this.nativeData = data;
        // initViews runs inside the super constructor chain, before a subclass's own field
        // initialisers, so it must not rely on them.
        initViews();
    }

    protected abstract void initViews();

    public abstract void showAd(ADParam adParam, ADContainer container);

    /**
     * Takes this view out of the container it was placed in.
     */
    public void closeAd() {
        // With no parent, or a parent that is not a ViewGroup, nothing happens, so a second call
        // does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
