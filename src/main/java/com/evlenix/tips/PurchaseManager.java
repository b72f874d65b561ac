/*
 * Links an Activity to the BillingClientLifecycle singleton so it can start the month30 purchase
 * and track the subscribed flag. connect() has to run before purchaseMonthly(). It queries
 * purchases and registers observers with the Context cast to g, and its flow observer casts the
 * Context to Activity. purchaseMonthly() looks up the cached SkuDetails for month30 and, if they
 * exist, posts flow params to purchaseEvent; the observer then calls launchBillingFlow. When
 * acknowledgeEvent delivers true, subscribed is set and a message with what 1 is sent to the
 * TipsHandler.
 */
package com.evlenix.tips;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import androidx.lifecycle.d_2;
import androidx.lifecycle.g;
import androidx.lifecycle.n;
import androidx.lifecycle.o;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.f;
import com.evlenix.tips.billing.BillingClientLifecycle;
import com.evlenix.tips.billing.MyApplication;
import com.evlenix.tips.billing.PurchaseUtils;
import com.evlenix.tips.billing.SingleLiveEvent;

import java.util.List;
import java.util.Map;

public class PurchaseManager implements g{

  public boolean subscribed;
  Context context;
  TipsHandler handler;

  private n<List<Purchase>> purchasesLiveData;
  private n<Map<String, SkuDetails>> skuDetailsLiveData;

  public BillingClientLifecycle billing;
  public SingleLiveEvent<f> purchaseEvent;

  PurchaseManager(Context context, TipsHandler handler){
    subscribed = false;
    purchaseEvent = new SingleLiveEvent<>();
    this.context = context;
    this.handler = handler;
    billing = BillingClientLifecycle.getInstance((MyApplication)context.getApplicationContext());
    purchasesLiveData = billing.purchases;
    skuDetailsLiveData = billing.skuDetails;
  }

  private void purchaseSku(String sku, String oldSku) {
    PurchaseUtils.containsPurchase(purchasesLiveData.e(), sku);
    if (!subscribed) {
      SkuDetails skuDetails = null;
      if(skuDetailsLiveData.e() != null){
        skuDetails = skuDetailsLiveData.e().get(sku);
      }
      // Returns without purchasing when the SKU details query has not answered yet or returned no
      // entry for this SKU.
      if (skuDetails == null) { return; }
      f.a_2 builder = f.f();
      builder.b(skuDetails);
      f params = builder.a();
      purchaseEvent.l(params);
    }
  }

  private void setSubscribed(Boolean isSubscribed){
    subscribed = isSubscribed;
  }

  private void handleSubscriptionState(Boolean acknowledged){
    if (acknowledged) {
      subscribed = true;
      Message msg = new Message();
      msg.what = 1;
      handler.sendMessage(msg);
    } else {
      subscribed = false;
    }
  }

  public void connect(){
    billing.queryPurchases();
    // hasSubscription is derived from the purchases list and sets subscribed from it.
    // acknowledgeEvent can later set subscribed to true after an acknowledgement succeeds.
    billing.hasSubscription.h((g)context, value->setSubscribed(value));
    billing.acknowledgeEvent.h((g)context, value->handleSubscriptionState(value));
    purchaseEvent.h((g)context, new o<f>() {
      @Override
      public void a(f flowParams) {
        if (flowParams != null) {
          billing.launchBillingFlow((Activity) context, flowParams);
        }
      }}
    );
  }

  @Override
  public d_2 a() {
    return null;
  }

  public boolean isSubscribed(){
    return subscribed;
  }

  public void purchaseMonthly(){
    if(!subscribed){ purchaseSku("month30", null);}
  }
}
