/*
 * Gives typed access to the tap_status_row layout, a ConstraintLayout root holding a Battery view
 * and two text views. It follows the same path: inflate without attaching, add to the parent when
 * asked, then bind looks up each child by ID. bind throws a NullPointerException naming the first
 * ID that has no view.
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
import solvibex.com.tapmanager.views.custom.Battery;

public final class TapStatusRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Battery tapStatusRowBattery;

  /**
   * Refers to the same object as rootView; bind takes it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout tapStatusRowContainer;

  @NonNull
  public final TextView tapStatusRowName;

  @NonNull
  public final TextView tapStatusRowNotConnected;

  private TapStatusRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Battery tapStatusRowBattery, @NonNull ConstraintLayout tapStatusRowContainer,
      @NonNull TextView tapStatusRowName, @NonNull TextView tapStatusRowNotConnected) {
    this.rootView = rootView;
    this.tapStatusRowBattery = tapStatusRowBattery;
    this.tapStatusRowContainer = tapStatusRowContainer;
    this.tapStatusRowName = tapStatusRowName;
    this.tapStatusRowNotConnected = tapStatusRowNotConnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TapStatusRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TapStatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned View is the row's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.tap_status_row, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TapStatusRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tapStatusRowBattery;
      Battery tapStatusRowBattery = rootView.findViewById(id);
      if (tapStatusRowBattery == null) {
        break missingId;
      }

      // The root doubles as the container, so no lookup or missing-ID check applies to it; a root
      // of another type throws a ClassCastException here.
      ConstraintLayout tapStatusRowContainer = (ConstraintLayout) rootView;

      id = R.id.tapStatusRowName;
      TextView tapStatusRowName = rootView.findViewById(id);
      if (tapStatusRowName == null) {
        break missingId;
      }

      id = R.id.tapStatusRowNotConnected;
      TextView tapStatusRowNotConnected = rootView.findViewById(id);
      if (tapStatusRowNotConnected == null) {
        break missingId;
      }

      return new TapStatusRowBinding((ConstraintLayout) rootView, tapStatusRowBattery,
          tapStatusRowContainer, tapStatusRowName, tapStatusRowNotConnected);
    }
    // Reached only after a break, when id holds the resource ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
