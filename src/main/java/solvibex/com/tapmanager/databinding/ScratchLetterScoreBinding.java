/*
 * Holds typed references to the label and progress bar of the scratch_letter_score layout, rooted
 * at a RelativeLayout. Both inflate methods end in bind, which looks up the two children by ID and
 * returns a binding only when both exist.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class ScratchLetterScoreBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView letterLabel;

  public final ProgressBar progressBar;

  private ScratchLetterScoreBinding(
      RelativeLayout rootView,
      TextView letterLabel,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.letterLabel = letterLabel;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ScratchLetterScoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScratchLetterScoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scratch_letter_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScratchLetterScoreBinding bind(View rootView) {
    int id;
    // The label is looked up first, so when both children are missing the exception names the
    // letter_label ID. The root is cast to RelativeLayout only after both lookups succeed.
    missingId: {
      id = R.id.letter_label;
      TextView letterLabel = rootView.findViewById(id);
      if (letterLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ScratchLetterScoreBinding((RelativeLayout) rootView, letterLabel, progressBar);
    }
    // getResourceName gives the full resource name of the failed ID, which is appended to the
    // fixed message before NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
