/*
 * Wraps the nav_taps layout, whose root is a ConstraintLayout with no child views bound, so the
 * binding holds only the root. Both inflate methods end in bind, which checks the root for null
 * and casts it.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class NavTapsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private NavTapsBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NavTapsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavTapsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_taps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavTapsBinding bind(View rootView) {
    // With no child lookups, no findViewById call would fail on a null root, so the null check is
    // done explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NavTapsBinding((ConstraintLayout) rootView);
  }
}
