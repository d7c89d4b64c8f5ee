/*
 * Wraps the fragment_category layout: a progress bar, a RecyclerView, a no-maps text, and a
 * no-internet group with a container, button and two texts. inflate builds the tree and hands it
 * to bind. bind resolves seven child IDs and throws on the first that is missing. The layout's
 * root is exposed twice, through getRoot and through frameLayout2.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * All references are set once in the private constructor, which only bind calls.
 */
public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar categoryProgress;

  /**
   * This is the same view that getRoot returns, not a child. bind takes it from the root instead
   * of looking up an ID, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final Button noInternetButton;

  /**
   * This container and the button and texts next to it are separate fields, each checked on its
   * own. One could be present while another is absent.
   */
  @NonNull
  public final ConstraintLayout noInternetContainer;

  @NonNull
  public final TextView noInternetMakeSure;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final TextView noMapsFound;

  @NonNull
  public final RecyclerView storeRecyclerView;

  /**
   * frameLayout2 and rootView receive the same object. The other arguments follow field order, and
   * mixing up the three TextViews would still compile.
   */
  private FragmentCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar categoryProgress, @NonNull ConstraintLayout frameLayout2,
      @NonNull Button noInternetButton, @NonNull ConstraintLayout noInternetContainer,
      @NonNull TextView noInternetMakeSure, @NonNull TextView noInternetTitle,
      @NonNull TextView noMapsFound, @NonNull RecyclerView storeRecyclerView) {
    this.rootView = rootView;
    this.categoryProgress = categoryProgress;
    this.frameLayout2 = frameLayout2;
    this.noInternetButton = noInternetButton;
    this.noInternetContainer = noInternetContainer;
    this.noInternetMakeSure = noInternetMakeSure;
    this.noInternetTitle = noInternetTitle;
    this.noMapsFound = noMapsFound;
    this.storeRecyclerView = storeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root as the return value, while parent still provides LayoutParams.
    // Attaching is done manually below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Remembers the ID being resolved, so the message after the block names the one that failed.
    int id;
    missingId: {
      id = R.id.categoryProgress;
      ProgressBar categoryProgress = rootView.findViewById(id);
      if (categoryProgress == null) {
        break missingId;
      }

      // No lookup and no null check are needed, since the root is the view itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.noInternetButton;
      Button noInternetButton = rootView.findViewById(id);
      if (noInternetButton == null) {
        break missingId;
      }

      id = R.id.noInternetContainer;
      ConstraintLayout noInternetContainer = rootView.findViewById(id);
      if (noInternetContainer == null) {
        break missingId;
      }

      id = R.id.noInternetMakeSure;
      TextView noInternetMakeSure = rootView.findViewById(id);
      if (noInternetMakeSure == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = rootView.findViewById(id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.noMapsFound;
      TextView noMapsFound = rootView.findViewById(id);
      if (noMapsFound == null) {
        break missingId;
      }

      // For example, if storeRecyclerView is the only ID absent, the six earlier checks pass, the
      // break leaves id at R.id.storeRecyclerView, and that name appears in the message.
      id = R.id.storeRecyclerView;
      RecyclerView storeRecyclerView = rootView.findViewById(id);
      if (storeRecyclerView == null) {
        break missingId;
      }

      return new FragmentCategoryBinding((ConstraintLayout) rootView, categoryProgress,
          frameLayout2, noInternetButton, noInternetContainer, noInternetMakeSure, noInternetTitle,
          noMapsFound, storeRecyclerView);
    }
    // getResourceName converts the ID number into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
