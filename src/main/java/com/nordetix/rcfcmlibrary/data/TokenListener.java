package com.nordetix.rcfcmlibrary.data;

/**
 * Receives a push token once it is known.
 */
public interface TokenListener {
    void onTokenReceived(String token);
}
