/*
 * Immutable description of one product as passed to the billing calls. The buy and consume code
 * reads productId and type, and the other fields are carried for display through toString.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProductDetails {

    private static final Map<String, ProductDetails> skuCache = new LinkedHashMap();

    public final String price;
    public final int priceAmountMicros;
    public final String priceCurrencyCode;
    public final String title;
    public final String description;
    public final String type;
    public final String productId;

    /**
     * Copy constructor that copies every field, sharing the same String references.
     */
    public ProductDetails(ProductDetails productDetails) {
        price = productDetails.price;
        priceAmountMicros = productDetails.priceAmountMicros;
        priceCurrencyCode = productDetails.priceCurrencyCode;
        title = productDetails.title;
        description = productDetails.description;
        type = productDetails.type;
        productId = productDetails.productId;
    }

    /**
     * Builds a bare product from an id alone. The price fields are null or 0 and type is fixed to
     * inapp, so the already-owned retry in launchPurchaseFlow applies to it.
     */
    public ProductDetails(String productId) {
        this.productId = productId;
        price = null;
        priceAmountMicros = 0;
        priceCurrencyCode = null;
        title = null;
        description = null;
        type = "inapp";
    }


    @Override
    public String toString() {
        return "product id is " + this.productId + "\r\ntitle is " + this.title + "\r\nprice is " + this.price + "\r\n";
    }
}
