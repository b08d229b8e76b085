/*
 * Robolectric UI tests for the profile screen of sita02, reached through the bottom navigation's
 * profile tab. openProfile logs in, opens the screen and waits until its spinners show the stored
 * values. The first test checks that the form is filled from the stored member. It then checks
 * that a save updates both the stub server's record and the logged-in user kept on the device. The
 * second test walks the field checks in order, including the sponsor lookup on focus change and a
 * server-side username conflict.
 */
package com.norsario.dtgramin.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.UpdateProfileActivity;
import com.norsario.dtgramin.activity.WebViewActivity;
import com.norsario.dtgramin.bootomNavigationTab.BottomNavigationViewNew;
import com.norsario.dtgramin.entity.LoginEntity_Response;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys_1;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    /**
     * Gives only the latest dialog's message, or "" when no dialog has been shown.
     */
    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : shadowOf(d).getMessage().toString();
    }

    /**
     * Used only where the check fails on the click itself, so the toast is asserted right away
     * without waiting.
     */
    private static void submit(Activity a, String expectedToast) {
        click(a, R.id.settinglayout_button_submit);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    private static UpdateProfileActivity openProfile() {
        logIn("sita02", "pass2");
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationViewNew) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_menu_profile);
        final UpdateProfileActivity form = next(home, UpdateProfileActivity.class);
        // Village, branch and both provider spinners fill in after the screen opens. Reading or
        // changing the form before they show sita02's values would test an incomplete form.
        waitFor(() -> shown(form, R.id.registration_spinner_village).equals("Roopangarh")
                && shown(form, R.id.registration_spinner_branchname).equals("MI Road")
                && shown(form, R.id.registration_spinner_Mobile_Service_Provider).equals("Jio")
                && shown(form, R.id.registration_spinner_Dish_TV_Service_Provider).equals("Dish TV"));
        return form;
    }

    @Test
    public void profileIsFilledFromTheStoredMemberAndSavedOnTheServer() {
        UpdateProfileActivity form = openProfile();
        assertEquals("Rajasthan", shown(form, R.id.registration_spinner_state));
        assertEquals("Ajmer", shown(form, R.id.registration_spinner_dist));
        assertEquals("Kishangarh", shown(form, R.id.registration_spinner_city));
        assertEquals("Punjab National Bank", shown(form, R.id.registration_spinner_bankname));
        assertEquals("Female", shown(form, R.id.registration_spinner_Gender));
        assertEquals("Sita", ((TextView) form.findViewById(R.id.registration_edittext_First_Name)).getText().toString());
        assertEquals("sita02", ((TextView) form.findViewById(R.id.registration_edittext_Username)).getText().toString());
        assertEquals("PUNB0000201", ((TextView) form.findViewById(R.id.registration_edittext_IFSC_Code)).getText().toString());
        type(form, R.id.registration_edittext_Last_Name, "Sharma");
        choose(form, R.id.registration_spinner_Mobile_Service_Provider, "Airtel");
        click(form, R.id.chkTerms);
        click(form, R.id.settinglayout_button_submit);
        // The success toast is awaited, and after it the screen is finishing, so a save closes the
        // profile.
        waitForToast("Member details updated successfully.");
        assertTrue(form.isFinishing());
        JsonObject m = StubServer.store().member("sita02");
        // Name is stored as the first and last name joined ("Sita Sharma"). MobileServiceProvider
        // holds the id of the newly picked Airtel. Password stays "pass2".
        for (String[] kv : new String[][]{{"Lastname", "Sharma"}, {"Name", "Sita Sharma"}, {"MobileServiceProvider", "1"},
                {"State", "1"}, {"District", "2"}, {"City", "3"}, {"Village", "4"}, {"BankName", "2"}, {"BranchName", "3"},
                {"DishTvProvider", "2"}, {"SponserId", "101"}, {"Password", "pass2"}}) {
            assertEquals(kv[0], kv[1], Store.str(m, kv[0]));
        }
        // The logged-in user read back from preferences carries the new values and still has
        // MemberId 102.
        LoginEntity_Response stored = new LoginPrefrencesKeys_1(form).getLoggedinUser1();
        assertEquals("Sharma", stored.getLastname());
        assertEquals("1", stored.getMobileServiceProvider());
        assertEquals("102", stored.getMemberId());
    }

    @Test
    public void profileChecksTheFieldsSponsorAndAUsernameTakenOnTheServer() {
        UpdateProfileActivity form = openProfile();
        type(form, R.id.registration_edittext_First_Name, "");
        submit(form, "Enter First Name");
        type(form, R.id.registration_edittext_First_Name, "Sita");
        type(form, R.id.registration_edittext_Email_Id, "sita.example.com");
        submit(form, "Enter Valid Email-id");
        type(form, R.id.registration_edittext_Email_Id, "sita@example.com");
        type(form, R.id.registration_edittext_Username, "");
        submit(form, "Enter User Name");
        // ram01 is another member's username, which sets up the server's rejection at the end of
        // this test.
        type(form, R.id.registration_edittext_Username, "ram01");
        type(form, R.id.registration_edittext_Confirm_Password, "other");
        submit(form, "Password does not match.");
        type(form, R.id.registration_edittext_Confirm_Password, "pass2");
        type(form, R.id.registration_edittext_SponserId, "");
        submit(form, "Enter Sponsor Id");
        type(form, R.id.registration_edittext_SponserId, "999");
        // Moving focus off the sponsor field starts the sponsor lookup. For 999 the lookup shows
        // "Invalid Sponsor Id", and the next submit is refused.
        form.findViewById(R.id.registration_edittext_SponserId).requestFocus();
        form.findViewById(R.id.registration_edittext_Password).requestFocus();
        waitFor(() -> dialogMessage().equals("Invalid Sponsor Id"));
        submit(form, "Enter Valid Sponsor Id");
        // Sponsor 103 resolves to the member whose name is shown in the dialog, "Amit Kumar".
        type(form, R.id.registration_edittext_SponserId, "103");
        form.findViewById(R.id.registration_edittext_SponserId).requestFocus();
        form.findViewById(R.id.registration_edittext_Password).requestFocus();
        waitFor(() -> dialogMessage().equals("Amit Kumar"));
        // The sponsor check now passes, and submit stops only at the terms box that is still
        // unchecked.
        submit(form, "Please read and accept terms and conditions &  privacy policy!");
        click(form, R.id.chkTerms);
        click(form, R.id.settinglayout_button_submit);
        waitFor(() -> dialogMessage().equals("Username already exists."));
        // The last name is still the stored "Devi", so the rejected save changed nothing on the
        // server.
        assertEquals("Devi", Store.str(StubServer.store().member("sita02"), "Lastname"));

        TextView terms = (TextView) form.findViewById(R.id.txvTerms);
        // Each clickable link in the terms text must open a WebViewActivity.
        for (ClickableSpan link : ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)) {
            link.onClick(terms);
            next(form, WebViewActivity.class);
        }
    }
}
