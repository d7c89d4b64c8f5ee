/*
 * Binds the activity_main layout, whose DrawerLayout root holds two sections, barMain2 and nav,
 * each wrapped in its own binding class. bind finds each section view by ID and hands it to that
 * class's bind, so this binding is only as complete as those nested bindings. The first missing ID
 * raises a NullPointerException that names it.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarMain2Binding barMain2;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavBinding nav;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMain2Binding barMain2,
      @NonNull DrawerLayout drawerLayout, @NonNull NavBinding nav) {
    this.rootView = rootView;
    this.barMain2 = barMain2;
    this.drawerLayout = drawerLayout;
    this.nav = nav;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barMain2;
      View barMain2 = rootView.findViewById(id);
      if (barMain2 == null) {
        break missingId;
      }
      // The nested bind runs before the root cast and before the nav lookup, so any failure it
      // raises comes first.
      AppBarMain2Binding binding_barMain2 = AppBarMain2Binding.bind(barMain2);

      // drawerLayout and rootView end up as the same object, the root cast to DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav;
      // nav is looked up only after barMain2 is bound, so with both missing the message names
      // barMain2.
      View nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }
      NavBinding binding_nav = NavBinding.bind(nav);

      return new ActivityMainBinding((DrawerLayout) rootView, binding_barMain2, drawerLayout,
          binding_nav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
