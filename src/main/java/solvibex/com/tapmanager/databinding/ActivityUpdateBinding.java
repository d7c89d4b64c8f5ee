/*
 * Binds the update screen layout, a ConstraintLayout root plus one FrameLayout that callers reach
 * through updateContentFrame. Both inflate overloads end in bind, so an instance either has a
 * non-null frame or is never built.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout updateContentFrame;

  private ActivityUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout updateContentFrame) {
    this.rootView = rootView;
    this.updateContentFrame = updateContentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attaching happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.updateContentFrame;
      // Any view carrying this ID is accepted, whether rootView itself or a descendant; a match
      // that is not a FrameLayout fails this assignment with ClassCastException.
      FrameLayout updateContentFrame = rootView.findViewById(id);
      if (updateContentFrame == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the frame has
      // already been found.
      return new ActivityUpdateBinding((ConstraintLayout) rootView, updateContentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
