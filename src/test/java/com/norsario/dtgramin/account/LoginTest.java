/*
 * Drives the log-in flow through Robolectric against StubServer, which the base class resets
 * before each test. The tests cover reaching the log-in screen from the dashboard's profile tab,
 * the refusals for empty fields and a wrong password, the OTP screen, and the second dashboard
 * banner. A successful log-in is checked in both preference stores: LoginPrefrencesKeys holds the
 * profile and LoginPrefrencesKeys_1 the member id. It is also checked in the balance texts on the
 * dashboard and in MainActivity's static views.
 */
package com.norsario.dtgramin.account;

import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.activity.OTPActivity;
import com.norsario.dtgramin.activity.billpayment.BillPaymentsActivity;
import com.norsario.dtgramin.bootomNavigationTab.BottomNavigationViewNew;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys_1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * The toast is read straight after the tab is selected, without waiting, so it must appear
     * synchronously; next then builds the log-in screen from the intent the dashboard started.
     */
    private static LoginActivity loginFromProfile(HomeActivity home) {
        ((BottomNavigationViewNew) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_menu_profile);
        assertEquals("You have to Login Firstly", ShadowToast.getTextOfLatestToast());
        return next(home, LoginActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void logInFromTheDashboardStoresTheMemberAndShowsNameAndBalances() {
        final LoginActivity login = loginFromProfile(open(HomeActivity.class));
        type(login, R.id.loginlayout_edittext_username, "ram01");
        type(login, R.id.loginlayout_edittext_password, "pass1");
        click(login, R.id.loginlayout_button_signin);
        // The server call runs off the main thread. Waiting until the log-in screen is finishing
        // ensures its reply was handled before the stores and views are checked.
        waitFor(login::isFinishing);
        assertEquals("Login Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("101", new LoginPrefrencesKeys_1(login).getLoggedinUser1().getMemberId());
        assertEquals("Ram Kumar", new LoginPrefrencesKeys(login).getLoggedinUser().getName());
        // MainActivity's wallet and travel views are static fields, so they are checked without
        // opening that activity.
        assertEquals("Recharge Balance: ₹5000", MainActivity.textViewWallet.getText().toString());
        // Built from the intent the log-in screen started, so its greeting and balances come from
        // the user just stored.
        HomeActivity home = next(login, HomeActivity.class);
        assertEquals("Hello, ram01", text(home, R.id.dashbord_textview_name));
        assertEquals("₹5000", text(home, R.id.dashbord_textview_recharge));
        assertEquals("₹20000", text(home, R.id.dashbord_textview_travel));
        assertEquals("Travel Balance: ₹20000", MainActivity.textViewTravelBal.getText().toString());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefusedAndNothingIsStored() {
        LoginActivity login = open(LoginActivity.class);
        // Empty-field checks toast synchronously, so the single looper idle in click is enough.
        // The wrong password needs waitForToast because it goes to the server.
        click(login, R.id.loginlayout_button_signin);
        assertEquals("Please Enter Username.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.loginlayout_edittext_username, "ram01");
        click(login, R.id.loginlayout_button_signin);
        assertEquals("Please Enter Password.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.loginlayout_edittext_password, "wrong");
        click(login, R.id.loginlayout_button_signin);
        waitForToast("error logging in");
        // A refused log-in clears the username field and stores nothing, so both ids read back as
        // the empty string.
        assertEquals("", text(login, R.id.loginlayout_edittext_username));
        assertEquals("", new LoginPrefrencesKeys(login).getLoggedinUser().getUserID());
        assertEquals("", new LoginPrefrencesKeys_1(login).getLoggedinUser1().getMemberId());
        // Null means the log-in screen started no other activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void otpSavedAtTheLogInScreenIsAcceptedAndAnythingElseRefused() {
        LoginActivity login = open(LoginActivity.class);
        // Opening the log-in screen stores a ten-character OTP in the preferences, and the OTP
        // screen then accepts exactly that stored value.
        String otp = new LoginPrefrencesKeys(login).getOTP();
        assertEquals(10, otp.length());
        OTPActivity screen = open(OTPActivity.class);
        EditText field = (EditText) screen.findViewById(R.id.otp_edittext_otp);
        // OTP mistakes are shown as errors on the field itself, not as toasts.
        click(screen, R.id.otp_button_done);
        assertEquals("Please enter one time password.", field.getError().toString());
        type(screen, R.id.otp_edittext_otp, "0000000000");
        click(screen, R.id.otp_button_done);
        assertEquals("Please enter correct OTP.", field.getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(screen, R.id.otp_edittext_otp, otp);
        click(screen, R.id.otp_button_done);
        next(screen, HomeActivity.class);
    }

    @Test
    public void secondBannerOpensBillPaymentsWhenLoggedInAndTheLogInOtherwise() {
        // The controller is kept so this same dashboard can be paused and resumed after the log-in
        // happens elsewhere.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = first.get();
        // Banner index 1 is the second slide. While logged out it starts the log-in screen instead
        // of bill payments.
        tapBanner(home, 1);
        next(home, LoginActivity.class);
        logIn("ram01", "pass1");
        // The log-in screen goes back to this dashboard, which then shows the wallet too.
        first.pause().resume();
        assertEquals("₹5000", text(home, R.id.dashbord_textview_wallet));
        // A fresh dashboard built while logged in, where the same banner now leads to bill
        // payments.
        home = open(HomeActivity.class);
        tapBanner(home, 1);
        next(home, BillPaymentsActivity.class);
    }

    /**
     * Jumping without smooth scrolling makes getCurrentSlider return the requested slide at once.
     * performClick returns true only if a click listener is attached, so the assert also proves
     * the banner is tappable.
     */
    private static void tapBanner(HomeActivity home, int pos) {
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider_intro);
        slider.setCurrentPosition(pos, false);
        assertTrue(slider.getCurrentSlider().getView().performClick());
    }
}
