// Stand-in for the strongSwan Android VPN engine (opens no tunnel): the trusted CA certificates, read from
// the "LocalCertificateStore" key store as the LOCAL source.
package org.strongswan.android.logic;

import android.util.Log;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Hashtable;

public class TrustedCertificateManager {
    private static final TrustedCertificateManager INSTANCE = new TrustedCertificateManager();
    private Hashtable<String, X509Certificate> mLocal = new Hashtable<>();

    public enum TrustedCertificateSource {
        LOCAL
    }

    public static TrustedCertificateManager getInstance() {
        return INSTANCE;
    }

    /** Reads the key store's certificates afresh. */
    public synchronized TrustedCertificateManager load() {
        Hashtable<String, X509Certificate> certs = new Hashtable<>();
        try {
            KeyStore store = KeyStore.getInstance("LocalCertificateStore");
            store.load(null, null);
            for (String alias : Collections.list(store.aliases())) {
                certs.put(alias, (X509Certificate) store.getCertificate(alias));
            }
        } catch (Exception e) {
            Log.e("TrustedCertificateManager", "LocalCertificateStore not readable", e);
        }
        mLocal = certs;
        return this;
    }

    public synchronized void reset() {
        mLocal = new Hashtable<>();
    }

    public synchronized Hashtable<String, X509Certificate> getCACertificates(TrustedCertificateSource source) {
        return new Hashtable<>(mLocal);
    }
}
