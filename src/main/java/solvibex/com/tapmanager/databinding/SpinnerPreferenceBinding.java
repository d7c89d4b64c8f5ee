/*
 * Holds typed references to the spinner and its label in the spinner_preference layout, rooted at
 * a ConstraintLayout. Both inflate methods end in bind, which looks up the two children by ID and
 * throws NullPointerException naming the first one missing.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class SpinnerPreferenceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Spinner preferenceSpinner;

  public final TextView spinnerPreferenceLabel;

  private SpinnerPreferenceBinding(
      ConstraintLayout rootView,
      Spinner preferenceSpinner,
      TextView spinnerPreferenceLabel) {
    this.rootView = rootView;
    this.preferenceSpinner = preferenceSpinner;
    this.spinnerPreferenceLabel = spinnerPreferenceLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SpinnerPreferenceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching applies the parent's layout parameters to the root.
   * The root is added to parent only when attachToParent is true, and a null parent in that case
   * throws at addView.
   */
  public static SpinnerPreferenceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpinnerPreferenceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.preferenceSpinner;
      Spinner preferenceSpinner = rootView.findViewById(id);
      if (preferenceSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerPreferenceLabel;
      TextView spinnerPreferenceLabel = rootView.findViewById(id);
      if (spinnerPreferenceLabel == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a missing child is reported ahead
      // of a wrong root type.
      return new SpinnerPreferenceBinding((ConstraintLayout) rootView, preferenceSpinner,
          spinnerPreferenceLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
