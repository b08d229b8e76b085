/*
 * Robolectric tests of the mobile, DTH and datacard recharge screens against the stub server. They
 * cover operator lists, the contact picker, field checks, and payment through the wallet or the
 * gateway. They also cover the login asked for when the screens are reached logged out, the
 * transaction tables, and screens destroyed before their lists arrive. Helpers at the top reach a
 * screen through the home and recharge dashboards, pick an operator once its list has loaded, pay
 * through the chooser dialog, and read back the balance and the last recharge. Outcomes are
 * checked on screen, in preferences and in the store's recharges list and member balances.
 */
package com.norsario.dtgramin.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.HomeActivity_Recharge;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.activity.MyWb;
import com.norsario.dtgramin.activity.recharge.DataRechargeOnly;
import com.norsario.dtgramin.activity.recharge.DthRechargeOnly;
import com.norsario.dtgramin.activity.recharge.MobileRechargeOnly;
import com.norsario.dtgramin.activity.recharge.RechargeDatacardActivity;
import com.norsario.dtgramin.activity.recharge.RechargeDthActivity;
import com.norsario.dtgramin.activity.recharge.RechargeMobileActivity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestBase {

    /** The host's contacts provider: one contact (id 7) with one number. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Chooses its answer by URI prefix and ignores projection, selection and sort. The
         * phone-data URI gets one row with the number 9812300000, and any other URI gets one row
         * with id 7 and a has-phone flag of 1.
         */
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String sort) {
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            MatrixCursor c = new MatrixCursor(phones ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            c.addRow(phones ? new Object[]{"9812300000"} : new Object[]{"7", "1"});
            return c;
        }

        /**
         * Nothing beyond queries is served: there is no MIME type, and insert, delete and update
         * change nothing.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Optionally logs in, then goes home, then to the recharge dashboard, taps the given banner
     * and returns the screen it starts. Which class a banner starts depends on whether a member is
     * logged in, not on the logIn argument. A later call with false still reaches the full screens
     * while a login from earlier in the test remains.
     */
    private static <T extends Activity> T banner(boolean logIn, int banner, Class<T> screen) {
        if (logIn) {
            logIn("ram01", "pass1");
        }
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.dashboard_icon_recharge);
        HomeActivity_Recharge dashboard = next(home, HomeActivity_Recharge.class);
        click(dashboard, banner);
        return next(dashboard, screen);
    }

    /**
     * Waits until the spinner's adapter holds exactly count entries, so the operator list has
     * arrived. It then picks entry pick and idles the looper so the selection handler runs.
     */
    private static void operator(Activity a, int spinnerId, final int count, int pick) {
        final Spinner s = (Spinner) a.findViewById(spinnerId);
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() == count);
        s.setSelection(pick);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a payment radio in the latest alert, confirms it, and idles so the posted work after
     * the choice runs.
     */
    private static void pay(int radio) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(radio).performClick();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToastStarting(final String text) {
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text));
    }

    private static String balance(Activity a) {
        // The balance comes from the logged-in user in preferences, as a string, so expected
        // values are written as the app formats them, for example "4709" not "4709.0".
        return new LoginPrefrencesKeys(a).getLoggedinUser().getDiscountValue();
    }

    private static JsonObject lastRecharge() {
        // Returns the newest entry; an empty recharges list throws.
        JsonArray l = StubServer.store().list("recharges");
        return l.get(l.size() - 1).getAsJsonObject();
    }

    private static String row(JsonObject t) {
        // Joins member, service code, operator name, number and amount with single spaces, for
        // one-line comparisons.
        return Store.str(t, "Memid") + " " + Store.str(t, "Service") + " " + Store.str(t, "CompanyName") + " "
                + Store.str(t, "MobileNo") + " " + Store.str(t, "Amount");
    }

    @Test
    public void mobileRechargeViaWalletToAPickedContact() {
        final RechargeMobileActivity a = banner(true, R.id.banner_mobile, RechargeMobileActivity.class);
        // Mobile prepaid lists five operators. Entry 2 is stored as Jio.
        operator(a, R.id.recharge_mobile_layout_spinner_operator, 5, 2);

        // The provider is registered under the contacts authority, so the app's contact queries
        // reach it.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        click(a, R.id.recharge_mobile_layout_imageview_contact);
        // The contact icon must start a pick on the contacts URI, for a result.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // Returning the URI of contact 7 makes the app look up its number through the provider
        // above.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("9812300000", ((TextView) a.findViewById(R.id.recharge_mobile_layout_edittext_mobileno)).getText().toString());

        type(a, R.id.recharge_mobile_layout_edittext_amount, "199");
        click(a, R.id.recharge_mobile_layout_button_submit);
        pay(R.id.payment_gateway_layout_radio_wallet);
        // The success toast carries a transaction id starting with TX.
        waitForToastStarting("Recharge Successful. Txn Id: TX");
        // 4804.98 is 195.02 below the 5000 the member starts with, after a 199 recharge. The
        // store's recharge balance is checked as well.
        waitFor(() -> balance(a).equals("4804.98"));
        // A successful recharge clears the amount field.
        assertEquals("", ((TextView) a.findViewById(R.id.recharge_mobile_layout_edittext_amount)).getText().toString());
        assertEquals("ram01 M Jio 9812300000 199", row(lastRecharge()));
        assertEquals(4804.98, StubServer.store().balance(StubServer.store().member("ram01"), "recharge"), 0.001);
    }

    @Test
    public void dthRechargeViaWalletAndViaTheGatewayWhichLeavesItUnpaid() throws Exception {
        final RechargeDthActivity a = banner(true, R.id.banner_DTH, RechargeDthActivity.class);
        operator(a, R.id.recharge_dth_layout_spinner_operator, 4, 1);
        type(a, R.id.recharge_dth_layout_edittext_subscriberid, "DTH5001");
        type(a, R.id.recharge_dth_layout_edittext_amount, "300");

        click(a, R.id.recharge_dth_layout_button_submit);
        // The gateway is tried first. It opens the web view, and the store balance stays at 5000.
        pay(R.id.payment_gateway_layout_radio_gateway);
        MyWb web = next(a, MyWb.class);
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("Action=PAYMENTGATEWAY&Memid=ram01&") && url.endsWith("&Amount=300"));
        // The loaded URL is fetched from the stub server. The "\\A" delimiter makes the Scanner
        // read the whole body as one token.
        InputStream in = new URL(url).openStream();
        String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(html, html.contains("Payment not made"));
        assertEquals(5000, StubServer.store().balance(StubServer.store().member("ram01"), "recharge"), 0);

        click(a, R.id.recharge_dth_layout_button_submit);
        pay(R.id.payment_gateway_layout_radio_wallet);
        waitForToastStarting("Recharge Successful.");
        // Paid from the wallet, the 300 recharge leaves 4709, which is 291 below 5000.
        waitFor(() -> balance(a).equals("4709"));
        assertEquals("ram01 D Tata Play DTH5001 300", row(lastRecharge()));
    }

    @Test
    public void datacardRechargeFromItsOwnBanner() {
        final RechargeDatacardActivity a = banner(true, R.id.banner_datacard, RechargeDatacardActivity.class);
        // The datacard screen uses the mobile layout's view ids under its own title.
        assertEquals("Datacard Recharge", ((TextView) a.findViewById(R.id.recharge_mobile_layout_textview_title)).getText().toString());
        operator(a, R.id.recharge_mobile_layout_spinner_operator, 5, 1);
        // Switching to postpaid reloads the operator list, which shrinks from five entries to
        // three.
        click(a, R.id.recharge_mobile_layout_radio_postpaid);
        operator(a, R.id.recharge_mobile_layout_spinner_operator, 3, 1);
        type(a, R.id.recharge_mobile_layout_edittext_mobileno, "9876500000");
        type(a, R.id.recharge_mobile_layout_edittext_amount, "100");
        click(a, R.id.recharge_mobile_layout_button_submit);
        pay(R.id.payment_gateway_layout_radio_wallet);
        waitFor(() -> balance(a).equals("4895"));
        // The postpaid pick is stored with service code T and the operator name Airtel Postpaid.
        assertEquals("ram01 T Airtel Postpaid 9876500000 100", row(lastRecharge()));
    }

    @Test
    public void rechargeWithoutTheDashboardLogInAsksForItAtSubmit() {
        // Without a login the banner opens MobileRechargeOnly, which has its own action bar title.
        final MobileRechargeOnly m = banner(false, R.id.banner_mobile, MobileRechargeOnly.class);
        assertEquals("Mobile Recharges", m.getSupportActionBar().getTitle());
        operator(m, R.id.recharge_mobile_layout_spinner_operator, 5, 1);
        type(m, R.id.recharge_mobile_layout_edittext_mobileno, "9812345678");
        type(m, R.id.recharge_mobile_layout_edittext_amount, "50");
        click(m, R.id.recharge_mobile_layout_button_submit);
        // Submitting while logged out starts the login screen instead of recharging.
        next(m, LoginActivity.class);
        logIn("ram01", "pass1");
        // After login, a second submit goes through without a payment chooser, and 4951 is stored
        // as the balance.
        click(m, R.id.recharge_mobile_layout_button_submit);
        waitFor(() -> balance(m).equals("4951"));
        assertEquals("ram01 M Airtel 9812345678 50", row(lastRecharge()));

        // Clearing the stored user makes the following banners open the logged-out screens again.
        new LoginPrefrencesKeys(m).setLoggedinUser(null);
        DthRechargeOnly d = banner(false, R.id.banner_DTH, DthRechargeOnly.class);
        operator(d, R.id.recharge_dth_layout_spinner_operator, 4, 2);
        type(d, R.id.recharge_dth_layout_edittext_subscriberid, "DTH7");
        type(d, R.id.recharge_dth_layout_edittext_amount, "20");
        click(d, R.id.recharge_dth_layout_button_submit);
        next(d, LoginActivity.class);

        final DataRechargeOnly c = banner(false, R.id.banner_datacard, DataRechargeOnly.class);
        assertEquals("Data Card Recharges", c.getSupportActionBar().getTitle());
        operator(c, R.id.recharge_mobile_layout_spinner_operator, 5, 3);
        type(c, R.id.recharge_mobile_layout_edittext_mobileno, "9812345678");
        type(c, R.id.recharge_mobile_layout_edittext_amount, "10");
        click(c, R.id.recharge_mobile_layout_button_submit);
        next(c, LoginActivity.class);
        // The recharge is made as sita02, so the record and the 4990.2 balance belong to that
        // member.
        logIn("sita02", "pass2");
        click(c, R.id.recharge_mobile_layout_button_submit);
        waitFor(() -> balance(c).equals("4990.2"));
        assertEquals("sita02 M Vodafone Idea 9812345678 10", row(lastRecharge()));
    }

    @Test
    public void transactionsListTheNewestRechargesOfTheServiceUpToTheEntriesPicked() {
        // Adds TXN1 to TXN11 for numbers 9800000011 to 9800000021, after the store's own two
        // recharges, TX0003 and TX0007.
        for (int i = 1; i <= 11; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("Memid", "ram01");
            t.addProperty("Service", "M");
            t.addProperty("RefID", "TXN" + i);
            t.addProperty("MobileNo", "98000000" + (10 + i));
            StubServer.store().list("recharges").add(t);
        }
        RechargeMobileActivity a = banner(true, R.id.banner_mobile, RechargeMobileActivity.class);
        final ViewGroup table = (ViewGroup) a.findViewById(R.id.table_main);
        final TextView title = (TextView) a.findViewById(R.id.textview_title);
        // 11 children: a leading row plus the ten newest, TXN11 down to TXN2. TXN1 and the older
        // TX0003 fall outside.
        waitFor(() -> table.getChildCount() == 11);
        assertEquals("Mobile Transaction", title.getText().toString());
        List<String> t = texts(table);
        assertTrue(t.toString(), t.indexOf("TXN11") < t.indexOf("TXN2") && !t.contains("TXN1") && !t.contains("TX0003"));

        ((Spinner) a.findViewById(R.id.spinner_entries)).setSelection(1);
        // The second entries choice shows all twelve prepaid recharges, 13 children in all, with
        // TX0003's operator reference and status.
        waitFor(() -> table.getChildCount() == 13);
        assertTrue(texts(table).containsAll(Arrays.asList("TXN1", "TX0003", "OP7700123", "Airtel", "Success")));

        // Postpaid lists only TX0007, the store's one postpaid recharge.
        click(a, R.id.radio_postpaid);
        waitFor(() -> table.getChildCount() == 2);
        assertTrue(texts(table).containsAll(Arrays.asList("TX0007", "9876500000", "500", "Airtel Postpaid")));

        // The DTH screen finds no record for this member, and both the toast and the table title
        // say so.
        RechargeDthActivity d = banner(false, R.id.banner_DTH, RechargeDthActivity.class);
        waitForToast("No record found");
        assertEquals("No record found", ((TextView) d.findViewById(R.id.textview_title)).getText().toString());
    }

    @Test
    public void leavingTheRechargeScreensBeforeTheirListsArriveIsHarmless() {
        logIn("ram01", "pass1");
        JsonObject dth = new JsonObject();
        dth.addProperty("Memid", "ram01");
        dth.addProperty("Service", "D");
        StubServer.store().list("recharges").add(dth);
        // The server's actions wait on the store's lock, so no list arrives before the screens are destroyed.
        synchronized (StubServer.store()) {
            for (Class<? extends Activity> screen : Arrays.asList(RechargeMobileActivity.class, RechargeDthActivity.class,
                    RechargeDatacardActivity.class)) {
                // Each screen is set up, paused, stopped and destroyed while the server is
                // blocked, so its list reply can only arrive after destruction.
                Robolectric.buildActivity(screen).setup().pause().stop().destroy();
            }
        }
        // Once the lock is released, a fresh mobile screen must still fill its table with the
        // stored TX0003.
        RechargeMobileActivity a = open(RechargeMobileActivity.class);
        final ViewGroup table = (ViewGroup) a.findViewById(R.id.table_main);
        waitFor(() -> table.getChildCount() > 1);
        assertTrue(texts(table).contains("TX0003"));
    }

    @Test
    public void rechargeChecksItsFieldsAndRefusesMoreThanTheBalance() {
        RechargeMobileActivity a = banner(true, R.id.banner_mobile, RechargeMobileActivity.class);
        click(a, R.id.recharge_mobile_layout_button_submit);
        // The fields are checked in order: operator, mobile number, its validity (98123 is too
        // short), then amount. Each submit is refused by the first failing check.
        assertEquals("Please choose your Operator.", ShadowToast.getTextOfLatestToast());
        operator(a, R.id.recharge_mobile_layout_spinner_operator, 5, 1);
        click(a, R.id.recharge_mobile_layout_button_submit);
        assertEquals("Please enter Mobile Number.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.recharge_mobile_layout_edittext_mobileno, "98123");
        click(a, R.id.recharge_mobile_layout_button_submit);
        assertEquals("Please enter valid Mobile Number.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.recharge_mobile_layout_edittext_mobileno, "9812345678");
        click(a, R.id.recharge_mobile_layout_button_submit);
        assertEquals("Please enter Amount.", ShadowToast.getTextOfLatestToast());
        // 5001 is one more than the 5000 balance, so the wallet payment is refused.
        type(a, R.id.recharge_mobile_layout_edittext_amount, "5001");
        click(a, R.id.recharge_mobile_layout_button_submit);
        pay(R.id.payment_gateway_layout_radio_wallet);
        waitForToast("Insufficient balance");
        assertEquals(5000, StubServer.store().balance(StubServer.store().member("ram01"), "recharge"), 0);
        // The refused payment leaves the balance at 5000 and the recharges list at the store's own
        // two entries.
        assertEquals(2, StubServer.store().list("recharges").size());

        // The member is still logged in, so the DTH banner opens the full screen. Its first check
        // after the operator is the subscriber id.
        RechargeDthActivity d = banner(false, R.id.banner_DTH, RechargeDthActivity.class);
        operator(d, R.id.recharge_dth_layout_spinner_operator, 4, 1);
        click(d, R.id.recharge_dth_layout_button_submit);
        assertEquals("Please enter SubscriberId.", ShadowToast.getTextOfLatestToast());
    }
}
