/*
 * Constructing it creates one empty n and discards it; nothing is kept.
 */
package com.evlenix.tips.billing;

import androidx.lifecycle.n;

public class LiveDataWarmup {
  public LiveDataWarmup(){
    new n<>();
  }
}
