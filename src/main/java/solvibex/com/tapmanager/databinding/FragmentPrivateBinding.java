/*
 * Binds the screen built from R.layout.fragment_private. The inflate overloads build the tree and
 * pass its root to bind. bind casts the root to ConstraintLayout, stores it as both rootView and
 * frameLayout2, and looks up seven child views by id. The child views include a button, a nested
 * container, text views, a progress bar and a RecyclerView. A missing id throws
 * NullPointerException before the private constructor runs, so every field of a built binding is
 * non-null.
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

public final class FragmentPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final Button noInternetButton;

  @NonNull
  public final ConstraintLayout noInternetContainer;

  @NonNull
  public final TextView noInternetMakeSure;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final TextView noMapsFound;

  @NonNull
  public final ProgressBar privateProgress;

  /**
   * The result of findViewById is assigned to this type without a check in bind. A view of another
   * type under this id therefore fails there with ClassCastException.
   */
  @NonNull
  public final RecyclerView privateRecyclerView;

  private FragmentPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout2, @NonNull Button noInternetButton,
      @NonNull ConstraintLayout noInternetContainer, @NonNull TextView noInternetMakeSure,
      @NonNull TextView noInternetTitle, @NonNull TextView noMapsFound,
      @NonNull ProgressBar privateProgress, @NonNull RecyclerView privateRecyclerView) {
    this.rootView = rootView;
    this.frameLayout2 = frameLayout2;
    this.noInternetButton = noInternetButton;
    this.noInternetContainer = noInternetContainer;
    this.noInternetMakeSure = noInternetMakeSure;
    this.noInternetTitle = noInternetTitle;
    this.noMapsFound = noMapsFound;
    this.privateProgress = privateProgress;
    this.privateRecyclerView = privateRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent. A
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Example: if noInternetButton is found but noInternetContainer is not, id is
    // R.id.noInternetContainer at the break, and the message names that resource.
    missingId: {
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.noInternetButton;
      Button noInternetButton = rootView.findViewById(id);
      if (noInternetButton == null) {
        break missingId;
      }

      id = R.id.noInternetContainer;
      // Unlike frameLayout2, this container is a child view and must be found by id.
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

      id = R.id.privateProgress;
      ProgressBar privateProgress = rootView.findViewById(id);
      if (privateProgress == null) {
        break missingId;
      }

      id = R.id.privateRecyclerView;
      RecyclerView privateRecyclerView = rootView.findViewById(id);
      if (privateRecyclerView == null) {
        break missingId;
      }

      return new FragmentPrivateBinding((ConstraintLayout) rootView, frameLayout2, noInternetButton,
          noInternetContainer, noInternetMakeSure, noInternetTitle, noMapsFound, privateProgress,
          privateRecyclerView);
    }
    // This line is reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
