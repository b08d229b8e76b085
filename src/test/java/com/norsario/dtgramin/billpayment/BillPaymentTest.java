/*
 * Drives the bill payment screens end to end under Robolectric, from the dashboard bill icon
 * through a category card to one biller form, then fills fields, submits and pays from the wallet
 * against StubServer. The helpers form one path: openForm reaches the form, pickBiller and select
 * change spinners and run the main looper, and enter types into fields. assertRefused, submitted
 * or payByWallet then tap submit and read the toast or dialog that follows. paid closes the
 * success dialog and reads the single payment record and the recharge balance from the stub store,
 * where member ram01 starts with 5000.
 */
package com.norsario.dtgramin.billpayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.activity.billpayment.BillPaymentsActivity;
import com.norsario.dtgramin.activity.billpayment.BillPayments_Insurance;
import com.norsario.dtgramin.activity.billpayment.BillPayments_creditcard;
import com.norsario.dtgramin.activity.billpayment.BillPayments_electricity;
import com.norsario.dtgramin.activity.billpayment.BillPayments_gas;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillPaymentTest extends AppTestBase {
    /**
     * Compared with assertEquals, so the trailing space and both exclamation marks must match the
     * toast text exactly.
     */
    private static final String REFUSED = "Please fill all the required fields!! ";

    /** Dashboard bill icon -> category card -> the form SERVICETYPE opens. */
    private static <T extends Activity> T openForm(int card, Class<T> form) {
        HomeActivity home = open(HomeActivity.class);
        // Empties the queue of activities HomeActivity started while opening, so the next call
        // below takes the intent fired by the bill icon rather than an earlier one.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        click(home, R.id.dashboard_icon_billpaymrts);
        final BillPaymentsActivity bills = next(home, BillPaymentsActivity.class);
        click(bills, card);
        // The category tap starts its form only after its biller lookup returns; peek waits
        // without consuming the intent, leaving it for next to take.
        waitFor(() -> shadowOf(bills).peekNextStartedActivity() != null);
        return next(bills, form);
    }

    /** Picks a biller and waits until its flags have shown the given field. */
    private static void pickBiller(Activity a, int spinner, int position, final int shownField) {
        select(a, spinner, position);
        final View field = a.findViewById(shownField);
        // Field visibility is set from the chosen biller's flags after the selection is handled,
        // so this wait ends only once the form is laid out for that biller.
        waitFor(() -> field.getVisibility() == View.VISIBLE);
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Runs the selection listener queued on the main looper, so dependent spinners and fields
        // update before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(Activity a, int id, String text) {
        EditText e = (EditText) a.findViewById(id);
        e.requestFocus();
        // Focus is set both on the view and on the shadow activity, so getCurrentFocus on the
        // activity returns this field, as it would after a real tap.
        shadowOf(a).setCurrentFocus(e);
        e.setText(text);
    }

    private static void assertRefused(Activity a, int submit) {
        // Clears earlier toasts so the assertion below reads only the toast from this submit.
        ShadowToast.reset();
        // Remembers the latest alert dialog; if submit went through, a new payment-mode dialog
        // would replace it and the identity check at the end would fail.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, submit);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Submits; true when the payment-mode dialog opens. */
    private static boolean submitted(Activity a, int submit) {
        click(a, submit);
        // An accepted form shows the payment-mode dialog during the click, so it can be read
        // straight away without waiting.
        AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
        return mode != null && mode.isShowing();
    }

    /** Submits, chooses "Via Wallet" (checked by default) in the payment dialog, waits for PAYBILL's reply. */
    private static AlertDialog payByWallet(Activity a, int submit) {
        click(a, submit);
        final AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(mode.isShowing());
        // Reset here so a toast that ends the wait below comes from the payment reply, not from
        // earlier steps.
        ShadowToast.reset();
        mode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ends on either outcome: a toast such as Insufficient balance, or a new dialog other than
        // the payment-mode one, skipping any ProgressDialog shown meanwhile.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != mode
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // On a toast outcome the returned dialog may still be the payment-mode one; callers
        // expecting a refusal ignore the return value.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Checks the success dialog, taps Ok (back to the categories) and returns the recorded payment. */
    private static JsonObject paid(Activity form, AlertDialog done, String billerId, double balance) {
        assertEquals("Bill Payment", shadowOf(done).getTitle().toString());
        assertTrue(shadowOf(done).getMessage().toString().contains("successful"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the Ok handler run, after which the form must have started BillPaymentsActivity
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        next(form, BillPaymentsActivity.class);
        // Recharge balance after the debit, for example 5000 less the 750 electricity bill leaves
        // 4250.
        assertEquals(balance, StubServer.store().balance(StubServer.store().member("ram01"), "recharge"), 0.001);
        JsonArray payments = StubServer.store().list("billPayments");
        // One submit must store exactly one payment record.
        assertEquals(1, payments.size());
        JsonObject pay = payments.get(0).getAsJsonObject();
        assertEquals(billerId, pay.get("ServiceTypeid").getAsString());
        // Only the BillDetail part goes back to the test, which checks the fields that biller
        // required.
        return pay.getAsJsonObject("BillDetail");
    }

    @Test
    public void electricityBillWithDistrictEroServiceTypeAndSectorIsPaidFromTheWallet() {
        logIn("ram01", "pass1");
        final BillPayments_electricity form = openForm(R.id.bill_cardview_electricity, BillPayments_electricity.class);
        // The biller at position 2 needs a sector, and the next check shows it hides the
        // registered mobile field.
        pickBiller(form, R.id.bill_spinner_service, 2, R.id.bill_edittext_Sector);
        assertFalse(form.findViewById(R.id.bill_edittext_RegMobileNo).isShown());
        final Spinner ero = (Spinner) form.findViewById(R.id.bill_spinner_ERO);
        // ERO entries arrive after the biller is picked; all three must be loaded before index 2
        // is chosen.
        waitFor(() -> ero.getAdapter() != null && ero.getAdapter().getCount() == 3);
        assertEquals(3, ((Spinner) form.findViewById(R.id.bill_spinner_District)).getAdapter().getCount());
        select(form, R.id.bill_spinner_ERO, 2);
        select(form, R.id.bill_spinner_serviceType, 1);
        enter(form, R.id.bill_edittext_ReferanceNumber, "SEB-5512");
        enter(form, R.id.bill_edittext_Amount, "750");
        // Every other field is filled, so the missing sector alone causes this refusal.
        assertRefused(form, R.id.bill_button_submit);
        enter(form, R.id.bill_edittext_Sector, "S 12");
        JsonObject bill = paid(form, payByWallet(form, R.id.bill_button_submit), "102", 4250);
        // Spaces are stripped from the sector, so S 12 is stored as S12.
        assertEquals("S12", bill.get("Sector").getAsString());
        // The district was never changed, so its default entry Jaipur is sent; ERO index 2 gives
        // JaipurSouth and service type index 1 gives SL.
        assertEquals("Jaipur", bill.get("District").getAsString());
        assertEquals("JaipurSouth", bill.get("ERO").getAsString());
        assertEquals("SL", bill.get("servicetype").getAsString());
        assertEquals("SEB-5512", bill.get("ReferanceNumber").getAsString());
    }

    @Test
    public void electricityDivisionsFollowTheDistrict() {
        // Runs without logIn: the biller list, districts and divisions load without a session.
        BillPayments_electricity form = openForm(R.id.bill_cardview_electricity, BillPayments_electricity.class);
        // The biller at position 3 shows a bill unit field and, per the last check, no ERO
        // spinner.
        pickBiller(form, R.id.bill_spinner_service, 3, R.id.bill_edittext_BillUnit);
        final Spinner division = (Spinner) form.findViewById(R.id.bill_spinner_DivisionName);
        waitFor(() -> division.getAdapter() != null && division.getAdapter().getCount() == 3);
        select(form, R.id.bill_spinner_District, 2);
        // Changing the district reloads the divisions, from three entries down to two.
        waitFor(() -> division.getAdapter().getCount() == 2);
        assertFalse(form.findViewById(R.id.bill_spinner_ERO).isShown());
    }

    @Test
    public void gasBillSendsTheGroupNumberAsMobileNumber() {
        logIn("ram01", "pass1");
        BillPayments_gas form = openForm(R.id.bill_cardview_gas, BillPayments_gas.class);
        // Biller 2 asks for a group number and hides the biller name field.
        pickBiller(form, R.id.bill_gas_spinner_service, 2, R.id.bill_gas_edittext_GroupNo);
        assertFalse(form.findViewById(R.id.bill_gas_edittext_BillerName).isShown());
        enter(form, R.id.bill_gas_edittext_ReferanceNumber, "IPG-77");
        enter(form, R.id.bill_gas_edittext_GroupNo, "9811122233");
        enter(form, R.id.bill_gas_edittext_EmailId, "ram@example.com");
        enter(form, R.id.bill_gas_edittext_Amount, "420");
        // 5000 less the 420 bill leaves 4580.
        JsonObject bill = paid(form, payByWallet(form, R.id.bill_gas_button_submit), "202", 4580);
        // The group number is sent under RegMobileNo, and the amount stays the typed string 420
        // with no decimals.
        assertEquals("9811122233", bill.get("RegMobileNo").getAsString());
        assertEquals("420", bill.get("BillAmount").getAsString());
    }

    @Test
    public void insuranceBillTakesTheBirthDateFromThePicker() {
        logIn("ram01", "pass1");
        BillPayments_Insurance form = openForm(R.id.bill_cardview_insurance, BillPayments_Insurance.class);
        // For biller 1 the MeterNumber field opens a date picker for the date of birth rather than
        // taking typed text.
        pickBiller(form, R.id.bill_insurance_spinner_service, 1, R.id.bill_insurance_edittext_MeterNumber);
        // The LocationCode field carries the policy number, which is recorded as ReferanceNumber.
        enter(form, R.id.bill_insurance_edittext_LocationCode, "POL-9001");
        enter(form, R.id.bill_insurance_edittext_Amount, "1200");
        enter(form, R.id.bill_insurance_edittext_RegMobileNo, "9876543210");
        click(form, R.id.bill_insurance_edittext_MeterNumber);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 2 is March; the stored Dob puts the day
        // first, then month 3, then the year, without zero padding.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker callback write the date into the field before submit.
        shadowOf(Looper.getMainLooper()).idle();
        // 5000 less the 1200 premium leaves 3800.
        JsonObject bill = paid(form, payByWallet(form, R.id.bill_insurance_button_submit), "301", 3800);
        assertEquals("POL-9001", bill.get("ReferanceNumber").getAsString());
        assertEquals("5-3-1990", bill.get("Dob").getAsString());
    }

    @Test
    public void insuranceFieldsTheServiceFlagsAreRequiredAndTheDueDateIsPicked() {
        logIn("ram01", "pass1");
        BillPayments_Insurance form = openForm(R.id.bill_cardview_insurance, BillPayments_Insurance.class);
        // Biller 2 needs PAN, the CycleNumber field (given an email here) and a due date; each
        // refusal below leaves one of them missing.
        pickBiller(form, R.id.bill_insurance_spinner_service, 2, R.id.bill_insurance_edittext_DueDate);
        enter(form, R.id.bill_insurance_edittext_LocationCode, "POL-1");
        enter(form, R.id.bill_insurance_edittext_Amount, "100");
        enter(form, R.id.bill_insurance_edittext_PanNo, "ABCDE1234F");
        assertRefused(form, R.id.bill_insurance_button_submit);
        enter(form, R.id.bill_insurance_edittext_CycleNumber, "ram@example.com");
        assertRefused(form, R.id.bill_insurance_button_submit);
        click(form, R.id.bill_insurance_edittext_DueDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 0 is written as 1 in the field text, day first, as with the birth date.
        picker.updateDate(2027, 0, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10-1-2027", ((TextView) form.findViewById(R.id.bill_insurance_edittext_DueDate)).getText().toString());
        // Only the payment-mode dialog is checked; no payment is made in this test.
        assertTrue(submitted(form, R.id.bill_insurance_button_submit));
    }

    @Test
    public void creditCardBillIsPaidWithItsCardType() {
        logIn("ram01", "pass1");
        BillPayments_creditcard form = openForm(R.id.bill_cardview_creditcard, BillPayments_creditcard.class);
        // Biller 1 shows the card type, which is a Spinner despite its edittext id.
        pickBiller(form, R.id.bill_credit_spinner_service, 1, R.id.bill_credit_edittext_CardType);
        // Position 1 is recorded as Visa.
        select(form, R.id.bill_credit_edittext_CardType, 1);
        enter(form, R.id.bill_credit_edittext_CreditCard, "4111222233334444");
        // The number is entered twice and both copies must match, as the mismatch case in the
        // refusal test shows.
        enter(form, R.id.bill_credit_edittext_CreditCard_2, "4111222233334444");
        enter(form, R.id.bill_credit_edittext_RegMobileNo, "9876543210");
        enter(form, R.id.bill_credit_edittext_Amount, "2500");
        // 5000 less the 2500 bill leaves 2500.
        JsonObject bill = paid(form, payByWallet(form, R.id.bill_credit_button_submit), "401", 2500);
        assertEquals("4111222233334444", bill.get("CreditCard").getAsString());
        assertEquals("Visa", bill.get("CardType").getAsString());
    }

    @Test
    public void formsRefuseMissingFieldsShortMobileNumbersAndUnmatchedCards() {
        logIn("ram01", "pass1");
        BillPayments_electricity elec = openForm(R.id.bill_cardview_electricity, BillPayments_electricity.class);
        // With no biller chosen even an empty form is refused.
        assertRefused(elec, R.id.bill_button_submit);
        pickBiller(elec, R.id.bill_spinner_service, 1, R.id.bill_edittext_RegMobileNo);
        enter(elec, R.id.bill_edittext_Amount, "300");
        enter(elec, R.id.bill_edittext_RegMobileNo, "9876543210");
        // Refused because the reference number is still empty.
        assertRefused(elec, R.id.bill_button_submit);
        enter(elec, R.id.bill_edittext_ReferanceNumber, "CPD-1");
        // Nine digits are refused; the mobile number must have ten.
        enter(elec, R.id.bill_edittext_RegMobileNo, "987654321");
        assertRefused(elec, R.id.bill_button_submit);
        enter(elec, R.id.bill_edittext_RegMobileNo, "9876543210");
        assertTrue(submitted(elec, R.id.bill_button_submit));

        BillPayments_creditcard card = openForm(R.id.bill_cardview_creditcard, BillPayments_creditcard.class);
        pickBiller(card, R.id.bill_credit_spinner_service, 2, R.id.bill_credit_edittext_EmailId);
        enter(card, R.id.bill_credit_edittext_CreditCard, "5500111122223333");
        // The confirmation differs in its last digit, so submit is refused until it matches.
        enter(card, R.id.bill_credit_edittext_CreditCard_2, "5500111122223334");
        enter(card, R.id.bill_credit_edittext_Amount, "900");
        enter(card, R.id.bill_credit_edittext_EmailId, "ram@example.com");
        assertRefused(card, R.id.bill_credit_button_submit);
        enter(card, R.id.bill_credit_edittext_CreditCard_2, "5500111122223333");
        assertTrue(submitted(card, R.id.bill_credit_button_submit));
    }

    @Test
    public void loggedOutSubmitOpensLoginAndAShortBalanceOrNoBillerIsRefused() {
        // Runs without logIn, so submit is refused and LoginActivity is started.
        BillPayments_gas gas = openForm(R.id.bill_cardview_gas, BillPayments_gas.class);
        pickBiller(gas, R.id.bill_gas_spinner_service, 1, R.id.bill_gas_edittext_Amount);
        enter(gas, R.id.bill_gas_edittext_ReferanceNumber, "MGL-3");
        // 6000 is more than the 5000 recharge balance, which the server refuses once the user is
        // logged in.
        enter(gas, R.id.bill_gas_edittext_Amount, "6000");
        assertRefused(gas, R.id.bill_gas_button_submit);
        next(gas, LoginActivity.class);

        logIn("ram01", "pass1");
        ShadowToast.reset();
        payByWallet(gas, R.id.bill_gas_button_submit);
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the balance and the payment list unchanged.
        assertEquals(5000, StubServer.store().balance(StubServer.store().member("ram01"), "recharge"), 0.001);
        assertEquals(0, StubServer.store().list("billPayments").size());

        JsonArray billers = StubServer.store().list("billers");
        // Walks backwards so removing an entry does not shift ones not yet visited; every biller
        // with ServiceCode 4 is dropped.
        for (int i = billers.size() - 1; i >= 0; i--) {
            if (billers.get(i).getAsJsonObject().get("ServiceCode").getAsString().equals("4")) {
                billers.remove(i);
            }
        }
        BillPaymentsActivity bills = open(BillPaymentsActivity.class);
        // With those billers gone the credit card category finds none and shows a toast instead of
        // opening a form.
        click(bills, R.id.bill_cardview_creditcard);
        waitForToast("No service found");
    }
}
