/*
 * Builds the My Queue list. On view creation it reads the signed-in customer's id from the local
 * login table and asks the getwobycustomer service for that customer's orders. parse turns each
 * entry into a QueueModel in queueList, and the RVQueListAdapter is attached only after the task
 * finishes.
 */
package com.valrevel.stylizer.tab2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.model.QueueModel;
import com.valrevel.stylizer.utils.ServiceTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My Queue tab: the signed-in customer's work orders; a tap on one opens QueueDetail.
 */
public class QueFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Created with the fragment and only ever appended to by parse.
     */
    private final List<QueueModel> queueList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_queue, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // get("id") reads the id column of the stored user; the map is empty when nobody is signed
        // in.
        String id_customer = new DatabaseHandler(getActivity()).getUserDetails().get("id");
        new ServiceTask(getActivity(), "getwobycustomer&cid=" + id_customer) {
            @Override
            protected void parse(JSONObject json) throws JSONException {
                // Each entry needs id, tgl_antrian, start and status, since getString throws
                // JSONException for any missing key.
                JSONArray arr = json.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject c = arr.getJSONObject(i);
                    QueueModel queueModel = new QueueModel();
                    queueModel.setId(c.getString("id"));
                    queueModel.setTglAntrian(c.getString("tgl_antrian"));
                    queueModel.setStart(c.getString("start"));
                    queueModel.setStatus(c.getString("status"));
                    queueList.add(queueModel);
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                // The adapter gets the same list object that parse filled, plus the hosting
                // activity.
                recyclerView.setAdapter(new RVQueListAdapter(queueList, getActivity()));
            }
        }.execute();
        return rootView;
    }
}
