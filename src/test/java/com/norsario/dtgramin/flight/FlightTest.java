/*
 * Robolectric tests of the flight-booking flow against the stub server. A logged-in member goes
 * from the home dashboard through the travel screen to the search form and picks Delhi, Mumbai and
 * a date three days ahead. The tests then check the result list, the fare dialogs, the passenger
 * form, payment by wallet or gateway, the bookings list, the voucher and a partial cancellation.
 * Private helpers chain these steps: each takes the screen the last one reached and returns the
 * next. Outcomes are checked on screen and in the store's flightTickets list and the member's
 * TravelBalance.
 */
package com.norsario.dtgramin.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.HomeActivity_Travel;
import com.norsario.dtgramin.activity.MyWb;
import com.norsario.dtgramin.activity.flight.FlightBookDetailActivity;
import com.norsario.dtgramin.activity.flight.FlightDetailActivity;
import com.norsario.dtgramin.activity.flight.FlightPassengerDetailActivity;
import com.norsario.dtgramin.activity.flight.FlightSearchActivity;
import com.norsario.dtgramin.activity.flight.FlightSearchResultActivity;
import com.norsario.dtgramin.activity.flight.FlightStopActivity;
import com.norsario.dtgramin.activity.flight.FlightTicketVoucherActivity;
import com.norsario.dtgramin.adapter.flight.FlightPassengerDetailAdapter;
import com.norsario.dtgramin.constant.SharedValues;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlightTest extends AppTestBase {

    /** A fresh app process: the flight screens keep their picks in statics. */
    @Before
    public void freshProcess() throws Exception {
        // The singleton field is private, so reflection opens it before nulling it. openSearch
        // then waits for the flight names and commission rows to reach known sizes in this test
        // rather than relying on an earlier one.
        Field f = SharedValues.class.getDeclaredField("sharedValues");
        f.setAccessible(true);
        f.set(null, null);
        // The price sort state is a static on the result screen, so it is put back before each
        // test. The first test relies on one click turning the ascending list (7840, 8761, 10060)
        // into descending order.
        FlightSearchResultActivity.flagPrice = true;
    }

    @Test
    public void searchListsTheFlightsWithFaresSeatsAndLogosSortedByPrice() {
        // Two adults, one way. SkyJet's ₹7840 is twice the ₹3920 refunded per adult in the
        // cancellation test, so row prices cover the whole party.
        FlightSearchResultActivity results = search(openSearch(), false, 2, 0, 0);
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_view_flight);
        // The search announces how many flights came back before any row is checked.
        assertEquals("3 Flights are available.", ShadowToast.getTextOfLatestToast());
        List<String> first = row(list, 0);
        assertEquals(Arrays.asList("SkyJet", "SJ-215 ", "₹7840"), first.subList(0, 3));
        // containsAll is used, not fixed positions, because the duration, stop and seat texts
        // follow the first three in an order the test leaves open.
        assertTrue(first.toString(), first.containsAll(Arrays.asList(" ( 2h 5m )", " (Non-stop)", "60 Seats Available")));
        assertEquals(Arrays.asList("Northwind Air", "NW-101 ", "₹8761"), row(list, 1).subList(0, 3));
        assertEquals(Arrays.asList("BlueLine Airways", "BL-330 ", "₹10060"), row(list, 2).subList(0, 3));
        // Row logos arrive through Picasso, so the wait drives the paused clock until the first
        // row's image has a drawable.
        waitForLogo((ImageView) list.getChildAt(0).findViewById(R.id.flightlayout_item_flight_image));
        // One click on the price header reverses the order: BlueLine at ₹10060 comes first and
        // SkyJet at ₹7840 last.
        click(results, R.id.flightsearch_result_textview_price_htl);
        assertEquals("BlueLine Airways", row(list, 0).get(0));
        assertEquals("SkyJet", row(list, 2).get(0));
    }

    @Test
    public void returnTripTakesTheOnwardPickThenTheReturnPickAndBooksBothLegs() {
        FlightSearchResultActivity results = search(openSearch(), true, 1, 0, 0);
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_view_flight);
        // The arrival header is refused with a toast until an onward flight has been picked.
        click(results, R.id.flightsearch_result_textview_arrivaldetail);
        assertEquals("Select onwards flight first", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        assertEquals("3 Flights are available for return.", ShadowToast.getTextOfLatestToast());
        List<String> back = row(list, 0);
        assertEquals(Arrays.asList("SkyJet", "SJ-216 ", "₹3920"), back.subList(0, 3));
        list.getChildAt(0).performClick();
        FlightDetailActivity detail = next(results, FlightDetailActivity.class);
        List<String> shown = texts(layout(detail.findViewById(R.id.recycler_view_flightdetail)));
        // Both segments show on the details screen: SJ - 215 from DEL to BOM, and SJ - 216 with
        // its 14:00 time.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("SJ - 215", "DEL", "BOM", "SJ - 216", "14:00")));
        String ok = book(detail, new String[]{"A", "Mr", "Anil", "Sharma", "34"});
        assertTrue(ok, ok.startsWith("Ticket booked successfully."));
        // The wallet debit is the sum of two amounts, 3870 and 3920, taken from a start of 20000
        // and leaving 12210.
        assertEquals(20000 - 3870 - 3920, travelBalance(), 0.001);
        JsonObject ticket = onlyTicket();
        JsonArray legs = ticket.getAsJsonArray("legs");
        // The second leg stored is the return: flight 216 leaving from BOM.
        assertEquals("216", legs.get(1).getAsJsonObject().get("flightno").getAsString());
        assertEquals("BOM", legs.get(1).getAsJsonObject().get("from").getAsString());
    }

    @Test
    public void roundTripViaTheGatewayAsksForBothLegsFares() {
        FlightSearchResultActivity results = search(openSearch(), true, 1, 0, 0);
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_view_flight);
        // Two taps, as in the test above: the onward pick, then the return pick.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        FlightPassengerDetailActivity screen = fill(next(results, FlightDetailActivity.class),
                new String[]{"A", "Mr", "Anil", "Sharma", "34"});
        // fill leaves the payment chooser open as the latest alert. Choosing the gateway sends the
        // member to the web view instead of debiting the wallet.
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        pay.findViewById(R.id.payment_gateway_layout_radio_gateway).performClick();
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The gateway screen is started from a posted step, so the looper is idled before next
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        MyWb web = next(screen, MyWb.class);
        String url = shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        // The sum is a double, so the URL must end with "&Amount=7790.0" rather than 7790. This
        // shows the gateway is asked for both legs' fares together.
        assertTrue(url, url.endsWith("&Amount=" + (3870.0 + 3920.0)));
    }

    @Test
    public void aPickedBirthDateShowsAndIsSentForTheTappedPassengerOnly() {
        // Only Anil's array has a sixth element, so only his block gets a date picked. The mix of
        // two adults and one child gives the search counts {2, 1, 0}.
        String ok = bookOneWay(new String[]{"A", "Mr", "Anil", "Sharma", "41", "14-Mar-1985"},
                new String[]{"A", "Ms", "Neha", "Sharma", "38"}, new String[]{"C", "Mstr", "Ravi", "Sharma", "8"});
        assertTrue(ok, ok.startsWith("Ticket booked successfully."));
        JsonArray pax = onlyTicket().getAsJsonArray("legs").get(0).getAsJsonObject().getAsJsonArray("pax");
        assertEquals("14-Mar-1985", pax.get(0).getAsJsonObject().get("Dob").getAsString());
        // Ravi, the third passenger, never had a date picked, so he is sent with an empty Dob
        // rather than Anil's date.
        assertEquals("", pax.get(2).getAsJsonObject().get("Dob").getAsString());
    }

    @Test
    public void detailsShowTheSegmentTheFareRuleAndTheFareBreakUp() {
        FlightSearchResultActivity results = search(openSearch(), false, 1, 0, 0);
        ((RecyclerView) results.findViewById(R.id.recycler_view_flight)).getChildAt(1).performClick();
        FlightDetailActivity detail = next(results, FlightDetailActivity.class);
        View rows = layout(detail.findViewById(R.id.recycler_view_flightdetail));
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Northwind Air", "NW - 101", "06:00", "08:10",
                "( 2h 10m )", "DEL", "BOM", "Fare Rules")));
        // The fare rule dialog opens from the details row and must be closed with its OK button
        // before the fare break-up is opened.
        rows.findViewById(R.id.flightdetail_item_fare_rule).performClick();
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(text(rule, R.id.textview_farerule).startsWith("Economy fare\nCancellation:"));
        rule.findViewById(R.id.button_ok).performClick();
        rows.findViewById(R.id.flightdetail_button_faredetail).performClick();
        Dialog fare = ShadowDialog.getLatestDialog();
        // The total cell equals the parts below it: 3511 base + 720 tax + 150 service fees = 4381.
        assertEquals("₹4381", text(fare, R.id.textview_paxtype));
        assertEquals("₹3511", text(fare, R.id.textview_basefare));
        assertEquals("₹720", text(fare, R.id.textview_tax));
        assertEquals("₹150", text(fare, R.id.textview_servicefees));
        fare.findViewById(R.id.button_ok).performClick();
        click(detail, R.id.flightdetail_button_continue);
        FlightPassengerDetailActivity pax = next(detail, FlightPassengerDetailActivity.class);
        // The passenger screen opens with the member's email and mobile ahead of the first
        // passenger block. This is why fill reads passenger k at child k + 1.
        assertTrue(texts(layout(pax.findViewById(R.id.recycler_view_flight_passenger_detail)))
                .containsAll(Arrays.asList("ram.kumar@example.com", "9876543210", "Passenger 1 Info (Adult)")));
    }

    @Test
    public void oneWayBookingViaWalletDebitsTheTravelBalanceAndRecordsEveryPassenger() {
        // One adult, one child and one infant give the search counts {1, 1, 1} through bookOneWay.
        String ok = bookOneWay(new String[]{"A", "Mrs", "Asha", "Verma", "31"}, new String[]{"C", "Mstr", "Ravi", "Verma", "8"},
                new String[]{"I", "Miss", "Tara", "Verma", "1"});
        // For this party the wallet debit is 8840, taken from a start of 20000, and the result
        // message must name that amount.
        assertTrue(ok, ok.contains("Rs 8840 debited from the travel balance."));
        assertEquals(20000 - 8840, travelBalance(), 0.001);
        JsonArray pax = onlyTicket().getAsJsonArray("legs").get(0).getAsJsonObject().getAsJsonArray("pax");
        // Every passenger is stored on the one leg, in the order the blocks were filled.
        assertEquals(3, pax.size());
        assertEquals("C", pax.get(1).getAsJsonObject().get("Type").getAsString());
        assertEquals("Tara", pax.get(2).getAsJsonObject().get("First").getAsString());
        // The OK button on the success dialog must lead to HomeActivity. The start is read from
        // the application's shadow rather than from an activity's.
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.alertlayout_button_ok).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());
    }

    @Test
    public void bookingsListOpensTheTicketAndCancelsTheTickedPassengerWithARefund() {
        // Two adults on SkyJet make a 7840 booking, the amount the list row must show.
        bookOneWay(new String[]{"A", "Mr", "Anil", "Sharma", "34"}, new String[]{"A", "Ms", "Neha", "Sharma", "30"});
        final String id = onlyTicket().get("ticketid").getAsString();
        HomeActivity home = open(HomeActivity.class);
        ((DrawerLayout) home.findViewById(R.id.main_drawer_layout)).openDrawer(Gravity.START, false);
        click(home, R.id.drawer_item_flight_bookings);
        FlightBookDetailActivity bookings = next(home, FlightBookDetailActivity.class);
        // The bookings screen loads only after its submit button is tapped.
        click(bookings, R.id.flightdetail_button_submit);
        final TableLayout table = (TableLayout) bookings.findViewById(R.id.table_flight_detail);
        // A leading row plus one booking row, so child 1 is the booking just made.
        waitFor(() -> table.getChildCount() == 2);
        List<String> cells = texts(table.getChildAt(1));
        assertTrue(cells.toString(), cells.containsAll(Arrays.asList("Mr Anil Sharma, Ms Neha Sharma", "9876543210",
                "Delhi", "Mumbai", "7840", id)));
        // Tapping the cell that holds the ticket id opens that ticket's voucher.
        cellWithText((TableRow) table.getChildAt(1), id).performClick();
        FlightTicketVoucherActivity voucher = next(bookings, FlightTicketVoucherActivity.class);
        final TableLayout pax = (TableLayout) voucher.findViewById(R.id.table_flight_passanger_detail);
        // A leading row plus one row per passenger, so child 2 is Neha.
        waitFor(() -> pax.getChildCount() == 3);
        assertEquals("SJ - 215", text(voucher, R.id.flightbooking_voucher_flight_code));
        assertTrue(text(voucher, R.id.flightbooking_voucher_textview_source_name).startsWith("Delhi ("));
        assertTrue(texts(pax.getChildAt(2)).contains("Ms Neha Sharma"));
        waitForLogo((ImageView) voucher.findViewById(R.id.flightbooking_voucher_flight_image));
        // Cancelling with no passenger ticked is refused by an alert, which is dismissed before a
        // passenger is ticked.
        click(voucher, R.id.flightbooking_voucher_button_cancel_ticket);
        assertEquals("please select passanger to cancel Ticket.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((CheckBox) ((ViewGroup) pax.getChildAt(2)).getChildAt(3)).setChecked(true);
        // Neha's row is ticked through its fourth child, the checkbox. The positive button of the
        // confirmation alert then sends the cancellation.
        click(voucher, R.id.flightbooking_voucher_button_cancel_ticket);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to cancel your flight booking?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog done = waitForResultDialog();
        // One adult's share, 3920, is refunded, so the store holds 20000 - 7840 + 3920 = 16080.
        // The result dialog offers only its OK button.
        assertTrue(text(done, R.id.alertlayout_textview_message).contains("Rs 3920 refunded"));
        assertTrue(done.findViewById(R.id.alertlayout_button_ok).isShown());
        assertFalse(done.findViewById(R.id.alertlayout_button_cancel).isShown());
        assertEquals(20000 - 7840 + 3920, travelBalance(), 0.001);
        // The ticket stays in the store, with only Anil left on its one leg.
        JsonArray left = onlyTicket().getAsJsonArray("legs").get(0).getAsJsonObject().getAsJsonArray("pax");
        assertEquals(1, left.size());
        assertEquals("Anil", left.get(0).getAsJsonObject().get("First").getAsString());
        done.findViewById(R.id.alertlayout_button_ok).performClick();
        // OK on the refund dialog returns to the home screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(voucher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchThatGetsAServerErrorSaysNoFlightAndListsNothing() {
        // A bare string among the stored flights turns the search into a server error. The screen
        // must then report no flight and keep its list hidden.
        StubServer.store().list("flights").add(new JsonPrimitive("not a flight"));
        // submit is used, not search, because search would wait for rows that never arrive.
        FlightSearchResultActivity results = submit(openSearch(), false, 1, 0, 0);
        waitForToast("No Flight Available.");
        assertFalse(results.findViewById(R.id.recycler_view_flight).isShown());
    }

    @Test
    public void searchRefusesMissingCitiesAndDates() {
        FlightSearchActivity search = openSearch();
        ((Spinner) search.findViewById(R.id.flightlayout_way)).setSelection(1);
        // After a return trip is chosen, the looper is idled so the spinner's selection handler
        // runs before Search is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Each tap is refused by the first missing field, in order: departure city, arrival city,
        // departure date.
        click(search, R.id.flightsearch_layout_button_Search);
        assertEquals("Please choose your Departure City.", ShadowToast.getTextOfLatestToast());
        pickCity(search, R.id.flightsearch_layout_departure, "del");
        click(search, R.id.flightsearch_layout_button_Search);
        assertEquals("Please choose your Arrival city.", ShadowToast.getTextOfLatestToast());
        pickCity(search, R.id.flightsearch_layout_arrival, "bom");
        click(search, R.id.flightsearch_layout_button_Search);
        assertEquals("Please select departure Date.", ShadowToast.getTextOfLatestToast());
        // The return-date box is refused as well while no departure date is set.
        click(search, R.id.flightsearch_layout_framelayout_date_return);
        assertEquals("Choose Departure date first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingRefusesMissingTitleOrNamesAndMoreThanTheBalance() {
        FlightSearchResultActivity results = search(openSearch(), false, 1, 0, 0);
        ((RecyclerView) results.findViewById(R.id.recycler_view_flight)).getChildAt(0).performClick();
        FlightDetailActivity detail = next(results, FlightDetailActivity.class);
        click(detail, R.id.flightdetail_button_continue);
        FlightPassengerDetailActivity paxScreen = next(detail, FlightPassengerDetailActivity.class);
        View list = layout(paxScreen.findViewById(R.id.recycler_view_flight_passenger_detail));
        // Child 0 is the contact block, so child 1 is the first passenger's form. The proceed
        // button is looked up across the whole list.
        View item = ((RecyclerView) list).getChildAt(1);
        View proceed = list.findViewById(R.id.flight_booking_button);
        // The form is checked in order: title, then first name, then last name. Each tap is
        // refused by the first one still missing.
        proceed.performClick();
        assertEquals("Please Select Title.", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.flight_booking_radio_mr).performClick();
        proceed.performClick();
        assertEquals("Please Enter First Name.", ShadowToast.getTextOfLatestToast());
        ((EditText) item.findViewById(R.id.flight_booking_edittext_firstname)).setText("Anil");
        proceed.performClick();
        assertEquals("Please Enter Last Name.", ShadowToast.getTextOfLatestToast());
        ((EditText) item.findViewById(R.id.flight_booking_edittext_lastname)).setText("Sharma");
        ((EditText) item.findViewById(R.id.flight_booking_edittext_age)).setText("34");
        // The travel balance is cut to 3000, so the wallet payment confirmed on the next lines
        // must fail.
        StubServer.store().member("ram01").addProperty("TravelBalance", 3000);
        proceed.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Insufficient balance");
        // A refused payment leaves the balance at 3000 and stores no ticket.
        assertEquals(3000, travelBalance(), 0.001);
        assertEquals(0, StubServer.store().list("flightTickets").size());
    }

    /**
     * Logs in, walks from the home dashboard through the travel screen to the flight search, and
     * returns that search screen.
     */
    private FlightSearchActivity openSearch() {
        logIn("ram01", "pass1");
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.dashboard_icon_travel);
        HomeActivity_Travel travel = next(home, HomeActivity_Travel.class);
        click(travel, R.id.banner_flight);
        FlightSearchActivity search = next(travel, FlightSearchActivity.class);
        // openSearch returns only once SharedValues holds the stub server's six flight names and
        // three commission rows.
        waitFor(() -> SharedValues.getInstance().FlightNames.size() == 6
                && SharedValues.getInstance().FlightCommissionDetail.size() == 3);
        return search;
    }

    /** Submits the search as submit does, then waits until the result list shows. */
    private FlightSearchResultActivity search(FlightSearchActivity search, boolean ret, int adults, int children, int infants) {
        FlightSearchResultActivity results = submit(search, ret, adults, children, infants);
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_view_flight);
        // The list exists before its adapter is set, so the wait needs both an adapter and a first
        // child. The list is then laid out so every row is bound.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        layout(list);
        return results;
    }

    /** Delhi to Mumbai three days ahead (return the day after), with the given passengers. */
    private FlightSearchResultActivity submit(FlightSearchActivity search, boolean ret, int adults, int children, int infants) {
        // A return search needs the way spinner at entry 1 before cities and dates, with the
        // looper idled so the choice takes effect.
        if (ret) {
            ((Spinner) search.findViewById(R.id.flightlayout_way)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pickCity(search, R.id.flightsearch_layout_departure, "del");
        pickCity(search, R.id.flightsearch_layout_arrival, "bom");
        click(search, R.id.flightsearch_layout_framelayout_date_departure);
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month ends: picked on the 30th of a 31-day month, the date
        // becomes the 2nd of the next month. Calendar.MONTH is zero-based, as onDateSet expects.
        c.add(Calendar.DATE, 3);
        ((FlightSearchActivity.SelectDepartureDateFragment) search.getSupportFragmentManager().findFragmentByTag("DatePicker"))
                .onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ((NumberPicker) search.findViewById(R.id.np_adults)).setValue(adults);
        ((NumberPicker) search.findViewById(R.id.np_childern)).setValue(children);
        ((NumberPicker) search.findViewById(R.id.np_infants)).setValue(infants);
        // The counts go into the number pickers before Search, and the result screen that opens is
        // returned without waiting for its list.
        click(search, R.id.flightsearch_layout_button_Search);
        return next(search, FlightSearchResultActivity.class);
    }

    /**
     * Opens the stop picker for one field, types the filter text, expects exactly one match, taps
     * it, and requires the picker to finish so the city returns to the search form.
     */
    private void pickCity(FlightSearchActivity search, int field, String text) {
        click(search, field);
        FlightStopActivity stop = next(search, FlightStopActivity.class);
        type(stop, R.id.edittext_search, text);
        RecyclerView list = (RecyclerView) layout(stop.findViewById(R.id.recycler_view_buslist));
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertTrue(stop.isFinishing());
    }

    /** Searches one way for the given passengers ({type, title, first, last, age}), picks SkyJet and books it. */
    private String bookOneWay(String[]... pax) {
        int[] n = new int[3];
        for (String[] p : pax) {
            n["ACI".indexOf(p[0])]++;
        }
        FlightSearchResultActivity results = search(openSearch(), false, n[0], n[1], n[2]);
        ((RecyclerView) results.findViewById(R.id.recycler_view_flight)).getChildAt(0).performClick();
        return book(next(results, FlightDetailActivity.class), pax);
    }

    /** From the details screen: Continue, fill the passenger blocks, proceed, pay "Via Wallet"; returns the result message. */
    private String book(FlightDetailActivity detail, String[]... pax) {
        fill(detail, pax);
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        // Wallet must already be the chosen payment, so confirming pays from the travel balance.
        assertTrue(((RadioButton) pay.findViewById(R.id.payment_gateway_layout_radio_wallet)).isChecked());
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The message is read from the result dialog, not from the payment alert still recorded by
        // the shadow.
        return text(waitForResultDialog(), R.id.alertlayout_textview_message);
    }

    /** Continue, fill the passenger blocks ({type, title, first, last, age[, date of birth picked]}), proceed. */
    private FlightPassengerDetailActivity fill(FlightDetailActivity detail, String[]... pax) {
        click(detail, R.id.flightdetail_button_continue);
        FlightPassengerDetailActivity screen = next(detail, FlightPassengerDetailActivity.class);
        RecyclerView list = (RecyclerView) layout(screen.findViewById(R.id.recycler_view_flight_passenger_detail));
        // The blocks are filled in the order given, so pax[k] must match the type order the search
        // counts produced.
        for (int k = 0; k < pax.length; k++) {
            // Child 0 is the contact block, so passenger k sits at child k + 1.
            View item = list.getChildAt(k + 1);
            // A title is chosen by the text on its button. A title with no matching button leaves
            // the block without a title, which the form refuses.
            for (int id : new int[]{R.id.flight_booking_radio_mr, R.id.flight_booking_radio_mrs, R.id.flight_booking_radio_ms,
                    R.id.flight_booking_radio_mstr, R.id.flight_booking_radio_miss}) {
                if (((Button) item.findViewById(id)).getText().toString().equals(pax[k][1])) {
                    item.findViewById(id).performClick();
                }
            }
            ((EditText) item.findViewById(R.id.flight_booking_edittext_firstname)).setText(pax[k][2]);
            ((EditText) item.findViewById(R.id.flight_booking_edittext_lastname)).setText(pax[k][3]);
            ((EditText) item.findViewById(R.id.flight_booking_edittext_age)).setText(pax[k][4]);
            if (pax[k].length > 5) {
                // Tapping the date field shows a picker tagged "DatePicker". Idling lets the
                // fragment commit so findFragmentByTag finds it.
                item.findViewById(R.id.flight_booking_edittext_dob).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // "14-Mar-1985" parses to 1985-03-14 and is passed as (1985, 2, 14), because
                // onDateSet takes a zero-based month. Locale.US fixes the month abbreviation.
                LocalDate dob = LocalDate.parse(pax[k][5], DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.US));
                ((FlightPassengerDetailAdapter.SelectDateFragment) screen.getSupportFragmentManager().findFragmentByTag("DatePicker"))
                        .onDateSet(null, dob.getYear(), dob.getMonthValue() - 1, dob.getDayOfMonth());
            }
        }
        // Every block is checked afterwards, so a date picked for one passenger must not show in
        // any other block.
        for (int k = 0; k < pax.length; k++) {
            assertEquals(pax[k].length > 5 ? pax[k][5] : "",
                    ((EditText) list.getChildAt(k + 1).findViewById(R.id.flight_booking_edittext_dob)).getText().toString());
        }
        // The first proceed button in the list is tapped.
        list.findViewById(R.id.flight_booking_button).performClick();
        return screen;
    }

    /**
     * Waits for a showing dialog that has the result message view. Requiring that view keeps an
     * earlier dialog without it, such as the payment chooser, from being taken for the result.
     */
    private static Dialog waitForResultDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertlayout_textview_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picasso hands its results over in batches timed on the (paused) clock, so the wait moves it on. */
    private static void waitForLogo(final ImageView logo) {
        // Each poll advances the main looper by 250 ms, so the timed batches come due without
        // waiting in real time.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return logo.getDrawable() != null;
        });
    }

    private static double travelBalance() {
        // The balance is read from the stub store, not from the screen, so it reflects what the
        // server debited or refunded.
        return StubServer.store().member("ram01").get("TravelBalance").getAsDouble();
    }

    private static JsonObject onlyTicket() {
        // Fails the test unless exactly one ticket is stored, so each test starts with no tickets
        // and books exactly one.
        JsonArray all = StubServer.store().list("flightTickets");
        assertEquals(1, all.size());
        return all.get(0).getAsJsonObject();
    }

    private static View cellWithText(TableRow row, String text) {
        // Every cell is cast to TextView. When no cell matches, the error carries the text that
        // was sought.
        for (int k = 0; k < row.getChildCount(); k++) {
            if (((TextView) row.getChildAt(k)).getText().toString().equals(text)) {
                return row.getChildAt(k);
            }
        }
        throw new AssertionError(text);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView binds its item views only during layout. Measuring and placing the view at a
     * fixed 480 by 4000 gives room for every row, so getChildAt finds them.
     */
    private static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
        return v;
    }

    private static List<String> row(RecyclerView list, int i) {
        // The list is laid out again first, because a click may have refilled it. The texts are
        // copied into a new list before subList is taken from them.
        layout(list);
        return new ArrayList<>(texts(list.getChildAt(i)));
    }
}
