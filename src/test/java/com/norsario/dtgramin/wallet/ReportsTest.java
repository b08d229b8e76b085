/*
 * Robolectric tests for the payment reports: credit, debit, earning, charges, ledger and pending
 * approvals. They run against the stub server's seeded transactions. report optionally logs in,
 * opens the payments screen from the bottom navigation, taps a report button and returns the
 * report screen. run picks both dates, submits, waits for rows, and returns the title's texts
 * followed by the table's texts. The tests then assert which transaction ids fall inside each date
 * range.
 */
package com.norsario.dtgramin.wallet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.ChargesReportActivity;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.activity.PaymentsActivity;
import com.norsario.dtgramin.activity.recharge.CreditStatisticsActivity;
import com.norsario.dtgramin.activity.recharge.DebitStatisticsActivity;
import com.norsario.dtgramin.activity.recharge.EarningReportActivity;
import com.norsario.dtgramin.activity.recharge.LedgerReportActivity;
import com.norsario.dtgramin.activity.recharge.PenddingApprovalsActivity;
import com.norsario.dtgramin.bootomNavigationTab.BottomNavigationViewNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportsTest extends AppTestBase {
    /**
     * Taken once when the class loads. The debit test uses it as the end date, so a debit written
     * during the test falls inside the range.
     */
    private static final Calendar TODAY = Calendar.getInstance();

    /**
     * A null user skips the login, so whatever session already exists decides where the button
     * leads. ram01 logs in with "pass1" and any other user with "pass2".
     */
    private static <T extends Activity> T report(String user, int button, Class<T> type) {
        if (user != null) {
            logIn(user, user.equals("ram01") ? "pass1" : "pass2");
        }
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationViewNew) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_menu_paymets);
        PaymentsActivity payments = next(home, PaymentsActivity.class);
        click(payments, button);
        return next(payments, type);
    }

    /**
     * month0 is zero-based, as in Calendar and DatePickerDialog. Clicking the field adds a
     * fragment tagged "DatePicker" that is also the date listener. Calling onDateSet with a null
     * view stands in for the user's choice, and dismiss closes the fragment.
     */
    private static void pick(AppCompatActivity a, int field, int y, int month0, int d) {
        click(a, field);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DatePicker");
        ((DatePickerDialog.OnDateSetListener) f).onDateSet(null, y, month0, d);
        f.dismiss();
    }

    /**
     * The title's texts come first in the list and the table's texts after them. The credit test
     * relies on this order when it takes the first nine entries.
     */
    private static List<String> run(AppCompatActivity a, int fromY, int fromM0, int fromD, Calendar to) {
        pick(a, R.id.transactionlayout_framelayout_fromdate, fromY, fromM0, fromD);
        pick(a, R.id.transactionlayout_framelayout_todate, to.get(Calendar.YEAR), to.get(Calendar.MONTH),
                to.get(Calendar.DAY_OF_MONTH));
        click(a, R.id.transactionlayout_button_submit);
        final ViewGroup table = (ViewGroup) a.findViewById(R.id.table_main);
        waitFor(() -> table.getChildCount() > 0);
        List<String> t = texts(a.findViewById(R.id.transactionlayout_textview_title));
        t.addAll(texts(table));
        return t;
    }

    /**
     * Only year, month and day are set, so the time of day stays the current one. For example,
     * day(2026, 8, 30) is 30 September 2026.
     */
    private static Calendar day(int y, int month0, int d) {
        Calendar c = Calendar.getInstance();
        c.set(y, month0, d);
        return c;
    }

    @Test
    public void creditStatisticsListTheCreditsOfTheRange() {
        CreditStatisticsActivity a = report("ram01", R.id.payment_button_Credit_statistics, CreditStatisticsActivity.class);
        // The range is 1 to 30 September 2026, and the from-date label shows it as "1-Sep-2026".
        List<String> t = run(a, 2026, 8, 1, day(2026, 8, 30));
        assertEquals("1-Sep-2026", ((TextView) a.findViewById(R.id.transactionlayout_textview_fromdate)).getText().toString());
        assertEquals(Arrays.asList("Credit Statistics", "       ", " Ref.Id ", " From ", " Amount ", " Opening Bal ",
                " Mode ", " Date ", " Remark "), t.subList(0, 9));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("TX0001", "5000", "TX0002", "19000", "TX0004", "4",
                "Commission on TX0003", "Deposit")));
        // Fixes the row order as well as the content, so a change in how the report sorts its rows
        // fails here.
        assertTrue(t.indexOf("TX0004") < t.indexOf("TX0001"));
        assertTrue(!t.contains("TX0003"));
    }

    @Test
    public void debitStatisticsIncludeWhatAJobDebitedToday() throws Exception {
        // Writes a travel-wallet debit into the store before the report opens. It shows up with
        // the mode "Travel Wallet".
        StubServer.store().debit(StubServer.store().member("ram01"), "travel", 1234, "Bus Booking", "Bus PNR B1", "");
        DebitStatisticsActivity a = report("ram01", R.id.payment_button_Debit_Statistics, DebitStatisticsActivity.class);
        // Month 9 is October. The range runs from 1 October 2026 to today.
        List<String> t = run(a, 2026, 9, 1, TODAY);
        assertEquals("Debit Statistics", t.get(0));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("TX0005", "1000", "TX0007", "500", "TX0008", "5",
                "1234", "Bus Booking", "Travel Wallet", "Bus PNR B1")));
        assertTrue(!t.contains("TX0003"));
    }

    @Test
    public void earningReportListsTheCommissions() {
        EarningReportActivity a = report("ram01", R.id.payment_button_Earning_Reports, EarningReportActivity.class);
        // Months 6 to 11 cover 1 July to 31 December 2026.
        List<String> t = run(a, 2026, 6, 1, day(2026, 11, 31));
        assertEquals("Earning Report", t.get(0));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("TX0004", "TX0003", "Mobile Recharge", "4")));
        assertTrue(!t.contains("TX0008"));
    }

    @Test
    public void chargesReportListsTheCharges() {
        ChargesReportActivity a = report("ram01", R.id.payment_button_Charges_Reports, ChargesReportActivity.class);
        // Month 9 with day 31 is 31 October 2026.
        List<String> t = run(a, 2026, 9, 1, day(2026, 9, 31));
        assertEquals("Charges Report", t.get(0));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("TX0008", "TX0007", "Postpaid Bill", "5")));
        assertTrue(!t.contains("TX0004"));
    }

    @Test
    public void ledgerReportListsEveryEntryOfTheRange() {
        LedgerReportActivity a = report("ram01", R.id.payment_button_Ledger_Reports, LedgerReportActivity.class);
        // Month 10 is November, which has 30 days, so this is the whole month.
        List<String> t = run(a, 2026, 10, 1, day(2026, 10, 30));
        assertEquals("Ledger Report", t.get(0));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("Deposit", "Cash deposit approved", "1701", "0",
                "TX0009", "2026-11-10 16:30:00")));
        assertTrue(!t.contains("TX0007"));
    }

    @Test
    public void reportsNeedALogInAndBothDatesAndSayWhenNothingIsFound() {
        // With no login, the ledger button leads to LoginActivity instead of the report.
        report(null, R.id.payment_button_Ledger_Reports, LoginActivity.class);

        CreditStatisticsActivity a = report("ram01", R.id.payment_button_Credit_statistics, CreditStatisticsActivity.class);
        click(a, R.id.transactionlayout_button_submit);
        assertEquals("Please select From date", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.transactionlayout_framelayout_fromdate, 2025, 6, 1);
        click(a, R.id.transactionlayout_button_submit);
        assertEquals("Please select To date", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.transactionlayout_framelayout_todate, 2025, 6, 31);
        // The to-date label spells the month out ("31-July-2025"), while the from-date label above
        // uses the short form.
        assertEquals("31-July-2025", ((TextView) a.findViewById(R.id.transactionlayout_textview_todate)).getText().toString());
        click(a, R.id.transactionlayout_button_submit);
        waitForToast("No record found");
        // Reopened without logging in again, the report still opens, and its dates are empty once
        // more.
        CreditStatisticsActivity again = report(null, R.id.payment_button_Credit_statistics, CreditStatisticsActivity.class);
        click(again, R.id.transactionlayout_button_submit);
        assertEquals("Please select From date", ShadowToast.getTextOfLatestToast());

        // Clears earlier toasts, so the wait below cannot match the "No record found" left by the
        // credit report.
        ShadowToast.reset();
        report("sita02", R.id.payment_button_Pending_Approvals, PenddingApprovalsActivity.class);
        waitForToast("No record found");
    }
}
