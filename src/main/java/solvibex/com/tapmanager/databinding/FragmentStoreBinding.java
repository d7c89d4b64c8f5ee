/*
 * Binds the store screen, whose layout root is itself a ViewPager. bind casts the root, stores it
 * as both rootView and storePager, then looks up the tab layout by id inside it. The inflate
 * overloads build R.layout.fragment_store and go through bind, so a missing storeTabLayout throws
 * NullPointerException that names that id.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import solvibex.com.tapmanager.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager storePager;

  @NonNull
  public final TabLayout storeTabLayout;

  private FragmentStoreBinding(@NonNull ViewPager rootView, @NonNull ViewPager storePager,
      @NonNull TabLayout storeTabLayout) {
    this.rootView = rootView;
    this.storePager = storePager;
    this.storeTabLayout = storeTabLayout;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // With one lookup, id can only be R.id.storeTabLayout when the throw runs. A root that is not
    // a ViewPager fails the cast before that, with ClassCastException.
    missingId: {
      ViewPager storePager = (ViewPager) rootView;

      id = R.id.storeTabLayout;
      TabLayout storeTabLayout = rootView.findViewById(id);
      if (storeTabLayout == null) {
        break missingId;
      }

      return new FragmentStoreBinding((ViewPager) rootView, storePager, storeTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
