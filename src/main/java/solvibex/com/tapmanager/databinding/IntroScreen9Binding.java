/*
 * Gives typed access to the intro_screen_9 layout: its ConstraintLayout root, fingerLayout and
 * five text views, among them letterI. Callers either inflate, which builds the tree and then
 * binds it, or call bind on a tree they already have. bind searches the root for each required id
 * in turn and fails with a NullPointerException on the first one missing. A successful binding
 * keeps the root and children it found and returns them unchanged.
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
 * The private constructor means only bind creates instances, after all lookups succeed.
 */
public final class IntroScreen9Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fingerLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView letterI;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView tapText;

  @NonNull
  public final TextView text;

  private IntroScreen9Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fingerLayout, @NonNull TextView heading, @NonNull TextView letterI,
      @NonNull TextView subheading, @NonNull TextView tapText, @NonNull TextView text) {
    this.rootView = rootView;
    this.fingerLayout = fingerLayout;
    this.heading = heading;
    this.letterI = letterI;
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
  public static IntroScreen9Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that leaves the new root unattached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can produce matching layout params; false keeps the
    // return value the root. Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_screen_9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroScreen9Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the return and jump to the error path with id
    // still set to that lookup.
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

      id = R.id.letterI;
      TextView letterI = rootView.findViewById(id);
      if (letterI == null) {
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

      // bind expects the root of intro_screen_9; any other root class fails this cast.
      return new IntroScreen9Binding((ConstraintLayout) rootView, fingerLayout, heading, letterI,
          subheading, tapText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The first id found missing is reported; later ones are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
