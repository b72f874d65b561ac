// Stand-in for the billing service's purchase (shortened names, as the code calls them).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
  private final String sku;
  private final int state;
  private final String token;
  /**
   * Set in place by c_2.a; a library Purchase is fixed once it is parsed.
   */
  boolean acknowledged;

  /** state: 1 purchased. */
  public Purchase(String sku, int state, boolean acknowledged, String token) {
    this.sku = sku;
    this.state = state;
    this.acknowledged = acknowledged;
    this.token = token;
  }

  public String e() {
    return sku;
  }

  public int b() {
    return state;
  }

  public boolean f() {
    return acknowledged;
  }

  public String c() {
    return token;
  }

  /** The result of a purchases query. */
  public static class a_2 {
    private final List<Purchase> purchases;

    a_2(List<Purchase> purchases) {
      this.purchases = purchases;
    }

    public List<Purchase> a() {
      return purchases;
    }
  }
}
