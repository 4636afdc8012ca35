/*
 * Connects the reload view in a LatestFragment layout to reloadData through a debouncing click
 * listener, and unbind removes that listener again.
 */
package dralatec.romantic.love.romanticvideostatus.main.fragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dralatec.romantic.love.romanticvideostatus.R;

public class LatestFragment_ViewBinding implements Unbinder {
  private LatestFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view7f11014f;

  public LatestFragment_ViewBinding(final LatestFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reload, "method 'reloadData'");
    view7f11014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadData();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target makes a second unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f11014f.setOnClickListener(null);
    view7f11014f = null;
  }
}
