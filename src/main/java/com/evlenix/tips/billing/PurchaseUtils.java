/*
 * Searches a purchase list in order for the first entry whose e() equals the given SKU;
 * containsPurchase only reports whether such an entry exists. A null list gives null or false. A
 * null sku throws NullPointerException once the list has any entry.
 */
package com.evlenix.tips.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUtils {

  public static boolean containsPurchase(
      List<Purchase> purchases, String sku){
        return findPurchase(purchases, (sku)) != null;
  }

  public static Purchase findPurchase(List<Purchase> purchaseList, String sku){
    if ( purchaseList == null){ return null; }
    for(Purchase purchase : purchaseList) {
        if (sku.equals(purchase.e())){
          return purchase;
        }
    }
    return null;
  }

}
