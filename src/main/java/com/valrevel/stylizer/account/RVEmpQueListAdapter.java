/*
 * Shows each EmpListQue of the given list as one row of the shared list_item layout, with the
 * queue number as title and the customer as description.
 */
package com.valrevel.stylizer.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevel.stylizer.R;

import java.util.List;

/**
 * The waiting entries of the employee's queue: number and customer.
 */
public class RVEmpQueListAdapter extends RecyclerView.Adapter<RVEmpQueListAdapter.RadioViewHolder> {
    /**
     * Held by reference, not copied, so later changes to that list appear on the next count or
     * bind once the adapter is notified.
     */
    private List<AccountFragment.EmpListQue> dataList;
    private Context context;

    public RVEmpQueListAdapter(List<AccountFragment.EmpListQue> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return new RadioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        AccountFragment.EmpListQue que = dataList.get(position);
        holder.title.setText(que.getNo_antrian());
        holder.desc.setText(que.getCustomer());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {
        TextView title, desc;

        public RadioViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
        }
    }
}
