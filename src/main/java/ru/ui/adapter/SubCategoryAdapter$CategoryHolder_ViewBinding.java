/*
 * Wires a CategoryHolder's view fields to the views found by id in an inflated item layout, and
 * unbind sets those fields back to null. Lookup fails if a view is missing or has the wrong type.
 */
package ru.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class SubCategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private SubCategoryAdapter.CategoryHolder target;

  @UiThread
  public SubCategoryAdapter$CategoryHolder_ViewBinding(SubCategoryAdapter.CategoryHolder target, View source) {
    this.target = target;

    // The description strings name the field in the error raised when a lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.rootView, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryAdapter.CategoryHolder target = this.target;
    // A second unbind call throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.view = null;
  }
}
