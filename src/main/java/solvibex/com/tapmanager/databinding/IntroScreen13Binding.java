/*
 * Gives typed access to the root ConstraintLayout and six child views of intro_screen_13.
 * Inflation goes through either inflate overload into bind. bind resolves each child by id and
 * yields a holder only once all six exist, and it can also be called on a tree inflated elsewhere.
 * Any absent child ends binding with an exception instead of leaving a field null.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * Fields are final and assigned only in the private constructor, which is reachable only through
 * bind.
 */
public final class IntroScreen13Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fingerLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView letterDelete;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView tapText;

  @NonNull
  public final TextView text;

  private IntroScreen13Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fingerLayout, @NonNull TextView heading,
      @NonNull TextView letterDelete, @NonNull TextView subheading, @NonNull TextView tapText,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.fingerLayout = fingerLayout;
    this.heading = heading;
    this.letterDelete = letterDelete;
    this.subheading = subheading;
    this.tapText = tapText;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so no layout params come from a parent.
   */
  @NonNull
  public static IntroScreen13Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflation detached; the parent, if any, just shapes the root's layout
    // params before the manual addView below.
    View root = inflater.inflate(R.layout.intro_screen_13, parent, false);
    // Callers must not combine true here with a null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked as finger_layout, heading, letterDelete, subheading, tap_text, text; if
   * letterDelete and text are both absent, letterDelete is the one reported.
   */
  @NonNull
  public static IntroScreen13Binding bind(@NonNull View rootView) {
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

      id = R.id.letterDelete;
      TextView letterDelete = rootView.findViewById(id);
      if (letterDelete == null) {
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

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the given root is some other view type.
      return new IntroScreen13Binding((ConstraintLayout) rootView, fingerLayout, heading,
          letterDelete, subheading, tapText, text);
    }
    // getResourceName returns the package:type/entry name, so the message reads like
    // ...:id/letterDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
