/*
 * Fills RescheduleActivity's five view fields from the given root on construction and sets them
 * back to null in unbind, so they are usable only in between. The stored target is what unbind
 * clears, and once it is null a repeated unbind throws.
 */
package com.valrevel.stylizer.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevel.stylizer.R;

/**
 * Sets the bound view fields of RescheduleActivity from its layout; each lookup throws if its id is missing or
 * the view has another type.
 */
public class RescheduleActivity_ViewBinding<T extends RescheduleActivity> implements Unbinder {
  protected T target;

  /**
   * Called on the UI thread with the inflated layout; a failed lookup leaves every field after it
   * unassigned.
   */
  @UiThread
  public RescheduleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.appointment_date = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointment_date'", EditText.class);
    target.btnReschedule = Utils.findRequiredViewAsType(source, R.id.btnReschedule, "field 'btnReschedule'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared before the instance field is dropped;
    // overriders must call super.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.txt_total = null;
    target.appointment_date = null;
    target.btnReschedule = null;

    this.target = null;
  }
}
