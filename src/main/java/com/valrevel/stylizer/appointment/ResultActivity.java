/*
 * Loads the hours of one stylist for a date from the getjam service, lists them, and books a
 * tapped hour through addwotemp. onCreate turns the d/M/yyyy date into tgl and fires the request
 * whose parse fills hourList, and HourAdapter is set only when the task finishes. A row tap goes
 * through confirmHour to addHour, which sends customer, product, stylist, tgl and hour. On success
 * it records the displayed date in the local temporary-queue table before opening WOActivity.
 */
package com.valrevel.stylizer.appointment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.ui.BaseActivity;
import com.valrevel.stylizer.utils.ServiceTask;
import com.valrevel.stylizer.workorder.WOActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hours of one stylist on the chosen date; a confirmed hour is added to the customer's
 * temporary work order, and WOActivity shows that order.
 */
public class ResultActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private final List<Appointment> hourList = new ArrayList<>();
    /**
     * appointment_date keeps the shown d/M/yyyy form for the title, the dialog and the local
     * table; tgl is the yyyy-MM-dd form sent to both services.
     */
    private String appointment_date, tgl, product_id, emp_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Intent intent = getIntent();
        // Comes as AppointmentActivity shows it, d/M/yyyy; the service takes yyyy-MM-dd.
        appointment_date = intent.getStringExtra("appointment_date");
        tgl = convertDate(appointment_date);
        product_id = intent.getStringExtra("product_id");
        emp_id = intent.getStringExtra("emp_id");
        setToolbar("Schedule " + appointment_date);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        new ServiceTask(this, "getjam&eid=" + Uri.encode(emp_id) + "&tgl=" + tgl) {
            @Override
            protected void parse(JSONObject json) throws JSONException {
                // Each entry must carry jam, total_antrian, id_antrian and exist, since getString
                // throws JSONException for a missing key.
                JSONArray arr = json.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject c = arr.getJSONObject(i);
                    Appointment appointment = new Appointment();
                    appointment.setJam(c.getString("jam"));
                    appointment.setTotal_antrian(c.getString("total_antrian"));
                    appointment.setId_antrian(c.getString("id_antrian"));
                    appointment.setExist(c.getString("exist"));
                    hourList.add(appointment);
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                // The adapter is attached only here, so the list stays empty until parse has
                // filled hourList.
                recyclerView.setAdapter(new HourAdapter());
            }
        }.execute();
    }

    /** "5/3/2024" becomes "2024-03-05"; null when it does not parse. */
    static String convertDate(String vtgl) {
        // Parsing is lenient by default, so out-of-range parts roll over: "31/12/2024" gives
        // "2024-12-31" but "32/12/2024" gives "2025-01-01".
        SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy");
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(sdf.parse(vtgl));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Pads a one-digit hour and appends ":00", so "9" gives "09:00" and "14" gives "14:00".
     */
    private static String hour(String jam) {
        return (jam.length() == 1 ? "0" + jam : jam) + ":00";
    }

    /**
     * Asks before booking. No only closes the dialog; Yes closes it with its animation and then
     * calls addHour with the row's jam.
     */
    private void confirmHour(final Appointment appointment) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Reservation")
                .setContentText("Book " + hour(appointment.getJam()) + " on " + appointment_date + "?")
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
                        addHour(appointment.getJam());
                    }
                })
                .show();
    }

    private void addHour(String jam) {
        // The signed-in customer's id comes from the local login table through its "id" column
        // key.
        final String id_customer = new DatabaseHandler(this).getUserDetails().get("id");
        new ServiceTask(this, "addwotemp&cid=" + Uri.encode(id_customer) + "&pid=" + Uri.encode(product_id)
                + "&eid=" + Uri.encode(emp_id) + "&tgl=" + tgl + "&jam=" + jam) {
            // Stays null unless parse sets it, so a response that never reached parse is handled
            // the same as "error".
            String result;

            @Override
            protected void parse(JSONObject json) throws JSONException {
                result = json.getString("result");
            }

            @Override
            protected void onPostExecute(Void unused) {
                // Any result other than null or "error" counts as booked.
                if (result == null || result.equals("error")) {
                    Toast.makeText(getApplicationContext(), "This hour is not available!", Toast.LENGTH_LONG).show();
                } else {
                    // The date locks AppointmentActivity's date while temporary items exist.
                    new DatabaseHandler(getApplicationContext()).addAntrianTemp(appointment_date);
                    // Runs after the date is recorded, so WOActivity and later screens find one
                    // more temporary row; the stored date is the d/M/yyyy form, not tgl.
                    startActivity(new Intent(getApplicationContext(), WOActivity.class));
                }
            }
        }.execute();
    }

    /**
     * Inner class, so it reads hourList and calls confirmHour on the enclosing activity directly.
     */
    private class HourAdapter extends RecyclerView.Adapter<HourAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A new listener is set on every bind and captures this position's appointment, so a
            // recycled row never books the hour it showed before.
            final Appointment appointment = hourList.get(position);
            holder.title.setText(hour(appointment.getJam()));
            // With total_antrian "3" the row reads "3 booked".
            holder.desc.setText(appointment.getTotal_antrian() + " booked");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmHour(appointment);
                }
            });
        }

        @Override
        public int getItemCount() {
            return hourList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title, desc;

            ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                desc = (TextView) itemView.findViewById(R.id.desc);
            }
        }
    }
}
