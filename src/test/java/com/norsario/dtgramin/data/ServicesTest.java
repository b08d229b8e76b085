/*
 * Checks which callback the AccountServices and ReportServices requests end in: onSuccess with a
 * parsed entity, onError with an HttpResponse, or onFailure with a NetworkError. Each test
 * subclasses a service anonymously and overrides only the callback it expects. That callback
 * writes what it receives into the shared results list. waitForResult then blocks through
 * AppTestBase.waitFor until the list is non-empty, and only after that do the assertions read it
 * by index.
 */
package com.norsario.dtgramin.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;
import com.norsario.dtgramin.AppTestBase;
import com.norsario.dtgramin.entity.BalanceEntity;
import com.norsario.dtgramin.entity.DebitEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled in the order the callback adds to it, so the add order inside a callback fixes which
     * index holds the thread and which holds the entity.
     */
    private final List<Object> results = new ArrayList<>();

    private void waitForResult() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any single entry ends the wait; no check is made of which callback produced it.
                return !results.isEmpty();
            }
        });
    }

    @Test
    public void balanceArrivesParsedOnTheMainThread() {
        new AccountServices(context) {
            @Override
            public void onSuccess(BalanceEntity obj) {
                // The calling thread is stored first so the assertion below can compare it with
                // the main looper's thread, proving delivery on the main thread.
                results.add(Thread.currentThread());
                results.add(obj);
            }
        }.balanceService(ServiceList.getBalanceService("ram01"));
        waitForResult();
        assertEquals(android.os.Looper.getMainLooper().getThread(), results.get(0));
        BalanceEntity balance = (BalanceEntity) results.get(1);
        assertEquals("true", balance.getSuccess());
        // Amounts come back as strings; parsing them as doubles lets "5000" and "5000.0" both
        // pass, while the zero delta still demands the exact value.
        assertEquals(5000, Double.parseDouble(balance.getBalance()), 0);
        assertEquals(20000, Double.parseDouble(balance.getTravelbalance()), 0);
    }

    @Test
    public void requestsDeliverTheEntityOfTheirOwnMethod() {
        new ReportServices(context) {
            @Override
            public void onSuccess(DebitEntity obj) {
                results.add(obj);
            }
        }.CreditStatisticService(ServiceList.getCreditStatisticService("ram01", "1-Jan-2026", "31-Dec-2026"));
        waitForResult();
        DebitEntity credits = (DebitEntity) results.get(0);
        assertEquals("true", credits.getSuccess());
        assertTrue(credits.getResult().length > 0);
    }

    @Test
    public void httpErrorGoesToOnError() {
        new AccountServices(context) {
            @Override
            public void onError(String message, HttpResponse response) {
                results.add(response);
            }
        }.balanceService("http://shopapi.example/nothing/here");
        waitForResult();
        assertTrue(results.get(0) instanceof HttpResponse);
    }

    @Test
    public void noConnectionGoesToOnFailureOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and marking Wi-Fi disconnected through Robolectric's shadows
        // makes the device report no connection, which the test expects to surface as the
        // NetworkError named "Offline".
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false,
                NetworkInfo.State.DISCONNECTED));
        new AccountServices(context) {
            @Override
            public void onFailure(NetworkError error) {
                results.add(error);
            }
        }.balanceService(ServiceList.getBalanceService("ram01"));
        waitForResult();
        assertEquals("Offline", ((NetworkError) results.get(0)).name());
    }
}
