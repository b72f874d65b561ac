package com.evlenix.tips.billing;

public class MyApplication extends b.o.b_2 {

  @Override
  public void onCreate() {
    super.onCreate();
    new LiveDataWarmup();
  }

}
