/*
 * Holds typed references to the seek bar and its three text labels in the seek_bar_preference
 * layout, rooted at a ConstraintLayout. Both inflate methods end in bind, which casts the root,
 * looks up the four children by ID in a fixed order and throws on the first one missing.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class SeekBarPreferenceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout object as the root returned by getRoot.
   */
  public final ConstraintLayout linearLayout2;

  public final SeekBar preferenceSeekBar;

  public final TextView seekBarHighTitle;

  public final TextView seekBarLowTitle;

  public final TextView seekBarTitle;

  private SeekBarPreferenceBinding(
      ConstraintLayout rootView,
      ConstraintLayout linearLayout2,
      SeekBar preferenceSeekBar,
      TextView seekBarHighTitle,
      TextView seekBarLowTitle,
      TextView seekBarTitle) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.preferenceSeekBar = preferenceSeekBar;
    this.seekBarHighTitle = seekBarHighTitle;
    this.seekBarLowTitle = seekBarLowTitle;
    this.seekBarTitle = seekBarTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SeekBarPreferenceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeekBarPreferenceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.seek_bar_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SeekBarPreferenceBinding bind(View rootView) {
    // Unlike the other binds, this one casts the root before any lookup. A root that is not a
    // ConstraintLayout therefore throws ClassCastException before any missing-view check, even
    // when all children are present.
    ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

    int id;
    // A null lookup breaks out with id set to that ID. For example, if only seek_bar_low_title is
    // missing, the first two lookups succeed, id is left at R.id.seek_bar_low_title, and its
    // resource name goes into the exception message.
    missingId: {
      id = R.id.preference_seek_bar;
      SeekBar preferenceSeekBar = rootView.findViewById(id);
      if (preferenceSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_high_title;
      TextView seekBarHighTitle = rootView.findViewById(id);
      if (seekBarHighTitle == null) {
        break missingId;
      }

      id = R.id.seek_bar_low_title;
      TextView seekBarLowTitle = rootView.findViewById(id);
      if (seekBarLowTitle == null) {
        break missingId;
      }

      id = R.id.seekBarTitle;
      TextView seekBarTitle = rootView.findViewById(id);
      if (seekBarTitle == null) {
        break missingId;
      }

      return new SeekBarPreferenceBinding((ConstraintLayout) rootView, linearLayout2,
          preferenceSeekBar, seekBarHighTitle, seekBarLowTitle, seekBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
