package com.valrevel.stylizer.ui;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valrevel.stylizer.R;

/**
 * The activity that every screen of the app extends.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Makes the layout's toolbar the action bar, with the title and an up button that goes back.
     */
    protected void setToolbar(String title) {
        // Call after setContentView, and only on a layout that holds a toolbar view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, which supplies the action bar used here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up acts the same as back and returns to the previous screen.
                onBackPressed();
            }
        });
    }
}
