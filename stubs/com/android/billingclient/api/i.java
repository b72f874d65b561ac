// Stand-in for the billing service's product query parameters (shortened names).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class i {
  final List<String> skus;

  private i(List<String> skus) {
    this.skus = skus;
  }

  public static a_2 c() {
    return new a_2();
  }

  public static class a_2 {
    private List<String> skus = new ArrayList<>();

    /**
     * Ignores the type and keeps no record of it, unlike the real builder, which stores it.
     */
    public a_2 c(String skuType) {
      return this;
    }

    public a_2 b(List<String> skuList) {
      skus = new ArrayList<>(skuList);
      return this;
    }

    public i a() {
      return new i(skus);
    }
  }
}
