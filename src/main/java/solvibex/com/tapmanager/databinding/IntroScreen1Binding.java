/*
 * Holds typed references to the seven named views of the intro_screen_1 layout. Both inflate
 * overloads pass the new root to bind, which finds each view by ID in alphabetical field order.
 * bind stops at the first missing view and throws, so every field of a returned instance is
 * non-null.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class IntroScreen1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LinearLayout handsLayout;

  @NonNull
  public final LinearLayout labelsLayout;

  @NonNull
  public final ImageView leftHand;

  @NonNull
  public final ImageView rightHand;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final TextView title;

  private IntroScreen1Binding(@NonNull ConstraintLayout rootView, @NonNull Button continueBtn,
      @NonNull LinearLayout handsLayout, @NonNull LinearLayout labelsLayout,
      @NonNull ImageView leftHand, @NonNull ImageView rightHand, @NonNull Button skipBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.handsLayout = handsLayout;
    this.labelsLayout = labelsLayout;
    this.leftHand = leftHand;
    this.rightHand = rightHand;
    this.skipBtn = skipBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroScreen1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent. The
    // root is added by hand below, and this needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.intro_screen_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroScreen1Binding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      id = R.id.continue_btn;
      Button continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.hands_layout;
      LinearLayout handsLayout = rootView.findViewById(id);
      if (handsLayout == null) {
        break missingId;
      }

      id = R.id.labels_layout;
      LinearLayout labelsLayout = rootView.findViewById(id);
      if (labelsLayout == null) {
        break missingId;
      }

      id = R.id.left_hand;
      ImageView leftHand = rootView.findViewById(id);
      if (leftHand == null) {
        break missingId;
      }

      id = R.id.right_hand;
      ImageView rightHand = rootView.findViewById(id);
      if (rightHand == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      Button skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new IntroScreen1Binding((ConstraintLayout) rootView, continueBtn, handsLayout,
          labelsLayout, leftHand, rightHand, skipBtn, title);
    }
    // Only reached through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
