/*
 * Covers the forgot-password and change-password screens against StubServer. Server outcomes
 * arrive in a custom dialog whose message text is found by view id and polled with waitFor. Local
 * field checks answer with a toast read straight after a single click. The change-password tests
 * log in first, then confirm the new password in the server's store, in LoginPrefrencesKeys and by
 * logging in again.
 */
package com.norsario.dtgramin.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.ChangePasswordActivity;
import com.norsario.dtgramin.activity.ForgotPasswordActivity;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class PasswordTest extends AppTestBase {

    /**
     * Returns "" when no dialog has been shown or it lacks the message view, so polling keeps
     * going instead of throwing.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : (TextView) d.findViewById(R.id.alertlayout_textview_message);
        return message == null ? "" : message.getText().toString();
    }

    private static void waitForDialog(final String message) {
        waitFor(() -> message.equals(dialogMessage()));
    }

    /**
     * Only for checks that answer on the same click; the toast is read after click's one looper
     * idle.
     */
    private static void submit(Activity a, int button, String expectedToast) {
        click(a, button);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void fillForgot(Activity a, String user, String mobile) {
        type(a, R.id.forgotlayout_edittext_username, user);
        type(a, R.id.forgotlayout_edittext_mobile, mobile);
    }

    private static void fillChange(Activity a, String old, String fresh, String confirm) {
        type(a, R.id.change_password_layout_edittext_oldPassword, old);
        type(a, R.id.change_password_layout_edittext_newpassword, fresh);
        type(a, R.id.change_password_layout_edittext_confirmpassword, confirm);
    }

    @Test
    public void forgotPasswordWithMatchingUsernameAndMobileLeadsBackToLogIn() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.loginlayout_textview_forgotpassword);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        fillForgot(forgot, "ram01", "9876543210");
        click(forgot, R.id.forgotlayout_button_submit);
        waitForDialog("Your password has been sent to your registered mobile number.");
        // Tapping OK on the dialog is expected to return to the log-in screen, which next then
        // checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertlayout_button_ok).performClick();
        next(forgot, LoginActivity.class);
    }

    @Test
    public void forgotPasswordRefusesMissingOrInvalidFieldsAndAMobileOfAnotherMember() {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        submit(forgot, R.id.forgotlayout_button_submit, "Please Enter Username.");
        fillForgot(forgot, "ram01", "");
        submit(forgot, R.id.forgotlayout_button_submit, "Please Enter Mobile Number.");
        // Clears the latest toast so the second "Please Enter Mobile Number." is known to come
        // from the short number and not to be left over from the empty one.
        ShadowToast.reset();
        fillForgot(forgot, "ram01", "98765");
        submit(forgot, R.id.forgotlayout_button_submit, "Please Enter Mobile Number.");
        // A well-formed ten-digit number passes every local check; the server refuses it because
        // it does not match this username.
        fillForgot(forgot, "ram01", "9812345678");
        click(forgot, R.id.forgotlayout_button_submit);
        waitForDialog("Invalid User Id or Mobile No.");
        // After the refusal the username field is cleared.
        assertEquals("", text(forgot, R.id.forgotlayout_edittext_username));
    }

    @Test
    public void changePasswordFromTheDrawerChangesItOnTheServer() {
        logIn("ram01", "pass1");
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.drawer_item_change_password);
        ChangePasswordActivity change = next(home, ChangePasswordActivity.class);
        fillChange(change, "pass1", "fresh99", "fresh99");
        click(change, R.id.change_password_layout_button_submit);
        waitForDialog("Password changed successfully.");
        // Store.str reads the member's Password property held by StubServer, which shows the
        // change reached the server. The next line shows the local profile copy was updated too.
        assertEquals("fresh99", Store.str(StubServer.store().member("ram01"), "Password"));
        assertEquals("fresh99", new LoginPrefrencesKeys(change).getLoggedinUser().getPassword());
        ShadowDialog.getLatestDialog().findViewById(R.id.alertlayout_button_ok).performClick();
        next(change, HomeActivity.class);

        // The old password must now fail and the new one succeed; logIn returns once a user id has
        // been stored.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.loginlayout_edittext_username, "ram01");
        type(login, R.id.loginlayout_edittext_password, "pass1");
        click(login, R.id.loginlayout_button_signin);
        waitForToast("error logging in");
        logIn("ram01", "fresh99");
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheServerRefusesAStaleOldPassword() {
        logIn("ram01", "pass1");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        int submit = R.id.change_password_layout_button_submit;
        submit(change, submit, "Please Enter Old Password.");
        // A wrong old password is refused with a toast on the same click, before any server
        // refusal is involved.
        fillChange(change, "pass2", "", "");
        submit(change, submit, "Current Password is Incorrect.");
        fillChange(change, "pass1", "", "");
        submit(change, submit, "Please Enter new Password.");
        fillChange(change, "pass1", "fresh99", "");
        submit(change, submit, "Please Enter Confirm Password.");
        fillChange(change, "pass1", "fresh99", "fresh98");
        submit(change, submit, "Password Doesn't Match.");
        // Changes the password on the server only. The old password the screen holds still passes
        // its own check, so the refusal below comes from the server.
        StubServer.store().member("ram01").addProperty("Password", "changedElsewhere");
        fillChange(change, "pass1", "fresh99", "fresh99");
        click(change, submit);
        waitForDialog("Old password is incorrect.");
        // The server's refusal clears the old-password field and leaves the server's value as it
        // was.
        assertEquals("", text(change, R.id.change_password_layout_edittext_oldPassword));
        assertEquals("changedElsewhere", Store.str(StubServer.store().member("ram01"), "Password"));
    }
}
