// Stand-in for the billing service's acknowledge listener (shortened name).
package com.android.billingclient.api;

public interface b_2 {
  void a(g billingResult);
}
