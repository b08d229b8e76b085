/*
 * Robolectric tests for start-up and the home dashboard. They check that the launcher intent
 * resolves to the splash screen, and that the splash hands over to the home screen with its
 * slider, navigation and drawer entries. They also check that a splash paused early starts
 * nothing, and that a logged-in member's name and balances from the stub server fill the drawer
 * header. The header labels are read through static fields of MainActivity.
 */
package com.norsario.dtgramin;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensTheDashboardWithItsDrawer() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The app's launcher entry must be the splash screen, so the test starts from the same
        // intent a device launcher would use.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The home screen may be started only after setup returns, so the test waits for a queued
        // start before next takes it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        HomeActivity home = next(splash, HomeActivity.class);
        assertTrue(home.findViewById(R.id.slider_intro).isShown());
        assertTrue(home.findViewById(R.id.navigation).isShown());
        ((DrawerLayout) home.findViewById(R.id.main_drawer_layout)).openDrawer(Gravity.START, false);
        // The drawer is opened without animation, so its entries are in the view tree when every
        // text under the decor view is gathered.
        List<String> texts = texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Recharge", "Bill Payments", "Travel",
                "Our Products", "Add Member", "Member List", "Change Password", "Add Privilege Card Fund",
                "Bus Bookings", "Flight Bookings", "Hotel Bookings")));
        // This test makes no logIn call, so the wallet label is expected to show a zero balance.
        assertEquals("Recharge Balance: ₹0.00", MainActivity.textViewWallet.getText().toString());
    }

    @Test
    public void splashLeftBeforeItsTimeOpensNothingLater() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().get();
        // Real time passes so that any start the splash timed would be due, and idling the main
        // looper then runs whatever is due. The assert requires that the earlier pause kept the
        // splash from starting anything.
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void loggedInTheDrawerHeaderShowsTheMemberAndTheBalancesFromTheServer() {
        logIn("ram01", "pass1");
        // The wallet label shows the member's DiscountValue from the server, so 4321 here must
        // come back as "Recharge Balance: ₹4321". The label changes only when the reply arrives,
        // hence the wait.
        StubServer.store().member("ram01").addProperty("DiscountValue", 4321);
        open(HomeActivity.class);
        waitFor(() -> MainActivity.textViewWallet.getText().toString().equals("Recharge Balance: ₹4321"));
        assertEquals("ram01", MainActivity.textViewUserName.getText().toString());
        assertEquals("Travel Balance: ₹20000", MainActivity.textViewTravelBal.getText().toString());
    }
}
