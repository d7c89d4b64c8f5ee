/*
 * Holds typed references to the sixteen child views of the nav_menu_list layout, rooted at a
 * ConstraintLayout. NavBinding.bind passes the view it finds under R.id.nav_menu to bind here, and
 * the inflate methods create the layout afresh and then call the same bind. bind checks every
 * child by ID before it builds the binding, so either all sixteen fields are non-null or no
 * binding is returned.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class NavMenuListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout linearLayout;

  public final LinearLayout navApps;

  public final TextView navAppsTitle;

  /**
   * Typed as plain View, so any widget with this ID satisfies bind.
   */
  public final View navDivider2;

  public final View navDivider3;

  public final ImageView navFacebook;

  public final LinearLayout navFaq;

  public final TextView navFaqTitle;

  public final ImageView navInstagram;

  public final ImageView navPinterest;

  public final LinearLayout navRateUs;

  public final TextView navRateUsTitle;

  public final LinearLayout navSupport;

  public final TextView navSupportTitle;

  public final ImageView navTwitter;

  public final ScrollView scrollView2;

  private NavMenuListBinding(
      ConstraintLayout rootView,
      LinearLayout linearLayout,
      LinearLayout navApps,
      TextView navAppsTitle,
      View navDivider2,
      View navDivider3,
      ImageView navFacebook,
      LinearLayout navFaq,
      TextView navFaqTitle,
      ImageView navInstagram,
      ImageView navPinterest,
      LinearLayout navRateUs,
      TextView navRateUsTitle,
      LinearLayout navSupport,
      TextView navSupportTitle,
      ImageView navTwitter,
      ScrollView scrollView2) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.navApps = navApps;
    this.navAppsTitle = navAppsTitle;
    this.navDivider2 = navDivider2;
    this.navDivider3 = navDivider3;
    this.navFacebook = navFacebook;
    this.navFaq = navFaq;
    this.navFaqTitle = navFaqTitle;
    this.navInstagram = navInstagram;
    this.navPinterest = navPinterest;
    this.navRateUs = navRateUs;
    this.navRateUsTitle = navRateUsTitle;
    this.navSupport = navSupport;
    this.navSupportTitle = navSupportTitle;
    this.navTwitter = navTwitter;
    this.scrollView2 = scrollView2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NavMenuListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent without attaching, which lets the inflater build layout
   * parameters from the parent. It is added to parent only when attachToParent is true. With a
   * null parent and attachToParent true, parent.addView throws NullPointerException.
   */
  public static NavMenuListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so each ID only has to occur somewhere
   * in the subtree. The lookups run in statement order, and when several views are missing only
   * the first in that order is reported. For example, if both navFaq and navTwitter are absent,
   * the message names the navFaq ID.
   */
  public static NavMenuListBinding bind(View rootView) {
    int id;
    // Every null lookup breaks out of this block with id left at the failed ID, skipping the
    // constructor call.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.navApps;
      LinearLayout navApps = rootView.findViewById(id);
      if (navApps == null) {
        break missingId;
      }

      id = R.id.navAppsTitle;
      TextView navAppsTitle = rootView.findViewById(id);
      if (navAppsTitle == null) {
        break missingId;
      }

      id = R.id.navDivider2;
      View navDivider2 = rootView.findViewById(id);
      if (navDivider2 == null) {
        break missingId;
      }

      id = R.id.navDivider3;
      View navDivider3 = rootView.findViewById(id);
      if (navDivider3 == null) {
        break missingId;
      }

      id = R.id.navFacebook;
      ImageView navFacebook = rootView.findViewById(id);
      if (navFacebook == null) {
        break missingId;
      }

      id = R.id.navFaq;
      LinearLayout navFaq = rootView.findViewById(id);
      if (navFaq == null) {
        break missingId;
      }

      id = R.id.navFaqTitle;
      TextView navFaqTitle = rootView.findViewById(id);
      if (navFaqTitle == null) {
        break missingId;
      }

      id = R.id.navInstagram;
      ImageView navInstagram = rootView.findViewById(id);
      if (navInstagram == null) {
        break missingId;
      }

      id = R.id.navPinterest;
      ImageView navPinterest = rootView.findViewById(id);
      if (navPinterest == null) {
        break missingId;
      }

      id = R.id.navRateUs;
      LinearLayout navRateUs = rootView.findViewById(id);
      if (navRateUs == null) {
        break missingId;
      }

      id = R.id.navRateUsTitle;
      TextView navRateUsTitle = rootView.findViewById(id);
      if (navRateUsTitle == null) {
        break missingId;
      }

      id = R.id.navSupport;
      LinearLayout navSupport = rootView.findViewById(id);
      if (navSupport == null) {
        break missingId;
      }

      id = R.id.navSupportTitle;
      TextView navSupportTitle = rootView.findViewById(id);
      if (navSupportTitle == null) {
        break missingId;
      }

      id = R.id.navTwitter;
      ImageView navTwitter = rootView.findViewById(id);
      if (navTwitter == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The cast is reached only after all sixteen lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new NavMenuListBinding((ConstraintLayout) rootView, linearLayout, navApps,
          navAppsTitle, navDivider2, navDivider3, navFacebook, navFaq, navFaqTitle, navInstagram,
          navPinterest, navRateUs, navRateUsTitle, navSupport, navSupportTitle, navTwitter,
          scrollView2);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
