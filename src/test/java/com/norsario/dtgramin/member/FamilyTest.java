/*
 * Robolectric UI tests for adding, validating, listing and editing family members of a logged-in
 * member. Each test drives real activities and then checks two things: what the screens show and
 * the records in the stub server's store. fromDrawer opens a screen from a fresh home screen. rows
 * waits until the member list has loaded, then flattens its table into text. memberNamed finds a
 * saved record by first name. The expected values rest on the seeded store: ram01 already has one
 * member, Amit, as Son; sita02 has none; and there are three member records in all.
 */
package com.norsario.dtgramin.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.AddMemberActivity;
import com.norsario.dtgramin.activity.EditMemberActivity;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.MemberListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FamilyTest extends AppTestBase {

    private static Spinner spinner(Activity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    /**
     * Joins the latest alert dialog's title and message with a space, or gives "" when no dialog
     * has been shown, so waitFor can compare it without a null check. For example, title "Info!"
     * and message "Member added successfully." give the string waited for below.
     */
    private static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : shadowOf(d).getTitle() + " " + shadowOf(d).getMessage();
    }

    /**
     * Suits validation failures, which raise their toast at once on the click. That is why the
     * toast is asserted right away, without waiting.
     */
    private static void submit(Activity a, String expectedToast) {
        click(a, R.id.settinglayout_button_submit);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Always starts from a newly opened HomeActivity, clicks the drawer item with the given id,
     * and returns the activity that this click started.
     */
    private static <T extends Activity> T fromDrawer(int item, Class<T> screen) {
        HomeActivity home = open(HomeActivity.class);
        click(home, item);
        return next(home, screen);
    }

    /** The member list's rows (first name, last name, relation, link), once loaded. */
    private static List<List<String>> rows(final MemberListActivity list) {
        // The title gets its text only once the list has loaded; for an empty family it reads "No
        // Member Added Yet.". Waiting for it keeps the table from being read half-filled.
        final TextView title = (TextView) list.findViewById(R.id.memberlist_textview_title);
        waitFor(() -> title.getText().length() > 0);
        TableLayout table = (TableLayout) list.findViewById(R.id.memberlist_table_main);
        List<List<String>> out = new ArrayList<>();
        // Starts at child 1, so the table's first row (its header) is left out of the result.
        for (int i = 1; i < table.getChildCount(); i++) {
            List<String> cells = new ArrayList<>();
            TableRow row = (TableRow) table.getChildAt(i);
            // Starts at column 1, so the first cell of each row is left out. The rest is trimmed
            // text; the seeded row becomes [Amit, Kumar, Son, Edit Detail].
            for (int c = 1; c < row.getChildCount(); c++) {
                cells.add(((TextView) row.getChildAt(c)).getText().toString().trim());
            }
            out.add(cells);
        }
        return out;
    }

    /**
     * Scans the store's "members" list in order and returns the first record whose Firstname
     * matches, or null when none does. The second add below polls it for that null to go away.
     */
    private static JsonObject memberNamed(String firstname) {
        for (JsonElement e : StubServer.store().list("members")) {
            if (firstname.equals(Store.str(e.getAsJsonObject(), "Firstname"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Fills the relation and the text fields of a member of the Kumar family. */
    private static void enterMember(AddMemberActivity form, String relation, String firstname, String mobile) {
        choose(form, R.id.registration_spinner_relation, relation);
        type(form, R.id.registration_edittext_First_Name, firstname);
        type(form, R.id.registration_edittext_Last_Name, "Kumar");
        type(form, R.id.registration_edittext_Mobile_No, mobile);
        type(form, R.id.registration_edittext_Email_Id, firstname.toLowerCase() + "@example.com");
    }

    @Test
    public void addMemberFromTheDrawerAddsAnActiveFamilyMemberShownInTheList() {
        logIn("ram01", "pass1");
        final AddMemberActivity form = fromDrawer(R.id.drawer_item_add_member, AddMemberActivity.class);
        // Values are picked in parent-to-child order: state, district, city, village, then bank
        // before branch.
        choose(form, R.id.registration_spinner_state, "Rajasthan");
        choose(form, R.id.registration_spinner_dist, "Ajmer");
        choose(form, R.id.registration_spinner_city, "Kishangarh");
        choose(form, R.id.registration_spinner_village, "Roopangarh");
        choose(form, R.id.registration_spinner_bankname, "Punjab National Bank");
        choose(form, R.id.registration_spinner_branchname, "MI Road");
        choose(form, R.id.registration_spinner_Mobile_Service_Provider, "BSNL");
        choose(form, R.id.registration_spinner_Dish_TV_Service_Provider, "Tata Play");
        enterMember(form, "Wife", "Geeta", "9876500022");
        click(form, R.id.chkTerms);
        click(form, R.id.settinglayout_button_submit);
        waitFor(() -> dialog().equals("Info! Member added successfully."));
        // The first-name field is empty after a successful add, so the form is cleared for the
        // next member.
        assertEquals("", ((TextView) form.findViewById(R.id.registration_edittext_First_Name)).getText().toString());
        JsonObject m = memberNamed("Geeta");
        // Each stored field is checked with its name as the assertion message, so a failure names
        // the field. The store keeps ids rather than the labels picked in the spinners.
        for (String[] kv : new String[][]{{"RelationWithId", "101"}, {"Relation", "Wife"}, {"Active", "true"},
                {"Village", "4"}, {"BranchName", "3"}, {"IFSCCode", "PUNB0000201"}, {"MobileServiceProvider", "4"},
                {"DishTvProvider", "1"}, {"IsFamilyHead", "0"}}) {
            assertEquals(kv[0], kv[1], Store.str(m, kv[0]));
        }
        List<List<String>> rows = rows(fromDrawer(R.id.drawer_item_member_list, MemberListActivity.class));
        // The seeded member Amit comes first and the new member Geeta follows.
        assertEquals("[[Amit, Kumar, Son, Edit Detail], [Geeta, Kumar, Wife, Edit Detail]]", rows.toString());

        // The next member keeps the address, bank and providers that the spinners still show.
        enterMember(form, "Daughter", "Priya", "9876500033");
        // The terms box is not clicked again here; it is still checked from the first submit, and
        // Priya is saved without it.
        click(form, R.id.settinglayout_button_submit);
        // Polls the store instead of the dialog, because the latest dialog already shows the
        // success message from Geeta's add and would match at once.
        waitFor(() -> memberNamed("Priya") != null);
        for (String[] kv : new String[][]{{"State", "1"}, {"Village", "4"}, {"BranchName", "3"},
                {"MobileServiceProvider", "4"}, {"DishTvProvider", "1"}}) {
            assertEquals(kv[0], kv[1], Store.str(memberNamed("Priya"), kv[0]));
        }
    }

    @Test
    public void addMemberChecksItsFields() {
        logIn("ram01", "pass1");
        // The form is opened directly, not from the drawer. Each submit below fixes the previous
        // error and exposes the next: first name, email, relation, terms.
        AddMemberActivity form = open(AddMemberActivity.class);
        submit(form, "Enter First Name");
        type(form, R.id.registration_edittext_First_Name, "Geeta");
        type(form, R.id.registration_edittext_Last_Name, "Kumar");
        type(form, R.id.registration_edittext_Mobile_No, "9876500022");
        type(form, R.id.registration_edittext_Email_Id, "geeta@");
        submit(form, "Enter Valid Email-id");
        type(form, R.id.registration_edittext_Email_Id, "geeta@example.com");
        submit(form, "Select Relation");
        choose(form, R.id.registration_spinner_relation, "Wife");
        submit(form, "Please read and accept terms and conditions &  privacy policy!");
        // Three records is the seeded count, so no failed submit reached the store.
        assertEquals(3, StubServer.store().list("members").size());
    }

    @Test
    public void memberListSaysSoWhenThereIsNoFamily() {
        logIn("sita02", "pass2");
        MemberListActivity list = fromDrawer(R.id.drawer_item_member_list, MemberListActivity.class);
        // sita02 has no family members, so the table has no data rows.
        assertEquals(0, rows(list).size());
        assertEquals("No Member Added Yet.", ((TextView) list.findViewById(R.id.memberlist_textview_title)).getText().toString());
    }

    @Test
    public void editDetailFromTheListSavesTheMemberAndTheListShowsIt() {
        logIn("ram01", "pass1");
        MemberListActivity list = fromDrawer(R.id.drawer_item_member_list, MemberListActivity.class);
        // Called only for its wait, so the table is loaded before a row is taken from it.
        rows(list);
        TableLayout table = (TableLayout) list.findViewById(R.id.memberlist_table_main);
        TableRow amit = (TableRow) table.getChildAt(1);
        // Row 1 is Amit's, and its last cell is the "Edit Detail" link.
        amit.getChildAt(amit.getChildCount() - 1).performClick();
        final EditMemberActivity form = next(list, EditMemberActivity.class);
        // Waits until the village, branch and dish TV spinners show Amit's stored values before
        // the form is read or changed.
        waitFor(() -> shown(form, R.id.registration_spinner_village).equals("Bagru")
                && shown(form, R.id.registration_spinner_branchname).equals("Jaipur Main")
                && shown(form, R.id.registration_spinner_Dish_TV_Service_Provider).equals("Tata Play"));
        assertEquals("Amit", ((TextView) form.findViewById(R.id.registration_edittext_First_Name)).getText().toString());
        assertEquals("Son", shown(form, R.id.registration_spinner_relation));
        assertEquals("Jaipur", shown(form, R.id.registration_spinner_dist));
        type(form, R.id.registration_edittext_First_Name, "");
        submit(form, "Enter First Name");
        type(form, R.id.registration_edittext_First_Name, "Amitabh");
        // "Select" is the relation spinner's placeholder entry, and picking it raises the relation
        // error.
        choose(form, R.id.registration_spinner_relation, "Select");
        submit(form, "Select Relation");
        choose(form, R.id.registration_spinner_relation, "Son");
        choose(form, R.id.registration_spinner_city, "Chomu");
        choose(form, R.id.registration_spinner_village, "Kaladera");
        click(form, R.id.chkTerms);
        click(form, R.id.settinglayout_button_submit);
        waitFor(() -> dialog().equals("Info! Member details updated successfully."));
        JsonObject m = memberNamed("Amitabh");
        // The MemberId is still 103, so the edit changed the existing record instead of adding
        // one. City and Village now hold the ids of Chomu and Kaladera.
        assertEquals("103", Store.str(m, "MemberId"));
        assertEquals("2", Store.str(m, "City"));
        assertEquals("3", Store.str(m, "Village"));
        assertEquals("101", Store.str(m, "RelationWithId"));
        assertEquals("[[Amitabh, Kumar, Son, Edit Detail]]",
                rows(fromDrawer(R.id.drawer_item_member_list, MemberListActivity.class)).toString());
    }
}
