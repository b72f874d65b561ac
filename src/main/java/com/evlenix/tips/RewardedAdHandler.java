/*
 * Only writes a debug log line when initialized; it keeps no state.
 */
package com.evlenix.tips;

import android.util.Log;

/**
 * Stand-in for the rewarded ad service: reaches no network, loads no ad.
 */
public class RewardedAdHandler {

  public void initialize() {
    Log.d("ads", "initialize: no rewarded ad service here");
  }
}
