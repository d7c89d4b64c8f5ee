/*
 * Wraps the fragment_check_for_update layout: a title text and a progress bar inside a
 * ConstraintLayout root, which also serves as the container field. inflate builds the tree and
 * calls bind. bind resolves the two child IDs and throws with the name of whichever one is missing
 * first.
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

public final class FragmentCheckForUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, the same object getRoot returns, so it needs no ID lookup.
   */
  @NonNull
  public final ConstraintLayout checkingForUpdatesContainer;

  @NonNull
  public final TextView checkingForUpdatesTitle;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentCheckForUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkingForUpdatesContainer,
      @NonNull TextView checkingForUpdatesTitle, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.checkingForUpdatesContainer = checkingForUpdatesContainer;
    this.checkingForUpdatesTitle = checkingForUpdatesTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckForUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckForUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root, not the parent, and parent still shapes its LayoutParams.
    // Attachment happens by hand next.
    View root = inflater.inflate(R.layout.fragment_check_for_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckForUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than a lookup, so it can never trigger the missing-ID
      // path. A root of another type throws ClassCastException.
      ConstraintLayout checkingForUpdatesContainer = (ConstraintLayout) rootView;

      id = R.id.checkingForUpdatesTitle;
      TextView checkingForUpdatesTitle = rootView.findViewById(id);
      if (checkingForUpdatesTitle == null) {
        break missingId;
      }

      // If the title was found but this view is absent, id now holds R.id.progressBar, and that is
      // the name the message reports.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentCheckForUpdateBinding((ConstraintLayout) rootView,
          checkingForUpdatesContainer, checkingForUpdatesTitle, progressBar);
    }
    // getResourceName gives the package:id/name form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
