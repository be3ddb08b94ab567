/*
 * Shows the entries of one work order for a queue date and lets the user pick a new date. onCreate
 * reads the order id and a yyyy-MM-dd queue date from the launching Intent and shows the date as
 * dd/MM/yyyy. It then starts loadDataWODetail, which converts the date back, fetches JSON for that
 * order and date on a background thread, fills dataList, and on the main thread shows the total
 * and a new RVAWOReschedule adapter. The date picker opens on the queue date and writes
 * day/month/year into the field, and the Reschedule button asks for confirmation.
 */
package com.valrevel.stylizer.appointment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evgeniysharafan.utils.Utils;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.valrevel.stylizer.R;
import com.valrevel.stylizer.model.WOModel;
import com.valrevel.stylizer.ui.BaseActivity;
import com.valrevel.stylizer.utils.HttpHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RescheduleActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.appointment_date)
    EditText appointment_date;

    @BindView(R.id.btnReschedule)
    Button btnReschedule;

    /**
     * Filled by loadDataWODetail on a background thread and handed to an adapter only in
     * onPostExecute, after the fetch is done.
     */
    private List<WOModel> dataList;
    RecyclerView.Adapter recyclerViewadapter;
    RecyclerView.LayoutManager recyclerViewlayoutManager;

    /**
     * Last date parsed by either conversion helper; both write it as a side effect.
     */
    Date date;
    String id_wo;
    /**
     * tgl_antrian_temp holds the queue date as dd/MM/yyyy; tgl_temp, bln_temp and thn_temp are its
     * day, month and year parts as strings.
     */
    String tgl_temp, tgl_antrian_temp, bln_temp, thn_temp;

    public static final String DATEPICKER_TAG = "datepicker";
    private String TAG = RescheduleActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule);

        ButterKnife.bind(this);
        // Must run before the task below and the substring calls, because it sets id_wo and
        // tgl_antrian_temp from the Intent and creates dataList, which the task appends to.
        initializeViewsAdapter();
        // The task's constructor runs here on the main thread, so the date is converted back
        // before the background work starts.
        new loadDataWODetail(id_wo, tgl_antrian_temp).execute();

        Log.e("tgl_antrian_temp ", tgl_antrian_temp);

        // Cuts fixed positions out of the dd/MM/yyyy text: characters 0-1 are the day, 3-4 the
        // month and 6-9 the year. This relies on convertDateMySQLtoSTR padding day and month to
        // two digits.
        tgl_temp = tgl_antrian_temp.substring(0,2); //tgl
        bln_temp = tgl_antrian_temp.substring(3,5); //bln
        thn_temp = tgl_antrian_temp.substring(6,10); //thn

        Calendar calendar = Calendar.getInstance();

        // The picker starts on the queue date; 1 is taken off the month because the picker uses
        // zero-based months, as Calendar.MONTH does and as the +1 in onDateSet shows.
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                RescheduleActivity.this,
                Integer.parseInt(thn_temp),
                Integer.parseInt(bln_temp)-1,
                Integer.parseInt(tgl_temp),
                false
        );

        int mm = calendar.get(Calendar.MONTH)+1;
        appointment_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.setVibrate(false);
                datePickerDialog.setYearRange(2016, 2036);
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
            }
        });

        // A picker dialog restored after recreation is found by its tag and given this activity as
        // its listener again, so picks made in it still reach onDateSet.
        if (savedInstanceState != null) {
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager()
                    .findFragmentByTag(DATEPICKER_TAG);
            if (dpd != null) {
                dpd.setOnDateSetListener(this);
            }
        }

    }

    private  void initializeViewsAdapter(){

        Intent intent = getIntent();
        id_wo = intent.getStringExtra("id_wo");
        // The Intent supplies the date as yyyy-MM-dd; it is kept as dd/MM/yyyy, and is null if it
        // does not parse.
        tgl_antrian_temp = convertDateMySQLtoSTR(intent.getStringExtra("tgl_antrian"));

        // Load toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Reschedule WO "+id_wo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(this);
        appointment_date = (EditText) findViewById(R.id.appointment_date);
        appointment_date.setText(tgl_antrian_temp);
        btnReschedule = (Button) findViewById(R.id.btnReschedule);
        btnReschedule.setOnClickListener(this);


        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        dataList = new ArrayList<>();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // month comes zero-based, so index 2 is written as 3; parts are not zero-padded, unlike
        // the dd/MM/yyyy text set at start.
        int mm = month + 1;
        appointment_date.setText(day + "/" + mm + "/" + year);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReschedule:
                // Asks for confirmation first; No cancels the dialog at once and Yes dismisses it
                // with the library's animation.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Reschedule")
                        .setContentText("Are you sure want reschedule this reservation?")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Turns yyyy-MM-dd into dd/MM/yyyy by parsing with one pattern and formatting with another on
     * the same SimpleDateFormat; on a ParseException the stack trace is printed and null is
     * returned.
     */
    private String convertDateMySQLtoSTR(String vtgl){
        String tgl = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Parse the string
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
     * Reverse of convertDateMySQLtoSTR: takes dd/MM/yyyy, returns yyyy-MM-dd, and returns null on
     * a ParseException.
     */
    private String convertDateSTRtoMySQL(String vtgl){
        String tgl = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // Parse the string
        try {
            date = sdf.parse(vtgl);
            sdf.applyPattern("yyyy-MM-dd");
            tgl = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tgl;
    }

    /**
     * Fetches one work order's entries and total off the main thread, keyed by order id and queue
     * date, then shows them. It writes into the activity's dataList from the background thread, so
     * nothing else may read that list before onPostExecute.
     */
    private class loadDataWODetail extends AsyncTask<Void, Void, Void> {
        String local_id_wo, local_tgl_antrian;
        String total, tgl;

        public loadDataWODetail(String id_wo, String tgl_antrian_temp) {
            local_id_wo = id_wo;
            // Converts the displayed dd/MM/yyyy date back to the yyyy-MM-dd form that the query
            // sends.
            local_tgl_antrian = convertDateSTRtoMySQL(tgl_antrian_temp);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Make a request to url and get response
            String url = "https://salon-api.example/webServices.php?tag=getdatawobyidrch&id=" + Uri.encode(local_id_wo)+"&tgl="
                    + local_tgl_antrian;
            // A null response takes the else branch with its own toast instead of the JSON parsing
            // below.
            String jsonStr = sh.makeServiceCall(url);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // getJSONArray throws JSONException when the key is absent or is not an array,
                    // so a reply without data goes to the catch; entries added before a later
                    // failure stay in dataList.
                    JSONArray arr1 = jsonObj.getJSONArray("data");
                    // looping through All data
                    if (arr1 != null) {
                        for (int i = 0; i < arr1.length(); i++) {
                            WOModel wo = new WOModel();
                            JSONObject json = arr1.getJSONObject(i);

                            wo.setId(json.getString("id"));
                            wo.setPname(json.getString("pname"));
                            // The server sends bare file names; product images get the services
                            // path and employee images the employee path, so Picasso receives full
                            // URLs.
                            wo.setPimage("https://salon-api.example/services/"+json.getString("pimage"));
                            wo.setEname(json.getString("ename"));
                            wo.setEimage("https://salon-api.example/employee/"+json.getString("eimage"));
                            wo.setPrice(json.getString("price"));
                            wo.setStatus_id(json.getString("status_id"));
                            wo.setStatus(json.getString("status"));
                            wo.setTake_hour(json.getString("take_hour"));

                            dataList.add(wo);
                        }
                    }

                    // If datatotal has more than one element, only the last element's total is
                    // kept.
                    JSONArray arr2 = jsonObj.getJSONArray("datatotal");
                    // looping through the totals
                    if (arr2 != null) {
                        for (int i = 0; i < arr2.length(); i++) {
                            JSONObject json = arr2.getJSONObject(i);
                            //getTotal
                            total = json.getString("total");
                        }
                    }
                } catch (final JSONException e) {
                    // Toasts go through runOnUiThread because doInBackground runs off the main
                    // thread.
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RescheduleActivity.this,
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RescheduleActivity.this,
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Fully qualified because the imported Utils is a different library's class;
            // onPostExecute runs on the main thread, so views can be updated here.
            txt_total.setText("Rp "+ com.valrevel.stylizer.utils.Utils.convertCurrency(total));

            if (dataList != null) {
                // A new adapter is built after each load and given the application context, which
                // it uses for its Picasso image loads.
                recyclerViewadapter = new RVAWOReschedule(dataList, getApplicationContext());

                recyclerViewadapter.notifyDataSetChanged();
                recyclerView.setAdapter(recyclerViewadapter);
            }
        }
    }


}
