/*
 * Shows a stylist's current queue entry, their profile and the list of following entries, and lets
 * them advance the queue. Building the view binds the layout, then starts a GetQueLists load. That
 * load parses the employee, now and next arrays on a worker thread, then fills the views and gives
 * the RecyclerView a new adapter. Confirming the Next button runs NextAntrian, which sends the id
 * stored in id_now_que by the latest finished load and then starts a fresh load. Dialogs and
 * toasts use getActivity(), so both tasks depend on the fragment still being attached.
 */
package com.valrevel.stylizer.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.evgeniysharafan.utils.Utils;
import com.valrevel.stylizer.R;
import com.valrevel.stylizer.emp.StylistActivity;
import com.valrevel.stylizer.login.UserFunctions;
import com.valrevel.stylizer.utils.CircleImageView;
import com.valrevel.stylizer.utils.HttpHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only btnNext is registered with this listener, so onClick handles that button alone.
 */
public class AccountFragment extends Fragment implements View.OnClickListener{
    /**
     * Key under which newInstance stores its int argument in the fragment's arguments Bundle.
     */
    public static final String ARGS_INSTANCE = "com.valrevel.stylizer.argsInstance";
    private String TAG = AccountFragment.class.getSimpleName();
    /**
     * Fixed employee id appended as eid to both request URLs, so every load and Next call targets
     * the same employee.
     */
    private static final String id_employee = "1";
    private static final String id_category = "1";
    /**
     * Id of the "now" entry, written in GetQueLists.onPostExecute. NextAntrian reads it in its url
     * field initializer, so a Next call uses the id from the most recent finished load. It is null
     * until a load finishes, and stays null when "now" is empty.
     */
    private String id_now_que;
    private Context context;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.txt_no_antrian) TextView txt_no_antrian;
    @BindView(R.id.tgl_antrian) TextView tgl_antrian;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.desc) TextView desc;
    @BindView(R.id.cover) CircleImageView cover;
    @BindView(R.id.title_employee) TextView title_employee;
    @BindView(R.id.desc_employee) TextView desc_employee;
    @BindView(R.id.btnNext) Button btnNext;

    RequestQueue requestQueue;
    JsonArrayRequest jsonArrayRequest ;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    RecyclerView.Adapter recyclerViewadapter;

    RVEmpQueListAdapter adapter;

    /**
     * Only tested for null before an adapter is set; the rows shown come from each load's own
     * nextList.
     */
    private List<EmpListQue> nextQueueList;
    /** The newest load and Next call; onDestroyView stops them and closes their dialogs. */
    private GetQueLists getQueLists;
    private NextAntrian nextAntrian;


    /**
     * Wraps the instance number in a Bundle and attaches it with setArguments, so the value is
     * kept when the system recreates the fragment.
     */
    public static AccountFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt(ARGS_INSTANCE, instance);
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run before loadData(), because the load task writes into the bound views created here.
     */
    private void configureLayout(View rootView){
        setHasOptionsMenu (true);
        ButterKnife.bind(this, rootView);
        recyclerView.setHasFixedSize(true);
        // A LinearLayoutManager lays the queue rows out in a single vertical list.
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        ((StylistActivity) getActivity()).setSupportActionBar(toolbar);
        ((StylistActivity) getActivity()).getSupportActionBar().setTitle(null);

        nextQueueList = new ArrayList<EmpListQue>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate(R.layout.fragment_employee, container, false);
        configureLayout(rootView);
        loadData();
        // The listener can only be set after configureLayout, because btnNext is null until
        // ButterKnife binds it.
        btnNext.setOnClickListener(this);
        return rootView;
    }

    /**
     * An AsyncTask can execute only once, so each load creates a new task. This runs from
     * onCreateView and again after every NextAntrian finishes.
     */
    private void loadData(){
        getQueLists = new GetQueLists();
        getQueLists.execute();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled task skips onPostExecute, which would fill the views of a gone activity.
        if (getQueLists != null) {
            getQueLists.cancel(true);
            getQueLists.progressBar.dismiss();
        }
        if (nextAntrian != null) {
            nextAntrian.cancel(true);
            nextAntrian.progressBar.dismiss();
        }
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logout item clears the session through UserFunctions and finishes the host activity,
        // returning true to consume the event. Other items go to the superclass.
        if (item.getItemId() == R.id.action_logout) {
            UserFunctions logout = new UserFunctions();
            logout.logoutUser(getActivity());
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnNext:
                // Asks for confirmation first. "No" cancels the dialog and sends nothing, while
                // "Yes" closes it with an animation and starts the request.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Next Antrian?")
                        .setContentText("")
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
                                // A new task is created on every confirmation because a task can
                                // only be executed once.
                                nextAntrian = new NextAntrian();
                                nextAntrian.execute();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a nextque request for the fixed employee and the stored current id. Whatever the
     * server answers, onPostExecute reloads the queue, so the screen shows the server's state
     * after the call.
     */
    private class NextAntrian extends AsyncTask<Void, Void, Void> {
        String now_id;
        String now_no_antrian;
        String now_tgl_antrian;
        String now_category;
        String now_customer;

        /**
         * Built with getActivity() when the task object is created, so the fragment must be
         * attached at that moment.
         */
        final ProgressDialog progressBar = new ProgressDialog(getActivity());
        /**
         * Evaluated once when the task is constructed, so a later load that changes id_now_que
         * does not change this request.
         */
        String url = "https://salon-api.example/webServices.php?tag=nextque&cid=1&eid="+id_employee+"&id="+id_now_que;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressBar.setMessage("\tLoading...");
            progressBar.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            // doInBackground runs off the main thread, so failure toasts go through
            // Utils.runOnUiThread. The getActivity() check skips them if the fragment has been
            // detached in the meantime.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws JSONException when "result" is missing, which leads to the
                    // parsing-error toast.
                    String rslt = jsonObj.getString("result");

                } catch (final JSONException e) {
                    Utils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Utils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread only when the task was not cancelled. It reloads even after a
            // parse error or a null response.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressBar.isShowing())
                progressBar.dismiss();
            loadData();
        }
    }


    /**
     * Loads the whole screen in one request: the employee profile, the current ("now") entry and
     * the following ("next") entries.
     */
    private class GetQueLists extends AsyncTask<Void, Void, Void> {
        /**
         * The now_ and now_emp_ fields are written on the worker thread and read in onPostExecute,
         * which AsyncTask runs after doInBackground finishes.
         */
        String now_emp_id;
        String now_emp_name;
        String now_emp_desc;
        String now_emp_image;

        String now_id;
        String now_no_antrian;
        String now_tgl_antrian;
        String now_category;
        String now_customer;

        /**
         * Created with the activity that is current when the task is built; onDestroyView closes
         * it and cancels the task, so onPostExecute only runs while the views are bound.
         */
        final ProgressDialog progressBar = new ProgressDialog(getActivity());
        /**
         * This load's own list, so entries of the previous fetch are not shown twice, and the
         * adapter on screen keeps its list until onPostExecute hands it this one.
         */
        final List<EmpListQue> nextList = new ArrayList<EmpListQue>();
        /**
         * Built once at task construction from the fixed category and employee values.
         */
        String url = "https://salon-api.example/webServices.php?tag=getallqueue&cid=1&eid="+id_employee;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressBar.setMessage("\tLoading...");
            progressBar.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // getJSONArray throws when a key is missing or is not an array. In that case
                    // the remaining arrays are skipped too. For example, a reply without
                    // "employee" leaves every now_ field null, and the screen gets empty texts and
                    // an empty list.
                    JSONArray arrEmp = jsonObj.getJSONArray("employee");
                    if (arrEmp != null) {
                        // Each pass overwrites the same fields, so only the last element's values
                        // stay. With two employees, the second one's name and image are shown.
                        for (int i = 0; i < arrEmp.length(); i++) {
                            JSONObject c = arrEmp.getJSONObject(i);
                            now_emp_id = c.getString("emp_id");
                            now_emp_name = c.getString("emp_name");
                            now_emp_desc = c.getString("emp_description");
                            now_emp_image = c.getString("emp_image");
                        }
                    }

                    JSONArray arrNow = jsonObj.getJSONArray("now");
                    if (arrNow != null) {
                        // Same overwrite rule: the last "now" element wins. An empty array leaves
                        // now_id null, and that null is passed to id_now_que.
                        for (int i = 0; i < arrNow.length(); i++) {
                            JSONObject c = arrNow.getJSONObject(i);

                            now_id = c.getString("id");
                            now_no_antrian = c.getString("no_antrian");
                            now_tgl_antrian = c.getString("tgl_antrian");
                            now_category = c.getString("category");
                            now_customer = c.getString("customer");

                        }
                    }

                    JSONArray arrNext = jsonObj.getJSONArray("next");
                    if (arrNext != null) {
                        // Adds one row per element, in server order. tgl_antrian and category are
                        // read but not stored, yet a missing key still throws and ends the loop.
                        for (int i = 0; i < arrNext.length(); i++) {
                            JSONObject c = arrNext.getJSONObject(i);

                            // EmpListQue is a non-static inner class, so this construction uses
                            // the enclosing AccountFragment instance.
                            EmpListQue emp = new EmpListQue();
                            String id;
                            String no_antrian;
                            String tgl_antrian;
                            String category;
                            String customer;

                            id = c.getString("id");
                            no_antrian = c.getString("no_antrian");
                            tgl_antrian = c.getString("tgl_antrian");
                            category = c.getString("category");
                            customer = c.getString("customer");

                            emp.setId(id);
                            emp.setNo_antrian(no_antrian);
                            emp.setCustomer(customer);
                            nextList.add(emp);

                        }
                    }



                } catch (final JSONException e) {
                    // A parse error partway through leaves the entries added so far in
                    // nextList, and they are still shown.
                    Utils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Utils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressBar.isShowing())
                progressBar.dismiss();

            // Saves the current entry's id, which the next NextAntrian reads when it is built.
            id_now_que = now_id;

            // Null values from a failed or partial parse show as empty text in these TextViews.
            txt_no_antrian.setText(now_no_antrian);
            tgl_antrian.setText(now_tgl_antrian);
            title.setText(now_customer);
            desc.setText(now_category);

            // Picasso fetches the employee image asynchronously into the circular cover view.
            Picasso.with(getActivity()).load(now_emp_image).into(cover);
            title_employee.setText(now_emp_name);
            desc_employee.setText(now_emp_desc);

            if (nextQueueList != null) {
                // A new adapter is created for each load, and setAdapter replaces the old one, so
                // the list shows exactly this load's entries.
                recyclerViewadapter = new RVEmpQueListAdapter(nextList, getActivity());
                recyclerViewadapter.notifyDataSetChanged();
                recyclerView.setAdapter(recyclerViewadapter);
            }
        }
    }

    /**
     * One row of the "next" list, holding only its id, no_antrian and customer. As a public
     * non-static inner class, it can only be created through an AccountFragment instance.
     */
    public class EmpListQue {
        String id;
        String no_antrian;
        String customer;

        public String getId(){
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNo_antrian(){
            return no_antrian;
        }

        public void setNo_antrian(String no_antrian) {
            this.no_antrian = no_antrian;
        }

        public String getCustomer(){
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }
    }

}
