/*
 * Second step of the already-owned retry. It receives the owned inapp purchases, finds the one for
 * the product being bought and consumes it, passing itself to ConsumeResultListener so the next
 * step can restart the purchase. A failed query is reported to the purchase listener with the code
 * that started the retry.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import android.app.Activity;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

import java.util.ArrayList;
import java.util.Iterator;

class PurchaseQueryListener implements QueryListener {

    final InAppBillingHelper billing;

    final ProductDetails product;

    final Activity activity;

    final PurchaseListener listener;

    final int responseCode;

    PurchaseQueryListener(InAppBillingHelper billing,
                          ProductDetails product,
                          Activity activity,
                          PurchaseListener listener,
                          int responseCode) {

        this.billing = billing;
        this.product = product;
        this.activity = activity;
        this.listener = listener;
        this.responseCode = responseCode;
    }

    @Override
    public void onQueryResult(ArrayList<Purchase> purchases) {
        // An empty list, or a list with no purchase for this product, ends the retry without any
        // callback to the purchase listener.
        if (!purchases.isEmpty()) {
            Iterator iterator = purchases.iterator();

            Purchase purchase;

            // Walks the list until a productId matches; running out of entries leaves purchase
            // null.
            do {
                if (!iterator.hasNext()) {
                    purchase = null;
                    break;
                }

                purchase = (Purchase) iterator.next();

            } while (!purchase.productId.equals(this.product.productId));

            if (purchase != null) {
                this.billing.consumePurchaseAsync(purchase, new ConsumeResultListener(this));
            }
        }
    }

    @Override
    public void onQueryError() {
        SelfieApplication.runOnMainThread(new ReportPurchaseResultTask(this));
    }

}
