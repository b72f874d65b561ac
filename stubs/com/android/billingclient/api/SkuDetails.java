// Stand-in for the billing service's product details (shortened names, as the code calls them).
package com.android.billingclient.api;

public class SkuDetails {
  private final String sku;

  SkuDetails(String sku) {
    this.sku = sku;
  }

  public String a() {
    return sku;
  }
}
