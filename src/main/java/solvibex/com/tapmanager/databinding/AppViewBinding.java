/*
 * Binds the app_view layout, a ConstraintLayout root with a title, a description and an image
 * below it. bind looks up the three children in order and stops at the first absent one, so a
 * returned binding has all four fields non-null. appViewContainer is the root itself.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class AppViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ImageView appImage;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ConstraintLayout appViewContainer;

  private AppViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appDescription,
      @NonNull ImageView appImage, @NonNull TextView appTitle,
      @NonNull ConstraintLayout appViewContainer) {
    this.rootView = rootView;
    this.appDescription = appDescription;
    this.appImage = appImage;
    this.appTitle = appTitle;
    this.appViewContainer = appViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater hand back the layout root that bind expects;
    // parent, if given, only supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.app_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Order is description, image, title; with image and title both absent, id is left at
      // R.id.appImage and that is the name reported.
      id = R.id.appDescription;
      TextView appDescription = rootView.findViewById(id);
      if (appDescription == null) {
        break missingId;
      }

      id = R.id.appImage;
      // An ID match that is not an ImageView fails this assignment with ClassCastException rather
      // than the null check.
      ImageView appImage = rootView.findViewById(id);
      if (appImage == null) {
        break missingId;
      }

      id = R.id.appTitle;
      TextView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      ConstraintLayout appViewContainer = (ConstraintLayout) rootView;

      return new AppViewBinding((ConstraintLayout) rootView, appDescription, appImage, appTitle,
          appViewContainer);
    }
    // getResourceName turns the integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
