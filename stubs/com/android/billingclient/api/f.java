// Stand-in for the billing service's purchase flow parameters (shortened names).
package com.android.billingclient.api;

public class f {
  private final SkuDetails details;

  private f(SkuDetails details) {
    this.details = details;
  }

  public static a_2 f() {
    return new a_2();
  }

  /** The sku to buy. */
  public String d() {
    return details.a();
  }

  public SkuDetails a() {
    return details;
  }

  public static class a_2 {
    private SkuDetails details;

    public a_2 b(SkuDetails skuDetails) {
      details = skuDetails;
      return this;
    }

    public f a() {
      return new f(details);
    }
  }
}
