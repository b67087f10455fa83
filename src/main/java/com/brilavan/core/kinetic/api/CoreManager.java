/*
 * Process-wide singleton that holds the application context; getContext returns null until init
 * has run.
 */
package com.brilavan.core.kinetic.api;

import android.content.Context;

public class CoreManager {

    private static final CoreManager instance = new CoreManager();

    private Context context;

    public static CoreManager getInstance() {
        return instance;
    }

    /**
     * The app hands in its context once, before any ad is shown.
     */
    public void init(Context context) {
        // Keeping the application context rather than the activity that was passed in means the
        // singleton does not retain that activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
