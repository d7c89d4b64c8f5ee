/*
 * Wraps the store_btn layout, whose root is a ConstraintLayout with no child views bound, so the
 * root is the binding's only view. Both inflate methods end in bind, which null-checks and casts
 * the root.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class StoreBtnBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private StoreBtnBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StoreBtnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreBtnBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreBtnBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, and no child lookup takes place.
    return new StoreBtnBinding((ConstraintLayout) rootView);
  }
}
