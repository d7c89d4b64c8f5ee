/*
 * Wraps the fragment_apps layout: six AppView entries, a ScrollView and two text views under a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind. bind resolves each ID
 * in field order and either returns a fully populated binding or throws, naming the first ID it
 * could not find.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;
import solvibex.com.tapmanager.views.custom.AppView;

/**
 * Field values are fixed at construction, so a binding always refers to one inflated tree.
 */
public final class FragmentAppsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six AppView fields are told apart only by their ID suffix. bind checks them in order 1 to
   * 6.
   */
  @NonNull
  public final AppView appView1;

  @NonNull
  public final AppView appView2;

  @NonNull
  public final AppView appView3;

  @NonNull
  public final AppView appView4;

  @NonNull
  public final AppView appView5;

  @NonNull
  public final AppView appView6;

  @NonNull
  public final ScrollView appsContainer;

  @NonNull
  public final TextView wantToDevelop;

  @NonNull
  public final TextView wantToDevelopContactUs;

  /**
   * The argument order must follow the field order. All six AppViews share one type, so a
   * misordered call would compile and silently swap entries.
   */
  private FragmentAppsBinding(@NonNull ConstraintLayout rootView, @NonNull AppView appView1,
      @NonNull AppView appView2, @NonNull AppView appView3, @NonNull AppView appView4,
      @NonNull AppView appView5, @NonNull AppView appView6, @NonNull ScrollView appsContainer,
      @NonNull TextView wantToDevelop, @NonNull TextView wantToDevelopContactUs) {
    this.rootView = rootView;
    this.appView1 = appView1;
    this.appView2 = appView2;
    this.appView3 = appView3;
    this.appView4 = appView4;
    this.appView5 = appView5;
    this.appView6 = appView6;
    this.appsContainer = appsContainer;
    this.wantToDevelop = wantToDevelop;
    this.wantToDevelopContactUs = wantToDevelopContactUs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the return value, and the parent still shapes its
    // LayoutParams. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.appView1;
      // Any null exits the labeled block early. For example, a layout without appView4 reports
      // R.id.appView4 after the first three lookups succeed.
      AppView appView1 = rootView.findViewById(id);
      if (appView1 == null) {
        break missingId;
      }

      id = R.id.appView2;
      AppView appView2 = rootView.findViewById(id);
      if (appView2 == null) {
        break missingId;
      }

      id = R.id.appView3;
      AppView appView3 = rootView.findViewById(id);
      if (appView3 == null) {
        break missingId;
      }

      id = R.id.appView4;
      AppView appView4 = rootView.findViewById(id);
      if (appView4 == null) {
        break missingId;
      }

      id = R.id.appView5;
      AppView appView5 = rootView.findViewById(id);
      if (appView5 == null) {
        break missingId;
      }

      id = R.id.appView6;
      AppView appView6 = rootView.findViewById(id);
      if (appView6 == null) {
        break missingId;
      }

      id = R.id.appsContainer;
      ScrollView appsContainer = rootView.findViewById(id);
      if (appsContainer == null) {
        break missingId;
      }

      id = R.id.wantToDevelop;
      TextView wantToDevelop = rootView.findViewById(id);
      if (wantToDevelop == null) {
        break missingId;
      }

      id = R.id.wantToDevelopContactUs;
      TextView wantToDevelopContactUs = rootView.findViewById(id);
      if (wantToDevelopContactUs == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned views. rootView is cast here, so a
      // non-ConstraintLayout root throws ClassCastException.
      return new FragmentAppsBinding((ConstraintLayout) rootView, appView1, appView2, appView3,
          appView4, appView5, appView6, appsContainer, wantToDevelop, wantToDevelopContactUs);
    }
    // getResourceName turns the numeric ID into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
