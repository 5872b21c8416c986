/*
 * Bound service that creates an Authenticator in onCreate, which runs before onBind, and hands
 * that Authenticator's binder to clients.
 */
package com.lorvarix.services.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

  private Authenticator authenticator;

  @Override public IBinder onBind(Intent intent) {
    return authenticator.getIBinder();
  }

  @Override public void onCreate() {
    authenticator = new Authenticator(this);
  }
}
