/*
 * Binds the letter_score layout: a RelativeLayout root with a letterLabel text view and a
 * progressBar. inflate builds the tree and passes the root to bind, which finds both children by
 * id. The binding is returned only when both exist; otherwise bind throws a NullPointerException
 * with the missing id's name.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * Construction is private, so each instance comes from a successful bind.
 */
public final class LetterScoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView letterLabel;

  @NonNull
  public final ProgressBar progressBar;

  private LetterScoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView letterLabel,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.letterLabel = letterLabel;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LetterScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root for callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LetterScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params here; attaching follows separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.letter_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LetterScoreBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so letter_label is named if both children are missing.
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

      // bind must receive a RelativeLayout root for this cast to succeed.
      return new LetterScoreBinding((RelativeLayout) rootView, letterLabel, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing child is named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
