/*
 * Holds typed references to the views of the nav layout, whose root is a NavigationView. Both
 * inflate methods end in bind, and callers may also call bind directly on an already inflated
 * root. bind finds each required child by ID and hands the header and menu subtrees to
 * NavHeaderMain2Binding.bind and NavMenuListBinding.bind. It throws on the first ID it cannot
 * find, so a returned binding has no null fields.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import solvibex.com.tapmanager.R;
import solvibex.com.tapmanager.views.custom.TapStatusRow;

public final class NavBinding implements ViewBinding {
  private final NavigationView rootView;

  public final NavHeaderMain2Binding navHeader;

  public final NavMenuListBinding navMenu;

  public final TapStatusRow navTaps;

  public final NavigationView navView;

  public final Space statusBarSpacer;

  private NavBinding(
      NavigationView rootView,
      NavHeaderMain2Binding navHeader,
      NavMenuListBinding navMenu,
      TapStatusRow navTaps,
      NavigationView navView,
      Space statusBarSpacer) {
    this.rootView = rootView;
    this.navHeader = navHeader;
    this.navMenu = navMenu;
    this.navTaps = navTaps;
    this.navView = navView;
    this.statusBarSpacer = statusBarSpacer;
  }

  @Override
  public NavigationView getRoot() {
    return rootView;
  }

  public static NavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.nav_header;
      View navHeader = rootView.findViewById(id);
      if (navHeader == null) {
        break missingId;
      }
      // The nested bind can itself throw, either because a child inside the header is missing or
      // because the view found here is not a ConstraintLayout.
      NavHeaderMain2Binding
 binding_navHeader = NavHeaderMain2Binding.bind(navHeader);

      id = R.id.nav_menu;
      View navMenu = rootView.findViewById(id);
      if (navMenu == null) {
        break missingId;
      }
      NavMenuListBinding
 binding_navMenu = NavMenuListBinding.bind(navMenu);

      id = R.id.navTaps;
      TapStatusRow navTaps = rootView.findViewById(id);
      if (navTaps == null) {
        break missingId;
      }

      // navView is the root itself, the same object getRoot returns. A root that is not a
      // NavigationView throws ClassCastException here, after the first three lookups have
      // succeeded.
      NavigationView navView = (NavigationView) rootView;

      id = R.id.statusBarSpacer;
      Space statusBarSpacer = rootView.findViewById(id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      return new NavBinding((NavigationView) rootView, binding_navHeader, binding_navMenu, navTaps,
          navView, statusBarSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
