/*
 * Checks the employee's StylistActivity: the employee header, the queue entry now served, the
 * waiting list under it, the Next button and logout. Next serves the following entry only when it
 * is confirmed. Two tests put queued AsyncTasks into a list instead of running them, then run them
 * by hand. This shows what the screen holds while a reload is still running and after the activity
 * is gone.
 */
package com.valrevel.stylizer;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevel.stylizer.emp.StylistActivity;
import com.valrevel.stylizer.login.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmployeeTest extends Screens {

    @Test
    public void showsTheEmployeeTheEntryNowServedAndTheWaitingList() {
        // A null intent starts the activity with no extras, as a launcher would.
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

    /**
     * Answering no leaves the served entry and the two waiting entries as they are. Each confirmed
     * Next moves the first waiting entry up to served and shortens the list by one, until it is
     * empty.
     */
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
    public void theWaitingListOnScreenKeepsItsEntriesWhileNextReloads() {
        View screen = start(StylistActivity.class, null).getWindow().getDecorView();
        // The adapter from before Next is kept, so the test can check that it still holds its two
        // entries while the reload is running.
        RecyclerView.Adapter shown = list(screen, R.id.recyclerView).getAdapter();
        List<Runnable> pending = new ArrayList<>();
        // From here on, background work is stored in pending instead of run, so each load finishes
        // only when the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        click(screen, R.id.btnNext);
        answer(true);
        // Running the first held task and idling the main looper leaves one more task queued.
        // Until it runs, the adapter shown before Next still reports two items.
        pending.remove(0).run();
        idle();
        assertEquals(1, pending.size());
        assertEquals(2, shown.getItemCount());
    }

    /**
     * With loads held back, the loading dialog is still showing when the activity is destroyed.
     * Destroying must close it, and the held load, run afterwards, must finish without throwing.
     */
    @Test
    public void closingWhileTheQueueLoadsClosesTheDialogAndDropsTheAnswer() {
        List<Runnable> pending = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        ActivityController<StylistActivity> controller = Robolectric.buildActivity(StylistActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        pending.remove(0).run();
        idle();
    }

    @Test
    public void logoutClearsTheStoredUserAndCloses() {
        StylistActivity stylist = start(StylistActivity.class, null);
        shadowOf(stylist).clickMenuItem(R.id.action_logout);
        assertTrue(stylist.isFinishing());
        // Once the stored user is removed, getUserDetails returns an empty map.
        assertTrue(new DatabaseHandler(stylist).getUserDetails().isEmpty());
    }
}
