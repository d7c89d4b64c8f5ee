/*
 * Gives typed access to the five child views of the activity_login_init layout plus its
 * ConstraintLayout root. inflate expands the layout and hands the root to bind, which resolves
 * each child by ID in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names its ID.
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

public final class ActivityLoginInitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView termsAndConditions;

  private ActivityLoginInitBinding(@NonNull ConstraintLayout rootView, @NonNull Button emailButton,
      @NonNull Button facebookButton, @NonNull Button googleButton, @NonNull ImageView icon,
      @NonNull TextView termsAndConditions) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.icon = icon;
    this.termsAndConditions = termsAndConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can get layout params from it; attaching is always
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_login_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginInitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of field name, so when several views are absent only the
    // first in this order is reported; with both icon and terms_and_conditions missing, the
    // message names icon.
    missingId: {
      id = R.id.email_button;
      // findViewById is generic, so a view of the wrong class throws ClassCastException at this
      // assignment rather than taking the missing-ID path.
      Button emailButton = rootView.findViewById(id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      Button facebookButton = rootView.findViewById(id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.google_button;
      Button googleButton = rootView.findViewById(id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = rootView.findViewById(id);
      if (termsAndConditions == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // and also lacks children reports the missing ID first.
      return new ActivityLoginInitBinding((ConstraintLayout) rootView, emailButton, facebookButton,
          googleButton, icon, termsAndConditions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
