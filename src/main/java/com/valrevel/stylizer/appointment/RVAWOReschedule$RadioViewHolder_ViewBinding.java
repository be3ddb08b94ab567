/*
 * Connects the eight view fields of an RVAWOReschedule row holder to the views inside the row's
 * layout and clears them on unbind. The dollar sign in the class name follows the Java binary name
 * of the nested holder class, which is the name ButterKnife.bind in the holder's constructor uses
 * to find this class.
 */
package com.valrevel.stylizer.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.utils.CircleImageView;

public class RVAWOReschedule$RadioViewHolder_ViewBinding<T extends RVAWOReschedule.RadioViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RVAWOReschedule$RadioViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Assignments reach the holder's package-private fields directly, which works because this
    // class shares the holder's package; each lookup names its field for error reporting.
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.productTitle, "field 'productTitle'", TextView.class);
    target.employeeTitle = Utils.findRequiredViewAsType(source, R.id.employeeTitle, "field 'employeeTitle'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.cover2 = Utils.findRequiredViewAsType(source, R.id.cover2, "field 'cover2'", CircleImageView.class);
    target.txtprice = Utils.findRequiredViewAsType(source, R.id.txtprice, "field 'txtprice'", TextView.class);
    target.txt_jam = Utils.findRequiredViewAsType(source, R.id.txt_jam, "field 'txt_jam'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws, because target is cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productTitle = null;
    target.employeeTitle = null;
    target.cover = null;
    target.cover2 = null;
    target.txtprice = null;
    target.txt_jam = null;
    target.btnEdit = null;
    target.btnDelete = null;

    this.target = null;
  }
}
