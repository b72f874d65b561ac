// Stand-in for the billing service's product details listener (shortened name).
package com.android.billingclient.api;

public interface j {
  void i(g billingResult, java.util.List<SkuDetails> skuDetails);
}
