// Stand-in for the maker's key store (com.nordetix.lckey): it held the RSA private key that
// utils/RsaDecryptor.decryptString uses. That key can't be had and none is made for it, so there is
// no key and decryptString fails.
package com.nordetix.lckey;

public class KeyProvider {

    /** The Base64 PKCS#8 private key; null, as the stand-in has none. */
    public String getPrivateKey() {
        return null;
    }
}
