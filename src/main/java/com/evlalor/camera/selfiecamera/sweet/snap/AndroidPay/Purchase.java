/*
 * Immutable record of one purchase, built only by fromJson from the JSON string and signature the
 * billing service returns. The raw JSON and the signature are kept alongside the parsed fields so
 * they can be passed on unchanged.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public final String orderId;

    public final String developerPayload;

    public final int purchaseState;

    public final long purchaseTime;

    public final String productId;

    public final String packageName;

    public final String purchaseToken;

    public final String originalJson;

    public final String signature;

    /**
     * Private, so every instance comes from fromJson.
     */
    private Purchase(String orderId,
                     String developerPayload,
                     int purchaseState,
                     long purchaseTime,
                     String productId,
                     String packageName,
                     String purchaseToken,
                     String originalJson,
                     String signature) {

        this.orderId = orderId;
        this.developerPayload = developerPayload;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.productId = productId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /**
     * Throws JSONException if the text is not a JSON object, or if a required key other than
     * orderId is missing or has the wrong type. Callers then either skip the entry or report an
     * error.
     */
    public static Purchase fromJson(String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        // orderId is optional and falls back to a fixed placeholder when absent, so a purchase
        // without one still parses.
        String orderId = object.optString("orderId", "sandbox order");
        String packageName = object.getString("packageName");
        String productId = object.getString("productId");
        String developerPayload = object.getString("developerPayload");
        String purchaseToken = object.getString("purchaseToken");
        long purchaseTime = object.getLong("purchaseTime");
        int purchaseState = object.getInt("purchaseState");
        return new Purchase(orderId, developerPayload, purchaseState, purchaseTime, productId, packageName, purchaseToken, json, signature);
    }

    public String toString() {
        return "order id is " + this.orderId + "\r\nproduct id is " + this.productId + "\r\npurchase token is " + this.purchaseToken + "\r\ndeveloper payload is " + this.developerPayload;
    }
}
