/*
 * Lists work orders (WOModel) in a RecyclerView and lets the user delete one through a web
 * service. Each bind fills the row's texts and images and copies the entry's ids into the holder.
 * The row's delete button opens a confirmation dialog, and Yes starts an onDelete task. onDelete
 * sends the row id and customer id to the delwotemp service on a background thread and reads a
 * count from the reply. On success it may reset the local temporary queue tables, then reload
 * restarts WOActivity so the list is rebuilt.
 */
package com.valrevel.stylizer.workorder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.valrevel.stylizer.R;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.model.WOModel;
import com.valrevel.stylizer.utils.CircleImageView;
import com.valrevel.stylizer.utils.HttpHandler;
import com.valrevel.stylizer.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RVWOAdapter extends RecyclerView.Adapter<RVWOAdapter.RadioViewHolder> {
    private String TAG = RVWOAdapter.class.getSimpleName();
    private Context context;
    private List<WOModel> dataList;
    /**
     * Used only by reload, which finishes this activity and starts it again.
     */
    Activity mActivity;
    ImageLoader imageLoader1,imageLoader2;
    private String id_product;
    /**
     * Keeps the caller's list object; binding and getItemCount read it directly.
     */
    public RVWOAdapter(List<WOModel> dataList, Context context, Activity activity) {
        this.context = context;
        this.mActivity = activity;
        this.dataList = dataList;
    }
    @Override
    public RVWOAdapter.RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workorder, parent, false);
        RadioViewHolder viewHolder = new RadioViewHolder(layoutView);
        return viewHolder;
    }
    public class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        @BindView(R.id.productTitle) TextView productTitle;
        @BindView(R.id.employeeTitle) TextView employeeTitle;
        @BindView(R.id.txtprice) TextView txtprice;
        @BindView(R.id.cover) ImageView cover;
        @BindView(R.id.cover2) CircleImageView cover2;
        @BindView(R.id.btnDelete) ImageButton btnDelete;
        @BindView(R.id.txt_jam) TextView txt_jam;
        @BindView(R.id.coverpromo) ImageView coverpromo;
        /**
         * Set on every bind. id and xid_customer are the values onDelete puts into the request.
         */
        String id,xid_employee,xid_customer,xid_product,xtgl,xjam;
        public RadioViewHolder(View layoutView) {
            super(layoutView);
            ButterKnife.bind(this,layoutView);
            // Only the delete button gets the listener; tapping anywhere else in the row does
            // nothing.
            btnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDelete:
                    new SweetAlertDialog(itemView.getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setTitleText("Delete Product")
                            .setCustomImage(R.drawable.w10_ic_barbershop_32)
                            .setContentText("Are you sure you want delete this service?")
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
                                    // A new task object is needed for each confirmation, because
                                    // an AsyncTask instance can be executed only once.
                                    new onDelete().execute();
                                }
                            })
                            .show();
                    break;
            }
        }
        /**
         * Declared inside the holder, so it reads that holder's id and xid_customer, plus the
         * adapter's context and reload. msg ends up "1" for an error result, "2" for success, and
         * null when the reply is missing or cannot be parsed.
         */
        private class onDelete extends AsyncTask<Void, Void, Void> {
            String msg,xtotx,xtglx,xinfo;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();
                // Uses the id and customer id the holder has when the task runs, which are the
                // values of the row's latest bind.
                String url = "https://salon-api.example/webServices.php?tag=delwotemp&id="+id+"&cid="+xid_customer;
                String jsonStr = sh.makeServiceCall(url);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // A result of "error" sets msg "1". Any other result reads the data array
                        // and sets msg "2". If parsing throws before either assignment, msg stays
                        // null.
                        if(jsonObj.getString("result").equals("error")){
                            msg="1";
                        }else {
                            JSONArray arr1 = jsonObj.getJSONArray("data");
                            if (arr1 != null) {
                                // Each pass overwrites xtotx and xtglx, so only the last element's
                                // values are kept.
                                for (int i = 0; i < arr1.length(); i++) {
                                    JSONObject c = arr1.getJSONObject(i);
                                     xtotx = c.getString("jmlwo");
                                     xtglx = c.getString("tgl");
                                }
                            }
                            msg="2";
                        }
                    } catch (final JSONException e) {
                        // doInBackground runs off the main thread, so the toast is posted to the
                        // UI thread.
                        com.evgeniysharafan.utils.Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context.getApplicationContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }
                } else {
                    com.evgeniysharafan.utils.Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context.getApplicationContext(),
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
                // A null msg (no reply or a parse error) shows the same message as an error
                // result. After a parse error, the earlier parse toast also appears.
                if(msg == null || msg.equals("1")){
                    Toast
                        .makeText(context.getApplicationContext(),
                            "Connection errors!", Toast.LENGTH_LONG)
                        .show();
                }else {
                    DatabaseHandler db = new DatabaseHandler(context.getApplicationContext());
                    // xtotx stays null when "data" was empty.
                    Log.e("xtotx", String.valueOf(xtotx));
                    // Only a jmlwo of "0" resets the local temporary tables. Putting the literal
                    // first keeps a null xtotx from throwing.
                    if("0".equals(xtotx)){
                        db.resetTablesAntrianTemp();
                    }
                    // Runs after a successful delete whether or not the tables were reset, so the
                    // list is always rebuilt from scratch.
                    reload();
                    Toast.makeText(context.getApplicationContext(),
                            "Delete Success!",Toast.LENGTH_LONG).show();
                    Log.e("TAG", "Done");
                }
            }
        }
    }

    @TargetApi(16)
    @RequiresApi(api = 16)
    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        // Copies the ids into the holder first, so a later delete tap uses this entry's ids and
        // not those of an earlier entry shown in the same recycled row.
        final WOModel wo = dataList.get(position);
        holder.id      = wo.getId();
        holder.xid_product       = wo.getId_product();
        holder.xid_employee       = wo.getId_employee();
        holder.xid_customer       = wo.getId_customer();
        holder.xjam       = wo.getTake_hour();
        // Set on every bind, so a recycled row does not keep the promo image of an earlier entry.
        if(wo.getIspromo().equals("1")){
            holder.coverpromo.setVisibility(View.VISIBLE);
        }else{
            holder.coverpromo.setVisibility(View.GONE);
        }
        holder.productTitle.setText(wo.getPname());
        // Picasso loads both images asynchronously into the holder's views.
        Picasso.with(context).load(wo.getPimage())
                .into(holder.cover);
        holder.employeeTitle.setText(wo.getEname());
        // Formats the price with Utils.convertCurrency and prefixes it with "IDR ".
        holder.txtprice.setText("IDR "+ Utils.convertCurrency(wo.getPrice()));
        Picasso.with(context).load(wo.getEimage())
                .into(holder.cover2);
        String start = wo.getTake_hour();
        // Same padding as in the queue list: take_hour "5" shows "05:00", and "10" shows "10:00".
        if(start.length()==1){
            holder.txt_jam.setText("0"+start+":00");
        }else{
            holder.txt_jam.setText(start+":00");
        }
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    // Restarts WOActivity without animation to refresh the list
    public void reload(){
        // overridePendingTransition(0, 0) suppresses the closing animation, and
        // FLAG_ACTIVITY_NO_ANIMATION on the new intent suppresses the opening one.
        mActivity.overridePendingTransition(0, 0);
        mActivity.finish();
        // CLEAR_TOP removes any activities above an existing WOActivity in the task.
        Intent intentcode = new Intent(mActivity.getApplicationContext(),WOActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Must come after setFlags, because setFlags replaces all flags and would drop this one.
        intentcode.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mActivity.startActivity(intentcode);
    }
}
