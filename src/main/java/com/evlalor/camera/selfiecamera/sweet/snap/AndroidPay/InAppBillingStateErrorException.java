/*
 * Thrown by queryPurchases when the service returns any response code other than 0.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

public class InAppBillingStateErrorException extends Exception {
}
