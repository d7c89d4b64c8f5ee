/*
 * Binds the up-to-date screen built from R.layout.fragment_up_to_date. The inflate overloads build
 * the tree and pass its root to bind. bind looks up a button and three text views by id, casts the
 * root to ConstraintLayout, and calls the private constructor. The root is stored both as rootView
 * and as upToDateContainer. The first missing id stops bind with NullPointerException, so a built
 * binding never holds a null field.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class FragmentUpToDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueAfterUpdatesButton;

  @NonNull
  public final ConstraintLayout upToDateContainer;

  @NonNull
  public final TextView upToDateTitle;

  @NonNull
  public final TextView updateTapVersion;

  @NonNull
  public final TextView updatetapVersionTitle;

  private FragmentUpToDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueAfterUpdatesButton, @NonNull ConstraintLayout upToDateContainer,
      @NonNull TextView upToDateTitle, @NonNull TextView updateTapVersion,
      @NonNull TextView updatetapVersionTitle) {
    this.rootView = rootView;
    this.continueAfterUpdatesButton = continueAfterUpdatesButton;
    this.upToDateContainer = upToDateContainer;
    this.upToDateTitle = upToDateTitle;
    this.updateTapVersion = updateTapVersion;
    this.updatetapVersionTitle = updatetapVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpToDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentUpToDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind requires. The attaching is
    // done below instead.
    View root = inflater.inflate(R.layout.fragment_up_to_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpToDateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Example: if the button and upToDateTitle are found but updateTapVersion is not, id is
    // R.id.updateTapVersion at the break.
    missingId: {
      id = R.id.continueAfterUpdatesButton;
      Button continueAfterUpdatesButton = rootView.findViewById(id);
      if (continueAfterUpdatesButton == null) {
        break missingId;
      }

      // The root is cast after the button check, so a missing continueAfterUpdatesButton is
      // reported before a wrong root type throws ClassCastException.
      ConstraintLayout upToDateContainer = (ConstraintLayout) rootView;

      id = R.id.upToDateTitle;
      TextView upToDateTitle = rootView.findViewById(id);
      if (upToDateTitle == null) {
        break missingId;
      }

      id = R.id.updateTapVersion;
      TextView updateTapVersion = rootView.findViewById(id);
      if (updateTapVersion == null) {
        break missingId;
      }

      id = R.id.updatetapVersionTitle;
      TextView updatetapVersionTitle = rootView.findViewById(id);
      if (updatetapVersionTitle == null) {
        break missingId;
      }

      return new FragmentUpToDateBinding((ConstraintLayout) rootView, continueAfterUpdatesButton,
          upToDateContainer, upToDateTitle, updateTapVersion, updatetapVersionTitle);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
