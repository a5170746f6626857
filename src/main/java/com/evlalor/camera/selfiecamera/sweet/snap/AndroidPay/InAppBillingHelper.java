/*
 * Wraps the in-app billing service of the com.android.vending package. connect binds to it, and
 * service is non-null only after the setup listener's success callback; every query, buy and
 * consume call needs it. A purchase starts in startPurchaseIntent, which records the pending
 * request and listener, and ends when the activity forwards its result to handleActivityResult,
 * which parses and checks the returned purchase. Queries and consumes have blocking forms and
 * Async forms that run on QueryPurchasesThread and ConsumeThread. On an already-owned response,
 * launchPurchaseFlow chains query, consume and a new buy intent through PurchaseQueryListener and
 * ConsumeResultListener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;

public class InAppBillingHelper {

    /**
     * Set by connect and sent with every service call, so connect must run first.
     */
    private String packageName;

    private ServiceConnection serviceConnection;

    com.android.vending.billing.IInAppBillingService service;

    /**
     * Holds the request id and product of the buy flow started most recently. Each successful
     * start replaces it and nothing here clears it, so a result is always checked against the
     * newest request.
     */
    private PendingRequest pendingRequest;

    private PurchaseListener purchaseListener;

    public void connect(Context context, SetupListener setupListener) {
        packageName = context.getPackageName();

        // If binding cannot start, the connection is dropped so disconnect will not try to unbind
        // it, and failure is reported at once. On success the listener hears back only when the
        // service connects.
        boolean success = bindBillingService(context, setupListener);
        if (!success) {
            serviceConnection = null;
            if (setupListener != null) {
                setupListener.onSetupFailure();
            }
        }
    }

    public void disconnect(Context context) {
        if (serviceConnection != null) {
            // Unbinds only when connect created a connection whose binding started.
            context.unbindService(serviceConnection);
        }
    }


    private boolean bindBillingService(Context context, SetupListener setupListener) {
        serviceConnection = new BillingServiceConnection(this, setupListener);

        // Setting the package makes the intent explicit, which bindService requires for service
        // intents.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");

        // BIND_AUTO_CREATE starts the service if needed. The return value says only whether
        // binding began, not that the service has connected.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    public void queryPurchasesAsync(String productType, QueryListener listener) {
        new QueryPurchasesThread(this, productType, listener).start();
    }


    /**
     * Blocks the calling thread and needs a connected service. Any response code other than 0
     * throws InAppBillingStateErrorException.
     */
    ArrayList<Purchase> queryPurchases(String productType) throws RemoteException, InAppBillingStateErrorException {
        Bundle resultBundle = service.getPurchases(3, packageName, productType, null);

        switch (resultBundle.getInt("RESPONSE_CODE")) {
            case 0:
                ArrayList<Purchase> purchases = new ArrayList<>();
                ArrayList<String> datas = resultBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signs = resultBundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                if (datas != null && !datas.isEmpty()) {
                    // index advances even when an entry fails to parse, so each data string stays
                    // paired with the signature at the same position. An entry that cannot be
                    // parsed is skipped, so the result can be shorter than the data list.
                    int index = 0;
                    for (String data : datas) {
                        try {
                            purchases.add(Purchase.fromJson(data, signs.get(index)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ++index;
                    }
                }

                return purchases;
            case 1:
            default:
                throw new InAppBillingStateErrorException();
        }
    }

    /**
     * Starts a buy flow for detail. When the service answers 7 for an inapp product and the flag
     * is set, the retry runs asynchronously and its outcome reaches listener later. Other non-zero
     * codes end here without any callback.
     */
    public void launchPurchaseFlow(Activity activity,
                                   ProductDetails detail,
                                   boolean shouldReprocessAppleOwnedError,
                                   PurchaseListener listener)
            throws RemoteException, IntentSender.SendIntentException {

        int responseCode = startPurchaseIntent(activity, detail, listener);

        // Already owned: look up the existing purchase, consume it and start the purchase again
        if (responseCode != 0 &&
                shouldReprocessAppleOwnedError &&
                responseCode == 7 &&
                "inapp".equals(detail.type)) {
            // PurchaseQueryListener keeps the activity, product, listener and the original code,
            // so the later steps can restart the purchase or report a failure.
            queryPurchasesAsync(
                    "inapp",
                    new PurchaseQueryListener(
                            this,
                            detail,
                            activity,
                            listener,
                            responseCode
                    )
            );
        }
    }

    /**
     * Returns the service's RESPONSE_CODE. Only on 0 does it open the buy screen with request code
     * 1000 and record the pending request and listener; any other code leaves an earlier pending
     * request in place.
     */
    int startPurchaseIntent(Activity activity, ProductDetails product, PurchaseListener listener)
            throws RemoteException, IntentSender.SendIntentException {
        // A fresh random UUID goes out as the developer payload, which verifyPurchase later
        // compares with the payload in the returned purchase.
        String requestId = this.generateRequestId();
        Bundle buyIntentBundle = service.getBuyIntent(3, packageName, product.productId, product.type, requestId);
        int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
        if (responseCode == 0) {
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(
                    pendingIntent.getIntentSender(),
                    1000,
                    new Intent(),
                    Integer.valueOf(0),
                    Integer.valueOf(0),
                    Integer.valueOf(0)
            );
            // Recorded after the intent is started, so if startIntentSenderForResult throws, no
            // pending request is stored.
            pendingRequest = new PendingRequest(product, requestId);
            purchaseListener = listener;
        }

        return responseCode;
    }

    private String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Fed from the activity's result callback. It returns true when the result belongs to the buy
     * flow, meaning request code 1000 with a pending request, so the caller can skip its own
     * handling. -1 is Activity.RESULT_OK; any other result code is reported as a cancel.
     */
    public boolean handleActivityResult(int activityCode, int resultCode, Intent data) {
        if (1000 == activityCode && pendingRequest != null) {
            if (-1 == resultCode) {
                try {
                    this.handlePurchaseResult(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseError(1000, pendingRequest != null ? pendingRequest.product : null);
                    }
                }
            } else if (purchaseListener != null) {
                purchaseListener.onPurchaseCancelled(pendingRequest);
            }

            return true;
        }

        return false;
    }

    private void handlePurchaseResult(Intent data) throws JSONException {
        // A missing RESPONSE_CODE extra counts as 0. A non-zero code produces no callback at all.
        if (data.getIntExtra("RESPONSE_CODE", 0) == 0) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            Purchase purchase = Purchase.fromJson(purchaseData, dataSignature);
            if (this.verifyPurchase(pendingRequest, purchase, purchaseData, dataSignature)) {
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseFinished(pendingRequest.product, purchaseData, dataSignature);
                }
            } else if (purchaseListener != null) {
                purchaseListener.onPurchaseError(1001, pendingRequest.product);
            }
        }
    }

    // Checks the returned developer payload and product id against the pending request
    private boolean verifyPurchase(PendingRequest request, Purchase purchase, String purchaseData, String dataSignature) {
        Log.e("InAppBilling", "datasignature = " + dataSignature);
        // Both the payload and the product id must match. A purchase returned for an older request
        // fails, because pendingRequest holds only the latest id.
        return request.requestId.equals(purchase.developerPayload) && request.productId.equals(purchase.productId);
    }

    /**
     * Blocking consume by purchase token. It returns the service response code, which
     * ConsumeThread treats as success only when it is 0.
     */
    public int consumePurchase(Purchase purchase) throws RemoteException {
        return service.consumePurchase(3, packageName, purchase.purchaseToken);
    }

    public void consumePurchaseAsync(Purchase purchase, ConsumeListener listener) {
        new ConsumeThread(this, purchase, listener).start();
    }
}
