/*
 * Wraps the views of the fragment_update_success layout in typed fields. Callers get a binding
 * either from inflate, which builds the view tree and passes its root to bind, or from bind on a
 * root they already hold. bind resolves the required children by id in order and keeps the id of
 * each attempt, so when one is absent it throws with that resource's name instead of returning a
 * partial binding. getRoot returns the root, which the fragment shows as its content.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class FragmentUpdateSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final Button updateSuccessfulButton;

  /**
   * Holds the root itself, not a looked-up child, so it is the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout updateSuccessfulContainer;

  @NonNull
  public final TextView updateSuccessfulTapVersion;

  @NonNull
  public final TextView updateSuccessfulTapVersionTitle;

  @NonNull
  public final TextView updateSuccessfulTitle;

  private FragmentUpdateSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView5, @NonNull Button updateSuccessfulButton,
      @NonNull ConstraintLayout updateSuccessfulContainer,
      @NonNull TextView updateSuccessfulTapVersion,
      @NonNull TextView updateSuccessfulTapVersionTitle, @NonNull TextView updateSuccessfulTitle) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.updateSuccessfulButton = updateSuccessfulButton;
    this.updateSuccessfulContainer = updateSuccessfulContainer;
    this.updateSuccessfulTapVersion = updateSuccessfulTapVersion;
    this.updateSuccessfulTapVersionTitle = updateSuccessfulTapVersionTitle;
    this.updateSuccessfulTitle = updateSuccessfulTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens below so bind is given the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_update_success, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id unchanged, skipping the return so execution
    // reaches the throw.
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.updateSuccessfulButton;
      Button updateSuccessfulButton = rootView.findViewById(id);
      if (updateSuccessfulButton == null) {
        break missingId;
      }

      // Cast after the first two lookups, so a missing imageView5 or updateSuccessfulButton is
      // reported before a root of the wrong type fails with ClassCastException.
      ConstraintLayout updateSuccessfulContainer = (ConstraintLayout) rootView;

      id = R.id.updateSuccessfulTapVersion;
      TextView updateSuccessfulTapVersion = rootView.findViewById(id);
      if (updateSuccessfulTapVersion == null) {
        break missingId;
      }

      id = R.id.updateSuccessfulTapVersionTitle;
      TextView updateSuccessfulTapVersionTitle = rootView.findViewById(id);
      if (updateSuccessfulTapVersionTitle == null) {
        break missingId;
      }

      id = R.id.updateSuccessfulTitle;
      TextView updateSuccessfulTitle = rootView.findViewById(id);
      if (updateSuccessfulTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast root fills both rootView and
      // updateSuccessfulContainer.
      return new FragmentUpdateSuccessBinding((ConstraintLayout) rootView, imageView5,
          updateSuccessfulButton, updateSuccessfulContainer, updateSuccessfulTapVersion,
          updateSuccessfulTapVersionTitle, updateSuccessfulTitle);
    }
    // The message names the resource, e.g. "solvibex.com.tapmanager:id/imageView5".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown on purpose to report the missing view, not from dereferencing
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
