/*
 * Shared names for the RSA key algorithm and the AndroidKeyStore provider.
 */
package com.heytap.nearx.keystore;

public class KeyStoreConfig {
    public static final String ALGORITHM = "RSA";
    public static final String KEY_STORE = "AndroidKeyStore";
}
