/*
 * Entry activity that opens screen 1 once, passing a splash flag and any SSO redirect URI taken
 * from the launching intent.
 */
package com.lorvarix.smarterdriver.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorvarix.smarterdriver.R;
import shared.lib.app.constants.SettingsKeys;
import shared.lib.app.utils.ErrorLogger;
import shared.lib.app.utils.state.SessionManager;

/**
 * Root activity for the application to interact with the end user.
 * Opens the first screen via {@link #openScreen(int, Bundle)}.
 */
public class LaunchActivity extends BaseActivity {

    private boolean showSplash = true;
    private String selectedAccount;

    private void storeSsoRedirect(Bundle args) {
        final Intent intent = getIntent();
        final Uri intentData = intent.getData();
        // The match is a substring test on the full URI, so query parameters after the redirect
        // path do not stop it.
        if (intentData != null && intentData.toString().contains("com.lorvarix.smarterdriver:/oauth2redirect")) {
            ErrorLogger.debug("SSO redirect uri was found: " + intentData);
            args.putString(SettingsKeys.KEY_SSO_REDIRECT_URI, intentData.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // The splash is shown only when the activity was started from the launcher category.
        showSplash = getIntent().hasCategory(Intent.CATEGORY_LAUNCHER);

        SessionManager.getInstance().attach(this);

        // After recreation no screen is opened again, and the saved flag turns the splash off. For
        // example, launched from the launcher, showSplash is true; after a rotation the saved
        // value is false, so true && false gives false.
        if (savedInstanceState != null) {
            showSplash = showSplash && savedInstanceState.getBoolean("show_splash", true);
            selectedAccount = savedInstanceState.getString("selected_account", null);
        } else {
            final Bundle args = new Bundle();
            args.putBoolean("show_splash", showSplash);
            storeSsoRedirect(args);
            openScreen(1, args);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Always stored as false so a recreated activity never replays the splash.
        outState.putBoolean("show_splash", false);
        outState.putString("selected_account", selectedAccount);
        super.onSaveInstanceState(outState);
    }
}
