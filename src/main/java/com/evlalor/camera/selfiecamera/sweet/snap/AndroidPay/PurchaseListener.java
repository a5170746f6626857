/*
 * Receives the final outcome of a buy flow, either from handleActivityResult or from the tasks of
 * the already-owned retry.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

public interface PurchaseListener {

    void onPurchaseError(int responseCode, ProductDetails product);

    void onPurchaseCancelled(ProductDetails product);

    void onPurchaseFinished(ProductDetails product, String purchaseData, String dataSignature);
}
