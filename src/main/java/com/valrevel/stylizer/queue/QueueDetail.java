/*
 * Shows the line items of one work order, named by the "id_wo" and "status" intent extras, and
 * lets the user cancel the order when its status is "1". onCreate binds the views, then
 * initializeViewsAdapter reads the extras and sets up the toolbar and list, and only after that
 * starts loadDataWODetail, which needs id_wo for its request. That task fetches JSON on a worker
 * thread, fills the shared dataList, total and date, and in onPostExecute hands the list to
 * RVWODetailAdapter. The overflow button opens a popup whose cancel entry, once confirmed, runs
 * cancelWO; on success that task closes this screen and opens MainActivity with a "cancel" extra.
 */
package com.valrevel.stylizer.queue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.evgeniysharafan.utils.Utils;
import com.valrevel.stylizer.R;
import com.valrevel.stylizer.model.WOModel;
import com.valrevel.stylizer.ui.BaseActivity;
import com.valrevel.stylizer.ui.MainActivity;
import com.valrevel.stylizer.utils.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself receives popup menu clicks; showPopupMenu registers it as the listener.
 */
public class QueueDetail extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    private String TAG = QueueDetail.class.getSimpleName();
    /**
     * These fields are filled by ButterKnife.bind in onCreate; toolbar and recyclerView are looked
     * up again by the same ids in initializeViewsAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_more)
    ImageButton img_more;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.tgl_antrian)
    TextView tgl_antrian;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in initializeViewsAdapter and appended to on loadDataWODetail's worker thread; it
     * reaches the adapter only in onPostExecute, after all parsing has ended.
     */
    private List<WOModel> dataList;
    RecyclerView.Adapter recyclerViewadapter;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    JsonArrayRequest jsonArrayRequest;
    RequestQueue requestQueue;
    /**
     * Used only by cancelWO to open MainActivity; initializeViewsAdapter reads the launch extras
     * through its own local variable.
     */
    Intent intent;
    /**
     * Both come from the launch intent; id_wo is appended to both request URLs and shown in the
     * toolbar title.
     */
    String id_wo, status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.queue_activity);
        // Binding has to follow setContentView, because the ids resolve only against the inflated
        // layout.
        ButterKnife.bind(this);

        initializeViewsAdapter();
        // The load starts after initialization because its background work reads id_wo and appends
        // to dataList, and both are set up there.
        new loadDataWODetail().execute();

    }

    private void initializeViewsAdapter() {
        Intent intent = getIntent();
        id_wo = intent.getStringExtra("id_wo");
        status = intent.getStringExtra("status");


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("WO ID : " + id_wo);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewlayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        dataList = new ArrayList<>();

        // The overflow button starts hidden and is shown only for status "1", so for any other
        // status the reschedule and cancel actions cannot be reached.
        img_more.setVisibility(View.GONE);

        if (status.equals("1")) {
            img_more.setVisibility(View.VISIBLE);
            img_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(img_more);
                }
            });
        }
    }

    private void showPopupMenu(View view) {
        // Gravity.END aligns the popup with the end edge of the overflow button it is anchored to.
        PopupMenu popup = new PopupMenu(view.getContext(), view, Gravity.END);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_cardview, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Returns true for the two handled items to mark the click as consumed; any other item id
     * falls through to false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pm_reschedule:

                // Reschedule only shows an informational dialog; its confirm button just closes
                // it.
                new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Reschedule Reservation")
                        .setContentText("Coming Soon...")
                        .setConfirmText("Ok")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                sDialog.cancel();
                            }
                        })
                        .show();

                return true;
            case R.id.pm_cancel:

                // Cancel asks for confirmation first; only "Yes" starts cancelWO, while "No" just
                // closes the dialog.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Cancel Reservation")
                        .setContentText("Are you sure want to cancel this reservation?")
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
                                new cancelWO().execute();
                            }
                        })
                        .show();

                return true;
            default:
        }
        return false;
    }

    /**
     * Calls the cancel service for id_wo on a worker thread and decides in onPostExecute whether
     * to leave this screen.
     */
    private class cancelWO extends AsyncTask<Void, Void, Void> {
        // "1" marks a failed cancellation, "2" a successful one
        String msg, xinfo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // id_wo is appended to the query as it stands, with no encoding.
            String url = "https://salon-api.example/webServices.php?tag=cancelwo&id=" + id_wo;

            String jsonStr = sh.makeServiceCall(url);

            // A null body from makeServiceCall leaves msg null, which onPostExecute reports as a
            // connection error.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String res = jsonObj.getString("result");

                    // Only the exact string "error" counts as failure; any other result value,
                    // even an empty one, is treated as success.
                    if (res.equals("error")) {
                        msg = "1";
                    } else {
                        msg = "2";
                    }

                } catch (final JSONException e) {
                    // doInBackground runs off the UI thread, so the Toast is posted to the UI
                    // thread instead.
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(QueueDetail.this,
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QueueDetail.this,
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

            // msg is null when there was no response or the JSON failed to parse, since it is set
            // only after "result" was read; both cases show the same message as an "error" result.
            if (msg == null || msg.equals("1")) {
                Toast.makeText(getApplicationContext(), "Connection errors!", Toast.LENGTH_LONG).show();
            } else {

                // CLEAR_TOP makes an existing MainActivity in the back stack come to the front
                // with the activities above it removed; the extra "cancel" is set to true.
                finish();
                intent = new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("cancel", true);
                startActivity(intent);

                Toast.makeText(getApplicationContext(), "Reservation Canceled!", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Loads the work order's items and its total on a worker thread while a progress dialog is
     * shown, then fills the header views and the list.
     */
    private class loadDataWODetail extends AsyncTask<Void, Void, Void> {
        /**
         * Tied to the activity's context; shown in onPreExecute and dismissed at the end of
         * onPostExecute, which runs on every path, including failed requests.
         */
        final ProgressDialog progressBar = new ProgressDialog(QueueDetail.this);
        String total, tgl;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setMessage("\tLoading...");
            progressBar.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            String url = "https://salon-api.example/webServices.php?tag=getdatawobyid&id=" + id_wo;

            String jsonStr = sh.makeServiceCall(url);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // A missing "data" key throws JSONException and jumps to the catch, so
                    // "datatotal" is then not read and total and tgl stay null.
                    JSONArray arr1 = jsonObj.getJSONArray("data");

                    if (arr1 != null) {
                        for (int i = 0; i < arr1.length(); i++) {
                            WOModel wo = new WOModel();
                            JSONObject json = arr1.getJSONObject(i);
                            wo.setId(json.getString("id"));
                            wo.setPname(json.getString("pname"));
                            // pimage and eimage are file names; each is joined to its own image
                            // base path so Picasso can load the full address.
                            wo.setPimage("https://salon-api.example/services/" + json.getString("pimage"));
                            wo.setEname(json.getString("ename"));
                            wo.setEimage("https://salon-api.example/employee/" + json.getString("eimage"));
                            wo.setPrice(json.getString("price"));
                            wo.setStatus_id(json.getString("status_id"));
                            wo.setStatus(json.getString("status"));
                            wo.setTake_hour(json.getString("take_hour"));
                            wo.setIspromo(json.getString("ispromo"));

                            // If a later element fails to parse, items added before it remain in
                            // dataList and are still shown.
                            dataList.add(wo);
                        }
                    }

                    JSONArray arr2 = jsonObj.getJSONArray("datatotal");

                    if (arr2 != null) {
                        // Each pass overwrites total and tgl, so only the last entry counts; with
                        // two entries the second one's values are shown.
                        for (int i = 0; i < arr2.length(); i++) {
                            JSONObject c = arr2.getJSONObject(i);
                            total = c.getString("total");
                            tgl = c.getString("take_date");
                        }
                    }

                } catch (final JSONException e) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(QueueDetail.this,
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QueueDetail.this,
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

            // tgl is null after a failed load, and the date view then keeps its layout text.
            if (tgl != null) tgl_antrian.setText(tgl);
            // The total is formatted by convertCurrency and shown with an "Rp " prefix.
            txt_total.setText("Rp " + com.valrevel.stylizer.utils.Utils.convertCurrency(total));


            if (dataList != null) {
                // A new adapter is built over the same list object that the background work
                // filled.
                recyclerViewadapter = new RVWODetailAdapter(dataList, getApplicationContext());
                recyclerViewadapter.notifyDataSetChanged();
                recyclerView.setAdapter(recyclerViewadapter);

            }


            // Dismissed last, after the list and header have been updated.
            progressBar.dismiss();
        }
    }


}
