// Stand-in for the billing service's purchases listener (shortened name).
package com.android.billingclient.api;

public interface h {
  void d(g billingResult, java.util.List<Purchase> purchases);
}
