/*
 * Hosts the main user interface. It builds the toolbar, then opens screen 2, passing on the
 * offline-message flag only when the launching intent carries it. When destroyed, it releases
 * session tracking and clears, then closes, every cache.
 */
package com.lorvarix.smarterdriver.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lorvarix.smarterdriver.R;

import shared.lib.session.tracking.SessionTracker;
import shared.lib.cache.store.CacheManager;
import shared.lib.app.utils.ErrorLogger;

/**
 * Root activity for the application to interact with the end user.
 */
public class MainActivity extends BaseActivity {
  public static boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar();
        initViews();

        final Bundle args = new Bundle();
        // Copied only when the extra is present, so screen 2 can tell an absent flag from an
        // explicit false.
        if (getIntent().hasExtra("KEY_SHOW_OFFLINE_MESSAGE"))
          args.putBoolean("KEY_SHOW_OFFLINE_MESSAGE", getIntent().getBooleanExtra("KEY_SHOW_OFFLINE_MESSAGE", false));
        openScreen(2, args);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ErrorLogger.info("destroying main activity");
        // Session tracking is released first. Caches are then cleared before being closed, so no
        // entries remain once the stores shut.
        SessionTracker.release();
        CacheManager.clearAll();
        CacheManager.closeAll();

    }

    @Override
    protected void onResume() {
        // toolbar is a field inherited from BaseActivity. It is rebuilt here if empty, before
        // super.onResume runs.
        if (toolbar == null) {
            setupToolbar();
        }
        super.onResume();
    }

    /**
     * Sets the toolbar to proceed with further instructions..
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }
}
