/*
 * Checks MainActivity, the customer's home screen, through its bottom navigation. It covers the
 * tab fragments, the appointment form on the first tab, the My Queue list of work orders with
 * their status colours, and the account tab with logout. Views are read inside the fragment that
 * showTab leaves in R.id.container. The tests expect a stored customer with id "1", as the logout
 * test confirms.
 */
package com.valrevel.stylizer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevel.stylizer.appointment.AppointmentFragment;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.queue.QueueDetail;
import com.valrevel.stylizer.tab2.QueFragment;
import com.valrevel.stylizer.tab3.AccFragment;
import com.valrevel.stylizer.ui.MainActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends Screens {

    /**
     * Selecting the item only schedules the fragment change. idle() runs it, so findFragmentById
     * returns the new tab's fragment instead of the old one.
     */
    private static Fragment showTab(MainActivity main, int menuItemId) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(menuItemId);
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The first tab is the appointment form. Selecting the queue tab a second time keeps the
     * fragment and shows the reselect toast instead.
     */
    @Test
    public void theTabsSwitchAndAReselectShowsAToast() {
        MainActivity main = start(MainActivity.class, null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppointmentFragment);
        assertTrue(showTab(main, R.id.bb_menu_account) instanceof AccFragment);
        assertTrue(showTab(main, R.id.bb_menu_queue) instanceof QueFragment);
        showTab(main, R.id.bb_menu_queue);
        assertEquals("Content for My Queue WAS RESELECTED! YAY!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsTodayThePickedDateAndTheStylistFromPrefs() {
        // A controller is kept so the activity can later be paused and resumed to read the
        // preferences again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View screen = controller.get().findViewById(R.id.container);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR),
                text(screen, R.id.appointment_date));
        assertEquals(View.GONE, screen.findViewById(R.id.imageViewR2stylist).getVisibility());

        click(screen, R.id.appointment_date);
        // Month index 0 is the first month, so day 5 is shown as 5/1 followed by the year.
        pickDate(controller.get(), 2027, 0, 5);
        assertEquals("5/1/2027", text(screen, R.id.appointment_date));

        // The chosen stylist's name and image are kept in the "Prefs" shared preferences. commit
        // writes them at once, so the resume below reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit()
                .putString("S_nameKey", "Rina Wijaya").putString("S_imageKey", "https://salon-api.example/employee/rina.jpg").commit();
        // The stylist fields are filled on resume; before it, the stylist image is gone.
        controller.pause().resume();
        assertEquals("Rina Wijaya", text(screen, R.id.stylist));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageViewR2stylist).getVisibility());
    }

    /**
     * My Queue lists two orders: a completed one in blue and one on service in green. Clicking the
     * second opens QueueDetail with its order id and status "1".
     */
    @Test
    public void myQueueListsTheCustomersOrdersAndOpensOne() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView orders = list(showTab(main, R.id.bb_menu_queue).getView(), R.id.recyclerView);
        assertEquals(2, orders.getAdapter().getItemCount());
        View done = orders.getChildAt(0);
        assertEquals("101", text(done, R.id.txt_id_wo));
        assertEquals("2026-08-03", text(done, R.id.tgl_antrian));
        assertEquals("09:00", text(done, R.id.txt_jam));
        assertEquals("TRANSACTION COMPLETED", text(done, R.id.txt_status_done));
        // The status background is a plain ColorDrawable, so its int colour is compared with
        // Color.parseColor of the expected hex.
        assertEquals(Color.parseColor("#2196F3"), ((ColorDrawable) done.findViewById(R.id.txt_status_done).getBackground()).getColor());
        View booked = orders.getChildAt(1);
        assertEquals("TRANSACTION ON SERVICE", text(booked, R.id.txt_status_done));
        assertEquals(Color.parseColor("#2ecc71"), ((ColorDrawable) booked.findViewById(R.id.txt_status_done).getBackground()).getColor());

        booked.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(QueueDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("id_wo"));
        assertEquals("1", detail.getStringExtra("status"));
    }

    /**
     * The account tab shows the stored customer. Logout asks first: no keeps the activity and the
     * user row, yes finishes the activity and empties the stored user.
     */
    @Test
    public void myAccountShowsTheStoredCustomerAndLogsOutOnYes() {
        MainActivity main = start(MainActivity.class, null);
        View screen = showTab(main, R.id.bb_menu_account).getView();
        assertEquals("Hello Ayu Lestari", text(screen, R.id.txt_name));
        assertEquals("ayu@example.com", text(screen, R.id.txt_email));
        assertEquals("Jl. Melati 12, Bandung", text(screen, R.id.txt_address));
        assertEquals("0812-3456-7890", text(screen, R.id.txt_phone));

        click(screen, R.id.action_logout);
        answer(false);
        assertFalse(main.isFinishing());
        assertEquals("1", new DatabaseHandler(main).getUserDetails().get("id"));

        click(screen, R.id.action_logout);
        answer(true);
        assertTrue(main.isFinishing());
        assertTrue(new DatabaseHandler(main).getUserDetails().isEmpty());
    }
}
