/*
 * Binds and releases the eight views of one work-order row. The constructor finds each view by id
 * in the row and casts it to the field's type. unbind clears every field and then the holder
 * reference. Calling unbind a second time throws, because the cleared reference marks the bindings
 * as already released.
 */
package com.valrevel.stylizer.workorder;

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

public class RVWOAdapter$RadioViewHolder_ViewBinding<T extends RVWOAdapter.RadioViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RVWOAdapter$RadioViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.productTitle = Utils.findRequiredViewAsType(source, R.id.productTitle, "field 'productTitle'", TextView.class);
        target.employeeTitle = Utils.findRequiredViewAsType(source, R.id.employeeTitle, "field 'employeeTitle'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        // cover2 is looked up as CircleImageView, so the layout's cover2 must be that class or a
        // subclass. cover only needs to be an ImageView.
        target.cover2 = Utils.findRequiredViewAsType(source, R.id.cover2, "field 'cover2'", CircleImageView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
        target.txtprice = Utils.findRequiredViewAsType(source, R.id.txtprice, "field 'txtprice'", TextView.class);
        target.txt_jam = Utils.findRequiredViewAsType(source, R.id.txt_jam, "field 'txt_jam'", TextView.class);
        target.coverpromo = Utils.findRequiredViewAsType(source, R.id.coverpromo, "field 'coverpromo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.productTitle = null;
        target.employeeTitle = null;
        target.cover = null;
        target.cover2 = null;
        target.btnDelete = null;
        target.txtprice = null;
        target.txt_jam = null;
        target.coverpromo = null;

        // Cleared last, so the null check at the top catches a repeated unbind.
        this.target = null;
    }
}
