/*
 * Decrypts RSA ciphertext block by block with a Base64-encoded PKCS#8 private key. decryptString
 * Base64-decodes its input, decrypts it with the key from KeyProvider and builds the text with the
 * platform default charset.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import com.nordetix.lckey.KeyProvider;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaDecryptor {

    private static final KeyProvider keyProvider = new KeyProvider();

    public static byte[] rsaDecrypt(byte[] bytes, String privateKey) throws Exception {
        PrivateKey priKey;   // 私钥对象
        byte[] encoded = Base64Utils.decodeBase64(privateKey);
        PrivateKey pKey;
        KeyFactory kf;
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encoded);
        kf = KeyFactory.getInstance("RSA");
        pKey = kf.generatePrivate(keySpec);
        priKey = pKey;
        // In ECB mode each block is decrypted on its own; any block that fails to decrypt throws
        // and aborts the whole call.
        Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cp.init(Cipher.DECRYPT_MODE, priKey);
        int inputLen = bytes.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache ;
        int i = 0;

        // decrypt in blocks of at most 128 bytes
        while (inputLen - offSet> 0) {
            if (inputLen - offSet > 128) {
                cache = cp.doFinal(bytes,offSet,128);
            } else {
                cache = cp.doFinal(bytes,offSet,inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Offsets advance in fixed 128-byte steps, so 300 bytes decrypt as blocks of 128, 128
            // and 44, each with its own doFinal. An empty input skips the loop and yields an empty
            // array.
            offSet = i * 128;
        }
        byte[] decypted = out.toByteArray();
        out.close();
        return decypted;
    }

    public static String decryptString(String base64) throws Exception {
        byte[] bytes = rsaDecrypt(Base64Utils.decodeBase64(base64), keyProvider.getPrivateKey());
        return new String(bytes);
    }
}
