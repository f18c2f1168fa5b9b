// Stand-in for the strongSwan Android VPN engine (opens no tunnel): the "LocalCertificateStore" key store,
// one DER file a certificate in the app's files/certs folder, alias "local:" + hex SHA-1 of the certificate.
package org.strongswan.android.security;

import org.strongswan.android.logic.StrongSwanApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * Entries live only as files under files/certs, written at once by engineSetCertificateEntry, so
 * engineLoad and engineStore ignore their stream and password; key entries are refused and no
 * chains are kept.
 */
public class LocalCertificateKeyStoreSpi extends KeyStoreSpi {
    private static final String PREFIX = "local:";

    private File dir() {
        return new File(StrongSwanApplication.getContext().getFilesDir(), "certs");
    }

    private File file(String alias) {
        return alias != null && alias.startsWith(PREFIX)
                ? new File(dir(), alias.substring(PREFIX.length())) : null;
    }

    private String aliasOf(Certificate cert) throws Exception {
        StringBuilder hex = new StringBuilder(PREFIX);
        for (byte b : MessageDigest.getInstance("SHA-1").digest(cert.getEncoded())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        File f = file(alias);
        if (f == null || !f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The given alias is ignored: the store names each certificate itself. */
    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        try {
            dir().mkdirs();
            try (OutputStream out = new FileOutputStream(file(aliasOf(cert)))) {
                out.write(cert.getEncoded());
            }
        } catch (Exception e) {
            throw new KeyStoreException(e);
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        List<String> aliases = new ArrayList<>();
        String[] names = dir().list();
        if (names != null) {
            for (String name : names) {
                aliases.add(PREFIX + name);
            }
        }
        return Collections.enumeration(aliases);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        File f = file(alias);
        return f != null && f.isFile();
    }

    @Override
    public int engineSize() {
        return Collections.list(engineAliases()).size();
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return engineContainsAlias(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        try {
            String alias = aliasOf(cert);
            return engineContainsAlias(alias) ? alias : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void engineDeleteEntry(String alias) {
        File f = file(alias);
        if (f != null) {
            f.delete();
        }
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return engineContainsAlias(alias) ? new Date(file(alias).lastModified()) : null;
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Only certificates are stored");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Only certificates are stored");
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }
}
