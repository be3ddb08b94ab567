package com.valrevel.stylizer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import salonapi.SalonService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against the service stand-in, seeded anew for every test, with the
 * customer of Start signed in. Service calls run to their end before the test reads the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    public void startService() throws Exception {
        // Reseeded before every test, so changes one test makes to orders or queues don't reach
        // the next.
        SalonService.start();
        // Runs AsyncTask background work on the calling thread, so idle() then delivers the
        // results to the screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Start.signIn(RuntimeEnvironment.getApplication());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The rows of the RecyclerView with that id, laid out. */
    public static RecyclerView list(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // Without measure and layout the RecyclerView makes no child views and getChildAt gives
        // null; 4000 pixels of height leave room for many rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    public static SweetAlertDialog alert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list can still hold dialogs already dismissed, hence the isShowing
            // check; null when none shows.
            if (dialog instanceof SweetAlertDialog && dialog.isShowing()) return (SweetAlertDialog) dialog;
        }
        return null;
    }

    /** Answers the SweetAlertDialog that is showing: Yes or No. */
    public static void answer(boolean yes) {
        alert().findViewById(yes ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
    }

    /** Picks a day in the date picker that the activity shows, and closes it with Done. */
    public static void pickDate(FragmentActivity activity, int year, int month, int day) {
        // Null, and a NullPointerException below, if the activity has shown no picker under that
        // tag.
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("datepicker");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        idle();
    }
}
