/*
 * Holds the tutorial screen's ViewPager2 and its ConstraintLayout root, which is exposed both
 * through getRoot() and as screen. Views come either from inflating the layout or from calling
 * bind on a view that already exists. Both paths end in bind, which throws at once if the pager
 * cannot be found.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import solvibex.com.tapmanager.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Same object as the root view; bind assigns it from rootView rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout screen;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout screen) {
    this.rootView = rootView;
    this.pager = pager;
    this.screen = screen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pager;
      // findViewById searches rootView and its descendants; a view with this ID that is not a
      // ViewPager2 throws ClassCastException at this assignment and never reaches the null check.
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      ConstraintLayout screen = (ConstraintLayout) rootView;

      return new ActivityTutorialBinding((ConstraintLayout) rootView, pager, screen);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null, which here can
    // only be R.id.pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
