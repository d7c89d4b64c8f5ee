/*
 * Gives typed access to six child views of the intro_screen_11 layout plus its ConstraintLayout
 * root. inflate produces the view tree and hands it to bind, which looks up each child by id and
 * stops with a NullPointerException that names the first absent id. The private constructor
 * receives the views only when every lookup succeeds.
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

public final class IntroScreen11Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fingerLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView letterU;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView tapText;

  @NonNull
  public final TextView text;

  private IntroScreen11Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fingerLayout, @NonNull TextView heading, @NonNull TextView letterU,
      @NonNull TextView subheading, @NonNull TextView tapText, @NonNull TextView text) {
    this.rootView = rootView;
    this.fingerLayout = fingerLayout;
    this.heading = heading;
    this.letterU = letterU;
    this.subheading = subheading;
    this.tapText = tapText;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroScreen11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, it is added here
    // before bind, so it remains in parent even if bind throws.
    View root = inflater.inflate(R.layout.intro_screen_11, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first absent child is reported; for example, with letterU and tapText both absent,
   * the message names letterU because it is checked earlier.
   */
  @NonNull
  public static IntroScreen11Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The ids finger_layout and tap_text use underscores, while their fields are named
      // fingerLayout and tapText.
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

      id = R.id.letterU;
      TextView letterU = rootView.findViewById(id);
      if (letterU == null) {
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

      // The cast to ConstraintLayout happens only after all six lookups pass, so a root of another
      // class fails here with ClassCastException, not with the missing-view error.
      return new IntroScreen11Binding((ConstraintLayout) rootView, fingerLayout, heading, letterU,
          subheading, tapText, text);
    }
    // Converts the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
