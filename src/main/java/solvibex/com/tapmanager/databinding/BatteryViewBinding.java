/*
 * Binds the battery_view layout: a ConstraintLayout root with a battery image, a fill view and its
 * container, two text views for the percentage and a status indicator image. bind resolves the six
 * children one at a time. It either returns a binding with every field set or throws a
 * NullPointerException naming the first child not found. Callers then update these views directly
 * through the public fields.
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

public final class BatteryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView battery;

  /**
   * batteryFill and batteryFillContainer are typed as plain View, so any view class carrying their
   * IDs is accepted without a cast failure.
   */
  @NonNull
  public final View batteryFill;

  @NonNull
  public final View batteryFillContainer;

  @NonNull
  public final TextView batteryPercentage;

  @NonNull
  public final TextView batteryPercentageIcon;

  @NonNull
  public final ImageView batteryStatusIndicator;

  private BatteryViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView battery,
      @NonNull View batteryFill, @NonNull View batteryFillContainer,
      @NonNull TextView batteryPercentage, @NonNull TextView batteryPercentageIcon,
      @NonNull ImageView batteryStatusIndicator) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryFill = batteryFill;
    this.batteryFillContainer = batteryFillContainer;
    this.batteryPercentage = batteryPercentage;
    this.batteryPercentageIcon = batteryPercentageIcon;
    this.batteryStatusIndicator = batteryStatusIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.battery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups follow field order: battery, fill, fill container, percentage, percentage icon,
    // status indicator; if only the percentage icon is absent, the first four succeed and id ends
    // at R.id.batteryPercentageIcon.
    missingId: {
      id = R.id.battery;
      ImageView battery = rootView.findViewById(id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.batteryFill;
      View batteryFill = rootView.findViewById(id);
      if (batteryFill == null) {
        break missingId;
      }

      id = R.id.batteryFillContainer;
      View batteryFillContainer = rootView.findViewById(id);
      if (batteryFillContainer == null) {
        break missingId;
      }

      id = R.id.batteryPercentage;
      // A view with this ID that is not a TextView throws ClassCastException at this assignment,
      // before any null check.
      TextView batteryPercentage = rootView.findViewById(id);
      if (batteryPercentage == null) {
        break missingId;
      }

      id = R.id.batteryPercentageIcon;
      TextView batteryPercentageIcon = rootView.findViewById(id);
      if (batteryPercentageIcon == null) {
        break missingId;
      }

      id = R.id.batteryStatusIndicator;
      ImageView batteryStatusIndicator = rootView.findViewById(id);
      if (batteryStatusIndicator == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last check; it runs only after all six lookups
      // succeed.
      return new BatteryViewBinding((ConstraintLayout) rootView, battery, batteryFill,
          batteryFillContainer, batteryPercentage, batteryPercentageIcon, batteryStatusIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
