package com.hp.mw.security.crypto;

import java.util.Map;

/**
 * A one-way transformation of passwords, named by a realm's encryption.class option.
 */
public interface IrreversibleEncryptor {

    /**
     * Sets the encryptor up with the realm's encryption.algorithm and encryption.provider options
     * (null when unset) and any additional parameters.
     */
    void init(String algorithm, String provider, Map params);

    byte[] encrypt(byte[] clear);
}
