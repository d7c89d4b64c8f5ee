/*
 * Binds the intro_screen_3 layout: a ConstraintLayout root with seven required children, namely
 * two TextViews, a Button, a LinearLayout, two FrameLayouts and a VideoView. inflate turns the
 * layout into a view tree and passes it to bind, which resolves each child by ID. The constructor
 * is private, so bind is the only way to get an instance, and bind either returns one with every
 * view found or throws.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class IntroScreen3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final FrameLayout placeholder;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final VideoView videoView;

  private IntroScreen3Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout dotsLayout,
      @NonNull TextView heading, @NonNull Button nextBtn, @NonNull FrameLayout placeholder,
      @NonNull TextView subheading, @NonNull FrameLayout videoFrame, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.dotsLayout = dotsLayout;
    this.heading = heading;
    this.nextBtn = nextBtn;
    this.placeholder = placeholder;
    this.subheading = subheading;
    this.videoFrame = videoFrame;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroScreen3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params, because attachToRoot is fixed at false. The
    // manual addView below then attaches the root, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.intro_screen_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroScreen3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup the ID is written to id, so breaking out of the block leaves the failing
    // ID behind. For example, with dots_layout, heading and next_btn present but placeholder
    // absent, the fourth check breaks and the message names placeholder.
    missingId: {
      id = R.id.dots_layout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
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

      id = R.id.video_frame;
      FrameLayout videoFrame = rootView.findViewById(id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The ID found must also match the declared class, or the assignment throws
      // ClassCastException instead of reporting a missing ID.
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new IntroScreen3Binding((ConstraintLayout) rootView, dotsLayout, heading, nextBtn,
          placeholder, subheading, videoFrame, videoView);
    }
    // Reached only when a lookup returned null; the ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
