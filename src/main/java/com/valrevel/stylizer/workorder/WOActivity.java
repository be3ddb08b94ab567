/*
 * Loads the signed-in customer's temporary work-order items from the service and lists them.
 * onCreate reads the customer id from the local login database and starts a ServiceTask. Its
 * parse, on the background thread, turns each entry of the answer's "data" array into a WOModel in
 * dataList. onPostExecute then attaches an RVWOAdapter over that list on the UI thread. The list
 * shows nothing until the load ends, and a failed call still reaches onPostExecute, so the adapter
 * is set over whatever was parsed, possibly nothing.
 */
package com.valrevel.stylizer.workorder;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.model.WOModel;
import com.valrevel.stylizer.ui.BaseActivity;
import com.valrevel.stylizer.utils.ServiceTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in customer's temporary work order; RVWOAdapter deletes items and reloads this
 * screen.
 */
public class WOActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * parse fills this on the background thread and the adapter reads it only afterwards, on the
     * UI thread. Parsing stops at the first entry that lacks a field, and the entries added before
     * it stay in the list.
     */
    private final List<WOModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setToolbar("Work Order");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The id is the "id" value of the stored user row. Uri.encode escapes characters such as &
        // and =, so the id cannot add query parameters of its own to the service URL.
        String id_customer = new DatabaseHandler(this).getUserDetails().get("id");
        new ServiceTask(this, "getwotemp&cid=" + Uri.encode(id_customer)) {
            @Override
            protected void parse(JSONObject json) throws JSONException {
                JSONArray arr = json.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject c = arr.getJSONObject(i);
                    WOModel wo = new WOModel();
                    wo.setId(c.getString("id"));
                    wo.setId_product(c.getString("id_product"));
                    wo.setId_employee(c.getString("id_employee"));
                    wo.setId_customer(c.getString("id_customer"));
                    wo.setPname(c.getString("pname"));
                    // The service sends only file names; these two base paths turn them into full
                    // image URLs for the product and the employee.
                    wo.setPimage("https://salon-api.example/services/" + c.getString("pimage"));
                    wo.setEname(c.getString("ename"));
                    wo.setEimage("https://salon-api.example/employee/" + c.getString("eimage"));
                    wo.setPrice(c.getString("price"));
                    wo.setTake_hour(c.getString("take_hour"));
                    wo.setIspromo(c.getString("ispromo"));
                    dataList.add(wo);
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                // Because this runs after parse has returned, the adapter gets the finished list.
                // The activity is passed twice, once as the context and once as the activity
                // itself.
                recyclerView.setAdapter(new RVWOAdapter(dataList, WOActivity.this, WOActivity.this));
            }
        }.execute();
    }
}
