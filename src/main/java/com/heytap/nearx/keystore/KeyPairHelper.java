/*
 * Creates and reads a key pair stored under the alias "HeytapSP" in the keystore named by
 * KeyStoreConfig. The nested Holder builds a single instance eagerly, and getInstance hands it
 * out. generateKey builds a spec that depends on the API level. hasKey lets a caller decide
 * whether generation is needed before getPublicKey2 or getPrivateKey2 reads the pair back. Each
 * keystore method catches Throwable and reports failure as false or null instead of throwing.
 */
package com.heytap.nearx.keystore;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

import app.common.text.util.StringBuilderUtil;

public class KeyPairHelper {
    /**
     * The alias names both the keystore entry and the certificate subject CN=HeytapSP.
     */
    private String alias = "HeytapSP";
    /**
     * Used only by the API 23+ spec; the older spec sets no size, so the generator default
     * applies.
     */
    private int keySize = 2048;
    /**
     * Both dates are taken at construction: startDate begins certificate validity, and endDate is
     * pushed 99 years ahead before pre-API-23 generation.
     */
    public Calendar startDate;
    public Calendar endDate;

    private KeyPairHelper() {
        startDate = new GregorianCalendar();
        endDate = new GregorianCalendar();
    }

    public static KeyPairHelper getInstance() {
        return Holder.getInstance();
    }

    public boolean generateKey(Context context) {
        AlgorithmParameterSpec spec;
        // Below API 23 the legacy spec needs explicit validity dates and a serial number. From API
        // 23 the key is limited to encrypt and decrypt with OAEP padding and SHA-256 or SHA-1
        // digests, and it needs no user authentication.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.endDate.add(Calendar.YEAR, 99);
            spec = (new KeyPairGeneratorSpec.Builder(context)).setAlias(this.alias).setSubject(new X500Principal(StringBuilderUtil.builderOf("CN=").append(this.alias).toString())).setStartDate(this.startDate.getTime()).setEndDate(this.endDate.getTime()).setSerialNumber(this.getSerialNumber()).build();
        } else {
            spec = (new KeyGenParameterSpec.Builder(this.alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)).setKeySize(this.keySize).setUserAuthenticationRequired(false).setCertificateSubject(new X500Principal(StringBuilderUtil.builderOf("CN=").append(this.alias).toString())).setDigests("SHA-256", "SHA-1").setEncryptionPaddings("OAEPPadding").build();
        }

        try {
            // Any failure, from provider lookup through generation, yields false. The new pair is
            // not returned here and is reachable only through the keystore afterward.
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyStoreConfig.ALGORITHM, KeyStoreConfig.KEY_STORE);
            generator.initialize(spec);
            generator.generateKeyPair();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean hasKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStoreConfig.KEY_STORE);
            // The keystore must be loaded before it can be queried; a provider-backed store takes
            // null as its input.
            keyStore.load(null);
            return keyStore.containsAlias(this.alias);
        } catch (Throwable e) {
            return false;
        }
    }

    // Device serial parsed as hex; falls back to a fixed value if unavailable or unparsable
    @SuppressWarnings("all")
    public BigInteger getSerialNumber() {
        try {
            String serial = Build.SERIAL;
            // When Build.SERIAL reports "unknown", the value is read reflectively from the
            // ro.serialno system property instead.
            if ("unknown".equals(serial)) {
                Class propertiesClass = Class.forName("android.os.SystemProperties");
                Method getMethod = propertiesClass.getMethod("get", String.class);
                getMethod.setAccessible(true);
                serial = (String) getMethod.invoke(propertiesClass, "ro.serialno");
            }

            if (serial != null) {
                // The serial is parsed as base 16, so "1a2b" gives 6699. A value that is not hex
                // or does not fit in a long throws, and the fixed serial below is used.
                return BigInteger.valueOf(Long.parseLong(serial, 16));
            }
        } catch (Throwable e) {
        }

        return BigInteger.valueOf(120507581L);
    }

    public PublicKey getPublicKey2() {
        PublicKey publicKey = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStoreConfig.KEY_STORE);
            keyStore.load(null);
            // From API 28 the public key comes straight from the alias's certificate. Earlier
            // releases go through getEntry, where a null entry leaves the result null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                publicKey = keyStore.getCertificate(this.alias).getPublicKey();
            } else {
                KeyStore.Entry entry = keyStore.getEntry(this.alias, null);
                if (entry != null) {
                    publicKey = ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
                }
            }
        } catch (Throwable e) {
        }

        return publicKey;
    }

    public PrivateKey getPrivateKey2() {
        PrivateKey privateKey = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStoreConfig.KEY_STORE);
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A missing alias or an entry that is not a PrivateKeyEntry ends as null rather
                // than an exception.
                privateKey = (PrivateKey) keyStore.getKey(this.alias, null);
            } else {
                KeyStore.Entry entry = keyStore.getEntry(this.alias, null);
                if (entry != null) {
                    privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                }
            }
        } catch (Throwable e) {
        }

        return privateKey;
    }

    public static class Holder {
        /**
         * Created when Holder is first initialized, which the JVM does once, so getInstance needs
         * no locking.
         */
        private static KeyPairHelper instance = new KeyPairHelper();

        public static KeyPairHelper getInstance() {
            return instance;
        }
    }
}
