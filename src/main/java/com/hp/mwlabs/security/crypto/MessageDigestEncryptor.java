package com.hp.mwlabs.security.crypto;

import com.hp.mw.security.crypto.IrreversibleEncryptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Map;

/**
 * One-way digest of a password through java.security.MessageDigest, with the algorithm (for
 * instance SHA-1) and, when set, the provider named by the realm's options. Set a realm's
 * encryption.class option to this class's name to store passwords as digests.
 */
public class MessageDigestEncryptor implements IrreversibleEncryptor {

    private MessageDigest m_digest;

    public void init(String algorithm, String provider, Map params) {
        try {
            m_digest = (provider == null) ? MessageDigest.getInstance(algorithm)
                    : MessageDigest.getInstance(algorithm, provider);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public byte[] encrypt(byte[] clear) {
        synchronized (m_digest) {
            return m_digest.digest(clear);
        }
    }
}
