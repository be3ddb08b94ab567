/*
 * Drives the reschedule screen for one order and date, checking the listed items and the total,
 * then the date picker and the confirm prompt.
 */
package com.valrevel.stylizer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevel.stylizer.appointment.RescheduleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class RescheduleActivityTest extends Screens {

    /**
     * Starts the activity with the order id and queue date as extras, and lets the service calls
     * finish before returning.
     */
    static RescheduleActivity openReschedule(String id, String date) {
        return start(RescheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), RescheduleActivity.class)
                .putExtra("id_wo", id).putExtra("tgl_antrian", date));
    }

    @Test
    public void showsTheItemsOfTheOrderOnThatDate() {
        View screen = openReschedule("103", "2026-08-10").getWindow().getDecorView();
        assertEquals("10/08/2026", text(screen, R.id.appointment_date));
        assertEquals("Rp 550.000", text(screen, R.id.txt_total));
        // list() lays the rows out first, because getChildAt only sees children that have been
        // laid out.
        RecyclerView items = list(screen, R.id.recyclerView);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Body Massage", text(items.getChildAt(1), R.id.productTitle));
        assertEquals("11:00", text(items.getChildAt(1), R.id.txt_jam));

        // Same order on another day: no rows are expected, and the total is Rp 0.
        screen = openReschedule("103", "2026-08-11").getWindow().getDecorView();
        assertEquals(0, list(screen, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals("Rp 0", text(screen, R.id.txt_total));
    }

    @Test
    public void theDatePickerAndTheRescheduleConfirm() {
        RescheduleActivity reschedule = openReschedule("103", "2026-08-10");
        View screen = reschedule.getWindow().getDecorView();
        click(screen, R.id.appointment_date);
        // The picker counts months from zero, so 8 shows as 9. Unlike the first date, the day and
        // month are not zero-padded.
        pickDate(reschedule, 2026, 8, 15);
        assertEquals("15/9/2026", text(screen, R.id.appointment_date));

        click(screen, R.id.btnReschedule);
        assertEquals("Are you sure want reschedule this reservation?", alert().getContentText());
    }
}
