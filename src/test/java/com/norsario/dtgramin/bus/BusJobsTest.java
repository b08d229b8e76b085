/*
 * Runs the bus flow under Robolectric against StubServer: searching between two stops, filtering
 * and sorting the results, picking seats and a boarding point, booking from the travel wallet, and
 * listing, opening and cancelling a booking. Most tests build on one helper chain, search then
 * seatMap then bookingScreen, which leaves BusBookingActivity on the second result row, Northwind
 * Travels, with seat 2 and the first boarding point chosen. State moves between screens through
 * the SharedValues singleton, which each test clears first, and through records the tests add to
 * or remove from the stub store. Trip ids join a trip code with the journey day from tripDay, so
 * the searched date and injected bookings stay in step.
 */
package com.norsario.dtgramin.bus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.HomeActivity_Travel;
import com.norsario.dtgramin.activity.bus.BusBookingActivity;
import com.norsario.dtgramin.activity.bus.BusDetailActivity;
import com.norsario.dtgramin.activity.bus.BusSearchActivity;
import com.norsario.dtgramin.activity.bus.BusSearchResultActivity;
import com.norsario.dtgramin.activity.bus.BusSeatMapActivity;
import com.norsario.dtgramin.activity.bus.BusSeatMap_Lower;
import com.norsario.dtgramin.activity.bus.BusStopActivity;
import com.norsario.dtgramin.activity.bus.BusTicketVoucherActivity;
import com.norsario.dtgramin.constant.SharedValues;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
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

/**
 * A tall screen lets each RecyclerView lay out all the rows the tests reach with getChildAt, since
 * only laid-out rows exist as child views.
 */
@Config(qualifiers = "w480dp-h1600dp")
public class BusJobsTest extends AppTestBase {

    @Before
    public void freshProcess() {
        // SharedValues keeps a static instance; clearing it stops values such as BusNames or
        // BusBoardingPointID from one test leaking into the next, and makes the wait in openSearch
        // meaningful.
        ReflectionHelpers.setStaticField(SharedValues.class, "sharedValues", null);
    }

    @Test
    public void searchListsTheTripsWithTheirPointsRulesFiltersAndSort() {
        // The filter jai leaves only Jaipur in the stop list.
        BusSearchResultActivity result = search("Delhi", "jai");
        waitForToast("3 buses are available");
        // Each row is its visible texts joined by a bar; minutes are not zero padded, so seven
        // o'clock shows as 7:0 AM.
        List<String> rows = rows(result);
        assertTrue(rows.toString(), rows.get(0).startsWith("Rajdhani Express Travels|450.00|Non A/C Seater (2+2)"
                + "|Departs |7:0 AM|   Arrives |1:0 PM|40 Seat(s) left"));
        // A trip with two fares shows both, separated by a slash.
        assertTrue(rows.toString(), rows.get(2).startsWith("Shree Ganesh Travels|900.00/950.00"));
        View northwind = list(result).getChildAt(1);
        northwind.findViewById(R.id.bus_search_item_travel_boarding_points).performClick();
        // The dialog texts begin with the heading, then each boarding point in order.
        assertEquals(Arrays.asList("Boarding Points", "Kashmere Gate ISBT", "Dhaula Kuan"), dialogTexts());
        northwind.findViewById(R.id.bus_search_item_travel_cancel_policy).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Between 48 hours and 24 hours before journey time\nCancelation Charges : 25.0%"));

        click(result, R.id.bussearch_layout_filter_bustype);
        // Ticks row 0 of the bus type filter; together with the sort below it leaves two trips.
        View acRow = ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.filter_list)).getChildAt(0);
        acRow.findViewById(R.id.filter_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_button_apply).performClick();
        // After the filter, sort entry 1 puts Shree Ganesh, fare 900, ahead of Northwind, fare
        // 750.
        click(result, R.id.bussearch_layout_sort_fare);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.sort_list)).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_button_apply).performClick();
        click(result, R.id.bussearch_button_done);
        // The wait covers the list being rebuilt after done is tapped.
        waitFor(() -> rows(result).size() == 2 && rows(result).get(0).startsWith("Shree Ganesh"));
        assertTrue(rows(result).get(1).startsWith("Northwind Travels"));

        click(result, R.id.bussearch_layout_filter_bustype);
        // Clears the bus type filter first, so only the time band chosen next narrows the list,
        // leaving Rajdhani alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_button_clear).performClick();
        click(result, R.id.bussearch_layout_filter_time);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButton2)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_button_apply).performClick();
        click(result, R.id.bussearch_button_done);
        waitFor(() -> rows(result).size() == 1 && rows(result).get(0).startsWith("Rajdhani"));
    }

    @Test
    public void searchNeedsOriginDestinationAndDateAndSaysWhenNoBusRuns() {
        BusSearchActivity search = openSearch();
        click(search, R.id.bussearch_layout_button_Search);
        // Each missing input gets its own toast, checked in the order origin, destination, date.
        assertEquals("Please choose your Origin Bus.", ShadowToast.getTextOfLatestToast());
        pickStop(search, R.id.bussearch_layout_from, "delhi");
        click(search, R.id.bussearch_layout_button_Search);
        assertEquals("Please choose your Destination Bus.", ShadowToast.getTextOfLatestToast());
        // No trip runs to the stop matched by pun, so the result screen toasts and hides its list.
        pickStop(search, R.id.bussearch_layout_to, "pun");
        click(search, R.id.bussearch_layout_button_Search);
        assertEquals("Please select departure Date.", ShadowToast.getTextOfLatestToast());
        pickDate(search);
        click(search, R.id.bussearch_layout_button_Search);
        BusSearchResultActivity result = next(search, BusSearchResultActivity.class);
        waitForToast("No bus available");
        assertEquals(View.GONE, list(result).getVisibility());
    }

    @Test
    public void seatMapShowsTakenSeatsSumsPickedFaresAndLeadsToTheBoardingPoint() {
        BusSearchResultActivity result = search("Delhi", "jai");
        waitForToast("3 buses are available");
        // Marks seat 1 of trip R1 on the journey day as booked straight in the store before the
        // map opens, so the map shows it as taken.
        StubServer.store().list("busBookings").add(JsonParser.parseString("{\"TripId\":\"R1-" + tripDay()
                + "\",\"Seats\":[\"1\"],\"Status\":\"Booked\"}"));
        BusSeatMapActivity map = seatMap(result, 1);
        // A taken seat gets no click listener.
        assertFalse(seat(map, 0).hasOnClickListeners());
        seat(map, 1).performClick();
        seat(map, 2).performClick();
        // Seats 2 and 3 at 750 each sum to 1500.0; tapping seat 3 again drops it and brings the
        // fare back to 750.0.
        assertEquals("2, 3", text(map, R.id.bus_seat_map_textview_seat));
        assertEquals("1500.0", text(map, R.id.bus_seat_map_textview_fare));
        seat(map, 2).performClick();
        assertEquals("2", text(map, R.id.bus_seat_map_textview_seat));
        assertEquals("750.0", text(map, R.id.bus_seat_map_textview_fare));

        // A fresh map starts with no seat picked, so done is refused first.
        BusSeatMapActivity again = seatMap(result, 1);
        click(again, R.id.bus_seat_map_button_done);
        assertEquals("Please select a seat.", ShadowToast.getTextOfLatestToast());
        seat(again, 1).performClick();
        click(again, R.id.bus_seat_map_button_done);
        // The boarding dialog heading starts with a space.
        assertEquals(Arrays.asList(" Choose Boarding Point", "Kashmere Gate ISBT", "Dhaula Kuan"), dialogTexts());
        // Picking the second point stores its id 1012 in SharedValues before the booking screen
        // opens.
        boardingPoints().getChildAt(1).performClick();
        next(again, BusBookingActivity.class);
        assertEquals("1012", SharedValues.getInstance().BusBoardingPointID);
    }

    @Test
    public void walletBookingDebitsTheTravelBalanceAndRecordsTheSeat() {
        logIn("ram01", "pass1");
        BusBookingActivity booking = bookingScreen();
        fillPassenger(booking, "Asha Verma");
        bookViaWallet(booking);
        // The wait needs the custom message view, so a showing dialog without it does not end the
        // wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertlayout_textview_message) != null);
        String msg = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertlayout_textview_message)).getText().toString();
        assertTrue(msg, msg.startsWith("Ticket booked successfully. PNR: "));
        // The travel balance drops by the 750 fare, from 20000 to 19250.
        assertEquals(19250, StubServer.store().balance(StubServer.store().member("ram01"), "travel"), 0.001);
        JsonObject b = StubServer.store().list("busBookings").get(0).getAsJsonObject();
        assertEquals("[\"2\"]", b.get("Seats").toString());
        assertEquals("Asha Verma", b.get("Name").getAsString());
        assertEquals("Kashmere Gate ISBT", b.get("PickupLocation").getAsString());
        // The test never types an email, so this one comes from ram01's profile.
        assertEquals("ram.kumar@example.com", b.get("EmailId").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.alertlayout_button_ok).performClick();
        // Ok on the success dialog returns to HomeActivity.
        next(booking, HomeActivity.class);
    }

    @Test
    public void bookingChecksEmailAndNameAndTheServerRefusesATakenSeatOrTooLittleBalance() {
        logIn("ram01", "pass1");
        BusBookingActivity booking = bookingScreen();
        RecyclerView list = (RecyclerView) booking.findViewById(R.id.recycler_view_busbooking);
        // Child 0 of the booking list holds the contact fields, child 1 the passenger and child 2
        // the fare footer with the book button.
        EditText email = (EditText) list.getChildAt(0).findViewById(R.id.bus_booking_edittext_email);
        // No at sign, so the email check refuses first; the name check is reached only once the
        // email passes.
        email.setText("ram.example.com");
        click(booking, list.getChildAt(2), R.id.bus_booking_button_bookticket);
        assertEquals("Please Enter Vaild Email-id", ShadowToast.getTextOfLatestToast());
        email.setText("ram@example.com");
        click(booking, list.getChildAt(2), R.id.bus_booking_button_bookticket);
        assertEquals("Please Enter Full Name.", ShadowToast.getTextOfLatestToast());

        fillPassenger(booking, "Asha Verma");
        // Seat 2 is marked booked after the seat map was loaded, so the refusal comes from the
        // server at booking time.
        StubServer.store().list("busBookings").add(JsonParser.parseString("{\"TripId\":\"R1-" + tripDay()
                + "\",\"Seats\":[\"2\"],\"Status\":\"Booked\"}"));
        bookViaWallet(booking);
        waitForToast("Seat 2 is already booked");
        StubServer.store().list("busBookings").remove(0);
        // 700 is below the 750 fare; with the blocking booking removed, balance is the only reason
        // left to refuse.
        StubServer.store().member("ram01").addProperty("TravelBalance", 700);
        bookViaWallet(booking);
        waitForToast("Insufficient balance");
        // Neither refusal stores a booking or changes the balance.
        assertEquals(0, StubServer.store().list("busBookings").size());
        assertEquals(700, StubServer.store().balance(StubServer.store().member("ram01"), "travel"), 0.001);
    }

    @Test
    public void bookingsListOpensTheTicketAndCancelRefundsByThePolicy() {
        logIn("ram01", "pass1");
        BusDetailActivity history = bookingsList();
        // Before any booking the list request finds nothing.
        click(history, R.id.busdetail_button_submit);
        waitForToast("No record found");

        BusBookingActivity booking = bookingScreen();
        fillPassenger(booking, "Asha Verma");
        bookViaWallet(booking);
        waitFor(() -> StubServer.store().list("busBookings").size() == 1);
        JsonObject b = StubServer.store().list("busBookings").get(0).getAsJsonObject();

        history = bookingsList();
        click(history, R.id.busdetail_button_submit);
        TableLayout table = (TableLayout) history.findViewById(R.id.table_bus_detail);
        // Two children: the header row and the one booking.
        waitFor(() -> table.getChildCount() == 2);
        List<String> row = texts(table.getChildAt(1));
        // Columns 1 to 7 hold from, to, mobile, email, operator, fare and booking id; tapping
        // column 7 opens the ticket.
        assertEquals(Arrays.asList("Delhi", "Jaipur", "9876543210", "ram.kumar@example.com", "Northwind Travels",
                "750.00", b.get("BookingId").getAsString()), row.subList(1, 8));
        ((TableRow) table.getChildAt(1)).getChildAt(7).performClick();
        BusTicketVoucherActivity ticket = next(history, BusTicketVoucherActivity.class);
        // The voucher fills in after opening, so the wait ends once the PNR matches the stored
        // one.
        waitFor(() -> text(ticket, R.id.busbooking_voucher_textview_booking_ref_no).equals(b.get("Pnr").getAsString()));
        assertEquals("Kashmere Gate ISBT", text(ticket, R.id.busbooking_voucher_textview_boarding_point));
        assertEquals("10:0 PM", text(ticket, R.id.busbooking_voucher_textview_departure_time));
        assertEquals("750.00", text(ticket, R.id.busbooking_voucher_textview_fare));
        // The refund row stays hidden until the ticket is cancelled.
        assertEquals(View.GONE, ticket.findViewById(R.id.busbooking_voucher_layout_refund_amount).getVisibility());

        click(ticket, R.id.busbooking_voucher_button_cancel_ticket);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to cancel your bus booking?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // For a journey five days ahead 75 is charged, 10% of 750, so 675.00 is refunded and the
        // balance goes from 19250 to 19925.
        waitForToast("Ticket cancelled. Rs. 675.00 refunded to your travel balance.");
        assertEquals("Cancelled", b.get("Status").getAsString());
        assertEquals(19925, StubServer.store().balance(StubServer.store().member("ram01"), "travel"), 0.001);

        // Built with no intent, the voucher still shows the cancelled booking, now with its refund
        // and charge.
        BusTicketVoucherActivity cancelled = Robolectric.buildActivity(BusTicketVoucherActivity.class).setup().get();
        waitFor(() -> text(cancelled, R.id.busbooking_voucher_textview_refund_amount).equals("675.00"));
        assertEquals("75.0", text(cancelled, R.id.busbooking_voucher_textview_cancel_charges));
    }

    private BusSearchActivity openSearch() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.dashboard_icon_travel);
        HomeActivity_Travel travel = next(home, HomeActivity_Travel.class);
        click(travel, R.id.banner_bus);
        BusSearchActivity search = next(travel, BusSearchActivity.class);
        // Waits until the stop names are loaded into SharedValues before any stop is picked.
        waitFor(() -> SharedValues.getInstance().BusNames != null);
        return search;
    }

    private BusSearchResultActivity search(String from, String to) {
        BusSearchActivity search = openSearch();
        pickStop(search, R.id.bussearch_layout_from, from);
        pickStop(search, R.id.bussearch_layout_to, to);
        pickDate(search);
        click(search, R.id.bussearch_layout_button_Search);
        return next(search, BusSearchResultActivity.class);
    }

    private void pickStop(BusSearchActivity search, int field, String filter) {
        click(search, field);
        BusStopActivity stops = next(search, BusStopActivity.class);
        type(stops, R.id.edittext_search, filter);
        RecyclerView list = (RecyclerView) stops.findViewById(R.id.recycler_view_buslist);
        // The filter must leave exactly one stop, which is then tapped.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Picking a stop closes the stop screen.
        assertTrue(stops.isFinishing());
    }

    private static Calendar journeyDay() {
        // Five days from now; pickDate and tripDay both use it, so injected bookings name the
        // searched day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 5);
        return c;
    }

    private static String tripDay() {
        // Locale.US keeps the yyyyMMdd digits ASCII whatever the default locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(journeyDay().getTime());
    }

    private void pickDate(BusSearchActivity a) {
        // Calls the fragment's onDateSet directly with a null view, passing the zero-based
        // Calendar month as a real DatePicker would.
        click(a, R.id.bussearch_layout_framelayout_date);
        Calendar c = journeyDay();
        ((BusSearchActivity.SelectFromDateFragment) a.getSupportFragmentManager().findFragmentByTag("DatePicker"))
                .onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private BusSeatMapActivity seatMap(BusSearchResultActivity result, int row) {
        // The row's book button shares the search button id; the wait below ends once the
        // lower-deck fragment has a seat table with rows.
        list(result).getChildAt(row).findViewById(R.id.bussearch_layout_button_Search).performClick();
        BusSeatMapActivity map = next(result, BusSeatMapActivity.class);
        waitFor(() -> lowerDeck(map) != null && lowerDeck(map).getChildCount() > 0);
        return map;
    }

    private static TableLayout lowerDeck(BusSeatMapActivity map) {
        List<Fragment> all = map.getSupportFragmentManager().getFragments();
        // Treats a null fragment list as empty; the method returns null until the lower-deck
        // fragment has its view.
        for (Fragment f : all == null ? new ArrayList<Fragment>() : all) {
            if (f instanceof BusSeatMap_Lower && f.getView() != null) {
                return (TableLayout) f.getView().findViewById(R.id.table_seat_map);
            }
        }
        return null;
    }

    /** Seat in the first row of the lower deck: one table row a seat column, seat rows from back to front. */
    private static View seat(BusSeatMapActivity map, int column) {
        ViewGroup line = (ViewGroup) lowerDeck(map).getChildAt(column);
        // The last child is the front row, so column 0 is seat 1 and column 1 is seat 2 in these
        // tests.
        return line.getChildAt(line.getChildCount() - 1);
    }

    private static RecyclerView boardingPoints() {
        // The boarding point dialog reuses the sort list id.
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.sort_list);
    }

    private BusBookingActivity bookingScreen() {
        BusSearchResultActivity result = search("Delhi", "jai");
        waitForToast("3 buses are available");
        BusSeatMapActivity map = seatMap(result, 1);
        seat(map, 1).performClick();
        click(map, R.id.bus_seat_map_button_done);
        boardingPoints().getChildAt(0).performClick();
        BusBookingActivity booking = next(map, BusBookingActivity.class);
        RecyclerView list = (RecyclerView) booking.findViewById(R.id.recycler_view_busbooking);
        // Three children mean the contact, passenger and footer rows are all laid out.
        waitFor(() -> list.getChildCount() == 3);
        return booking;
    }

    private void fillPassenger(BusBookingActivity booking, String name) {
        View pax = ((RecyclerView) booking.findViewById(R.id.recycler_view_busbooking)).getChildAt(1);
        ((EditText) pax.findViewById(R.id.bus_booking_edittext_name)).setText(name);
        ((EditText) pax.findViewById(R.id.bus_booking_edittext_age)).setText("34");
        ((RadioButton) pax.findViewById(R.id.bus_booking_radio_female)).setChecked(true);
    }

    private void bookViaWallet(BusBookingActivity booking) {
        View footer = ((RecyclerView) booking.findViewById(R.id.recycler_view_busbooking)).getChildAt(2);
        // Fails early unless the footer total is one 750 fare; wallet is the default payment
        // choice in the dialog.
        assertEquals("Total Fare - 750.0", ((TextView) footer.findViewById(R.id.bus_booking_textview_totalfare)).getText().toString());
        click(booking, footer, R.id.bus_booking_button_bookticket);
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((RadioButton) pay.findViewById(R.id.payment_gateway_layout_radio_wallet)).isChecked());
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private BusDetailActivity bookingsList() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.drawer_item_bus_bookings);
        return next(home, BusDetailActivity.class);
    }

    private static void click(Activity a, View parent, int id) {
        // Looks the id up inside one parent view, since rows of the booking list carry their own
        // copies of ids, then runs pending main-looper work.
        parent.findViewById(id).performClick();
        shadowOf(a.getMainLooper()).idle();
    }

    private static RecyclerView list(BusSearchResultActivity result) {
        return (RecyclerView) result.findViewById(R.id.recycler_view_list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Idles first so the dialog's list rows are bound before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(d.getWindow().getDecorView());
    }

    private static List<String> rows(BusSearchResultActivity result) {
        RecyclerView list = list(result);
        List<String> out = new ArrayList<>();
        // A hidden list counts as empty, so nothing is read while the result list is gone.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            out.add(String.join("|", texts(list.getChildAt(i))));
        }
        return out;
    }
}
