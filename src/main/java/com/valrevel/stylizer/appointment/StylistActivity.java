/*
 * Fetches the stylists of a product from the getstylist service and shows each with name,
 * description and photo. parse keeps the raw JSON objects in stylistList, and the adapter is
 * attached once the task finishes. Tapping a row saves that stylist's id, name and image under
 * AppointmentActivity's preference keys and ends the activity.
 */
package com.valrevel.stylizer.appointment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.ui.BaseActivity;
import com.valrevel.stylizer.utils.CircleImageView;
import com.valrevel.stylizer.utils.ServiceTask;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the stylists of product_id; the one tapped is written to the Prefs that
 * AppointmentActivity reads, and the picker closes.
 */
public class StylistActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Holds whole JSONObjects, so binding and choosing read fields with optString, which gives an
     * empty string instead of throwing for a missing key.
     */
    private final List<JSONObject> stylistList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setToolbar("Select Stylist/Therapist");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        String product_id = getIntent().getStringExtra("product_id");
        // product_id is URL-encoded, so characters it holds cannot break the query string.
        new ServiceTask(this, "getstylist&id=" + Uri.encode(product_id)) {
            @Override
            protected void parse(JSONObject json) throws JSONException {
                JSONArray arr = json.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    stylistList.add(arr.getJSONObject(i));
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                // Set only after parse, so the list is empty until the response is in.
                recyclerView.setAdapter(new StylistAdapter());
            }
        }.execute();
    }

    private void chooseStylist(JSONObject stylist) {
        // MODE_PRIVATE keeps the file to this app; the three keys are AppointmentActivity's own
        // constants.
        SharedPreferences.Editor editor = getSharedPreferences(AppointmentActivity.PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(AppointmentActivity.S_Id, stylist.optString("emp_id"));
        editor.putString(AppointmentActivity.S_Name, stylist.optString("emp_name"));
        editor.putString(AppointmentActivity.S_Image, stylist.optString("emp_image"));
        // commit writes synchronously, so the values are stored before finish hands control back.
        editor.commit();
        finish();
    }

    private class StylistAdapter extends RecyclerView.Adapter<StylistAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final JSONObject stylist = stylistList.get(position);
            holder.title.setText(stylist.optString("emp_name"));
            holder.desc.setText(stylist.optString("emp_description"));
            // cover is made visible on every stylist row; the hour and queue lists bind the same
            // list_item layout without touching it.
            holder.cover.setVisibility(View.VISIBLE);
            // Picasso shows the placeholder until emp_image has loaded asynchronously into the
            // circular view.
            Picasso.with(getApplicationContext()).load(stylist.optString("emp_image"))
                    .placeholder(R.drawable.w10_ic_circled_user_male_white_64).into(holder.cover);
            // Each bind replaces the listener, so a recycled row selects its current stylist.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseStylist(stylist);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stylistList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView cover;
            TextView title, desc;

            ViewHolder(View itemView) {
                super(itemView);
                cover = (CircleImageView) itemView.findViewById(R.id.cover);
                title = (TextView) itemView.findViewById(R.id.title);
                desc = (TextView) itemView.findViewById(R.id.desc);
            }
        }
    }
}
