package com.nordetix.rcfcmlibrary.data;

/**
 * Type returned by NotificationProvider.e(Context); the library declares no members on it.
 */
public class g {
}
