package com.drameren.kvcfin.kvcfinancial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, against the stand-in server (started once per JVM, its data
 * reloaded for each test class by {@link #freshServer()}).
 */
public final class AppTestSupport {

    /** The app logs each call with its body; kept out of the test output. */
    private static final Logger CALL_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    private AppTestSupport() {
    }

    public static void freshServer() {
        CALL_LOG.setLevel(Level.WARNING);
        StandInServer.start();
        StandInServer.reset();
    }

    /** Fails if the app asked the server anything over plain http since freshServer(). */
    public static void nothingInClear() {
        org.junit.Assert.assertEquals(Collections.emptySet(), StandInServer.inClear());
    }

    /** Runs the main looper until cond holds; answers from the server arrive on it. */
    public static void waitUntil(String what, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Waits as a user waits, until no progress dialog (the app's progress_bar layouts) shown so far is still
     * showing: each call the screen has made has answered.
     */
    public static void settle() {
        waitUntil("the screen's calls", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && busy(d.getWindow().getDecorView())) {
                    return false;
                }
            }
            return true;
        });
    }

    static boolean busy(View v) {
        if (v instanceof ProgressBar) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (busy(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClassName("com.drameren.kvcfin.kvcfinancial", cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start another, and returns that one, created and resumed. */
    public static Activity next(final Activity from) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return start(cls, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        settle();
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        settle();
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        settle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View root, int id) {
        settle();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects item in the spinner once it is offered, as a tap does (without Robolectric's extra direct call of the listener). */
    public static void select(Spinner spinner, String item) {
        settle();
        waitUntil(item + " in the list", () -> spinner.getAdapter() != null && indexOf(spinner.getAdapter(), item) >= 0);
        spinner.setSelection(indexOf(spinner.getAdapter(), item), false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void select(View root, int id, String item) {
        select((Spinner) root.findViewById(id), item);
    }

    static int indexOf(Adapter adapter, String item) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The message of the newest dialog, once one with a message is showing. */
    public static String dialogMessage() {
        final String[] text = new String[1];
        waitUntil("a dialog with a message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                TextView message = d == null || !d.isShowing() ? null : (TextView) d.findViewById(android.R.id.message);
                text[0] = message == null ? null : message.getText().toString();
                return text[0] != null;
            }
        });
        return text[0];
    }

    /** Logs in from the Login screen and returns the screen it leads to. */
    public static Activity login(String user, String password) {
        Login login = start(Login.class);
        type(login, R.id.edtText_userId, user);
        type(login, R.id.edtText_userPass, password);
        click(login, R.id.button);
        return next(login);
    }

    /** Types the four PIN digits into Verify_pin and presses OK; returns the screen it leads to. */
    public static Activity unlock(Activity verifyPin, String pin) {
        enterPin(verifyPin, pin);
        click(verifyPin, R.id.ok);
        return next(verifyPin);
    }

    public static void enterPin(Activity a, String pin) {
        int[] boxes = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < boxes.length; i++) {
            type(a, boxes[i], pin.substring(i, i + 1));
        }
    }

    /** Logs in as the family head and unlocks with the PIN: the client's home. */
    public static MainActivity clientHome() {
        return (MainActivity) unlock(login("ravi", "Ravi@1001"), "1357");
    }

    /** The family head's home over freshly loaded data: the start of each test of a client's job. */
    public static MainActivity freshClientHome() {
        freshServer();
        return clientHome();
    }

    /** The fragment now in the home's main_frame, once it is of the given class and its calls have answered. */
    public static <T extends Fragment> T shown(final FragmentActivity home, final Class<T> cls) {
        waitUntil(cls.getSimpleName() + " in main_frame", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.main_frame));
            }
        });
        settle();
        return cls.cast(home.getSupportFragmentManager().findFragmentById(R.id.main_frame));
    }
}
