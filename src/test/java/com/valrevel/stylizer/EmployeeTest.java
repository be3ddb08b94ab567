package com.valrevel.stylizer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevel.stylizer.emp.StylistActivity;
import com.valrevel.stylizer.login.DatabaseHandler;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmployeeTest extends Screens {

    @Test
    public void showsTheEmployeeTheEntryNowServedAndTheWaitingList() {
        View screen = start(StylistActivity.class, null).getWindow().getDecorView();
        assertEquals("Rina Wijaya", text(screen, R.id.title_employee));
        assertEquals("Senior Hair Stylist", text(screen, R.id.desc_employee));
        assertEquals("1", text(screen, R.id.txt_no_antrian));
        assertEquals("2026-08-10", text(screen, R.id.tgl_antrian));
        assertEquals("Sari Putri", text(screen, R.id.title));
        assertEquals("Hair", text(screen, R.id.desc));
        RecyclerView waiting = list(screen, R.id.recyclerView);
        assertEquals(2, waiting.getAdapter().getItemCount());
        assertEquals("2", text(waiting.getChildAt(0), R.id.title));
        assertEquals("Ayu Lestari", text(waiting.getChildAt(0), R.id.desc));
        assertEquals("Andi Pratama", text(waiting.getChildAt(1), R.id.desc));
    }

    @Test
    public void nextServesTheFirstWaitingOnYesOnly() {
        View screen = start(StylistActivity.class, null).getWindow().getDecorView();
        click(screen, R.id.btnNext);
        answer(false);
        assertEquals("Sari Putri", text(screen, R.id.title));
        assertEquals(2, list(screen, R.id.recyclerView).getAdapter().getItemCount());

        click(screen, R.id.btnNext);
        answer(true);
        assertEquals("2", text(screen, R.id.txt_no_antrian));
        assertEquals("Ayu Lestari", text(screen, R.id.title));
        RecyclerView waiting = list(screen, R.id.recyclerView);
        assertEquals(1, waiting.getAdapter().getItemCount());
        assertEquals("Andi Pratama", text(waiting.getChildAt(0), R.id.desc));

        click(screen, R.id.btnNext);
        answer(true);
        assertEquals("Andi Pratama", text(screen, R.id.title));
        assertEquals(0, list(screen, R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void logoutClearsTheStoredUserAndCloses() {
        StylistActivity stylist = start(StylistActivity.class, null);
        shadowOf(stylist).clickMenuItem(R.id.action_logout);
        assertTrue(stylist.isFinishing());
        assertTrue(new DatabaseHandler(stylist).getUserDetails().isEmpty());
    }
}
