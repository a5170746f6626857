/*
 * Receives the outcome of queryPurchasesAsync; QueryPurchasesThread hands each callback to
 * SelfieApplication.runOnMainThread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import java.util.ArrayList;

public interface QueryListener {

    void onQueryError();

    void onQueryResult(ArrayList<Purchase> purchases);
}
