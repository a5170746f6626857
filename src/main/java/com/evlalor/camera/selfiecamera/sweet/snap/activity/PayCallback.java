/*
 * Purchase listener for the filter download screen. Only a finished purchase acts: it resets the
 * download state and logs the total for the selected price. Error and cancel callbacks do nothing.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay.ProductDetails;
import com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay.PurchaseListener;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterTotalEvents;

class PayCallback implements PurchaseListener {
    final FilterDownloadActivity activity;

    PayCallback(FilterDownloadActivity filterDownloadActivity) {
        this.activity = filterDownloadActivity;
    }

    @Override
    public void onPurchaseError(int i, ProductDetails productDetails) {
    }

    @Override
    public void onPurchaseCancelled(ProductDetails productDetails) {
    }

    @Override
    public void onPurchaseFinished(ProductDetails productDetails, String purchaseInfo, String extra) {
        this.activity.resetDownloadState();
        // priceIndex is a static field of FilterDownloadActivity, used here to index the
        // activity's prices array.
        FilterTotalEvents.logFilterTotal(this.activity.prices[FilterDownloadActivity.priceIndex]);
    }
}
