/*
 * Gives typed access to the nineteen child views of the activity_settings layout and its
 * ConstraintLayout root: a back button, section layouts, header and count texts, a progress bar,
 * three switches, five check boxes and a reset button. inflate expands the layout and passes the
 * root to bind, which resolves every child by ID and builds the binding only when all are found.
 * The binding holds references only; it sets no listeners and reads no state, so callers wire
 * behavior onto the public fields.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * Each public field is final and set once in the constructor, so a binding always points at the
 * views of the single root it was built from; inflating again yields a new, separate binding.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonSettings;

  @NonNull
  public final LinearLayout generalSection;

  @NonNull
  public final CheckBox jToggle;

  @NonNull
  public final SwitchCompat leftRightToggle;

  @NonNull
  public final LinearLayout letterProgressLayout;

  @NonNull
  public final TextView lettersCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressHeader;

  @NonNull
  public final CheckBox qToggle;

  @NonNull
  public final SwitchCompat removeTapcodesToggle;

  @NonNull
  public final Button resetProgressButton;

  @NonNull
  public final TextView settingsHeader;

  @NonNull
  public final LinearLayout shortcutsSection;

  @NonNull
  public final TextView statisticsHeader;

  @NonNull
  public final SwitchCompat touchKeyboardToggle;

  @NonNull
  public final LinearLayout usageLayout;

  @NonNull
  public final CheckBox vToggle;

  @NonNull
  public final CheckBox wToggle;

  @NonNull
  public final CheckBox zToggle;

  /**
   * The constructor is private and takes twenty arguments with several repeated types, five
   * CheckBoxes, four LinearLayouts, four TextViews and three SwitchCompats, so swapping two
   * same-typed arguments here or in bind still compiles but ties a field to the wrong view.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButtonSettings, @NonNull LinearLayout generalSection,
      @NonNull CheckBox jToggle, @NonNull SwitchCompat leftRightToggle,
      @NonNull LinearLayout letterProgressLayout, @NonNull TextView lettersCount,
      @NonNull ProgressBar progressBar, @NonNull TextView progressHeader,
      @NonNull CheckBox qToggle, @NonNull SwitchCompat removeTapcodesToggle,
      @NonNull Button resetProgressButton, @NonNull TextView settingsHeader,
      @NonNull LinearLayout shortcutsSection, @NonNull TextView statisticsHeader,
      @NonNull SwitchCompat touchKeyboardToggle, @NonNull LinearLayout usageLayout,
      @NonNull CheckBox vToggle, @NonNull CheckBox wToggle, @NonNull CheckBox zToggle) {
    this.rootView = rootView;
    this.backButtonSettings = backButtonSettings;
    this.generalSection = generalSection;
    this.jToggle = jToggle;
    this.leftRightToggle = leftRightToggle;
    this.letterProgressLayout = letterProgressLayout;
    this.lettersCount = lettersCount;
    this.progressBar = progressBar;
    this.progressHeader = progressHeader;
    this.qToggle = qToggle;
    this.removeTapcodesToggle = removeTapcodesToggle;
    this.resetProgressButton = resetProgressButton;
    this.settingsHeader = settingsHeader;
    this.shortcutsSection = shortcutsSection;
    this.statisticsHeader = statisticsHeader;
    this.touchKeyboardToggle = touchKeyboardToggle;
    this.usageLayout = usageLayout;
    this.vToggle = vToggle;
    this.wToggle = wToggle;
    this.zToggle = zToggle;
  }

  /**
   * Returns the inflated root unchanged, typed as ConstraintLayout, which is what a caller
   * attaches to the window or to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and the caller must
    // place it, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, but attaching always happens
    // through the explicit addView below; with attachToParent true and a null parent that call
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so when a view is absent the break leaves id holding
    // exactly that view's ID. Lookups follow field names alphabetically, so with
    // backButtonSettings and zToggle both absent the message names backButtonSettings.
    missingId: {
      id = R.id.backButtonSettings;
      // findViewById searches the whole tree under rootView, so a view nested inside a section
      // still resolves; a view whose class differs from the declared type throws
      // ClassCastException on assignment instead of reaching the missing-ID message.
      ImageView backButtonSettings = rootView.findViewById(id);
      if (backButtonSettings == null) {
        break missingId;
      }

      id = R.id.general_section;
      LinearLayout generalSection = rootView.findViewById(id);
      if (generalSection == null) {
        break missingId;
      }

      id = R.id.jToggle;
      CheckBox jToggle = rootView.findViewById(id);
      if (jToggle == null) {
        break missingId;
      }

      id = R.id.leftRightToggle;
      SwitchCompat leftRightToggle = rootView.findViewById(id);
      if (leftRightToggle == null) {
        break missingId;
      }

      id = R.id.letter_progress_layout;
      LinearLayout letterProgressLayout = rootView.findViewById(id);
      if (letterProgressLayout == null) {
        break missingId;
      }

      id = R.id.letters_count;
      TextView lettersCount = rootView.findViewById(id);
      if (lettersCount == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_header;
      TextView progressHeader = rootView.findViewById(id);
      if (progressHeader == null) {
        break missingId;
      }

      id = R.id.qToggle;
      CheckBox qToggle = rootView.findViewById(id);
      if (qToggle == null) {
        break missingId;
      }

      id = R.id.removeTapcodesToggle;
      SwitchCompat removeTapcodesToggle = rootView.findViewById(id);
      if (removeTapcodesToggle == null) {
        break missingId;
      }

      id = R.id.resetProgressButton;
      Button resetProgressButton = rootView.findViewById(id);
      if (resetProgressButton == null) {
        break missingId;
      }

      id = R.id.settings_header;
      TextView settingsHeader = rootView.findViewById(id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.shortcuts_section;
      LinearLayout shortcutsSection = rootView.findViewById(id);
      if (shortcutsSection == null) {
        break missingId;
      }

      id = R.id.statistics_header;
      TextView statisticsHeader = rootView.findViewById(id);
      if (statisticsHeader == null) {
        break missingId;
      }

      id = R.id.touchKeyboardToggle;
      SwitchCompat touchKeyboardToggle = rootView.findViewById(id);
      if (touchKeyboardToggle == null) {
        break missingId;
      }

      id = R.id.usage_layout;
      LinearLayout usageLayout = rootView.findViewById(id);
      if (usageLayout == null) {
        break missingId;
      }

      id = R.id.vToggle;
      CheckBox vToggle = rootView.findViewById(id);
      if (vToggle == null) {
        break missingId;
      }

      id = R.id.wToggle;
      CheckBox wToggle = rootView.findViewById(id);
      if (wToggle == null) {
        break missingId;
      }

      // zToggle is the last lookup, so reaching the constructor call below means none of the
      // nineteen breaks fired.
      id = R.id.zToggle;
      CheckBox zToggle = rootView.findViewById(id);
      if (zToggle == null) {
        break missingId;
      }

      // The root is cast only here, after all nineteen lookups succeed, so a root of another class
      // fails with ClassCastException only when every child is present.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, backButtonSettings,
          generalSection, jToggle, leftRightToggle, letterProgressLayout, lettersCount, progressBar,
          progressHeader, qToggle, removeTapcodesToggle, resetProgressButton, settingsHeader,
          shortcutsSection, statisticsHeader, touchKeyboardToggle, usageLayout, vToggle, wToggle,
          zToggle);
    }
    // getResourceName gives the full name, for example solvibex.com.tapmanager:id/zToggle, and
    // that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
