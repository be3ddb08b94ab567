/*
 * Adapts a list of WOModel entries to RecyclerView rows, each showing a product name and image, an
 * employee name and round image, a price and an hour. The adapter keeps the caller's list object
 * itself, so the caller must call a notify method after changing it. RadioViewHolder has its views
 * bound by ButterKnife when it is created, and onBindViewHolder fills them for a given position.
 */
package com.valrevel.stylizer.appointment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.model.WOModel;
import com.valrevel.stylizer.utils.CircleImageView;
import com.valrevel.stylizer.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RVAWOReschedule  extends RecyclerView.Adapter<RVAWOReschedule.RadioViewHolder> {
    private List<WOModel> dataList;
    private Context context;
    private String id_product;

    public RVAWOReschedule(List<WOModel> dataList, Context context) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workorder_list_reschedule,parent,false);
        RadioViewHolder viewHolder = new RadioViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        // bind itu sbnrnya adalah isi alias set text, set image, typeface
        WOModel wo = dataList.get(position);

        holder.productTitle.setText(wo.getPname()); // Product Feature
        Picasso.with(context).load(wo.getPimage()).into(holder.cover); //Product Image

        holder.employeeTitle.setText(wo.getEname());
        // The price text is IDR followed by the project's convertCurrency formatting of the raw
        // price string.
        holder.txtprice.setText("IDR "+ Utils.convertCurrency(wo.getPrice()));
        Picasso.with(context).load(wo.getEimage()).into( holder.cover2);

        // The id is refreshed on every bind, because a holder is reused for other positions.
        holder.id = wo.getId();

        // Pad single-digit hours with a leading zero
        String tmp1 = wo.getTake_hour();
        // A one-character hour such as 9 shows as 09:00, while 14 stays 14:00; minutes always show
        // as 00.
        if (tmp1.length()== 1){
            holder.txt_jam.setText("0"+tmp1+":00");
        } else {
            holder.txt_jam.setText(tmp1+":00");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.btnEdit)
        ImageButton btnEdit;
        @BindView(R.id.btnDelete) ImageButton btnDelete;
        @BindView(R.id.cover) ImageView cover;
        @BindView(R.id.cover2) CircleImageView cover2;
        @BindView(R.id.productTitle) TextView productTitle;
        @BindView(R.id.employeeTitle)
        TextView employeeTitle;
        @BindView(R.id.txtprice)  TextView txtprice;
        @BindView(R.id.txt_jam)
        TextView txt_jam;

                  /**
                   * Entry id of the item currently bound to this holder, set in onBindViewHolder.
                   */
                  String id;

        public RadioViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
