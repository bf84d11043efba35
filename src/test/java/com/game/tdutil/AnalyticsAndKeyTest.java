/*
 * Robolectric tests for TDUtil's analytics gating and for KeyPairHelper's key pair and serial
 * parsing. Both are singletons, so calls made earlier in a test shape its later results.
 */
package com.game.tdutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.heytap.nearx.keystore.KeyPairHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import keystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndKeyTest {

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void analyticsReportOnlyOnceInitialised() {
        Context context = RuntimeEnvironment.getApplication();
        TDUtil td = TDUtil.getInstance();
        // Before init, and after an init with an empty key, nothing may reach TalkingDataSDK; only
        // TDUtil's own tag logs these calls.
        td.event("start");
        td.onLevelComplete("1");
        td.init(context, "", "channel");
        td.event("start");
        assertTrue(logs("TalkingData").isEmpty());
        // Nine is what TDUtil logs for these four calls, so changing its own logging breaks this
        // count.
        assertEquals(9, logs("tdutil").size());

        td.init(context, "APPKEY", "");
        // The channel logged is not the empty one passed, so TDUtil supplies its own.
        assertEquals("init APPKEY channel=com_shelm_myl_nearme_gamecenter", logs("TalkingData").get(0));
        td.event("start");
        td.onLevelComplete("1");
        List<String> reported = logs("TalkingData");
        // Read from the end so that other lines logged after init don't shift the indices.
        assertEquals("onEvent start 0.0 {}", reported.get(reported.size() - 2));
        // Only the level id 1 at the end is pinned; the profile id is not.
        assertTrue(reported.get(reported.size() - 1).matches("onLevelPass .* 1"));
    }

    @Test
    public void deviceKeyPairEncryptsAndDecrypts() throws Exception {
        // Registered once per JVM; a second instance under the same name would not be added.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        KeyPairHelper helper = KeyPairHelper.getInstance();
        assertFalse(helper.hasKey());
        assertTrue(helper.generateKey(RuntimeEnvironment.getApplication()));
        assertTrue(helper.hasKey());

        // Encrypting with the public half and decrypting with the private half proves that both
        // belong to one pair.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, helper.getPublicKey2());
        byte[] sealed = cipher.doFinal("device".getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, helper.getPrivateKey2());
        assertEquals("device", new String(cipher.doFinal(sealed), StandardCharsets.UTF_8));
    }

    @Test
    public void serialNumberIsHexElseFallback() {
        // SERIAL is static final, so it is replaced by reflection; "1f" read as hex is 31.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "1f");
        assertEquals(BigInteger.valueOf(31), KeyPairHelper.getInstance().getSerialNumber());
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "not-hex");
        // A serial that is not hex gives this fixed fallback instead of an exception.
        assertEquals(BigInteger.valueOf(120507581L), KeyPairHelper.getInstance().getSerialNumber());
    }
}
