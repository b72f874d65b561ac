// Stand-in for the billing service's client (shortened names, as the code calls them). It answers
// unpaid: it holds no purchase unless a test's own call adds one to `held`, and its purchase flow
// buys nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
  static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;

  /** The purchases the service holds; only a test's own call adds to it. */
  public static final List<Purchase> held = new ArrayList<>();

  private boolean ready;

  public static a_2 e(Context context) {
    return new a_2();
  }

  public static class a_2 {
    public a_2 c(h listener) {
      return this;
    }

    public a_2 b() {
      return this;
    }

    public c_2 a() {
      return new c_2();
    }
  }

  public boolean c() {
    return ready;
  }

  public void h(e listener) {
    // Reports setup at once, on the caller's thread. The library's startConnection reports it
    // later, after binding to the billing service.
    ready = true;
    listener.h(new g(OK, ""));
  }

  public void b() {
    ready = false;
  }

  public Purchase.a_2 f(String skuType) {
    return new Purchase.a_2(new ArrayList<>(held));
  }

  public void g(i params, j listener) {
    List<SkuDetails> details = new ArrayList<>();
    // Details are returned for every requested sku, even unknown ones.
    for (String sku : params.skus) {
      details.add(new SkuDetails(sku));
    }
    listener.i(new g(OK, ""), details);
  }

  public g d(Activity activity, f params) {
    Log.i("billing", "purchase flow for " + params.d() + ": billing unavailable");
    return new g(BILLING_UNAVAILABLE, "billing unavailable");
  }

  public void a(com.android.billingclient.api.a_2 params, b_2 listener) {
    for (Purchase purchase : held) {
      if (purchase.c().equals(params.token) && purchase.b() == 1) {
        purchase.acknowledged = true;
        listener.a(new g(OK, ""));
        return;
      }
    }
    listener.a(new g(ITEM_NOT_OWNED, "no such purchase"));
  }
}
