/*
 * Attaches the row views of a RadioViewHolder: the constructor finds each required view by id in
 * the row and stores it in the holder field of the same name, and unbind clears those fields and
 * the target. ButterKnife.bind in the holder's constructor locates this class by its name. Once
 * unbind has run, a second call throws IllegalStateException.
 */
package com.valrevel.stylizer.queue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.utils.CircleImageView;

public class RVWODetailAdapter$RadioViewHolder_ViewBinding<T extends RVWODetailAdapter.RadioViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RVWODetailAdapter$RadioViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field given in the quoted description.
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.productTitle, "field 'productTitle'", TextView.class);
    target.employeeTitle = Utils.findRequiredViewAsType(source, R.id.employeeTitle, "field 'employeeTitle'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.cover2 = Utils.findRequiredViewAsType(source, R.id.cover2, "field 'cover2'", CircleImageView.class);
    target.txtprice = Utils.findRequiredViewAsType(source, R.id.txtprice, "field 'txtprice'", TextView.class);
    target.lbl_status = Utils.findRequiredViewAsType(source, R.id.lbl_status, "field 'lbl_status'", TextView.class);
    target.txt_status_wo_detail = Utils.findRequiredViewAsType(source, R.id.txt_status_wo_detail, "field 'txt_status_wo_detail'", TextView.class);
    target.txt_jam = Utils.findRequiredViewAsType(source, R.id.txt_jam, "field 'txt_jam'", TextView.class);
    target.coverpromo = Utils.findRequiredViewAsType(source, R.id.coverpromo, "field 'coverpromo'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productTitle = null;
    target.employeeTitle = null;
    target.cover = null;
    target.cover2 = null;
    target.txtprice = null;
    target.lbl_status = null;
    target.txt_status_wo_detail = null;
    target.txt_jam = null;
    target.coverpromo = null;

    this.target = null;
  }
}
