/*
 * Holds typed references to the root ConstraintLayout of intro_screen_18 and six children: two
 * image views and four text views. Either inflate overload builds the tree and passes it to bind.
 * bind looks up each child by id and returns a holder only when all six are found. A missing child
 * raises an exception instead of leaving a field null.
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

/**
 * All fields are final and assigned once in the private constructor, which only bind calls.
 */
public final class IntroScreen18Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final TextView note1;

  @NonNull
  public final TextView note2;

  @NonNull
  public final ImageView sidebar;

  @NonNull
  public final TextView tapText;

  @NonNull
  public final TextView xOut;

  private IntroScreen18Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView keyboard,
      @NonNull TextView note1, @NonNull TextView note2, @NonNull ImageView sidebar,
      @NonNull TextView tapText, @NonNull TextView xOut) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.note1 = note1;
    this.note2 = note2;
    this.sidebar = sidebar;
    this.tapText = tapText;
    this.xOut = xOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root is left detached and gets no parent-derived layout params.
   */
  @NonNull
  public static IntroScreen18Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen18Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached; a supplied parent only provides layout params, and addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.intro_screen_18, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is keyboard, note1, note2, sidebar, tap_text, x_out; if note2 and x_out are both
   * absent, note2 is reported.
   */
  @NonNull
  public static IntroScreen18Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.keyboard;
      ImageView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.note1;
      TextView note1 = rootView.findViewById(id);
      if (note1 == null) {
        break missingId;
      }

      id = R.id.note2;
      TextView note2 = rootView.findViewById(id);
      if (note2 == null) {
        break missingId;
      }

      id = R.id.sidebar;
      ImageView sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.tap_text;
      TextView tapText = rootView.findViewById(id);
      if (tapText == null) {
        break missingId;
      }

      id = R.id.x_out;
      TextView xOut = rootView.findViewById(id);
      if (xOut == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new IntroScreen18Binding((ConstraintLayout) rootView, keyboard, note1, note2, sidebar,
          tapText, xOut);
    }
    // The package:type/entry resource name makes the message end like ...:id/note2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
