/*
 * Shows each WOModel of a work order as a row built from workorder_detail. onCreateViewHolder
 * inflates the row and wraps it in RadioViewHolder, whose views ButterKnife binds;
 * onBindViewHolder fills the texts and loads the product and employee images with Picasso. The
 * adapter keeps the caller's list reference, so getItemCount follows that list's current size.
 */
package com.valrevel.stylizer.queue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valrevel.stylizer.R;
import com.valrevel.stylizer.model.WOModel;
import com.valrevel.stylizer.utils.CircleImageView;
import com.valrevel.stylizer.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RVWODetailAdapter extends RecyclerView.Adapter<RVWODetailAdapter.RadioViewHolder> {

    private List<WOModel> dataList;
    private Context context;

    ImageLoader imageLoader1;
    ImageLoader imageLoader2;

    private String id_product;

    public RVWODetailAdapter(List<WOModel> dataList, Context context) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, with attachToRoot false because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workorder_detail, parent, false);
        RadioViewHolder viewHolder = new RadioViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RadioViewHolder holder, int position) {
        final WOModel wo = dataList.get(position);

        holder.productTitle.setText(wo.getPname());
        // Picasso loads the image asynchronously into the view; the employee image goes into the
        // round cover2 in the same way.
        Picasso.with(context).load(wo.getPimage()).into(holder.cover);

        holder.employeeTitle.setText(wo.getEname());
        // Prices use an "IDR " prefix, while the screen total uses "Rp ".
        holder.txtprice.setText("IDR " + Utils.convertCurrency(wo.getPrice()));
        Picasso.with(context).load(wo.getEimage()).into(holder.cover2);
        holder.txt_status_wo_detail.setText(wo.getStatus());

        // Set on every bind, so a recycled row does not keep the promo badge of an earlier item.
        holder.coverpromo.setVisibility(wo.getIspromo().equals("1") ? View.VISIBLE : View.GONE);

        // Stores the item's id on the holder.
        holder.id = wo.getId();

        // Hour comes as a bare number; pad single digits to "HH:00"
        String tmp1 = wo.getTake_hour();
        // For example, take_hour "9" becomes "09:00" and "14" becomes "14:00"; the value is used
        // as given, with no range check.
        if (tmp1.length() == 1) {
            holder.txt_jam.setText("0" + tmp1 + ":00");
        } else {
            holder.txt_jam.setText(tmp1 + ":00");
        }


    }

    @Override
    public int getItemCount() {
        // The count is read from the list at each call, so it reflects items already added.
        return dataList.size();
    }

    /**
     * Holds the views of one row; the constructor binds them through ButterKnife.
     */
    public class RadioViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productTitle)
        TextView productTitle;
        @BindView(R.id.lbl_status)
        TextView lbl_status;
        @BindView(R.id.txt_status_wo_detail)
        TextView txt_status_wo_detail;
        @BindView(R.id.txt_jam)
        TextView txt_jam;
        @BindView(R.id.employeeTitle)
        TextView employeeTitle;
        @BindView(R.id.txtprice)
        TextView txtprice;
        @BindView(R.id.cover2)
        CircleImageView cover2;
        @BindView(R.id.coverpromo)
        ImageView coverpromo;
        @BindView(R.id.cover)
        ImageView cover;

        /**
         * In the code shown, only id is assigned, in onBindViewHolder.
         */
        String id, xdesc, status, xcover, xcover2;

        public RadioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }
}
