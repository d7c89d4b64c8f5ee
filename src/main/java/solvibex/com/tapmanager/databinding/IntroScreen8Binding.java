/*
 * Binds the intro_screen_8 layout to typed fields for its root and six children, including
 * letterE. inflate creates the tree and defers to bind, which checks each required child in a
 * fixed order. Construction happens only after every lookup returns non-null, so callers can use
 * the fields directly. When a child is absent, bind reports its resource name through a
 * NullPointerException instead of returning.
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
 * Built only by bind; the private constructor keeps every instance tied to a verified tree.
 */
public final class IntroScreen8Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fingerLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView letterE;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView tapText;

  @NonNull
  public final TextView text;

  private IntroScreen8Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fingerLayout, @NonNull TextView heading, @NonNull TextView letterE,
      @NonNull TextView subheading, @NonNull TextView tapText, @NonNull TextView text) {
    this.rootView = rootView;
    this.fingerLayout = fingerLayout;
    this.heading = heading;
    this.letterE = letterE;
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
  public static IntroScreen8Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, which suits callers that add the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that inflate returns the root rather than parent;
    // the manual addView below then does the attaching, and it fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.intro_screen_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroScreen8Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found, for example R.id.letterE when that child is absent.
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

      id = R.id.letterE;
      TextView letterE = rootView.findViewById(id);
      if (letterE == null) {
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

      // Casting to ConstraintLayout means bind must receive that layout's root, not one of its
      // children.
      return new IntroScreen8Binding((ConstraintLayout) rootView, fingerLayout, heading, letterE,
          subheading, tapText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
