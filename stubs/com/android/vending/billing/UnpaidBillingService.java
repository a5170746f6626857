// Stand-in for the Play Store's billing service: the user has bought nothing and cannot buy.
// getPurchases answers RESPONSE_CODE 0 (OK) with empty lists; getBuyIntent answers
// RESPONSE_CODE 3 (BILLING_UNAVAILABLE) and no BUY_INTENT; consumePurchase answers 8
// (ITEM_NOT_OWNED).
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

class UnpaidBillingService extends IInAppBillingService.Stub {
    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}
