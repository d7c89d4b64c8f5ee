/*
 * Binds the custom_control_key layout, a RelativeLayout root with a background view, a key icon
 * and label, a marker image, a LinearLayout and five circle views. bind resolves the ten children
 * in a fixed order and either returns a binding with every field non-null or throws a
 * NullPointerException naming the first child not found. Nothing is cached between calls, so each
 * bind creates a fresh binding over whatever view it is given.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class CustomControlKeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView doubleTripleMarker;

  @NonNull
  public final LinearLayout fingerLayout;

  @NonNull
  public final View indexCircle;

  @NonNull
  public final ImageView keyIcon;

  @NonNull
  public final TextView keyLabel;

  @NonNull
  public final View middleCircle;

  @NonNull
  public final View pinkyCircle;

  @NonNull
  public final View ringCircle;

  @NonNull
  public final View thumbCircle;

  private CustomControlKeyBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull ImageView doubleTripleMarker, @NonNull LinearLayout fingerLayout,
      @NonNull View indexCircle, @NonNull ImageView keyIcon, @NonNull TextView keyLabel,
      @NonNull View middleCircle, @NonNull View pinkyCircle, @NonNull View ringCircle,
      @NonNull View thumbCircle) {
    this.rootView = rootView;
    this.background = background;
    this.doubleTripleMarker = doubleTripleMarker;
    this.fingerLayout = fingerLayout;
    this.indexCircle = indexCircle;
    this.keyIcon = keyIcon;
    this.keyLabel = keyLabel;
    this.middleCircle = middleCircle;
    this.pinkyCircle = pinkyCircle;
    this.ringCircle = ringCircle;
    this.thumbCircle = thumbCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomControlKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomControlKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.custom_control_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomControlKeyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // background is a plain View field, so any view class with this ID passes; the same holds
      // for the five circle views.
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.double_triple_marker;
      ImageView doubleTripleMarker = rootView.findViewById(id);
      if (doubleTripleMarker == null) {
        break missingId;
      }

      id = R.id.finger_layout;
      LinearLayout fingerLayout = rootView.findViewById(id);
      if (fingerLayout == null) {
        break missingId;
      }

      id = R.id.index_circle;
      View indexCircle = rootView.findViewById(id);
      if (indexCircle == null) {
        break missingId;
      }

      // key_icon is the one lookup this class makes that CustomKeyBinding does not; a layout
      // lacking it fails here, with that ID in the message.
      id = R.id.key_icon;
      ImageView keyIcon = rootView.findViewById(id);
      if (keyIcon == null) {
        break missingId;
      }

      id = R.id.key_label;
      TextView keyLabel = rootView.findViewById(id);
      if (keyLabel == null) {
        break missingId;
      }

      // Example: if middle_circle is absent, the six earlier lookups have already succeeded and
      // the exception names middle_circle; later IDs are never checked.
      id = R.id.middle_circle;
      View middleCircle = rootView.findViewById(id);
      if (middleCircle == null) {
        break missingId;
      }

      id = R.id.pinky_circle;
      View pinkyCircle = rootView.findViewById(id);
      if (pinkyCircle == null) {
        break missingId;
      }

      id = R.id.ring_circle;
      View ringCircle = rootView.findViewById(id);
      if (ringCircle == null) {
        break missingId;
      }

      id = R.id.thumb_circle;
      View thumbCircle = rootView.findViewById(id);
      if (thumbCircle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all ten lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new CustomControlKeyBinding((RelativeLayout) rootView, background, doubleTripleMarker,
          fingerLayout, indexCircle, keyIcon, keyLabel, middleCircle, pinkyCircle, ringCircle,
          thumbCircle);
    }
    // id still holds the failing lookup's ID because every break comes straight after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
