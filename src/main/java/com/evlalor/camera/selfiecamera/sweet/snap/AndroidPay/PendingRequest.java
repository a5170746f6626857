package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

/**
 * The purchase in flight: the product and the developer payload sent with it, which the result
 * must carry back.
 */
class PendingRequest extends ProductDetails {
    final ProductDetails product;
    final String requestId;

    PendingRequest(ProductDetails product, String requestId) {
        super(product);
        this.product = product;
        this.requestId = requestId;
    }
}
