/*
 * Holds one mutable level that MainActivity hands, as the same instance, to both month adapters
 * and reads on back press; setLevel takes any int unchecked.
 */
package com.evlenix.tips;

/**
 * The level the list shows: 1 the past months, 2 the tips of one month.
 */
public class BrowsingState {
  private int level = 1;

  public void setLevel(int level) {
    this.level = level;
  }

  public int getLevel() {
    return level;
  }
}
