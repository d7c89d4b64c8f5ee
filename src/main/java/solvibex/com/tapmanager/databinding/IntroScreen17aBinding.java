/*
 * Holds typed references to the root ConstraintLayout of intro_screen_17a and its three text
 * views. Both inflate overloads build the tree and pass it to bind. bind finds each text view by
 * id and builds the holder only if all three are found; otherwise it throws, so no field is ever
 * null.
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
 * Fields are final and set once by the private constructor, which only bind calls.
 */
public final class IntroScreen17aBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView tapText;

  private IntroScreen17aBinding(@NonNull ConstraintLayout rootView, @NonNull TextView heading,
      @NonNull TextView subheading, @NonNull TextView tapText) {
    this.rootView = rootView;
    this.heading = heading;
    this.subheading = subheading;
    this.tapText = tapText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root stays detached without parent-derived layout params.
   */
  @NonNull
  public static IntroScreen17aBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen17aBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; a parent here only supplies layout params before the addView
    // below.
    View root = inflater.inflate(R.layout.intro_screen_17a, parent, false);
    // A null parent with attachToParent true throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checked as heading, subheading, tap_text; a tree missing subheading and tap_text reports
   * subheading, with a message ending ...:id/subheading.
   */
  @NonNull
  public static IntroScreen17aBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView subheading = rootView.findViewById(id);
      if (subheading == null) {
        break missingId;
      }

      id = R.id.tap_text;
      TextView tapText = rootView.findViewById(id);
      if (tapText == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a ConstraintLayout.
      return new IntroScreen17aBinding((ConstraintLayout) rootView, heading, subheading, tapText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
