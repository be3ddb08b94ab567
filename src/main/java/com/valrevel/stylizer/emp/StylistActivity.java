package com.valrevel.stylizer.emp;

import android.os.Bundle;
import android.view.Menu;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.account.AccountFragment;
import com.valrevel.stylizer.ui.BaseActivity;

/**
 * The employee's start: hosts AccountFragment, the queue of the employee, and offers Logout.
 */
public class StylistActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AccountFragment.newInstance(0)).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Its action_logout is handled by AccountFragment.
        getMenuInflater().inflate(R.menu.menu_emp, menu);
        // Returning true shows the menu.
        return true;
    }
}
