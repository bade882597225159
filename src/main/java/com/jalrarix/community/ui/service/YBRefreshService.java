/*
 * A started service with no binding: each start triggers one points-and-coins refresh for a
 * signed-in user and then stops.
 */
package com.jalrarix.community.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalrarix.community.application.CommunityApplication;

/**
 * Refreshes the signed-in user's points and coins (CommunityApplication.refershYb) after they
 * changed, e.g. after an exchange, then stops.
 */
public class YBRefreshService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CommunityApplication app = CommunityApplication.getInstance();
		if (app != null && app.isLogined()) {
			// The application is the task's context: no dialog, no toast, and the result is stored
			// with setYbRefersh, which broadcasts it.
			app.refershYb(app, null, null, true, true);
		}
		// stopSelf with the start id stops the service only if no newer start has arrived in the
		// meantime. START_NOT_STICKY keeps the system from restarting it after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
