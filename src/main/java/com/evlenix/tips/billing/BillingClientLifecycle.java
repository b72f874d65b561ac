/*
 * Holds a single billing client for the application and publishes its results through observable
 * fields: purchases, skuDetails keyed by SKU, hasSubscription derived from purchases, and
 * acknowledgeEvent. The constructor runs create(), which builds the client from the application,
 * passes this object to the builder and calls h(this) while c() is false. When the callback h(g)
 * receives response code 0, it queries the subs SKU details and the current subs purchases.
 * Purchases reach processPurchases both from queryPurchases and from the callback d.
 * hasActivePurchase, which produces hasSubscription, may start an acknowledgement whose result
 * goes to acknowledgeEvent.
 */
package com.evlenix.tips.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.d_2;
import androidx.lifecycle.f;
import androidx.lifecycle.n;
import androidx.lifecycle.p;
import androidx.lifecycle.t;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Google Play Billing client: connects on creation, queries the
 * subscription SKU details and purchases, and acknowledges the monthly subscription.
 */
public class BillingClientLifecycle implements f, h, e, j {
  /**
   * Acknowledgement results are observable. Only one observer will be notified.
   */
  public SingleLiveEvent<Boolean> acknowledgeEvent = new SingleLiveEvent<Boolean>();

  /**
   * Purchases are observable. This list will be updated when the Billing Library
   * detects new or existing purchases. All observers will be notified.
   */
  public n<List<Purchase>> purchases = new n<List<Purchase>>();
  /**
   * SkuDetails for all known SKUs.
   */
  public n<Map<String, SkuDetails>> skuDetails = new n<Map<String, SkuDetails>>();
  /**
   * Its value comes from hasActivePurchase, which t.a applies to purchases, so computing it can
   * also start an acknowledgement.
   */
  public n<Boolean> hasSubscription =
      t.a(purchases, list -> hasActivePurchase(list));

  private Application application;
  private static volatile BillingClientLifecycle instance;
  private BillingClientLifecycle(Application application) {
    this.application = application;
    create();
  }

  /**
   * Uses double-checked locking on the volatile field. Only the first caller's Application is
   * kept, and later arguments are ignored.
   */
  public static BillingClientLifecycle getInstance(Application application) {
    if(instance == null) {
      synchronized (BillingClientLifecycle.class) {
        if(instance == null) {
          instance = new BillingClientLifecycle(application);
        }
      }
    }
    return instance;
  }

  /**
   * Google Play Billing Library client.
   */
  private c_2 billingClient ;

  /**
   * Pending purchases are not handled; always reports none.
   */
  private boolean hasPendingPurchase(List<Purchase> purchaseList) {
    return false;
  }

  /**
   * Check whether the user has an acknowledged month30 subscription.
   * An unacknowledged one is acknowledged first and reported as inactive.
   */
  private Boolean hasActivePurchase(List<Purchase> purchaseList) {
    if (purchaseList == null) {
      return false;
    }
    boolean subscribed = false;
    // The first month30 entry with b() equal to 1 and f() false ends the loop: it requests an
    // acknowledgement for that entry's c() token and returns false even if an earlier entry
    // already met the acknowledged case. A true result can then arrive through acknowledgeEvent.
    for (Purchase purchase : purchaseList) {
      if ("month30".equals(purchase.e())
        && 1 == purchase.b() && !purchase.f()) {
        acknowledgePurchase(purchase.c());
        return false;
      }
      if ("month30".equals(purchase.e())
        && 1 == purchase.b() && purchase.f()) {
        subscribed = true;
      }
    }
    return subscribed;
  }
  private void acknowledgePurchases(List<Purchase> purchaseList) {
    for (Purchase purchase : purchaseList) {
      if(purchase.f())
      { continue; }
    }
  }

  /**
   * The only SKU sent with every details query. The unmodifiable wrapper stops callers from
   * changing the list.
   */
  private static final List<String> skuList = Collections.unmodifiableList(new ArrayList<String>(){{
    add("month30");
  }});

  private void processPurchases(List<Purchase> purchasesList){
      if (hasPendingPurchase(purchasesList)) {
        return;
      }
      // A null list is published too, and hasActivePurchase turns it into false.
      purchases.l(purchasesList);
    if (purchasesList != null) {
      acknowledgePurchases(purchasesList);
    }
  }

  @p(d_2.b_2.ON_CREATE)
  public void create(){
    c_2.a_2 builder = c_2.e(this.application);
    builder.c(this);
    builder.b();
    billingClient = builder.a();

    // create() runs in the constructor and is also annotated for ON_CREATE, so it can run twice;
    // the c() check decides whether h(this) is called again.
    if(!billingClient.c()){ billingClient.h(this); };
  }

  @Override
  public void d(g billingResult, List<Purchase> list) {
    if (billingResult == null)
    {
      return;
    }
    int responseCode = billingResult.b();
    String debugMessage = billingResult.a();
    // Any response code other than 0 is dropped, and purchases keeps its previous value.
    if (responseCode == 0) {
      if(list == null) {
        processPurchases(null);
      } else {
        processPurchases(list);
      }
    }
  }

  @p(d_2.b_2.ON_DESTROY)
  public void destroy() {
    if (billingClient.c()) { billingClient.b(); }
  }

  @Override
  public void h(g billingResult) {
    int responseCode = billingResult.b();
    String debugMessage = billingResult.a();
    // SKU details and purchases are fetched only after a code-0 result here. Until then skuDetails
    // stays unset, and purchaseSku in PurchaseManager returns without buying.
    if (responseCode == 0) {
      querySkuDetails();
      queryPurchases();
    }
  }

  @Override
  public void k() {}

  /**
   * Publishes the received SkuDetails, keyed by SKU.
   *
   * @param billingResult Result of the SKU details query.
   * @param skuDetailsList SkuDetails returned by the Google Play Billing Library.
   */
  @Override
  public void i(g billingResult, List<SkuDetails> skuDetailsList) {
    if (billingResult == null)
    {
      return;
    }
    int responseCode = billingResult.b();
    String debugMessage = billingResult.a();
    // A code other than 0 leaves skuDetails unchanged. A null list publishes an empty map, so
    // later lookups find nothing instead of failing.
    switch (responseCode) {
      case 0:
        skuList.size();
        if (skuDetailsList == null) {
          skuDetails.l(Collections.<String,SkuDetails>emptyMap());
        } else {
          Map<String,SkuDetails> newSkuDetailsListMap = new HashMap<String, SkuDetails>();
          for (SkuDetails details : skuDetailsList) {
            // Entries are keyed by details.a(). If two entries share a key, the later one replaces
            // the earlier.
            newSkuDetailsListMap.put(details.a(), details);
          }
          skuDetails.l(newSkuDetailsListMap);
          newSkuDetailsListMap.size();
        }
        break;
    }
  }

  public void acknowledgePurchase(String purchaseToken) {
    a_2.a_3 acknowledgePurchaseParamsBuilder = a_2.b();
    acknowledgePurchaseParamsBuilder.b(purchaseToken);
    a_2 acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.a();
    billingClient.a(acknowledgePurchaseParams, new b_2() {
      @Override
      public void a(g billingResult) {
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        // Publishes true for code 0 and false for any other code. PurchaseManager turns true into
        // subscribed and sends a handler message.
        acknowledgeEvent.l(responseCode == 0);
      }
    });
  }

  /**
   * Starts the purchase flow and returns its response code.
   *
   * @param activity the Activity that starts the purchase flow
   * @param params   the flow params
   */
  public int launchBillingFlow(Activity activity, final com.android.billingclient.api.f params) {
    params.d();
    params.a();

    billingClient.c();

    g billingResult = billingClient.d(activity, params);
    int responseCode = billingResult.b();
    String debugMessage = billingResult.a();
    return responseCode;
  }

  /**
   * Query Google Play Billing for existing subscription purchases.
   */
  public void queryPurchases() {
    billingClient.c();
    // The result is returned directly to the calling thread. A null result, or a result with a
    // null list, is passed on as null, so observers still receive a value.
    Purchase.a_2 purchasesResult = billingClient.f("subs");
    if (purchasesResult == null || purchasesResult.a() == null) {
      processPurchases(null);
      return;
    }
    processPurchases(purchasesResult.a());
  }

  /**
   * Query Google Play Billing for the subscription SKU details.
   * The result arrives in i(g, List).
   */
  public void querySkuDetails() {
    i.a_2 aqerySkuDetailsAsyncBuilder = i.c();
    aqerySkuDetailsAsyncBuilder.c("subs");
    aqerySkuDetailsAsyncBuilder.b(skuList);
    i aqerySkuDetailsAsyncParams = aqerySkuDetailsAsyncBuilder.a();
    billingClient.g(aqerySkuDetailsAsyncParams, this);
  }
}
