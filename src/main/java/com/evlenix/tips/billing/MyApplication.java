/*
 * Application class whose onCreate runs the parent setup and then creates a LiveDataWarmup.
 * BillingClientLifecycle callers cast the application context to this class.
 */
package com.evlenix.tips.billing;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    new LiveDataWarmup();
  }

}
