/*
 * Shows queue entries in a RecyclerView, one row per QueueModel, and opens QueueDetail for a
 * tapped row. onCreateViewHolder inflates the row, and the holder binds its views and listens for
 * clicks on the whole row. onBindViewHolder writes the entry's id and status into the holder, and
 * the click handler passes them on as intent extras. setQueueList replaces the list contents and
 * makes every visible row bind again.
 */
package com.valrevel.stylizer.tab2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.model.QueueModel;
import com.valrevel.stylizer.queue.QueueDetail;

import java.util.ArrayList;
import java.util.List;

public class RVQueListAdapter extends RecyclerView.Adapter<RVQueListAdapter.RadioViewHolder> {
    Context context;
    private List<QueueModel> radioList = new ArrayList<>();
    /**
     * Clears and refills the same list object instead of replacing the reference, then
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setQueueList(List<QueueModel> radioList){
        this.radioList.clear();
        this.radioList.addAll(radioList);
        this.notifyDataSetChanged();
    }
    /**
     * Keeps the caller's list object itself; getItemCount and binding read it directly.
     */
    public RVQueListAdapter(List<QueueModel> dataList, Context context) {
        this.context = context;
        this.radioList = dataList;
    }
    @Override
    public RVQueListAdapter.RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_list, parent, false);
        RadioViewHolder viewHolder = new RadioViewHolder(layoutView);
        return viewHolder;
    }
    public class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        @BindView(R.id.txt_status_done) TextView txt_status_done;
        @BindView(R.id.txt_id_wo) TextView txt_id_wo;
        @BindView(R.id.txt_jam) TextView txt_jam;
        @BindView(R.id.tgl_antrian) TextView tgl_antrian;
        String id,status;

        public RadioViewHolder(View layoutView) {
            super(layoutView);
            ButterKnife.bind(this,layoutView);
            layoutView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // id and status hold whatever the last bind wrote, so a recycled holder sends the
            // entry it currently shows.
            Intent i = new Intent(view.getContext(), QueueDetail.class);
            i.putExtra("id_wo", id);
            i.putExtra("status", status);
            view.getContext().startActivity(i);
        }
    }
    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        QueueModel queueModel = radioList.get(position);
        // Kept on the holder only so that onClick can put it into the intent.
        holder.id       = queueModel.getId();
        holder.txt_id_wo.setText(queueModel.getId());
        holder.tgl_antrian.setText(queueModel.getTglAntrian());
        String start = queueModel.getStart();
        // Pads a one-digit hour, treated as a whole hour: start "9" shows "09:00", and "14" shows
        // "14:00".
        if(start.length()==1){
            holder.txt_jam.setText("0"+start+":00");
        }else{
            holder.txt_jam.setText(start+":00");
        }
        holder.status   = queueModel.getStatus();
        // Status "3" and status "5" each get their own label and color; any other value, including
        // an unexpected one, shows the on-service label in green.
        if(queueModel.getStatus().equals("3")){
            holder.txt_status_done.setText("TRANSACTION COMPLETED");
            holder.txt_status_done.setBackgroundColor(Color.parseColor("#2196F3"));
        }else if(queueModel.getStatus().equals("5")){
            holder.txt_status_done.setText("CANCELED");
            holder.txt_status_done.setBackgroundColor(Color.parseColor("#e84e40"));
        }else{
            holder.txt_status_done.setText("TRANSACTION ON SERVICE");
            holder.txt_status_done.setBackgroundColor(Color.parseColor("#2ecc71"));
        }
    }
    @Override
    public int getItemCount() {
        return radioList.size();
    }
}
