package com.norsario.dtgramin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.norsario.dtgramin.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the job tests: the stand-in server (reached through the JVM's HTTP proxy) and screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        // The server is started once and shared by all test classes; resetServer gives each test
        // fresh data.
        StubServer.startOnce();
        // This executor drops every task, so Facebook SDK background work never runs during tests.
        FacebookSdk.setExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
            }
        });
    }

    @Before
    public void resetServer() {
        // Restores the initial data, so changes such as a new password do not reach the next test.
        StubServer.reset();
    }

    /** Runs the main looper until the condition holds (requests run on real threads), failing after 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Runs main-thread work posted by request threads, so their callbacks land before
                // the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Checked after the condition, so a condition that becomes true at the deadline
                // still passes. This AssertionError is not an Exception and passes through the
                // catch unwrapped.
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps exceptions thrown by the condition and an interrupted sleep.
            throw new AssertionError(e);
        }
    }

    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so an earlier toast with this text does not
                // satisfy a later wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        // Compares class names so a wrong target fails with the started component in the message.
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        // Built from the intent, so the new activity sees its extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted. Replies from requests still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the real log-in screen; returns it once the shop user is stored. */
    public static LoginActivity logIn(String user, String password) {
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.loginlayout_edittext_username, user);
        type(login, R.id.loginlayout_edittext_password, password);
        click(login, R.id.loginlayout_button_signin);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored UserID stays "" until the log-in reply has been saved.
                return new com.norsario.dtgramin.utility.LoginPrefrencesKeys(login).getLoggedinUser().getUserID().length() > 0;
            }
        });
        return login;
    }

    /** The index of the spinner row that shows the label, or -1. */
    public static int indexOf(Spinner s, String label) {
        for (int i = 0; i < s.getCount(); i++) {
            // Renders each row to read its text, passing null for convertView.
            if (texts(s.getAdapter().getView(i, null, s)).contains(label)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the spinner row that shows the label, once the list has it. */
    public static void choose(Activity a, int id, final String label) {
        final Spinner s = (Spinner) a.findViewById(id);
        // Spinner lists may fill after a request, so the label is awaited before selecting.
        waitFor(() -> indexOf(s, label) >= 0);
        s.setSelection(indexOf(s, label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text the spinner shows for its selected row. */
    public static String shown(Activity a, int id) {
        Spinner s = (Spinner) a.findViewById(id);
        // The selected row's texts are joined with no separator. No selected view gives "".
        return s.getSelectedView() == null ? "" : String.join("", texts(s.getSelectedView()));
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children. Empty texts are
        // left out.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
