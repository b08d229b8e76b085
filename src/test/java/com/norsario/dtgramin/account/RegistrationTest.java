/*
 * Fills in the registration form opened from the log-in screen and checks what the server stores.
 * The form's lists load in cascades: state, district, city and village, then bank and branch,
 * where the branch also fills the IFSC field. For that reason each choose waits until its label
 * exists before selecting it. The sponsor id is looked up when its field loses focus and the
 * answer appears in an AlertDialog. The success dialog names the new username, whose member record
 * is read back from StubServer and then used to log in.
 */
package com.norsario.dtgramin.account;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.activity.RegistrationActivity;
import com.norsario.dtgramin.activity.WebViewActivity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys_1;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTestBase {

    private static Spinner spinner(RegistrationActivity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    private static RegistrationActivity openForm() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.loginlayout_textview_newuser);
        final RegistrationActivity form = next(login, RegistrationActivity.class);
        // The provider list is one of the lists loaded from the server, so the form is handed back
        // only after that list has rows.
        waitFor(() -> spinner(form, R.id.registration_spinner_Dish_TV_Service_Provider).getCount() > 1);
        return form;
    }

    /**
     * Moving focus off the sponsor field is what sends the lookup; requesting focus on the field
     * first makes sure the focus really changes.
     */
    private static void leaveSponsor(RegistrationActivity form, String id) {
        type(form, R.id.registration_edittext_SponserId, id);
        form.findViewById(R.id.registration_edittext_SponserId).requestFocus();
        form.findViewById(R.id.registration_edittext_Password).requestFocus();
    }

    /**
     * Reads the latest platform AlertDialog and returns "" before any has been shown, so polling
     * does not throw.
     */
    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : shadowOf(d).getMessage().toString();
    }

    private static void submit(RegistrationActivity form, String expectedToast) {
        click(form, R.id.settinglayout_button_submit);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserRegistersWithCascadingListsAndLogsInWithTheAnsweredUsername() {
        final RegistrationActivity form = openForm();
        // Order matters: each choice loads the next list.
        choose(form, R.id.registration_spinner_state, "Rajasthan");
        choose(form, R.id.registration_spinner_dist, "Jaipur");
        choose(form, R.id.registration_spinner_city, "Jaipur");
        choose(form, R.id.registration_spinner_village, "Sanganer");
        choose(form, R.id.registration_spinner_bankname, "State Bank of India");
        choose(form, R.id.registration_spinner_branchname, "Ajmer Road");
        assertEquals("SBIN0000102", ((TextView) form.findViewById(R.id.registration_edittext_IFSC_Code)).getText().toString());
        choose(form, R.id.registration_spinner_Mobile_Service_Provider, "Jio");
        choose(form, R.id.registration_spinner_Dish_TV_Service_Provider, "Dish TV");
        type(form, R.id.registration_edittext_First_Name, "Ravi");
        type(form, R.id.registration_edittext_Last_Name, "Sharma");
        type(form, R.id.registration_edittext_Mobile_No, "9800011122");
        type(form, R.id.registration_edittext_Email_Id, "ravi@example.com");
        // Clicking the date field shows a picker fragment tagged "DatePicker", and onDateSet is
        // called on it directly. The month is zero-based, so 4 means May, and the server receives
        // 1990-5-20.
        click(form, R.id.registration_edittext_Date_Of_Birth);
        ((RegistrationActivity.SelectFromDateFragment) form.getSupportFragmentManager().findFragmentByTag("DatePicker"))
                .onDateSet(null, 1990, 4, 20);
        type(form, R.id.registration_edittext_Password, "secret#1");
        type(form, R.id.registration_edittext_Confirm_Password, "secret#1");
        // When the id is found, the dialog shows the sponsor's name.
        leaveSponsor(form, "101");
        waitFor(() -> dialogMessage().equals("Ram Kumar"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Submit is refused unless the terms box is checked, as the second test shows.
        click(form, R.id.chkTerms);
        click(form, R.id.settinglayout_button_submit);
        waitFor(() -> dialogMessage().startsWith("Registration Done"));
        // The username comes from the server's answer; the same number, 104, is the member id
        // checked after the log-in below.
        assertEquals("Registration Done succesfully, Now login with Username : ravi104", dialogMessage());
        JsonObject m = StubServer.store().member("ravi104");
        // Each list choice reaches the server as an id rather than the label shown, and Name joins
        // the first and last names with a space.
        for (String[] kv : new String[][]{{"State", "1"}, {"District", "1"}, {"City", "1"}, {"Village", "2"},
                {"BankName", "1"}, {"BranchName", "2"}, {"MobileServiceProvider", "2"}, {"DishTvProvider", "2"},
                {"SponserId", "101"}, {"DateOfBirth", "1990-5-20"}, {"Name", "Ravi Sharma"}}) {
            assertEquals(kv[0], kv[1], Store.str(m, kv[0]));
        }
        // The positive button ends the form and starts the log-in screen; the idle runs the work
        // it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final LoginActivity login = next(form, LoginActivity.class);
        assertTrue(form.isFinishing());
        type(login, R.id.loginlayout_edittext_username, "ravi104");
        type(login, R.id.loginlayout_edittext_password, "secret#1");
        click(login, R.id.loginlayout_button_signin);
        waitFor(login::isFinishing);
        assertEquals("104", new LoginPrefrencesKeys_1(login).getLoggedinUser1().getMemberId());
    }

    @Test
    public void formChecksSponsorLookupAndTermsLink() {
        RegistrationActivity form = openForm();
        // Each click reports only the first failing check, so the fields are filled in the form's
        // checking order.
        submit(form, "Enter First Name");
        type(form, R.id.registration_edittext_First_Name, "Ravi");
        type(form, R.id.registration_edittext_Last_Name, "Sharma");
        type(form, R.id.registration_edittext_Mobile_No, "9800011122");
        submit(form, "Enter Email-id");
        type(form, R.id.registration_edittext_Email_Id, "ravi@");
        submit(form, "Enter Valid Email-id");
        type(form, R.id.registration_edittext_Email_Id, "ravi@example.com");
        submit(form, "Enter Password");
        type(form, R.id.registration_edittext_Password, "secret1");
        type(form, R.id.registration_edittext_Confirm_Password, "secret2");
        submit(form, "Password does not match.");
        type(form, R.id.registration_edittext_Confirm_Password, "secret1");
        // An unknown sponsor produces a "Sorry!" dialog and then blocks submit with its own toast.
        // An empty sponsor id is accepted, and the form moves on to the terms check.
        leaveSponsor(form, "999");
        waitFor(() -> dialogMessage().equals("Invalid Sponsor Id"));
        assertEquals("Sorry!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        submit(form, "Enter Valid Sponsor Id");
        leaveSponsor(form, "");
        submit(form, "Please read and accept terms and conditions &  privacy policy!");
        // No refused submit created a member; the store still holds the same three.
        assertEquals(3, StubServer.store().list("members").size());

        // The terms text carries two clickable spans, and each one opens WebViewActivity.
        TextView terms = (TextView) form.findViewById(R.id.txvTerms);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(terms);
            next(form, WebViewActivity.class);
        }
    }
}
