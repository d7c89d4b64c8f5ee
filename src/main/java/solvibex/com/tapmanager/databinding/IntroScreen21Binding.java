/*
 * Wraps the intro_screen_21 layout, whose root is a ConstraintLayout, and exposes its seven
 * required child views as final fields. Callers either use inflate, which inflates the layout and
 * passes the result to bind, or call bind on a view tree they already hold. bind looks up every
 * child by ID and builds the object only when all of them exist; otherwise it throws, naming the
 * first missing ID.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class IntroScreen21Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activateBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final ImageView sidebar;

  @NonNull
  public final TextView xOut;

  private IntroScreen21Binding(@NonNull ConstraintLayout rootView, @NonNull Button activateBtn,
      @NonNull Button continueBtn, @NonNull View divider, @NonNull Button exitBtn,
      @NonNull ImageView keyboard, @NonNull ImageView sidebar, @NonNull TextView xOut) {
    this.rootView = rootView;
    this.activateBtn = activateBtn;
    this.continueBtn = continueBtn;
    this.divider = divider;
    this.exitBtn = exitBtn;
    this.keyboard = keyboard;
    this.sidebar = sidebar;
    this.xOut = xOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroScreen21Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below; parent is still
    // passed so the root gets layout params from it. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.intro_screen_21, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroScreen21Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's ID. For
    // example, if activate_btn and continue_btn resolve but divider does not, the exception names
    // divider and no later lookups run.
    missingId: {
      id = R.id.activate_btn;
      Button activateBtn = rootView.findViewById(id);
      if (activateBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exit_btn;
      Button exitBtn = rootView.findViewById(id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.sidebar;
      ImageView sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.x_out;
      TextView xOut = rootView.findViewById(id);
      if (xOut == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new IntroScreen21Binding((ConstraintLayout) rootView, activateBtn, continueBtn,
          divider, exitBtn, keyboard, sidebar, xOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
