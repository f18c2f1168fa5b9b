// Stand-in for the strongSwan Android VPN engine (opens no tunnel): the application class, which hands out
// the application Context and registers the "LocalCertificateStore" key store provider.
package org.strongswan.android.logic;

import android.app.Application;
import android.content.Context;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

import java.security.Security;

public class StrongSwanApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Replaced rather than kept, so a provider left from an earlier Application in this JVM
        // (a host running several) does not stay in place.
        Security.removeProvider(LocalCertificateKeyStoreProvider.NAME);
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }

    public static Context getContext() {
        return mContext;
    }
}
