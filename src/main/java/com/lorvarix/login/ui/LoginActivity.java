/*
 * Activity that closes right away. With no stored account it restarts the app through its own
 * launcher intent; otherwise it shows a toast saying only one account is supported and finishes
 * 100 ms later.
 */
package com.lorvarix.login.ui;

import android.os.Bundle;
import android.os.Handler;

import com.lorvarix.smarterdriver.R;
import com.lorvarix.smarterdriver.ui.activity.BaseActivity;

import core.common.app.util.ToastUtils;

public class LoginActivity extends BaseActivity {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //check if the account of the device is present in this application
    if (getAccountHelper().getAccount() == null) {
      startActivity(
          getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName()));
      finish();
    } else {
      ToastUtils.show(this, getString(R.string.only_one_account_supported));
      // The Handler is created on the main thread, so finish runs there after the delay.
      new Handler().postDelayed(new Runnable() {
        public void run() {
          finish();
        }
      }, 100);
    }
  }
}
