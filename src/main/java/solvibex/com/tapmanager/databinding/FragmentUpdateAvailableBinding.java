/*
 * Wraps the views of the fragment_update_available layout in typed fields so callers reach them
 * without their own lookups. Both inflate methods end in bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up each required child by id under the root and
 * builds the binding only when all are found; one missing view aborts with an exception instead of
 * a binding with gaps.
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

public final class FragmentUpdateAvailableBinding implements ViewBinding {
  /**
   * Same object as updateAvailableContainer, because bind hands the cast root view to the
   * constructor for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView oneOfX;

  @NonNull
  public final ConstraintLayout updateAvailableContainer;

  @NonNull
  public final TextView updateAvailableTitle;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final TextView updateDfuVersion;

  @NonNull
  public final TextView updateDfuVersionTitle;

  private FragmentUpdateAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView oneOfX, @NonNull ConstraintLayout updateAvailableContainer,
      @NonNull TextView updateAvailableTitle, @NonNull Button updateButton,
      @NonNull TextView updateDfuVersion, @NonNull TextView updateDfuVersionTitle) {
    this.rootView = rootView;
    this.oneOfX = oneOfX;
    this.updateAvailableContainer = updateAvailableContainer;
    this.updateAvailableTitle = updateAvailableTitle;
    this.updateButton = updateButton;
    this.updateDfuVersion = updateDfuVersion;
    this.updateDfuVersionTitle = updateDfuVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller places getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateAvailableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the failed lookup, skipping the return and
    // falling through to the throw below.
    missingId: {
      id = R.id.oneOfX;
      TextView oneOfX = rootView.findViewById(id);
      if (oneOfX == null) {
        break missingId;
      }

      // No lookup here: the container is the root itself, so a root that is not a ConstraintLayout
      // fails with ClassCastException, but only after oneOfX was found.
      ConstraintLayout updateAvailableContainer = (ConstraintLayout) rootView;

      id = R.id.updateAvailableTitle;
      TextView updateAvailableTitle = rootView.findViewById(id);
      if (updateAvailableTitle == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateDfuVersion;
      TextView updateDfuVersion = rootView.findViewById(id);
      if (updateDfuVersion == null) {
        break missingId;
      }

      id = R.id.updateDfuVersionTitle;
      TextView updateDfuVersionTitle = rootView.findViewById(id);
      if (updateDfuVersionTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all public fields are non-null.
      return new FragmentUpdateAvailableBinding((ConstraintLayout) rootView, oneOfX,
          updateAvailableContainer, updateAvailableTitle, updateButton, updateDfuVersion,
          updateDfuVersionTitle);
    }
    // The name has the form package:type/entry, e.g. "solvibex.com.tapmanager:id/updateButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
