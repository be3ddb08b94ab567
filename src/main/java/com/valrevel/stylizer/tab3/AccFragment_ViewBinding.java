/*
 * Sets AccFragment's six view fields from the root view and nulls them again in unbind: the
 * action_logout Button, the name, email, address and phone TextViews, and the cover image. The
 * fragment may use them only in between. unbind then clears the target, so a repeated call throws.
 */
package com.valrevel.stylizer.tab3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.utils.CircleImageView;

/**
 * Sets the bound view fields of AccFragment from its layout; each lookup throws if its id is missing or
 * the view has another type.
 */
public class AccFragment_ViewBinding<T extends AccFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; the lookups go in order, so the first missing or mistyped view aborts
   * the remaining assignments.
   */
  @UiThread
  public AccFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.action_logout = Utils.findRequiredViewAsType(source, R.id.action_logout, "field 'action_logout'", Button.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the check, so the same object is both tested and cleared;
    // overriders must call super.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.action_logout = null;
    target.txt_name = null;
    target.txt_email = null;
    target.txt_address = null;
    target.txt_phone = null;
    target.cover = null;

    this.target = null;
  }
}
