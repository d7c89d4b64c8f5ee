/*
 * Gives typed access to six child views of the intro_screen_10 layout plus its ConstraintLayout
 * root. inflate builds the view tree and passes it to bind, which finds each child by id and
 * throws a NullPointerException naming the first id it cannot find. The private constructor is
 * called only when all six children are found.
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

public final class IntroScreen10Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fingerLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView letterO;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView tapText;

  @NonNull
  public final TextView text;

  private IntroScreen10Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fingerLayout, @NonNull TextView heading, @NonNull TextView letterO,
      @NonNull TextView subheading, @NonNull TextView tapText, @NonNull TextView text) {
    this.rootView = rootView;
    this.fingerLayout = fingerLayout;
    this.heading = heading;
    this.letterO = letterO;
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
  public static IntroScreen10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the view is added by hand
    // before bind runs, so it stays attached even if bind then throws.
    View root = inflater.inflate(R.layout.intro_screen_10, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in a fixed order, so if both heading and text were absent, the message would
   * name heading because it is checked first.
   */
  @NonNull
  public static IntroScreen10Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Resource ids such as finger_layout and tap_text use underscores, while the matching fields
      // are fingerLayout and tapText.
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

      id = R.id.letterO;
      TextView letterO = rootView.findViewById(id);
      if (letterO == null) {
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

      // The root cast runs only after all six lookups succeed, so a non-ConstraintLayout root with
      // a missing child fails first with the missing-view error, and otherwise with
      // ClassCastException.
      return new IntroScreen10Binding((ConstraintLayout) rootView, fingerLayout, heading, letterO,
          subheading, tapText, text);
    }
    // Turns the failed id into its full resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
