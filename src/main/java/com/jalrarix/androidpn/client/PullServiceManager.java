/*
 * Keeps the context and the exact intent a service was started with, so that the service can later
 * be stopped through that same intent; it holds no other state and never starts anything itself.
 */
package com.jalrarix.androidpn.client;

import android.content.Context;
import android.content.Intent;

/**
 * Handle on a running pull-notification service, kept by the application so that it can stop
 * the service, e.g. before starting it again when the connectivity changes.
 */
public class PullServiceManager {

    private final Context context;
    private final Intent serviceIntent;

    /**
     * serviceIntent is the intent the service was started with.
     */
    public PullServiceManager(Context context, Intent serviceIntent) {
        this.context = context;
        this.serviceIntent = serviceIntent;
    }

    public void stopService() {
        context.stopService(serviceIntent);
    }
}
