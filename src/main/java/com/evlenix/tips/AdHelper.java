/*
 * Only writes a debug log line when asked to refresh ads; it keeps no state.
 */
package com.evlenix.tips;

import android.util.Log;

/**
 * Stand-in for the ad service: reaches no network, shows no ad.
 */
public class AdHelper {

  public void refreshAds() {
    Log.d("ads", "refreshAds: no ad service here");
  }
}
