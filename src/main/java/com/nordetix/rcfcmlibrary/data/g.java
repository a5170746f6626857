package com.nordetix.rcfcmlibrary.data;

/**
 * Type returned by h.e(Context); the library declares no members on it.
 */
public class g {
}
