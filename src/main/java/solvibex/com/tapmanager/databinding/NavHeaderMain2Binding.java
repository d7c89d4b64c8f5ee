/*
 * Holds typed references to the views of the nav_header_main2 layout, rooted at a
 * ConstraintLayout. Both inflate methods end in bind, and NavBinding.bind also calls bind directly
 * on the view it finds under R.id.nav_header. bind finds each required child by ID and throws on
 * the first one missing.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class NavHeaderMain2Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final ImageView imageViewMenuButton;

  public final ConstraintLayout navHeaderContainer;

  public final TextView navHeaderUsername;

  private NavHeaderMain2Binding(
      ConstraintLayout rootView,
      ImageView imageView,
      ImageView imageViewMenuButton,
      ConstraintLayout navHeaderContainer,
      TextView navHeaderUsername) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewMenuButton = imageViewMenuButton;
    this.navHeaderContainer = navHeaderContainer;
    this.navHeaderUsername = navHeaderUsername;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NavHeaderMain2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavHeaderMain2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavHeaderMain2Binding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that was not
    // found. The lines after the block turn that ID into its resource name, in package:type/entry
    // form, and throw NullPointerException with that name.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewMenuButton;
      ImageView imageViewMenuButton = rootView.findViewById(id);
      if (imageViewMenuButton == null) {
        break missingId;
      }

      // navHeaderContainer is the root itself, cast, so it is the same object getRoot returns. A
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout navHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.navHeaderUsername;
      TextView navHeaderUsername = rootView.findViewById(id);
      if (navHeaderUsername == null) {
        break missingId;
      }

      return new NavHeaderMain2Binding((ConstraintLayout) rootView, imageView, imageViewMenuButton,
          navHeaderContainer, navHeaderUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
