/*
 * Assigns QueueDetail's five view fields from its root view at construction and nulls them in
 * unbind, so those fields are valid only between the two. unbind clears the kept target last, and
 * a second call then throws IllegalStateException.
 */
package com.valrevel.stylizer.queue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevel.stylizer.R;

/**
 * Sets the bound view fields of QueueDetail from its layout; each lookup throws if its id is missing or
 * the view has another type.
 */
public class QueueDetail_ViewBinding<T extends QueueDetail> implements Unbinder {
  protected T target;

  /**
   * UI thread only; lookups run in field order, so a failed one stops the rest from being
   * assigned.
   */
  @UiThread
  public QueueDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageButton.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.tgl_antrian = Utils.findRequiredViewAsType(source, R.id.tgl_antrian, "field 'tgl_antrian'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // As CallSuper marks, an overriding unbind must invoke this so the fields are released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.img_more = null;
    target.txt_total = null;
    target.tgl_antrian = null;
    target.toolbar = null;

    this.target = null;
  }
}
