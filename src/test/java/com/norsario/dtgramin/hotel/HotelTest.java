/*
 * Drives the hotel screens end to end under Robolectric: search by destination, dates, rooms and
 * guests, then paged results, hotel detail and map, room-rate choice, booking with wallet payment,
 * the bookings list, and voucher cancellation. Each test logs in through openSearch and moves
 * between screens with next or started. It checks on-screen texts, toasts, the SharedValues
 * singleton and the records in StubServer.store(). The helpers are layered, so toBooking runs
 * searchGoa, detail, rooms and book in turn. Asynchronous results are awaited with waitFor, and
 * layout measures views by hand so RecyclerView rows exist to click.
 */
package com.norsario.dtgramin.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.HomeActivity_Travel;
import com.norsario.dtgramin.activity.hotel.HotelBookingActivity;
import com.norsario.dtgramin.activity.hotel.HotelBookingDetailActivity;
import com.norsario.dtgramin.activity.hotel.HotelBookingVoucherActivity;
import com.norsario.dtgramin.activity.hotel.HotelDestinationActivity;
import com.norsario.dtgramin.activity.hotel.HotelDetailActivity;
import com.norsario.dtgramin.activity.hotel.HotelMapActivity;
import com.norsario.dtgramin.activity.hotel.HotelRoomActivity;
import com.norsario.dtgramin.activity.hotel.HotelRoomDetailActivity;
import com.norsario.dtgramin.activity.hotel.HotelSearchActivity;
import com.norsario.dtgramin.activity.hotel.HotelSearchResultActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Hotel.HotelSearchPostEntity;
import com.wefika.horizontalpicker.HorizontalPicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotelTest extends AppTestBase {

    /** A fresh app process: the hotel screens keep their picks in the SharedValues singleton. */
    @Before
    public void freshProcess() throws Exception {
        // The static field is nulled so no value written by an earlier test can be seen by this
        // one; setAccessible lets the write through whatever modifier the field carries.
        Field f = SharedValues.class.getDeclaredField("sharedValues");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void searchSendsDestinationDatesRoomsAndGuests() {
        HotelSearchActivity search = openSearch();
        pickCity(search, "jai", "Jaipur");
        // Using next year keeps the check-in date in the future whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(search, R.id.hotelsearch_layout_framelayout_date_checkin, year, Calendar.DECEMBER, 10);
        assertEquals("10 Dec " + year, text(search, R.id.hotelsearch_layout_textview_date_checkin));
        // Check-out fills in by itself as the day after check-in, and it uses the full month name
        // where check-in uses the short one; both formats are pinned.
        assertEquals("11 December " + year, text(search, R.id.hotelsearch_layout_textview_date_checkout));
        ((Spinner) search.findViewById(R.id.hotelsearch_layout_spinner_room)).setSelection(1);
        // Idling runs the spinner's selection handling queued on the main looper before the guest
        // screen opens; spinner position 1 yields the two room rows that guests expects.
        shadowOf(Looper.getMainLooper()).idle();
        // Room 1 gets 2 adults and room 2 gets 1, and room 1 also gets one child, so the totals
        // shown afterwards are 3 adults and 1 child.
        HotelRoomActivity rooms = guests(search, new int[]{2, 1}, 1);
        // The toast comes from guests picking age index 2, which the screen reports as age 3.
        assertEquals("Age of child 1 is 3", ShadowToast.getTextOfLatestToast());
        done(rooms);
        assertEquals("3", text(search, R.id.hotelsearch_layout_textview_adult));
        assertEquals("1", text(search, R.id.hotelsearch_layout_textview_child));
        RecyclerView list = results(search);
        HotelSearchPostEntity post = SharedValues.getInstance().PostSearchHotel;
        // The post holds the destination name in its hotelId field, ISO-formatted dates, and the
        // totals as strings: 3 adults, 1 child, 2 rooms.
        assertEquals(Arrays.asList("Jaipur", year + "-12-10", year + "-12-11", "3", "1", "2"), Arrays.asList(post.getHotelId(),
                post.getCheckIn(), post.getCheckOut(), post.getAdult(), post.getChild(), post.getRoom()));
        // Advances the main looper's clock by two seconds so posts delayed within that window run
        // before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).contains("Pink City Palace"));
        SharedValues v = SharedValues.getInstance();
        // Per-room arrays: adults [2, 1], children [1, 0], and ageChild1 [3, 0], which holds the
        // first child's age for each room and 0 for a room without children.
        assertEquals(Arrays.asList(Arrays.asList(2, 1), Arrays.asList(1, 0), Arrays.asList(3, 0)),
                Arrays.asList(v.noOfAdults, v.noOfChild, v.ageChild1));
    }

    @Test
    public void resultsPageByTenUntilNoMoreHotels() {
        RecyclerView list = searchGoa(1, 3);
        assertEquals(10, list.getAdapter().getItemCount());
        // The row's texts double as the failure message, so a mismatch shows what the row actually
        // held.
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(Arrays.asList("Palm Grove Resort",
                "10 Calangute Road, Calangute, Goa", "₹2200", "View Details")));
        assertEquals(4f, ((android.widget.RatingBar) list.getChildAt(0).findViewById(R.id.hotel_layout_item_rating)).getRating(), 0);
        final ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.hotel_layout_item_hotel_image);
        // The hotel image loads asynchronously; the test waits for it before paging.
        waitFor(() -> image.getDrawable() != null);
        // loadMore puts all ten rows on screen and idles; the test expects this to fetch the next
        // page.
        loadMore(list);
        // The second page adds two hotels; both the adapter count and SharedValues.totalRecord
        // must reach 12, so neither can be read before the other catches up.
        waitFor(() -> list.getAdapter().getItemCount() == 12 && SharedValues.getInstance().totalRecord == 12);
        assertTrue(row(list, 11).contains("Morjim Shore Camp"));
        // A further page request finds nothing and must show the toast instead of adding rows.
        loadMore(list);
        waitForToast("No More Hotels Available");
    }

    @Test
    public void detailShowsTheHotelAndItsMapOpensFullScreen() {
        HotelDetailActivity detail = detail(searchGoa(1, 2));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Palm Grove Resort", "Calangute", "4 /5",
                "10 Calangute Road, Calangute, Goa", "Palm Grove Resort is a 4-star hotel in Calangute, Goa.", "₹2200")));
        assertTrue(text(detail, R.id.hoteldetail_layout_textview_checkin).contains("12:00 PM"));
        final ImageView image = (ImageView) detail.findViewById(R.id.hoteldetail_imageview_hotelimage);
        // Waits until the drawable is a decoded bitmap exactly 64 px wide, the width the test
        // expects of the served image.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        View map = detail.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map fragment's view exposes text naming a marker at the hotel's coordinates; only
        // its first text is read.
        assertTrue(texts(map).get(0).contains("Marker (15.5439, 73.7553)"));
        // Clicking the map opens the full-screen map activity, which also shows the fare.
        map.performClick();
        HotelMapActivity full = next(detail, HotelMapActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("₹2200", text(full, R.id.hoteldetail_layout_hotel_fare));
        assertTrue(texts(full.getSupportFragmentManager().findFragmentById(R.id.map).getView()).get(0)
                .startsWith("Map: 15.5439, 73.7553\nMarker (15.5439, 73.7553)"));
    }

    @Test
    public void roomTypeMustBePickedBeforeTheBooking() {
        HotelDetailActivity detail = detail(searchGoa(1, 2));
        HotelRoomDetailActivity rooms = rooms(detail);
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recycler_view_room_detail);
        // Row 1 is the second rate; its first three texts are the room name, the plan code and the
        // price.
        assertEquals(Arrays.asList("Deluxe Room", "CP", "₹3400"), row(list, 1).subList(0, 3));
        // With no radio button chosen, continuing must be refused with a toast.
        click(rooms, R.id.hoteldetail_layout_button_selectroom);
        assertEquals("Please select room type.", ShadowToast.getTextOfLatestToast());
        HotelBookingActivity booking = book(rooms, 1);
        assertEquals("ROOM : Deluxe Room", text(booking, R.id.hotelsearch_result_textview_roomtypte));
        // A room screen reopened from the same detail starts with no selection again, so the same
        // refusal returns.
        click(rooms(detail), R.id.hoteldetail_layout_button_selectroom);
        assertEquals("Please select room type.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletBookingDebitsTheTravelBalanceAndIsRecorded() {
        HotelBookingActivity booking = toBooking();
        assertEquals("₹9408", text(booking, R.id.hoteldetail_layout_hotel_fare));
        pay(booking);
        final Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(text(done, R.id.alertlayout_textview_message).startsWith("Hotel booked successfully. Booking Ref: HB"));
        // The first record in the store's "hotelBookings" list is the booking just paid.
        JsonObject b = StubServer.store().list("hotelBookings").get(0).getAsJsonObject();
        // Guests[0].Adults must also be 3, matching the single room searched with three adults.
        assertEquals(Arrays.asList("Palm Grove Resort", "Standard Room", "Ravi", "Shah", "3", "1", "Confirmed", "3"),
                Arrays.asList(Store.str(b, "HotelName"), Store.str(b, "Roomtype"), Store.str(b, "FirstName"), Store.str(b, "LastName"),
                        Store.str(b, "Adults"), Store.str(b, "Rooms"), Store.str(b, "Status"),
                        Store.str(b.getAsJsonArray("Guests").get(0).getAsJsonObject(), "Adults")));
        assertEquals(9408, b.get("BookAmount").getAsDouble(), 0);
        // The travel balance of 20000 minus the 9408 fare leaves 10592.
        assertEquals(10592, StubServer.store().balance(StubServer.store().member("ram01"), "travel"), 0);
        // OK on the result dialog must lead back to HomeActivity.
        done.findViewById(R.id.alertlayout_button_ok).performClick();
        next(booking, HomeActivity.class);
    }

    @Test
    public void bookingsListOpensTheVoucherWhichCancelsWithARefund() {
        HotelBookingActivity booking = toBooking();
        pay(booking);
        ShadowDialog.getLatestDialog().findViewById(R.id.alertlayout_button_ok).performClick();
        HomeActivity home = next(booking, HomeActivity.class);
        click(home, R.id.drawer_item_hotel_bookings);
        HotelBookingDetailActivity list = next(home, HotelBookingDetailActivity.class);
        // Filtering from tomorrow must exclude the booking just made today, giving "No record
        // found"; stepping back one day then includes it.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        pickDate(list, R.id.hoteldetail_framelayout_fromdate, c);
        click(list, R.id.hoteldetail_button_submit);
        waitForToast("No record found");
        c.add(Calendar.DATE, -1);
        pickDate(list, R.id.hoteldetail_framelayout_fromdate, c);
        click(list, R.id.hoteldetail_button_submit);
        final TableLayout table = (TableLayout) list.findViewById(R.id.table_hotel_detail);
        // Two children: the header row plus the one booking.
        waitFor(() -> table.getChildCount() == 2);
        ViewGroup row = (ViewGroup) table.getChildAt(1);
        String ref = StubServer.store().list("hotelBookings").get(0).getAsJsonObject().get("BookingRef").getAsString();
        List<String> cells = texts(row);
        // Cell 9 shows the reference without its first two characters (ref.substring(2)); cells 0
        // and 5 to 7 are not checked.
        assertEquals(Arrays.asList("9876543210", "ravi@example.com", "Palm Grove Resort", "Goa", "9408", ref.substring(2), "Confirmed"),
                Arrays.asList(cells.get(1), cells.get(2), cells.get(3), cells.get(4), cells.get(8), cells.get(9), cells.get(10)));
        // Tapping the reference cell opens that booking's voucher.
        row.getChildAt(9).performClick();
        HotelBookingVoucherActivity voucher = next(list, HotelBookingVoucherActivity.class);
        assertTrue(texts(voucher.getWindow().getDecorView()).containsAll(Arrays.asList(ref, "Palm Grove Resort", "Standard Room",
                "₹9408", "Confirmed", "Ravi Shah", "9876543210", "ravi@example.com")));
        cancel(voucher);
        // Cancelling marks the booking Cancelled and refunds 9408, so the travel balance returns
        // to 20000.
        waitForToast("Booking " + ref + " cancelled. Rs 9408 refunded to the travel balance.");
        assertEquals("Cancelled", Store.str(StubServer.store().list("hotelBookings").get(0).getAsJsonObject(), "Status"));
        assertEquals(20000, StubServer.store().balance(StubServer.store().member("ram01"), "travel"), 0);
        // A second cancel of the same booking must be refused rather than refunded again.
        cancel(voucher);
        waitForToast("Booking " + ref + " is already cancelled.");
    }

    @Test
    public void searchRefusesMissingDestinationDatesAndAdults() {
        HotelSearchActivity search = openSearch();
        pickCity(search, "goa", "Goa");
        // Picking Goa, then finishing and reopening the search screen from the travel screen, must
        // give a screen that still asks for a destination.
        search.finish();
        click(travel, R.id.banner_hotel);
        search = next(travel, HotelSearchActivity.class);
        click(search, R.id.hotelsearch_layout_button_Search);
        assertEquals("Please choose your Hotel Destination City.", ShadowToast.getTextOfLatestToast());
        pickCity(search, "shim", "Shimla");
        click(search, R.id.hotelsearch_layout_button_Search);
        assertEquals("Please select Check In Date.", ShadowToast.getTextOfLatestToast());
        // Check-out cannot be picked before check-in.
        click(search, R.id.hotelsearch_layout_framelayout_date_checkout);
        assertEquals("Choose Check In date first", ShadowToast.getTextOfLatestToast());
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(search, R.id.hotelsearch_layout_framelayout_date_checkin, year, Calendar.APRIL, 30);
        // Check-in on 30 April rolls check-out over to 1 May.
        assertEquals("1 May " + year, text(search, R.id.hotelsearch_layout_textview_date_checkout));
        click(search, R.id.hotelsearch_layout_button_Search);
        assertEquals("Please select Adult Guest for Room0", ShadowToast.getTextOfLatestToast());
        // guests with {1} presses no plus button, so done alone must count as one adult and let
        // the room pass.
        done(guests(search, new int[]{1}, 0));
        ((Spinner) search.findViewById(R.id.hotelsearch_layout_spinner_room)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Changing to three rooms (position 2) resets the adult total to 0, so the guests must be
        // set again.
        assertEquals("0", text(search, R.id.hotelsearch_layout_textview_adult));
        click(search, R.id.hotelsearch_layout_button_Search);
        assertEquals("Please select Adult Guest for Room0", ShadowToast.getTextOfLatestToast());
        done(guests(search, new int[]{1, 1, 1}, 0));
        click(search, R.id.hotelsearch_layout_button_Search);
        next(search, HotelSearchResultActivity.class);
        // Shimla yields no hotels, so the results screen shows a toast.
        waitForToast("No Hotel Available.");
    }

    @Test
    public void bookingRefusesMissingNameBadEmailAndMoreThanTheBalance() {
        HotelBookingActivity booking = toBooking();
        // An empty form is refused at the first name.
        click(booking, R.id.hoteldetail_layout_button_selectroom);
        assertEquals("Please Enter First Name.", ShadowToast.getTextOfLatestToast());
        fill(booking);
        type(booking, R.id.hotel_booking_edittext_email, "ravi.example.com");
        click(booking, R.id.hoteldetail_layout_button_selectroom);
        assertEquals("Please Enter Vaild Email-id", ShadowToast.getTextOfLatestToast());
        // Sets the travel balance in the store to 9000, below the 9408 fare.
        StubServer.store().member("ram01").addProperty("TravelBalance", 9000);
        type(booking, R.id.hotel_booking_edittext_email, "ravi@example.com");
        click(booking, R.id.hoteldetail_layout_button_selectroom);
        // The positive button confirms the wallet payment that is chosen by default.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Insufficient balance");
        // A refused payment must leave no booking and the balance untouched.
        assertEquals(0, StubServer.store().list("hotelBookings").size());
        assertEquals(9000, StubServer.store().balance(StubServer.store().member("ram01"), "travel"), 0);
    }

    /**
     * Set by openSearch and reused by the test that reopens the search screen.
     */
    private HomeActivity_Travel travel;

    private HotelSearchActivity openSearch() {
        logIn("ram01", "pass1");
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.dashboard_icon_travel);
        travel = next(home, HomeActivity_Travel.class);
        click(travel, R.id.banner_hotel);
        HotelSearchActivity search = next(travel, HotelSearchActivity.class);
        // The search screen is ready once the three destination names it loads are in
        // SharedValues.
        waitFor(() -> SharedValues.getInstance().HotelDestinationNames.size() == 3);
        return search;
    }

    private void pickCity(HotelSearchActivity search, String typed, String city) {
        click(search, R.id.hotelsearch_layout_destinationhotel);
        HotelDestinationActivity dest = next(search, HotelDestinationActivity.class);
        type(dest, R.id.edittext_search, typed);
        RecyclerView list = (RecyclerView) dest.findViewById(R.id.recycler_view_buslist);
        layout(list);
        // The typed text must narrow the list to exactly one row.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        // Picking a city must finish the destination screen and write the name back to the search
        // screen.
        assertTrue(dest.isFinishing());
        assertEquals(city, text(search, R.id.hotelsearch_layout_textview_destinationhotel));
    }

    private static void pickDate(FragmentActivity a, int field, Calendar c) {
        // Calendar months are zero-based and pass through unchanged, as OnDateSetListener expects.
        pickDate(a, field, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** Opens the date picker behind the field and sets the date as its OK button would. */
    private static void pickDate(FragmentActivity a, int field, int y, int m, int d) {
        click(a, field);
        // The fragment tagged "DatePicker" is cast to the listener, and onDateSet is called
        // directly without going through the picker UI.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DatePicker");
        ((android.app.DatePickerDialog.OnDateSetListener) f).onDateSet(null, y, m, d);
        // Dismissing and then idling runs the fragment transaction and the screen's date update
        // before the caller reads the fields.
        f.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the adults of each room with the plus button; the first room gets children, the first aged 3. */
    private HotelRoomActivity guests(HotelSearchActivity search, int[] adults, int children) {
        click(search, R.id.hotelsearch_layoutadult);
        HotelRoomActivity rooms = next(search, HotelRoomActivity.class);
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recycler_view_room);
        layout(list);
        // The room list must have exactly one row more than the number of rooms.
        assertEquals(adults.length + 1, list.getChildCount());
        for (int i = 0; i < adults.length; i++) {
            // k starts at 1, so a room asked for n adults gets n−1 presses; each picker is taken
            // to start at one adult.
            for (int k = 1; k < adults[i]; k++) {
                list.getChildAt(i).findViewById(R.id.horizontal_number_picker1)
                        .findViewById(com.ralsavan.horizontalnumberpicker.R.id.button_plus).performClick();
            }
        }
        for (int k = 0; k < children; k++) {
            list.getChildAt(0).findViewById(R.id.horizontal_number_picker2)
                    .findViewById(com.ralsavan.horizontalnumberpicker.R.id.button_plus).performClick();
        }
        // Laying out again measures the age picker that adding a child makes visible.
        layout(list);
        if (children > 0) {
            HorizontalPicker age = (HorizontalPicker) list.getChildAt(0).findViewById(R.id.picker1);
            assertEquals(View.VISIBLE, ((View) age.getParent()).getVisibility());
            // Selecting index 2 and then sending DPAD_CENTER confirms the age through the picker's
            // key handling.
            age.setSelectedItem(2);
            age.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rooms;
    }

    private static void done(HotelRoomActivity rooms) {
        // Rows are laid out before done so the screen can read every room's pickers.
        layout(rooms.findViewById(R.id.recycler_view_room));
        rooms.findViewById(R.id.room_button_done).performClick();
        // done must close the room screen and hand the counts back.
        assertTrue(rooms.isFinishing());
    }

    private RecyclerView results(HotelSearchActivity search) {
        click(search, R.id.hotelsearch_layout_button_Search);
        HotelSearchResultActivity results = next(search, HotelSearchResultActivity.class);
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_view_hotel);
        // The adapter is set only once results arrive, so a non-null adapter means the first page
        // is in.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Goa, check-in in ten days for the given nights, one room with the given adults. */
    private RecyclerView searchGoa(int nights, int adults) {
        HotelSearchActivity search = openSearch();
        pickCity(search, "goa", "Goa");
        Calendar c = Calendar.getInstance();
        // Check-in is ten days ahead, and check-out follows `nights` days after it.
        c.add(Calendar.DATE, 10);
        pickDate(search, R.id.hotelsearch_layout_framelayout_date_checkin, c);
        c.add(Calendar.DATE, nights);
        pickDate(search, R.id.hotelsearch_layout_framelayout_date_checkout, c);
        done(guests(search, new int[]{adults}, 0));
        return results(search);
    }

    private static HotelDetailActivity detail(RecyclerView list) {
        layout(list);
        list.getChildAt(0).findViewById(R.id.hotel_layout_item_button_viewdetail).performClick();
        // The list's context is the results activity that started the detail screen.
        HotelDetailActivity detail = next((HotelSearchResultActivity) list.getContext(), HotelDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static HotelRoomDetailActivity rooms(final HotelDetailActivity detail) {
        click(detail, R.id.hoteldetail_layout_button_selectroom);
        // started is used because the room screen opens only after a request completes.
        return started(detail, HotelRoomDetailActivity.class);
    }

    private static HotelBookingActivity book(final HotelRoomDetailActivity rooms, int rate) {
        RecyclerView list = (RecyclerView) rooms.findViewById(R.id.recycler_view_room_detail);
        layout(list);
        // rate is the row index, so 0 picks the standard rate and 1 the second one.
        list.getChildAt(rate).findViewById(R.id.hotel_room_detail_item_layout_radio_select).performClick();
        click(rooms, R.id.hoteldetail_layout_button_selectroom);
        return started(rooms, HotelBookingActivity.class);
    }

    /** Goa, 3 nights, one room with 3 adults, the standard rate: (2200 + 600) x 3 + 12 % tax = 9408. */
    private HotelBookingActivity toBooking() {
        return book(rooms(detail(searchGoa(3, 3))), 0);
    }

    private static void fill(HotelBookingActivity b) {
        type(b, R.id.hotel_booking_edittext_firstname, "Ravi");
        type(b, R.id.hotel_booking_edittext_lastname, "Shah");
        type(b, R.id.hotel_booking_edittext_email, "ravi@example.com");
        type(b, R.id.hotel_booking_edittext_phone, "9876543210");
        type(b, R.id.hotel_booking_edittext_city, "Jaipur");
        type(b, R.id.hotel_booking_edittext_state, "Rajasthan");
        type(b, R.id.hotel_booking_edittext_address, "4 Station Road");
        type(b, R.id.hotel_booking_edittext_zipcode, "302001");
    }

    /** Fills the guest, continues and pays "Via Wallet" (the dialog's default); waits for the result dialog. */
    private static void pay(HotelBookingActivity booking) {
        fill(booking);
        click(booking, R.id.hoteldetail_layout_button_selectroom);
        AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((android.widget.RadioButton) mode.findViewById(R.id.payment_gateway_layout_radio_wallet)).isChecked());
        mode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a dialog that is not the payment-mode one and carries the alert message view,
        // which is the result dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != mode
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertlayout_textview_message) != null);
    }

    private static void cancel(HotelBookingVoucherActivity voucher) {
        click(voucher, R.id.hotelbooking_voucher_button_cancel_ticket);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to cancel your hotel booking?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** next() once the request behind the tap has started the screen. */
    private static <T extends android.app.Activity> T started(final android.app.Activity from, final Class<T> type) {
        // peekNextStartedActivity does not consume the intent, so next can still take it once the
        // class matches.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && type.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return next(from, type);
    }

    private static void loadMore(RecyclerView list) {
        layout(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        // An exact 480×6000 size is tall enough to bind and lay out every row these tests touch,
        // so getChildAt(i) finds them.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 6000);
    }

    private static List<String> row(RecyclerView list, int i) {
        layout(list);
        // Relaying out first makes row i exist before its texts are collected.
        return texts(list.getChildAt(i));
    }
}
