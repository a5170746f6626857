package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.util.Base64;

/**
 * Decoders used by Base64Utils.
 */
public class Decoder {

    public static class Base64Decoder {
        /**
         * Plain Base64 (line breaks allowed), through android.util.Base64.
         */
        public byte[] decode(String base64) {
            return Base64.decode(base64, Base64.DEFAULT);
        }
    }
}
