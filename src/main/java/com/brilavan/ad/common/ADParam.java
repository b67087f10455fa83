/*
 * Mutable state of one ad request: the substyle is fixed at construction, and onADShow and
 * openSuccess set flags that only ever change from false to true, read back through isShown and
 * isOpened.
 */
package com.brilavan.ad.common;

/**
 * One ad request: its substyle, and whether the ad was shown and opened.
 */
public class ADParam {

    private final int substyle;
    private boolean shown;
    private boolean opened;

    public ADParam(int substyle) {
        this.substyle = substyle;
    }

    public int getSubstyle() {
        return substyle;
    }

    public void onADShow() {
        shown = true;
    }

    public void openSuccess() {
        opened = true;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isOpened() {
        return opened;
    }
}
