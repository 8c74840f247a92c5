/*
 * Callback whose prompt is fixed at construction, with a certificate slot the CallbackHandler
 * fills in.
 */
package com.hp.mw.security;

import java.io.Serializable;
import java.security.cert.X509Certificate;

import javax.security.auth.callback.Callback;

/**
 * Asks a CallbackHandler for the client's X.509 certificate.
 */
public class X509CertificateCallback implements Callback, Serializable {

    private final String m_prompt;
    private X509Certificate m_certificate;

    public X509CertificateCallback(String prompt) {
        m_prompt = prompt;
    }

    public String getPrompt() {
        return m_prompt;
    }

    /**
     * Stays null if the handler never set a certificate.
     */
    public X509Certificate getX509Certificate() {
        return m_certificate;
    }

    public void setX509Certificate(X509Certificate certificate) {
        m_certificate = certificate;
    }
}
