/*
 * Robolectric test of the preferences wrapper that keeps the logged-in travel user. It checks that
 * values written one key at a time with setString show up in the user object read back later. It
 * also checks the OTP round trip, and that storing null as the user clears it and makes the
 * logged-in check fail.
 */
package com.norsario.dtgramin.utility;

import android.content.Context;

import com.norsario.dtgramin.entity.LoginEntity_Travel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginPrefrencesKeysTest {

    /**
     * All wrapper instances here are built on this one application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsBackWhatTheScreensWriteUnderTheirKeys() {
        LoginEntity_Travel user = new LoginEntity_Travel();
        user.setUserID("ram01");
        user.setPassword("pass1");
        user.setDiscountValue("5000");
        user.setTravelBalance("20000");
        LoginPrefrencesKeys keys = new LoginPrefrencesKeys(context);
        keys.setLoggedinUser(user);
        assertTrue(Validations.isLoggedIn_travel(context));

        // The two keys are given as literal strings and the password by the class constant. All
        // three must be read back as fields of the stored user.
        keys.setString("discountvalue", "4900");
        keys.setString("travelbalance", "19000");
        keys.setString(LoginPrefrencesKeys.Password, "newpass");
        // Read back through a second instance on the same context, not through the one that wrote
        // the values.
        LoginEntity_Travel stored = new LoginPrefrencesKeys(context).getLoggedinUser();
        assertEquals("ram01", stored.getUserID());
        assertEquals("4900", stored.getDiscountValue());
        assertEquals("19000", stored.getTravelBalance());
        assertEquals("newpass", stored.getPassword());

        keys.setOTP("123456789");
        assertEquals("123456789", keys.getOTP());

        // After a null user, the read-back user has an empty user ID and counts as logged out.
        keys.setLoggedinUser(null);
        assertEquals("", keys.getLoggedinUser().getUserID());
        assertFalse(Validations.isLoggedIn_travel(context));
    }
}
