/*
 * Wires AccountFragment's ten view fields when constructed and clears them in unbind, so the
 * fragment's code can use those fields only between the two calls. The constructor keeps the
 * target so that unbind can later reach the same object. unbind nulls every field it set and then
 * drops the target, so a second unbind call throws.
 */
package com.valrevel.stylizer.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.utils.CircleImageView;

/**
 * Sets the bound view fields of AccountFragment from its layout; each lookup throws if its id is missing or
 * the view has another type.
 */
public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what the guard in unbind tests to catch a repeated
   * call.
   */
  protected T target;

  /**
   * Must run on the UI thread. source is the inflated root that holds every id looked up below,
   * and the first failed lookup stops the constructor, leaving the fields after it unset.
   */
  @UiThread
  public AccountFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_no_antrian = Utils.findRequiredViewAsType(source, R.id.txt_no_antrian, "field 'txt_no_antrian'", TextView.class);
    target.tgl_antrian = Utils.findRequiredViewAsType(source, R.id.tgl_antrian, "field 'tgl_antrian'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", CircleImageView.class);
    target.title_employee = Utils.findRequiredViewAsType(source, R.id.title_employee, "field 'title_employee'", TextView.class);
    target.desc_employee = Utils.findRequiredViewAsType(source, R.id.desc_employee, "field 'desc_employee'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  /**
   * Any subclass that overrides unbind must call this one, as CallSuper marks, or the fields stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.toolbar = null;
    target.txt_no_antrian = null;
    target.tgl_antrian = null;
    target.title = null;
    target.desc = null;
    target.cover = null;
    target.title_employee = null;
    target.desc_employee = null;
    target.btnNext = null;

    this.target = null;
  }
}
