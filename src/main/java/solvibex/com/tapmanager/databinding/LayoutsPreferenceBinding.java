/*
 * Binds the layouts_preference layout: its ConstraintLayout root plus the title and description
 * text views. inflate creates the tree and defers to bind, which looks up both text views by id
 * and builds the binding only when both exist. If either is absent, bind throws a
 * NullPointerException naming the first missing id.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * Created only through bind, so both text view fields are always non-null.
 */
public final class LayoutsPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView layoutsDescription;

  @NonNull
  public final TextView layoutsTitle;

  private LayoutsPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView layoutsDescription, @NonNull TextView layoutsTitle) {
    this.rootView = rootView;
    this.layoutsDescription = layoutsDescription;
    this.layoutsTitle = layoutsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutsPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; attaching is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutsPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while false makes inflate return the root; attaching with a
    // null parent fails.
    View root = inflater.inflate(R.layout.layouts_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutsPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id on the failed lookup, so layoutsDescription is reported before
    // layoutsTitle when both are missing.
    missingId: {
      id = R.id.layoutsDescription;
      TextView layoutsDescription = rootView.findViewById(id);
      if (layoutsDescription == null) {
        break missingId;
      }

      id = R.id.layoutsTitle;
      TextView layoutsTitle = rootView.findViewById(id);
      if (layoutsTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws.
      return new LayoutsPreferenceBinding((ConstraintLayout) rootView, layoutsDescription,
          layoutsTitle);
    }
    // Resolves the numeric id to a readable name such as
    // "solvibex.com.tapmanager:id/layoutsTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here signals a layout that lacks a required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
