// Stand-in for Google Play's In-app Billing v3 AIDL interface (obfuscated com.android.a.a.a in the
// decompiled code), with only the calls the app makes. Stub.asInterface hands out
// UnpaidBillingService, which answers as for a user who has bought nothing.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /**
     * The service side (obfuscated com.android.a.a.b). A binder that is itself an
     * IInAppBillingService (a Stub in the same process) is used as it is; any other binder, or
     * none, gets the unpaid stand-in.
     */
    abstract class Stub extends Binder implements IInAppBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder != null) {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IInAppBillingService) {
                    return (IInAppBillingService) local;
                }
            }
            return new UnpaidBillingService();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
