package com.drameren.kvcfin.kvcfinancial;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B -q test -Dtest=StartExample): starts the stand-in server,
 * launches Splash as the launcher does, waits for the subscription check's answer and prints what
 * the screen shows. The check is refused, so the splash screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws InterruptedException {
        AppTestSupport.freshServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setClassName("com.drameren.kvcfin.kvcfinancial", Splash.class.getName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        AppTestSupport.waitUntil("the subscription check", () -> StandInServer.received("/api/PaymentRenewal/PaymentRenewal") != null);
        // The stand-in answers it at once; a second on the main looper for the app to handle the answer.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("screen: " + splash.getClass().getName());
        print(splash.getWindow().getDecorView());

        assertNull("a screen after Splash", shadowOf(splash).getNextStartedActivity());
        assertNull("a dialog on Splash", ShadowDialog.getLatestDialog());
        assertFalse(splash.isFinishing());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
