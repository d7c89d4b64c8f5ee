/*
 * Wraps the views of the fragment_update_in_progress layout, which shows an update's progress, in
 * typed fields so callers can set them without their own lookups. The two inflate methods build
 * the view tree and both end in bind; bind can also be called on a root inflated elsewhere. bind
 * casts the root, then finds each required child by id in a fixed order, and returns a binding
 * only when every one is present. The first missing view stops the sequence and becomes a
 * NullPointerException naming its resource.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class FragmentUpdateInProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the cast root here, so this and rootView are the same view.
   */
  @NonNull
  public final ConstraintLayout updateInProgressContainer;

  @NonNull
  public final TextView updatingDfuVersionTitle;

  @NonNull
  public final TextView updatingPercentageChar;

  @NonNull
  public final ProgressBar updatingProgressBar;

  @NonNull
  public final TextView updatingProgressPercentage;

  @NonNull
  public final TextView updatingTapVersion;

  @NonNull
  public final TextView updatingTitle;

  private FragmentUpdateInProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout updateInProgressContainer,
      @NonNull TextView updatingDfuVersionTitle, @NonNull TextView updatingPercentageChar,
      @NonNull ProgressBar updatingProgressBar, @NonNull TextView updatingProgressPercentage,
      @NonNull TextView updatingTapVersion, @NonNull TextView updatingTitle) {
    this.rootView = rootView;
    this.updateInProgressContainer = updateInProgressContainer;
    this.updatingDfuVersionTitle = updatingDfuVersionTitle;
    this.updatingPercentageChar = updatingPercentageChar;
    this.updatingProgressBar = updatingProgressBar;
    this.updatingProgressPercentage = updatingProgressPercentage;
    this.updatingTapVersion = updatingTapVersion;
    this.updatingTitle = updatingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand means bind always receives the
    // inflated layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_update_in_progress, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true, since nothing checks parent first.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateInProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break at any check jumps past the return to the throw, with id set to the view that was
    // not found.
    missingId: {
      // Unlike the sibling bindings, the root is cast before any lookup, so a root of the wrong
      // type fails with ClassCastException before missing children are reported.
      ConstraintLayout updateInProgressContainer = (ConstraintLayout) rootView;

      id = R.id.updatingDfuVersionTitle;
      TextView updatingDfuVersionTitle = rootView.findViewById(id);
      if (updatingDfuVersionTitle == null) {
        break missingId;
      }

      id = R.id.updatingPercentageChar;
      TextView updatingPercentageChar = rootView.findViewById(id);
      if (updatingPercentageChar == null) {
        break missingId;
      }

      id = R.id.updatingProgressBar;
      ProgressBar updatingProgressBar = rootView.findViewById(id);
      if (updatingProgressBar == null) {
        break missingId;
      }

      id = R.id.updatingProgressPercentage;
      TextView updatingProgressPercentage = rootView.findViewById(id);
      if (updatingProgressPercentage == null) {
        break missingId;
      }

      id = R.id.updatingTapVersion;
      TextView updatingTapVersion = rootView.findViewById(id);
      if (updatingTapVersion == null) {
        break missingId;
      }

      id = R.id.updatingTitle;
      TextView updatingTitle = rootView.findViewById(id);
      if (updatingTitle == null) {
        break missingId;
      }

      // Every field passed here was checked non-null above, which is what the NonNull annotations
      // on the fields rely on.
      return new FragmentUpdateInProgressBinding((ConstraintLayout) rootView,
          updateInProgressContainer, updatingDfuVersionTitle, updatingPercentageChar,
          updatingProgressBar, updatingProgressPercentage, updatingTapVersion, updatingTitle);
    }
    // A missing view throws instead of yielding a partial binding. The message names the resource,
    // e.g. "solvibex.com.tapmanager:id/updatingTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
