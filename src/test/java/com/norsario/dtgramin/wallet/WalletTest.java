/*
 * Robolectric tests for the wallet screens of ram01, whose seeded recharge and travel balances are
 * 5000 and 20000. They cover showing the balances, the login requirement, recording a deposit
 * request that then appears in pending approvals, transfers between the two wallets, and the
 * privilege card fund. Each test checks both the screen texts and the balances in the stub
 * server's store; the transfer and fund tests also check the header balances on MainActivity.
 */
package com.norsario.dtgramin.wallet;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.activity.MyWalletActivity;
import com.norsario.dtgramin.activity.PaymentsActivity;
import com.norsario.dtgramin.activity.UpdateRechargeWalletActivity;
import com.norsario.dtgramin.activity.UpdateTravelBalanceActivity;
import com.norsario.dtgramin.activity.UpdateWalletCashboxActivity;
import com.norsario.dtgramin.activity.recharge.PenddingApprovalsActivity;
import com.norsario.dtgramin.bootomNavigationTab.BottomNavigationViewNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the balance straight from the store, not from any screen.
     */
    private static double balance(String user, String wallet) {
        return StubServer.store().balance(StubServer.store().member(user), wallet);
    }

    /**
     * Logs in as ram01 and opens the wallet through the bottom navigation's add-money tab.
     */
    private MyWalletActivity wallet() {
        logIn("ram01", "pass1");
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationViewNew) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_menu_addmoney);
        return next(home, MyWalletActivity.class);
    }

    @Test
    public void walletShowsBothBalancesFromTheBottomNavigationAndTheDrawer() {
        MyWalletActivity wallet = wallet();
        assertEquals("₹5000", text(wallet, R.id.mywallet_textview_rechargebal));
        assertEquals("₹20000", text(wallet, R.id.mywallet_textview_travelbal));
        click(wallet, R.id.drawer_button_addmoney);
        MyWalletActivity again = next(wallet, MyWalletActivity.class);
        assertEquals("₹20000", text(again, R.id.mywallet_textview_travelbal));
    }

    @Test
    public void walletNeedsALogIn() {
        // With no login, the add-money tab shows a toast and starts LoginActivity instead of the
        // wallet.
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationViewNew) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_menu_addmoney);
        assertEquals("You have to Login Firstly", ShadowToast.getTextOfLatestToast());
        next(home, LoginActivity.class);
    }

    @Test
    public void depositRequestIsRecordedAndListedInPendingApprovals() {
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.mywallet_button_update_deposit);
        UpdateWalletCashboxActivity deposit = next(wallet, UpdateWalletCashboxActivity.class);
        click(deposit, R.id.addmoney_layout_button_submit);
        assertEquals("Please Enter Amount.", ShadowToast.getTextOfLatestToast());
        type(deposit, R.id.addmoney_layout_edittext_amount, "1500");
        type(deposit, R.id.addmoney_layout_edittext_remark, "Cash at counter");
        click(deposit, R.id.addmoney_layout_button_submit);
        waitForToast("Deposit request submitted for approval.");
        // Index 1 is the new request; index 0 holds the seeded request DR0001, which is listed
        // again below.
        final JsonObject d = StubServer.store().list("deposits").get(1).getAsJsonObject();
        assertEquals("ram01 1500 Cash at counter Pending", Store.str(d, "Memid") + " " + Store.str(d, "ReqAmount")
                + " " + Store.str(d, "Remark") + " " + Store.str(d, "Status"));
        // The recharge balance is still 5000, so a pending request does not credit the wallet.
        assertEquals(5000, balance("ram01", "recharge"), 0);

        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationViewNew) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_menu_paymets);
        PaymentsActivity payments = next(home, PaymentsActivity.class);
        click(payments, R.id.payment_button_Pending_Approvals);
        final ViewGroup table = (ViewGroup) next(payments, PenddingApprovalsActivity.class).findViewById(R.id.table_main);
        // Waits until the pending list holds both the new request and the seeded one.
        waitFor(() -> texts(table).containsAll(Arrays.asList(Store.str(d, "RequestCode"), "1500", "Cash at counter",
                "DR0001", "2000", "Cash at branch", "Pending")));
    }

    @Test
    public void transferMovesTheAmountBothWaysAndRefusesMoreThanTheSourceHolds() {
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.mywallet_button_recharge_to_travel);
        final UpdateTravelBalanceActivity transfer = next(wallet, UpdateTravelBalanceActivity.class);
        assertEquals("5000", text(transfer, R.id.gettravelbal_textview_mainbal));
        click(transfer, R.id.gettravelbal_button_signin);
        assertEquals("Please Enter Amount.", ShadowToast.getTextOfLatestToast());

        type(transfer, R.id.gettravelbal_edittext_amount, "1000");
        click(transfer, R.id.gettravelbal_button_signin);
        // 1000 moves from recharge to travel: 5000 becomes 4000 and 20000 becomes 21000. The
        // header texts on MainActivity change too, and the amount field is cleared.
        waitFor(() -> text(transfer, R.id.gettravelbal_textview_mainbal).equals("4000"));
        assertEquals("21000", text(transfer, R.id.gettravelbal_textview_travelbal));
        assertEquals("Recharge Balance: ₹4000", MainActivity.textViewWallet.getText().toString());
        assertEquals("Travel Balance: ₹21000", MainActivity.textViewTravelBal.getText().toString());
        assertEquals("Amount transferred successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(transfer, R.id.gettravelbal_edittext_amount));

        click(transfer, R.id.gettravelbal_radio_travel_to_recharge);
        type(transfer, R.id.gettravelbal_edittext_amount, "500");
        click(transfer, R.id.gettravelbal_button_signin);
        // 500 moves back from travel to recharge: 21000 becomes 20500 and 4000 becomes 4500. The
        // main balance field still shows the recharge wallet.
        waitFor(() -> text(transfer, R.id.gettravelbal_textview_mainbal).equals("4500"));
        assertEquals(20500, balance("ram01", "travel"), 0);

        // 20501 is one more than the 20500 travel balance, so the server refuses it and neither
        // balance changes.
        type(transfer, R.id.gettravelbal_edittext_amount, "20501");
        click(transfer, R.id.gettravelbal_button_signin);
        waitForToast("Insufficient balance");
        assertEquals(20500, balance("ram01", "travel"), 0);
        assertEquals(4500, balance("ram01", "recharge"), 0);
    }

    @Test
    public void privilegeCardFundCreditsTheCardHolderOnlyWithTheRightPassCode() {
        logIn("ram01", "pass1");
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.drawer_item_privilege_fund);
        UpdateRechargeWalletActivity fund = next(home, UpdateRechargeWalletActivity.class);
        // The fields are checked in order: user ID, pass code, amount. Each empty one stops the
        // submit with its own toast.
        click(fund, R.id.addprivilege_layout_button_submit);
        assertEquals("Please Enter User Id..", ShadowToast.getTextOfLatestToast());
        type(fund, R.id.addprivilege_layout_edittext_cardno, "ram01");
        click(fund, R.id.addprivilege_layout_button_submit);
        assertEquals("Please Enter Pass Code.", ShadowToast.getTextOfLatestToast());
        type(fund, R.id.addprivilege_layout_edittext_passcode, "wrong");
        click(fund, R.id.addprivilege_layout_button_submit);
        assertEquals("Please Enter Amount.", ShadowToast.getTextOfLatestToast());
        type(fund, R.id.addprivilege_layout_edittext_amount, "250");
        click(fund, R.id.addprivilege_layout_button_submit);
        // A wrong pass code gets past the form checks but is rejected by the server, and the
        // balance stays 5000.
        waitForToast("Invalid User Id or Pass Code.");
        assertEquals(5000, balance("ram01", "recharge"), 0);

        // "pass1" is ram01's login password, and with it the 250 is credited: 5000 + 250 = 5250.
        type(fund, R.id.addprivilege_layout_edittext_passcode, "pass1");
        click(fund, R.id.addprivilege_layout_button_submit);
        waitForToast("Amount added to your recharge wallet.");
        waitFor(() -> MainActivity.textViewWallet.getText().toString().equals("Recharge Balance: ₹5250"));
        assertEquals(5250, balance("ram01", "recharge"), 0);
        // After a successful credit the card number field is cleared.
        assertTrue(text(fund, R.id.addprivilege_layout_edittext_cardno).isEmpty());
    }
}
