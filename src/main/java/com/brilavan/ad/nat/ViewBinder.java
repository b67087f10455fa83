/*
 * Immutable holder, made by its nested Builder, that says where a native ad's parts sit: the root
 * view is fixed when the Builder is created, the three child ids are set by chained calls, and
 * build copies everything into public final fields.
 */
package com.brilavan.ad.nat;

import android.view.View;

/**
 * Tells an ad network where a native ad's views are: the root and the ids of its parts inside it.
 */
public class ViewBinder {

    public final View root;
    public final int callToActionId;
    public final int mediaViewId;
    public final int adFlagViewId;

    private ViewBinder(Builder builder) {
        this.root = builder.root;
        this.callToActionId = builder.callToActionId;
        this.mediaViewId = builder.mediaViewId;
        this.adFlagViewId = builder.adFlagViewId;
    }

    public static class Builder {
        private final View root;
        /**
         * Any id that is never set stays 0, the int default, in the built binder.
         */
        private int callToActionId;
        private int mediaViewId;
        private int adFlagViewId;

        public Builder(View root) {
            this.root = root;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public Builder mediaViewId(int id) {
            this.mediaViewId = id;
            return this;
        }

        public Builder adFlagViewId(int id) {
            this.adFlagViewId = id;
            return this;
        }

        /**
         * Each call copies the current values into a new binder, so later setter calls leave
         * binders that were already built unchanged.
         */
        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
