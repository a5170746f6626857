/*
 * Decodes Base64 text into bytes through Decoder.Base64Decoder.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

public class Base64Utils {
    public static byte[] decodeBase64(String base64){
        return new Decoder.Base64Decoder().decode(base64);
    }
}
