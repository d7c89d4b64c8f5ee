/*
 * Wraps the fragment_connecting layout: a text and a progress bar under a ConstraintLayout root,
 * which is also exposed as connectingContainer. inflate builds the tree and passes it to bind.
 * bind finds the two children, throwing with the first missing ID's resource name.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class FragmentConnectingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView and getRoot, not a nested child.
   */
  @NonNull
  public final ConstraintLayout connectingContainer;

  @NonNull
  public final TextView connectingText;

  @NonNull
  public final ProgressBar progressBar2;

  private FragmentConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout connectingContainer, @NonNull TextView connectingText,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.connectingContainer = connectingContainer;
    this.connectingText = connectingText;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result, and parent still provides its LayoutParams.
    // Attaching follows manually, with a non-null parent required.
    View root = inflater.inflate(R.layout.fragment_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root stands in as the container through a cast, so it is never looked up by ID. A
      // non-ConstraintLayout root fails here with ClassCastException.
      ConstraintLayout connectingContainer = (ConstraintLayout) rootView;

      id = R.id.connectingText;
      TextView connectingText = rootView.findViewById(id);
      if (connectingText == null) {
        break missingId;
      }

      // For example, if connectingText exists but this view does not, the break leaves id at
      // R.id.progressBar2 for the message.
      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      return new FragmentConnectingBinding((ConstraintLayout) rootView, connectingContainer,
          connectingText, progressBar2);
    }
    // getResourceName renders the failing ID as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
