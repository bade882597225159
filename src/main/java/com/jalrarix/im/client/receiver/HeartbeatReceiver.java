/*
 * Runs each heartbeat off the main thread: onReceive takes a wake lock, then hands a task to
 * IMManager's executor. The task pings the server and, if the ping reports failure, logs in again.
 * The lock is released exactly once, either in the task's finally block or straight away when
 * nothing was queued.
 */
package com.jalrarix.im.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.im.client.IMManager;

/**
 * Takes the heartbeat broadcast that IMManager's alarm sends every 45 seconds: pings the server on
 * IMManager's executor and logs in again when no answer comes, holding a wake lock meanwhile.
 */
public class HeartbeatReceiver extends BroadcastReceiver {

    /**
     * All heartbeat work and the wake lock go through this shared manager.
     */
    private final IMManager imManager;

    public HeartbeatReceiver(IMManager imManager) {
        this.imManager = imManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Taken here, because the alarm keeps the device awake only while onReceive runs.
        imManager.acquireWakeLock();
        // The ping and login may block on the network, so they run on the executor rather than on
        // the main thread.
        Object submitted = imManager.getTaskSubmitter().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A false result counts as a lost connection, so a new login follows in the
                    // same task.
                    if (!imManager.sendHeartBeatPkg()) {
                        imManager.login();
                    }
                } finally {
                    // In finally, so the lock is released even when the ping or login throws.
                    imManager.releaseWakeLock();
                }
            }
        });
        // A null from submit is taken to mean no task was queued, so the lock taken above is
        // released here, since no finally block will run.
        if (submitted == null) {
            imManager.releaseWakeLock();
        }
    }
}
