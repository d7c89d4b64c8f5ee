/*
 * Binds the layouts screen built from R.layout.fragment_layouts. The inflate overloads build the
 * tree and pass its root to bind. bind looks up six child views by id, casts the root, and creates
 * the binding through the private constructor. The root must be a ConstraintLayout and is stored
 * both as rootView and as frameLayout. bind throws on the first id that findViewById cannot find,
 * so a built binding never holds a null field.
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

public final class FragmentLayoutsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customLayout;

  @NonNull
  public final ImageView customLayoutCheck;

  @NonNull
  public final TextView defaultLayout;

  @NonNull
  public final ImageView defaultLayoutCheck;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView installedMappingsTitle;

  @NonNull
  public final TextView layoutsInfo;

  private FragmentLayoutsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView customLayout,
      @NonNull ImageView customLayoutCheck, @NonNull TextView defaultLayout,
      @NonNull ImageView defaultLayoutCheck, @NonNull ConstraintLayout frameLayout,
      @NonNull TextView installedMappingsTitle, @NonNull TextView layoutsInfo) {
    this.rootView = rootView;
    this.customLayout = customLayout;
    this.customLayoutCheck = customLayoutCheck;
    this.defaultLayout = defaultLayout;
    this.defaultLayoutCheck = defaultLayoutCheck;
    this.frameLayout = frameLayout;
    this.installedMappingsTitle = installedMappingsTitle;
    this.layoutsInfo = layoutsInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentLayoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root for bind. The
    // manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_layouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Example: if customLayout is found but customLayoutCheck is not, id equals
    // R.id.customLayoutCheck at the break, and the exception names that resource.
    missingId: {
      id = R.id.customLayout;
      TextView customLayout = rootView.findViewById(id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.customLayoutCheck;
      ImageView customLayoutCheck = rootView.findViewById(id);
      if (customLayoutCheck == null) {
        break missingId;
      }

      id = R.id.defaultLayout;
      TextView defaultLayout = rootView.findViewById(id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.defaultLayoutCheck;
      ImageView defaultLayoutCheck = rootView.findViewById(id);
      if (defaultLayoutCheck == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only after the four checks above have passed.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.installedMappingsTitle;
      TextView installedMappingsTitle = rootView.findViewById(id);
      if (installedMappingsTitle == null) {
        break missingId;
      }

      id = R.id.layoutsInfo;
      TextView layoutsInfo = rootView.findViewById(id);
      if (layoutsInfo == null) {
        break missingId;
      }

      return new FragmentLayoutsBinding((ConstraintLayout) rootView, customLayout,
          customLayoutCheck, defaultLayout, defaultLayoutCheck, frameLayout, installedMappingsTitle,
          layoutsInfo);
    }
    // This line is reached only by a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
