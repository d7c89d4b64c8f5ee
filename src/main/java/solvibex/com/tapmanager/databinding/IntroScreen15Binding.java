/*
 * Holds typed references to the root ConstraintLayout of intro_screen_15 and its seven children,
 * including two FrameLayouts and a VideoView. Either inflate overload builds the tree and passes
 * it to bind. bind finds every child by id and creates the holder only if none is missing, and it
 * can also wrap an already inflated tree. A missing child raises an exception, so a holder never
 * carries a null view.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * Fields are final and written once in the private constructor, which only bind calls.
 */
public final class IntroScreen15Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final FrameLayout placeholder;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView tapText;

  @NonNull
  public final TextView text;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final VideoView videoView;

  private IntroScreen15Binding(@NonNull ConstraintLayout rootView, @NonNull TextView heading,
      @NonNull FrameLayout placeholder, @NonNull TextView subheading, @NonNull TextView tapText,
      @NonNull TextView text, @NonNull FrameLayout videoFrame, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.heading = heading;
    this.placeholder = placeholder;
    this.subheading = subheading;
    this.tapText = tapText;
    this.text = text;
    this.videoFrame = videoFrame;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the root stays detached and gets no parent-derived layout params.
   */
  @NonNull
  public static IntroScreen15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new tree detached even with a parent, which then serves only for
    // layout params; addView below attaches it.
    View root = inflater.inflate(R.layout.intro_screen_15, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run heading, placeholder, subheading, tap_text, text, video_frame, video_view; a tree
   * without placeholder or video_view reports placeholder.
   */
  @NonNull
  public static IntroScreen15Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.placeholder;
      FrameLayout placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView subheading = rootView.findViewById(id);
      if (subheading == null) {
        break missingId;
      }

      id = R.id.tap_text;
      TextView tapText = rootView.findViewById(id);
      if (tapText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.video_frame;
      FrameLayout videoFrame = rootView.findViewById(id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.video_view;
      // If the view with this id is not a VideoView, the assignment throws ClassCastException
      // rather than reporting it missing.
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new IntroScreen15Binding((ConstraintLayout) rootView, heading, placeholder, subheading,
          tapText, text, videoFrame, videoView);
    }
    // getResourceName gives the package:type/entry name, so the message ends like
    // ...:id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
