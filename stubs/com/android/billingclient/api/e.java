// Stand-in for the billing service's connection listener (shortened name).
package com.android.billingclient.api;

public interface e {
  void h(g billingResult);

  void k();
}
