/*
 * Gives typed access to the views of the activity_login layout. inflate expands the layout and
 * passes its root to bind, which looks up each required child by ID and throws a
 * NullPointerException naming the first one absent. The root view serves as both rootView and
 * loginContainer, so it must be a ConstraintLayout.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import solvibex.com.tapmanager.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final Button loginNextButton;

  @NonNull
  public final TextInputLayout loginUsername;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginContainer, @NonNull Button loginNextButton,
      @NonNull TextInputLayout loginUsername) {
    this.rootView = rootView;
    this.loginContainer = loginContainer;
    this.loginNextButton = loginNextButton;
    this.loginUsername = loginUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and the root is added by hand below, so parent
    // must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing ID, which the
    // message below turns into a resource name.
    missingId: {
      ConstraintLayout loginContainer = (ConstraintLayout) rootView;

      id = R.id.loginNextButton;
      Button loginNextButton = rootView.findViewById(id);
      if (loginNextButton == null) {
        break missingId;
      }

      id = R.id.loginUsername;
      TextInputLayout loginUsername = rootView.findViewById(id);
      if (loginUsername == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, loginContainer, loginNextButton,
          loginUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
