// Stand-in for the strongSwan Android VPN engine (opens no tunnel): provider of the "LocalCertificateStore" key store.
package org.strongswan.android.security;

import java.security.Provider;

public class LocalCertificateKeyStoreProvider extends Provider {
    public static final String NAME = "LocalCertificateKeyStoreProvider";

    public LocalCertificateKeyStoreProvider() {
        super(NAME, "1.0", "Local certificate key store");
        put("KeyStore.LocalCertificateStore", LocalCertificateKeyStoreSpi.class.getName());
    }
}
