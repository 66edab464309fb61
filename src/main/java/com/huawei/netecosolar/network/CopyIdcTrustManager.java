package com.huawei.netecosolar.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Description: 只信任预置证书的证书管理器
 * A server chain is trusted only if one of its certificates is a pinned certificate or was signed
 * by one. The pinned certificates are cer plus those in trustStore (both may be null; with none,
 * every chain is refused). A refusal is a CertificateException whose text names
 * CertPathValidatorException, which NetUtil looks for.
 */
public class CopyIdcTrustManager implements X509TrustManager {

    private final List<X509Certificate> pinned = new ArrayList<X509Certificate>();

    public CopyIdcTrustManager(KeyStore trustStore, Certificate cer) throws KeyStoreException {
        addPinned(cer);
        if (trustStore != null) {
            Enumeration<String> aliases = trustStore.aliases();
            while (aliases.hasMoreElements()) {
                addPinned(trustStore.getCertificate(aliases.nextElement()));
            }
        }
    }

    private void addPinned(Certificate cer) {
        if (cer instanceof X509Certificate && !pinned.contains(cer)) {
            pinned.add((X509Certificate) cer);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkChain(chain);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkChain(chain);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return pinned.toArray(new X509Certificate[pinned.size()]);
    }

    /**
     * Returns when a certificate of the chain equals a pinned one or verifies with a pinned
     * one's public key; throws otherwise.
     */
    private void checkChain(X509Certificate[] chain) throws CertificateException {
        if (chain != null) {
            for (X509Certificate cert : chain) {
                for (X509Certificate pin : pinned) {
                    if (pin.equals(cert) || isSignedBy(cert, pin)) {
                        return;
                    }
                }
            }
        }
        throw new CertificateException(new CertPathValidatorException(
                "Trust anchor for certification path not found."));
    }

    private boolean isSignedBy(X509Certificate cert, X509Certificate pin) {
        try {
            cert.verify(pin.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
