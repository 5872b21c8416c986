package com.lorvarix.services.datasync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {

	/**
	 * Static singleton instance of {@link SyncAdapter} held in memory for
	 * reuse.
	 */
	private static SyncAdapter syncAdapter = null;

	@Override
    public IBinder onBind(Intent intent)
    {
        // Android calls onCreate before onBind, so the adapter already exists here.
        return syncAdapter.getSyncAdapterBinder();
    }

	/*
	 * Service for managing {@link SyncAdapter} instances. For our sync adapter,
	 * the service is the "glue" that binds the SyncAdapter to Android.
	 */
	@Override
	public void onCreate() {
		// Only the first service instance builds the adapter; later instances reuse it. The
		// application context keeps the static field from holding a service.
		if (syncAdapter == null)
			syncAdapter = new SyncAdapter(getApplicationContext(), true);
	}
}
