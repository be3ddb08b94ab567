/*
 * Hosts the customer's three tabs in one container. A selected bottom-navigation item is passed to
 * showTab, which swaps in a new fragment for it, and reselecting the current item only shows a
 * toast from TabMessage. The first tab shown depends on the cancel extra, and on recreation the
 * restored fragment is left in place.
 */
package com.valrevel.stylizer.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Toast;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.appointment.AppointmentFragment;
import com.valrevel.stylizer.tab2.QueFragment;
import com.valrevel.stylizer.tab3.AccFragment;

/**
 * The customer's start: Home, My Queue and My Account in a bottom navigation.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                // Returning true lets the navigation mark the item as selected.
                return true;
            }
        });
        navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                Toast.makeText(MainActivity.this, TabMessage.get(item.getItemId(), true), Toast.LENGTH_SHORT).show();
            }
        });

        if (savedInstanceState == null) {
            // QueueDetail comes back with "cancel" after canceling an order, to show it in My Queue.
            if (getIntent().getBooleanExtra("cancel", false)) {
                // Goes through the selection listener, which calls showTab for the queue tab.
                navigation.setSelectedItemId(R.id.bb_menu_queue);
            } else {
                // Called directly rather than by selecting the item, so no reselect toast appears
                // if home is already the selected item.
                showTab(R.id.bb_menu_home);
            }
        }
    }

    private void showTab(int menuItemId) {
        Fragment fragment;
        switch (menuItemId) {
            case R.id.bb_menu_queue:
                fragment = new QueFragment();
                break;
            case R.id.bb_menu_account:
                fragment = AccFragment.newInstance(2);
                break;
            // Covers bb_menu_home and any other id, so an unknown item falls back to the
            // appointment fragment.
            default:
                fragment = AppointmentFragment.newInstance(0);
        }
        // The transaction is a replace without addToBackStack, so Back leaves the activity instead
        // of stepping through earlier tabs, and the previous tab's fragment is discarded.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
