/*
 * Binds the custom_key layout, a RelativeLayout root with a background view, a marker image, a
 * text label, a LinearLayout and five circle views, exposed as public fields. bind resolves nine
 * children in a fixed order and throws a NullPointerException naming the first one it cannot find,
 * so a returned binding never holds null fields. Its lookups match CustomControlKeyBinding's
 * except that it has no key icon.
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

public final class CustomKeyBinding implements ViewBinding {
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
  public final TextView keyLabel;

  @NonNull
  public final View middleCircle;

  @NonNull
  public final View pinkyCircle;

  @NonNull
  public final View ringCircle;

  @NonNull
  public final View thumbCircle;

  private CustomKeyBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull ImageView doubleTripleMarker, @NonNull LinearLayout fingerLayout,
      @NonNull View indexCircle, @NonNull TextView keyLabel, @NonNull View middleCircle,
      @NonNull View pinkyCircle, @NonNull View ringCircle, @NonNull View thumbCircle) {
    this.rootView = rootView;
    this.background = background;
    this.doubleTripleMarker = doubleTripleMarker;
    this.fingerLayout = fingerLayout;
    this.indexCircle = indexCircle;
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
  public static CustomKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root; if attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.custom_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomKeyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Nine lookups in field order; a view with a matching ID but the wrong class, such as a
      // non-ImageView at double_triple_marker, throws ClassCastException instead of reaching the
      // null check.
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

      // Unlike CustomControlKeyBinding, no key_icon lookup comes before this, so a layout without
      // that ID still binds.
      id = R.id.key_label;
      TextView keyLabel = rootView.findViewById(id);
      if (keyLabel == null) {
        break missingId;
      }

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

      // Last lookup; if only thumb_circle is absent, all eight earlier views were found and the
      // message names thumb_circle.
      id = R.id.thumb_circle;
      View thumbCircle = rootView.findViewById(id);
      if (thumbCircle == null) {
        break missingId;
      }

      // The root cast happens after all nine lookups, so a non-RelativeLayout root throws
      // ClassCastException rather than the missing-view exception.
      return new CustomKeyBinding((RelativeLayout) rootView, background, doubleTripleMarker,
          fingerLayout, indexCircle, keyLabel, middleCircle, pinkyCircle, ringCircle,
          thumbCircle);
    }
    // getResourceName turns the stored integer ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
