/*
 * Connects AppointmentFragment's four view fields to the views with matching ids inside a given
 * root view, and clears them again on unbind.
 */
package com.valrevel.stylizer.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.utils.CircleImageView;

public class AppointmentFragment_ViewBinding<T extends AppointmentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AppointmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup carries the field's name so that a missing view, or one of the wrong type, can
    // be reported by that name.
    target.appointment_date = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointment_date'", EditText.class);
    target.stylist = Utils.findRequiredViewAsType(source, R.id.stylist, "field 'stylist'", EditText.class);
    target.imageViewR2stylist = Utils.findRequiredViewAsType(source, R.id.imageViewR2stylist, "field 'imageViewR2stylist'", CircleImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appointment_date = null;
    target.stylist = null;
    target.imageViewR2stylist = null;
    target.btnSearch = null;

    this.target = null;
  }
}
