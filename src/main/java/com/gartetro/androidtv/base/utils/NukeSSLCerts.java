/*
 * Sets process-wide defaults for HttpsURLConnection: a socket factory from an SSLContext whose
 * trust manager passes server certificate chains to the platform's default X509 trust manager, and
 * a hostname verifier that forwards to the verifier in place when this class loaded. Connections
 * created before trustAllCertificates runs keep the factory they were built with.
 */
package com.gartetro.androidtv.base.utils;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class NukeSSLCerts {
    /**
     * Captured when the class initializes, before trustAllCertificates replaces the default, so
     * the new verifier calls the previous one and not itself.
     */
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static void trustAllCertificates() {
        // Any Throwable is swallowed, so a failure while building the context leaves the earlier
        // defaults in place and reports nothing.
        try {
            final X509TrustManager defaultTrustManager = defaultTrustManager();
            TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                @Override
                @SuppressLint({"TrustAllX509TrustManager"})
                public void checkClientTrusted(X509Certificate[] certs, String authType) {
                }

                @Override
                @SuppressLint({"TrustAllX509TrustManager"})
                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    // A chain the system trust store rejects throws CertificateException here,
                    // which ends the handshake.
                    defaultTrustManager.checkServerTrusted(certs, authType);
                }
            }};
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> verifyWithDefaultVerifier(hostname, session));
        } catch (Throwable e) {
        }
    }

    private static boolean verifyWithDefaultVerifier(String hostname, SSLSession session) {
        return DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
    }

    /**
     * Initializing with a null KeyStore loads the system default trust store. The first
     * X509TrustManager found is used, and KeyStoreException is thrown if there is none.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }
}
