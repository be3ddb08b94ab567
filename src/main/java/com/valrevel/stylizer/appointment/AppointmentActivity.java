/*
 * Reservation screen that collects an appointment date and a stylist and forwards them to
 * ResultActivity, together with the product_id and price_tag it received. When DatabaseHandler
 * reports rows in its temporary table, the date is locked to the stored date. Otherwise it
 * defaults to today, and a picker that rejects past days can change it. The stylist's id, name and
 * image are reread from the Prefs SharedPreferences on every resume. The search button only
 * proceeds once the stylist field is filled.
 */
package com.valrevel.stylizer.appointment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.valrevel.stylizer.R;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.ui.BaseActivity;
import com.valrevel.stylizer.utils.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppointmentActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener{
    private static final String TAG = AppointmentActivity.class.getSimpleName();

    public static final String ARGS_INSTANCE = "com.valrevel.stylizer.argsInstance";

    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";

    /**
     * Preferences file and keys read by getStylistSP for the selected stylist.
     */
    public static final String PREFERENCES = "Prefs" ;
    public static final String S_Name = "S_nameKey";
    public static final String S_Id = "S_idKey";
    public static final String S_Image = "S_imageKey";

    /**
     * Preferences file and keys read by getATSP; A_jmlwo holds a count stored as text.
     */
    public static final String ATPREFERENCES = "ATPrefs" ;
    public static final String A_jmlwo = "A_jmlwo";
    public static final String A_tgl = "A_tgl";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btnSearch) Button btnSearch;
    @BindView(R.id.appointment_date) EditText appointment_date;
    @BindView(R.id.stylist) EditText stylist;
    @BindView(R.id.imageViewR2stylist) CircleImageView imageViewR2stylist;
    /**
     * Set as a side effect of convertDate.
     */
    Date date;

    String xrow="0";
    /**
     * Row count from cekAntrianTemp. A value above zero locks the date field.
     */
    private Integer row = 0;
    String xtgl_antrian_temp;
    private String tgl_antrian_temp;

    private String stylist_id;
    private String stylist_name;
    private String stylist_image;

    private String product_id;
    private String price_tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_appointment);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Reservation");
        setSupportActionBar(toolbar);
        // Shows the up arrow, and the navigation listener below maps it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        appointment_date = (EditText)findViewById(R.id.appointment_date);
        stylist = (EditText)findViewById(R.id.stylist);
        imageViewR2stylist = (CircleImageView) findViewById(R.id.imageViewR2stylist);
        btnSearch = (Button)findViewById(R.id.btnSearch);

        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra. Both values are forwarded unchanged to
        // StylistActivity or ResultActivity.
        product_id = intent.getStringExtra("product_id");
        price_tag = intent.getStringExtra("price_tag");

        Log.e("price_tag",price_tag);

        // cek antrian_temp via SQLITE
        cekAntrianTemp();

        //date picker
        Log.e("row",String.valueOf(row));
        // With stored rows, the field shows the database date as returned and is disabled, so the
        // picker can never be opened.
        if(this.row > 0){
            appointment_date.setText(getTglAntrian());
            appointment_date.setEnabled(false);
        }else{

            Calendar calendar = Calendar.getInstance();
            // The picker is created once, opened on today's date, and reused on every click of the
            // field.
            final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);

            // Calendar.MONTH is zero-based, so index 2 becomes "3". Parts are not zero-padded, so
            // day 5 of that month reads "5/3/" followed by the year.
            int mm = (calendar.get(Calendar.MONTH) + 1);
            appointment_date.setText(calendar.get(Calendar.DAY_OF_MONTH) + "/" + mm +  "/" + calendar.get(Calendar.YEAR));

            appointment_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    datePickerDialog.setVibrate(false);
                    // Limits the years the picker offers to this range.
                    datePickerDialog.setYearRange(2016, 2036);
                    datePickerDialog.setCloseOnSingleTapDay(false);
                    datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                }
            });
        }

        // After recreation, a restored picker fragment still points at the old activity. Looking
        // it up by tag and resetting the listener sends onDateSet to this instance.
        if (savedInstanceState != null) {
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG);
            if (dpd != null) {
                dpd.setOnDateSetListener(this);
            }
        }

        stylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stylist picker receives product_id so it can show stylists for the chosen
                // product.
                Intent intent = new Intent(getApplicationContext(), StylistActivity.class);
                intent.putExtra("product_id", product_id);
                startActivity(intent);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The stylist text is filled in onResume from Prefs and is empty when no stylist
                // name is stored.
                if(stylist.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"Select Stylist/Therapist!", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                    // The date is passed as the displayed text in day/month/year form, not as a
                    // Date.
                    intent.putExtra("appointment_date", appointment_date.getText().toString());
                    intent.putExtra("product_id", product_id);
                    intent.putExtra("price_tag", price_tag);
                    // The id comes from the last getStylistSP call and is "" when none is stored.
                    intent.putExtra("emp_id", stylist_id);
                    startActivity(intent);
                }
            }
        });
    }

    private void cekAntrianTemp(){
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        row = db.getRowCountAntrianTemp();
    }

    /**
     * Parses a yyyy-MM-dd string, then reuses the same formatter with dd/MM/yyyy to print it, so
     * month 03, day 05 becomes "05/03/" plus the year. Returns null on ParseException.
     */
    private String convertDate(String vtgl){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String tgl = null;
        try {
            date = sdf.parse(vtgl);
            sdf.applyPattern("dd/MM/yyyy");
            tgl = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tgl;
    }

    /**
     * Returns the stored date exactly as DatabaseHandler gives it, without conversion.
     */
    private String getTglAntrian(){
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        return db.getDateAntrianTemp();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, so the stylist field is filled on first display
        // as well as on every return to this screen.
        getStylistSP();
    }

    private void getStylistSP(){
        SharedPreferences shared = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

        // Each missing key defaults to "", which leaves the field empty and fails the search
        // check.
        stylist_id = (shared.getString(S_Id, ""));
        stylist_name = (shared.getString(S_Name, ""));
        stylist_image = (shared.getString(S_Image, ""));

        stylist.setText(stylist_name);
        // An empty image string hides the avatar; otherwise Picasso loads it asynchronously.
        if(stylist_image.equals("")){
            imageViewR2stylist.setVisibility(View.GONE);
        }else{
            imageViewR2stylist.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load(stylist_image).into(imageViewR2stylist);
        }
    }

    private void getATSP(){
        SharedPreferences shared = getSharedPreferences(ATPREFERENCES, Context.MODE_PRIVATE);
        String tt = (shared.getString(A_jmlwo, ""));
        // An empty value counts as zero rows. Any other non-numeric text makes Integer.valueOf
        // throw NumberFormatException.
        if(tt.equals("")) tt = "0";
        this.row = Integer.valueOf(tt);
        tgl_antrian_temp = (shared.getString(A_tgl, ""));
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // A rejected date leaves the previous text in the field and only shows a toast.
        if(isAfterToday(year, month, day)){
            int mm = (month + 1);
            appointment_date.setText(day + "/" + mm +  "/" + year);

        }else{
            Toast.makeText(getApplicationContext(),"You select date less than today.\nPlease select a valid date!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * myDate is created after today and keeps the current time of day, because set changes only
     * the year, month and day. Choosing today therefore gives a moment not before now and returns
     * true. Yesterday returns false.
     */
    public static boolean isAfterToday(int years,int month,int days){
        Calendar today=Calendar.getInstance();
        Calendar myDate=Calendar.getInstance();
        myDate.set(years,month,days);
        return !myDate.before(today) ;
    }

}
