/*
 * Holds typed references to the root ConstraintLayout of intro_screen_14 and its eleven children:
 * a finger layout, four text views, a progress bar and five views typed only as View. Both inflate
 * overloads build the tree and hand it to bind. bind resolves every child by id and builds the
 * holder only when all are found, and it also works on a tree inflated elsewhere. A single missing
 * child aborts binding with an exception, so no field of a returned holder is null.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * All fields are final and set only by the private constructor, so instances come only from bind.
 */
public final class IntroScreen14Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fingerLayout;

  @NonNull
  public final TextView heading;

  /**
   * Typed as plain View, so the bound child may be any view class; only View methods are available
   * without a cast.
   */
  @NonNull
  public final View indexDot;

  @NonNull
  public final TextView letterA;

  @NonNull
  public final View middleDot;

  @NonNull
  public final View pinkyDot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View ringDot;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView tapText;

  @NonNull
  public final View thumbDot;

  private IntroScreen14Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fingerLayout, @NonNull TextView heading, @NonNull View indexDot,
      @NonNull TextView letterA, @NonNull View middleDot, @NonNull View pinkyDot,
      @NonNull ProgressBar progressBar, @NonNull View ringDot, @NonNull TextView subheading,
      @NonNull TextView tapText, @NonNull View thumbDot) {
    this.rootView = rootView;
    this.fingerLayout = fingerLayout;
    this.heading = heading;
    this.indexDot = indexDot;
    this.letterA = letterA;
    this.middleDot = middleDot;
    this.pinkyDot = pinkyDot;
    this.progressBar = progressBar;
    this.ringDot = ringDot;
    this.subheading = subheading;
    this.tapText = tapText;
    this.thumbDot = thumbDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root is left detached with no parent-derived layout params.
   */
  @NonNull
  public static IntroScreen14Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a supplied parent contributes layout params, and attachment
    // is done below with addView.
    View root = inflater.inflate(R.layout.intro_screen_14, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order finger_layout, heading, index_dot, letterA, middle_dot, pinky_dot,
   * progress_bar, ring_dot, subheading, tap_text, thumb_dot; a tree lacking middle_dot and
   * ring_dot reports middle_dot.
   */
  @NonNull
  public static IntroScreen14Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.finger_layout;
      LinearLayout fingerLayout = rootView.findViewById(id);
      if (fingerLayout == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.index_dot;
      View indexDot = rootView.findViewById(id);
      if (indexDot == null) {
        break missingId;
      }

      id = R.id.letterA;
      TextView letterA = rootView.findViewById(id);
      if (letterA == null) {
        break missingId;
      }

      id = R.id.middle_dot;
      View middleDot = rootView.findViewById(id);
      if (middleDot == null) {
        break missingId;
      }

      id = R.id.pinky_dot;
      View pinkyDot = rootView.findViewById(id);
      if (pinkyDot == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findViewById is generic, so a child with this id that is not a ProgressBar fails with
      // ClassCastException at this assignment rather than being reported missing.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ring_dot;
      View ringDot = rootView.findViewById(id);
      if (ringDot == null) {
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

      id = R.id.thumb_dot;
      View thumbDot = rootView.findViewById(id);
      if (thumbDot == null) {
        break missingId;
      }

      // ClassCastException results if the root passed in is not a ConstraintLayout.
      return new IntroScreen14Binding((ConstraintLayout) rootView, fingerLayout, heading, indexDot,
          letterA, middleDot, pinkyDot, progressBar, ringDot, subheading, tapText, thumbDot);
    }
    // The message carries the package:type/entry resource name, ending like ...:id/index_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
