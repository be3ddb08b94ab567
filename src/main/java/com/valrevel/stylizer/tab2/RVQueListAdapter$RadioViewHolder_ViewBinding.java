/*
 * Binds and releases the four text views of one queue-list row. The constructor looks up each view
 * by id in the inflated row and stores it on the holder. unbind clears those fields and then the
 * holder reference. unbind works once after construction; a second call throws, because the holder
 * reference is already gone.
 */
package com.valrevel.stylizer.tab2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevel.stylizer.R;

public class RVQueListAdapter$RadioViewHolder_ViewBinding<T extends RVQueListAdapter.RadioViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RVQueListAdapter$RadioViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view is not a
        // TextView, so queue_list must contain all four ids.
        target.txt_id_wo = Utils.findRequiredViewAsType(source, R.id.txt_id_wo, "field 'txt_id_wo'", TextView.class);
        target.txt_jam = Utils.findRequiredViewAsType(source, R.id.txt_jam, "field 'txt_jam'", TextView.class);
        target.tgl_antrian = Utils.findRequiredViewAsType(source, R.id.tgl_antrian, "field 'tgl_antrian'", TextView.class);
        target.txt_status_done = Utils.findRequiredViewAsType(source, R.id.txt_status_done, "field 'txt_status_done'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txt_id_wo = null;
        target.txt_jam = null;
        target.tgl_antrian = null;
        target.txt_status_done = null;
        this.target = null;
    }
}
