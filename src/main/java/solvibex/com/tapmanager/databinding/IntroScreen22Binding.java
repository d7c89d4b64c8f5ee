/*
 * Binds the intro_screen_22 layout, which has a ConstraintLayout root and seven required views,
 * among them two Buttons that each sit beside an ImageButton of a similar name. inflate builds the
 * view tree and hands it to bind, and bind can also be used alone on an existing tree. bind checks
 * the views in a fixed order and throws on the first one that is absent, so every field of a
 * returned instance is set.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class IntroScreen22Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button enableBtn;

  @NonNull
  public final ImageButton enableBtnDone;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final TextView heading;

  @NonNull
  public final Button selectBtn;

  @NonNull
  public final ImageButton selectBtnDone;

  @NonNull
  public final TextView subheading;

  private IntroScreen22Binding(@NonNull ConstraintLayout rootView, @NonNull Button enableBtn,
      @NonNull ImageButton enableBtnDone, @NonNull Button exitBtn, @NonNull TextView heading,
      @NonNull Button selectBtn, @NonNull ImageButton selectBtnDone,
      @NonNull TextView subheading) {
    this.rootView = rootView;
    this.enableBtn = enableBtn;
    this.enableBtnDone = enableBtnDone;
    this.exitBtn = exitBtn;
    this.heading = heading;
    this.selectBtn = selectBtn;
    this.selectBtnDone = selectBtnDone;
    this.subheading = subheading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroScreen22Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. If attachToParent is true, the root is added here
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_screen_22, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroScreen22Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID under test is stored in id before every lookup, so the code after the block can name
    // it. For example, a tree that holds enable_btn but lacks enable_btn_done breaks at the second
    // check, and the message names enable_btn_done.
    missingId: {
      id = R.id.enable_btn;
      Button enableBtn = rootView.findViewById(id);
      if (enableBtn == null) {
        break missingId;
      }

      id = R.id.enable_btn_done;
      // findViewById searches the root and its descendants. A view with this ID but of another
      // class fails the assignment with ClassCastException rather than breaking out.
      ImageButton enableBtnDone = rootView.findViewById(id);
      if (enableBtnDone == null) {
        break missingId;
      }

      id = R.id.exit_btn;
      Button exitBtn = rootView.findViewById(id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.select_btn;
      Button selectBtn = rootView.findViewById(id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.select_btn_done;
      ImageButton selectBtnDone = rootView.findViewById(id);
      if (selectBtnDone == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView subheading = rootView.findViewById(id);
      if (subheading == null) {
        break missingId;
      }

      return new IntroScreen22Binding((ConstraintLayout) rootView, enableBtn, enableBtnDone,
          exitBtn, heading, selectBtn, selectBtnDone, subheading);
    }
    // Reached only through a break; the resource name makes the message readable instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
