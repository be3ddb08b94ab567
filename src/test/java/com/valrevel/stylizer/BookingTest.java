/*
 * Drives the customer's booking flow screen by screen with the Screens helpers. It picks a date on
 * AppointmentActivity, chooses a stylist, books an hour on ResultActivity, sees the item in
 * WOActivity and deletes items there. Tests start activities from intents built by hand. They
 * check the toasts and texts the app shows and the temporary queue rows it keeps in
 * DatabaseHandler. Later steps of a test read rows written by earlier steps, so the order of calls
 * inside a test matters.
 */
package com.valrevel.stylizer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevel.stylizer.appointment.AppointmentActivity;
import com.valrevel.stylizer.appointment.ResultActivity;
import com.valrevel.stylizer.appointment.StylistActivity;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.workorder.WOActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends Screens {

    /**
     * Every reservation screen opens for product "1" at price "150000". The search test checks
     * that both values reach ResultActivity unchanged.
     */
    private static Intent reservation() {
        return new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class)
                .putExtra("product_id", "1").putExtra("price_tag", "150000");
    }

    /**
     * Builds the date as the app shows it: day/month/year with no zero padding. Calendar.MONTH
     * counts from 0, so 1 is added, and the fifth day of month index 0 reads 5/1/ followed by the
     * year.
     */
    private static String shown(Calendar day) {
        return day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.YEAR);
    }

    /**
     * Clicking the date field opens the picker, then the day is set in it. Calendar's zero-based
     * month is passed on unchanged.
     */
    private static void pickDay(AppointmentActivity reservation, Calendar day) {
        click(reservation.getWindow().getDecorView(), R.id.appointment_date);
        pickDate(reservation, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** Chooses the hour in that row of ResultActivity (stylist 1, Hair Cut) and confirms it. */
    private static Intent book(String date, int row) {
        // Opens the hour list of stylist 1 for that date, with the same extras a search would
        // send.
        ResultActivity result = start(ResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("appointment_date", date).putExtra("product_id", "1").putExtra("price_tag", "150000").putExtra("emp_id", "1"));
        // row picks the hour by its position in the list. Clicking it asks for confirmation and
        // answer(true) accepts. The returned intent is the next activity started, or null when the
        // hour was refused.
        list(result.getWindow().getDecorView(), R.id.recyclerView).getChildAt(row).performClick();
        answer(true);
        return shadowOf(result).getNextStartedActivity();
    }

    /**
     * A new reservation shows today. A past day is refused with a toast and the field keeps today,
     * while a later day is accepted.
     */
    @Test
    public void theReservationDateStartsTodayAndRefusesPastDays() {
        AppointmentActivity reservation = start(AppointmentActivity.class, reservation());
        View screen = reservation.getWindow().getDecorView();
        Calendar day = Calendar.getInstance();
        assertEquals(shown(day), text(screen, R.id.appointment_date));

        // day is now yesterday.
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(reservation, day);
        assertEquals("You select date less than today.\nPlease select a valid date!", ShadowToast.getTextOfLatestToast());
        assertEquals(shown(Calendar.getInstance()), text(screen, R.id.appointment_date));

        // Yesterday plus three is two days after today, which must be accepted and shown.
        day.add(Calendar.DAY_OF_MONTH, 3);
        pickDay(reservation, day);
        assertEquals(shown(day), text(screen, R.id.appointment_date));
    }

    /**
     * Search without a stylist only shows a toast and starts nothing. After a stylist is picked,
     * the search passes today's date, the reservation extras and that stylist's emp_id to
     * ResultActivity.
     */
    @Test
    public void searchNeedsAStylistThenOpensTheResult() {
        ActivityController<AppointmentActivity> controller = Robolectric.buildActivity(AppointmentActivity.class, reservation()).setup();
        View screen = controller.get().getWindow().getDecorView();
        click(screen, R.id.btnSearch);
        assertEquals("Select Stylist/Therapist!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        click(screen, R.id.stylist);
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StylistActivity.class.getName(), picker.getComponent().getClassName());
        StylistActivity stylists = start(StylistActivity.class, picker);
        RecyclerView rows = list(stylists.getWindow().getDecorView(), R.id.recyclerView);
        // The picker lists two stylists. Choosing the second row finishes the picker, and its id
        // shows up later as emp_id "3".
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Barber", text(rows.getChildAt(1), R.id.desc));
        rows.getChildAt(1).performClick();
        assertTrue(stylists.isFinishing());

        // Pausing and resuming makes the screen read back the stylist chosen in the other
        // activity.
        controller.pause().resume();
        assertEquals("Budi Santoso", text(screen, R.id.stylist));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageViewR2stylist).getVisibility());
        click(screen, R.id.btnSearch);
        Intent result = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(shown(Calendar.getInstance()), result.getStringExtra("appointment_date"));
        assertEquals("1", result.getStringExtra("product_id"));
        assertEquals("150000", result.getStringExtra("price_tag"));
        assertEquals("3", result.getStringExtra("emp_id"));
    }

    /**
     * A confirmed hour starts WOActivity and stores the chosen date locally. The item's price is
     * grouped by Utils.convertCurrency, so 150000 becomes 150.000. Booking that hour again is
     * refused because it is now full.
     */
    @Test
    public void aChosenHourIsAddedAndShownInTheWorkOrder() {
        Intent workOrder = book("10/8/2026", 0);
        assertEquals(WOActivity.class.getName(), workOrder.getComponent().getClassName());
        assertEquals("10/8/2026", new DatabaseHandler(RuntimeEnvironment.getApplication()).getDateAntrianTemp());

        RecyclerView items = list(start(WOActivity.class, workOrder).getWindow().getDecorView(), R.id.recyclerView);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("Hair Cut", text(items.getChildAt(0), R.id.productTitle));
        assertEquals("09:00", text(items.getChildAt(0), R.id.txt_jam));
        assertEquals("IDR 150.000", text(items.getChildAt(0), R.id.txtprice));

        // 09:00 of stylist 1 on that day now holds two, as many as an hour takes.
        RecyclerView hours = list(start(ResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("appointment_date", "10/8/2026").putExtra("product_id", "1").putExtra("price_tag", "150000")
                .putExtra("emp_id", "1")).getWindow().getDecorView(), R.id.recyclerView);
        assertEquals("09:00", text(hours.getChildAt(0), R.id.title));
        assertEquals("2 booked", text(hours.getChildAt(0), R.id.desc));
        // No activity is started for a full hour, so book returns null, and the count of local
        // rows stays at one.
        assertNull(book("10/8/2026", 0));
        assertEquals("This hour is not available!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHandler(RuntimeEnvironment.getApplication()).getRowCountAntrianTemp());
    }

    /**
     * Two booked items lock the reservation date to their day and disable the field. The local
     * rows are cleared and the date freed only when the last item is deleted.
     */
    @Test
    public void deletingTheLastItemClearsTheLocalRowsAndFreesTheDate() {
        book("20/8/2026", 1);
        // The intent from the second booking opens a work order that holds both items.
        WOActivity workOrder = start(WOActivity.class, book("20/8/2026", 2));
        RecyclerView items = list(workOrder.getWindow().getDecorView(), R.id.recyclerView);
        assertEquals(2, items.getAdapter().getItemCount());
        View screen = start(AppointmentActivity.class, reservation()).getWindow().getDecorView();
        assertEquals("20/8/2026", text(screen, R.id.appointment_date));
        assertFalse(screen.findViewById(R.id.appointment_date).isEnabled());

        click(items.getChildAt(0), R.id.btnDelete);
        answer(true);
        assertEquals("Delete Success!", ShadowToast.getTextOfLatestToast());
        assertTrue(workOrder.isFinishing());
        // The first delete leaves both local rows in place; only the delete that empties the work
        // order clears them.
        assertEquals(2, new DatabaseHandler(RuntimeEnvironment.getApplication()).getRowCountAntrianTemp());

        workOrder = start(WOActivity.class, shadowOf(workOrder).getNextStartedActivity());
        items = list(workOrder.getWindow().getDecorView(), R.id.recyclerView);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("11:00", text(items.getChildAt(0), R.id.txt_jam));
        click(items.getChildAt(0), R.id.btnDelete);
        answer(true);
        assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getRowCountAntrianTemp());

        screen = start(AppointmentActivity.class, reservation()).getWindow().getDecorView();
        assertEquals(shown(Calendar.getInstance()), text(screen, R.id.appointment_date));
        assertTrue(screen.findViewById(R.id.appointment_date).isEnabled());
    }
}
