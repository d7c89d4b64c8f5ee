/*
 * Wraps the dialog_sleep layout and holds direct references to its root and fifteen child views:
 * five containers, five radio buttons and five text views, each found by a numbered ID. Both
 * inflate overloads end in bind. bind looks up every ID under the root, stops at the first one
 * that is absent, and throws with that ID's resource name. A binding object therefore exists only
 * when every view was found, and callers read its public final fields instead of calling
 * findViewById.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * The private constructor means instances come only from bind, and every field is assigned once.
 */
public final class DialogSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout sleepOptionContainer1;

  @NonNull
  public final ConstraintLayout sleepOptionContainer2;

  @NonNull
  public final ConstraintLayout sleepOptionContainer3;

  @NonNull
  public final ConstraintLayout sleepOptionContainer4;

  @NonNull
  public final ConstraintLayout sleepOptionContainer5;

  @NonNull
  public final RadioButton sleepOptionRadio1;

  @NonNull
  public final RadioButton sleepOptionRadio2;

  @NonNull
  public final RadioButton sleepOptionRadio3;

  @NonNull
  public final RadioButton sleepOptionRadio4;

  @NonNull
  public final RadioButton sleepOptionRadio5;

  @NonNull
  public final TextView sleepOptionText1;

  @NonNull
  public final TextView sleepOptionText2;

  @NonNull
  public final TextView sleepOptionText3;

  @NonNull
  public final TextView sleepOptionText4;

  @NonNull
  public final TextView sleepOptionText5;

  /**
   * The arguments arrive in field order from bind. Many parameters share a type, so swapping two
   * would still compile but would wire the wrong views.
   */
  private DialogSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sleepOptionContainer1,
      @NonNull ConstraintLayout sleepOptionContainer2,
      @NonNull ConstraintLayout sleepOptionContainer3,
      @NonNull ConstraintLayout sleepOptionContainer4,
      @NonNull ConstraintLayout sleepOptionContainer5, @NonNull RadioButton sleepOptionRadio1,
      @NonNull RadioButton sleepOptionRadio2, @NonNull RadioButton sleepOptionRadio3,
      @NonNull RadioButton sleepOptionRadio4, @NonNull RadioButton sleepOptionRadio5,
      @NonNull TextView sleepOptionText1, @NonNull TextView sleepOptionText2,
      @NonNull TextView sleepOptionText3, @NonNull TextView sleepOptionText4,
      @NonNull TextView sleepOptionText5) {
    this.rootView = rootView;
    this.sleepOptionContainer1 = sleepOptionContainer1;
    this.sleepOptionContainer2 = sleepOptionContainer2;
    this.sleepOptionContainer3 = sleepOptionContainer3;
    this.sleepOptionContainer4 = sleepOptionContainer4;
    this.sleepOptionContainer5 = sleepOptionContainer5;
    this.sleepOptionRadio1 = sleepOptionRadio1;
    this.sleepOptionRadio2 = sleepOptionRadio2;
    this.sleepOptionRadio3 = sleepOptionRadio3;
    this.sleepOptionRadio4 = sleepOptionRadio4;
    this.sleepOptionRadio5 = sleepOptionRadio5;
    this.sleepOptionText1 = sleepOptionText1;
    this.sleepOptionText2 = sleepOptionText2;
    this.sleepOptionText3 = sleepOptionText3;
    this.sleepOptionText4 = sleepOptionText4;
    this.sleepOptionText5 = sleepOptionText5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's XML
   * layout_ attributes are dropped.
   */
  @NonNull
  public static DialogSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than the parent. The parent
    // is still passed so the root's layout_ attributes become LayoutParams, and attaching happens
    // by hand below.
    View root = inflater.inflate(R.layout.dialog_sleep, parent, false);
    // When attachToParent is true, parent must be non-null. The single-argument overload always
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it still names the view that was
    // missing.
    int id;
    // A break jumps past the return to the throw below. Only a run with no break reaches the
    // constructor.
    missingId: {
      id = R.id.sleepOptionContainer1;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID. That null is what each check tests for.
      ConstraintLayout sleepOptionContainer1 = rootView.findViewById(id);
      if (sleepOptionContainer1 == null) {
        break missingId;
      }

      id = R.id.sleepOptionContainer2;
      ConstraintLayout sleepOptionContainer2 = rootView.findViewById(id);
      if (sleepOptionContainer2 == null) {
        break missingId;
      }

      id = R.id.sleepOptionContainer3;
      ConstraintLayout sleepOptionContainer3 = rootView.findViewById(id);
      if (sleepOptionContainer3 == null) {
        break missingId;
      }

      id = R.id.sleepOptionContainer4;
      ConstraintLayout sleepOptionContainer4 = rootView.findViewById(id);
      if (sleepOptionContainer4 == null) {
        break missingId;
      }

      id = R.id.sleepOptionContainer5;
      ConstraintLayout sleepOptionContainer5 = rootView.findViewById(id);
      if (sleepOptionContainer5 == null) {
        break missingId;
      }

      id = R.id.sleepOptionRadio1;
      RadioButton sleepOptionRadio1 = rootView.findViewById(id);
      if (sleepOptionRadio1 == null) {
        break missingId;
      }

      id = R.id.sleepOptionRadio2;
      RadioButton sleepOptionRadio2 = rootView.findViewById(id);
      if (sleepOptionRadio2 == null) {
        break missingId;
      }

      id = R.id.sleepOptionRadio3;
      RadioButton sleepOptionRadio3 = rootView.findViewById(id);
      if (sleepOptionRadio3 == null) {
        break missingId;
      }

      id = R.id.sleepOptionRadio4;
      RadioButton sleepOptionRadio4 = rootView.findViewById(id);
      if (sleepOptionRadio4 == null) {
        break missingId;
      }

      id = R.id.sleepOptionRadio5;
      RadioButton sleepOptionRadio5 = rootView.findViewById(id);
      if (sleepOptionRadio5 == null) {
        break missingId;
      }

      id = R.id.sleepOptionText1;
      TextView sleepOptionText1 = rootView.findViewById(id);
      if (sleepOptionText1 == null) {
        break missingId;
      }

      id = R.id.sleepOptionText2;
      TextView sleepOptionText2 = rootView.findViewById(id);
      if (sleepOptionText2 == null) {
        break missingId;
      }

      id = R.id.sleepOptionText3;
      TextView sleepOptionText3 = rootView.findViewById(id);
      if (sleepOptionText3 == null) {
        break missingId;
      }

      id = R.id.sleepOptionText4;
      TextView sleepOptionText4 = rootView.findViewById(id);
      if (sleepOptionText4 == null) {
        break missingId;
      }

      id = R.id.sleepOptionText5;
      TextView sleepOptionText5 = rootView.findViewById(id);
      if (sleepOptionText5 == null) {
        break missingId;
      }

      return new DialogSleepBinding((ConstraintLayout) rootView, sleepOptionContainer1,
          sleepOptionContainer2, sleepOptionContainer3, sleepOptionContainer4,
          sleepOptionContainer5, sleepOptionRadio1, sleepOptionRadio2, sleepOptionRadio3,
          sleepOptionRadio4, sleepOptionRadio5, sleepOptionText1, sleepOptionText2,
          sleepOptionText3, sleepOptionText4, sleepOptionText5);
    }
    // For example, if sleepOptionRadio3 is absent, the container checks and radios 1 and 2 pass,
    // and id stays at R.id.sleepOptionRadio3. The message then ends with a name of the form
    // package:id/sleepOptionRadio3.
    String missingId = rootView.getResources().getResourceName(id);
    // Views after the missing one are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
