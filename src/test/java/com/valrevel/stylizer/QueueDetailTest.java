/*
 * Checks QueueDetail, the detail of one work order opened from My Queue. It covers the items,
 * total and date, the more menu offered only to a booked order, cancelling, a failed load, and how
 * both work-order adapters rebind a recycled row. openOrder starts the screen with the id_wo and
 * status extras. Menu actions call onMenuItemClick directly with a RoboMenuItem instead of opening
 * the popup.
 */
package com.valrevel.stylizer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.valrevel.stylizer.appointment.RescheduleActivity;
import com.valrevel.stylizer.model.WOModel;
import com.valrevel.stylizer.queue.QueueDetail;
import com.valrevel.stylizer.queue.RVWODetailAdapter;
import com.valrevel.stylizer.ui.MainActivity;
import com.valrevel.stylizer.workorder.RVWOAdapter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QueueDetailTest extends Screens {

    /**
     * status is the order's status code as text. "1" is the booked order that offers the more
     * menu; with "3" the more button is hidden.
     */
    static QueueDetail openOrder(String id, String status) {
        return start(QueueDetail.class, new Intent(RuntimeEnvironment.getApplication(), QueueDetail.class)
                .putExtra("id_wo", id).putExtra("status", status));
    }

    @Test
    public void showsTheItemsTotalAndDateOfTheOrder() {
        View screen = openOrder("103", "1").getWindow().getDecorView();
        assertEquals("2026-08-10", text(screen, R.id.tgl_antrian));
        // The total is grouped with dots like the item prices but has the prefix "Rp", while item
        // rows use "IDR".
        assertEquals("Rp 550.000", text(screen, R.id.txt_total));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_more).getVisibility());
        RecyclerView items = list(screen, R.id.recyclerView);
        assertEquals(2, items.getAdapter().getItemCount());
        View row = items.getChildAt(0);
        assertEquals("Hair Coloring", text(row, R.id.productTitle));
        assertEquals("Rina Wijaya", text(row, R.id.employeeTitle));
        assertEquals("IDR 350.000", text(row, R.id.txtprice));
        assertEquals("10:00", text(row, R.id.txt_jam));
        assertEquals("Booked", text(row, R.id.txt_status_wo_detail));
        // Only the first item is a promo, so only its row shows the promo cover.
        assertEquals(View.VISIBLE, row.findViewById(R.id.coverpromo).getVisibility());
        assertEquals(View.GONE, items.getChildAt(1).findViewById(R.id.coverpromo).getVisibility());
    }

    /**
     * Status "3" hides the more button. On a booked order, the reschedule entry only brings up a
     * "Coming Soon..." alert.
     */
    @Test
    public void onlyABookedOrderOffersRescheduleAndCancel() {
        assertEquals(View.GONE, openOrder("101", "3").findViewById(R.id.img_more).getVisibility());

        QueueDetail detail = openOrder("103", "1");
        detail.onMenuItemClick(new RoboMenuItem(R.id.pm_reschedule));
        assertEquals("Coming Soon...", alert().getContentText());
    }

    @Test
    public void cancelReturnsToMyQueueWithTheOrderCanceled() {
        QueueDetail detail = openOrder("103", "1");
        // answer(true) accepts the cancel confirmation. The screen shows a toast, finishes and
        // starts MainActivity, which opens on My Queue with order 103 shown as canceled in red.
        detail.onMenuItemClick(new RoboMenuItem(R.id.pm_cancel));
        answer(true);
        assertEquals("Reservation Canceled!", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, back);
        assertEquals(R.id.bb_menu_queue, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        View row = list(main.findViewById(R.id.container), R.id.recyclerView).getChildAt(1);
        assertEquals("103", text(row, R.id.txt_id_wo));
        assertEquals("CANCELED", text(row, R.id.txt_status_done));
        assertEquals(Color.parseColor("#e84e40"), ((ColorDrawable) row.findViewById(R.id.txt_status_done).getBackground()).getColor());
    }

    /**
     * Cancelling order 101, a completed one, fails. After a no, nothing is started; after a yes, a
     * connection error toast appears and the screen stays open.
     */
    @Test
    public void aCancelTheServiceRefusesSaysConnectionErrors() {
        QueueDetail detail = openOrder("101", "1");
        detail.onMenuItemClick(new RoboMenuItem(R.id.pm_cancel));
        answer(false);
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.onMenuItemClick(new RoboMenuItem(R.id.pm_cancel));
        answer(true);
        assertEquals("Connection errors!", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aFailedLoadShowsItsToastAndNoTotal() {
        // An id with a second tag attached gets an answer that does not parse. ServiceTask shows
        // the parse error in a toast, and the total is never set. Utils.convertCurrency hands null
        // back, so the total reads "Rp null".
        View screen = openOrder("103&tag=unknown", "1").getWindow().getDecorView();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        assertEquals("Rp null", text(screen, R.id.txt_total));

        // RescheduleActivity loads the same order and fails in the same way.
        screen = start(RescheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), RescheduleActivity.class)
                .putExtra("id_wo", "103&tag=unknown").putExtra("tgl_antrian", "2026-08-10")).getWindow().getDecorView();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        assertEquals("Rp null", text(screen, R.id.txt_total));
    }

    /**
     * ispromo decides the badge: "1" shows it and "0" hides it, as the test below checks.
     */
    private static WOModel item(String ispromo) {
        WOModel wo = new WOModel();
        wo.setPname("Hair Cut");
        wo.setPimage("https://salon-api.example/services/haircut.jpg");
        wo.setEname("Rina Wijaya");
        wo.setEimage("https://salon-api.example/employee/rina.jpg");
        wo.setPrice("150000");
        wo.setStatus("Booked");
        wo.setTake_hour("9");
        wo.setIspromo(ispromo);
        return wo;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowDropsThePromoBadgeOfTheItemBefore() {
        QueueDetail detail = openOrder("103", "1");
        List<WOModel> items = Arrays.asList(item("1"), item("0"));
        // Both adapters get the same two items. RVWOAdapter takes the activity twice, as the
        // context and as the activity.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new RVWODetailAdapter(items, detail), new RVWOAdapter(items, detail, detail)}) {
            // One holder is bound first to the promo item, then to the other, as RecyclerView does
            // when it recycles a row. Binding must therefore set the badge's visibility both ways,
            // not only show it.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(detail), 0);
            adapter.bindViewHolder(row, 0);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.coverpromo).getVisibility());
            adapter.bindViewHolder(row, 1);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.coverpromo).getVisibility());
        }
    }
}
