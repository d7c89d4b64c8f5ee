/*
 * Holds typed references to the views of the how-to layout so callers reach them without repeated
 * lookups. Either inflate overload builds the tree from R.layout.fragment_how_to and passes its
 * root to bind. bind can also be called directly on a tree inflated elsewhere. It looks up twenty
 * child views by id, casts the root to ConstraintLayout and then calls the private constructor.
 * The root ends up stored both as rootView and as howToContainer. A missing id makes bind throw
 * before any instance exists, so every public field of a built binding is non-null.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

public final class FragmentHowToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accessibilityButton;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final ConstraintLayout howToContainer;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView textHeader1;

  @NonNull
  public final TextView textHeader2;

  @NonNull
  public final TextView textHeader3;

  @NonNull
  public final ConstraintLayout videoContainer1;

  @NonNull
  public final ConstraintLayout videoContainer2;

  @NonNull
  public final ConstraintLayout videoContainer3;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * non-null. The arguments are stored as given, with no further checks.
   */
  private FragmentHowToBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accessibilityButton, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull ConstraintLayout howToContainer,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView textHeader1, @NonNull TextView textHeader2, @NonNull TextView textHeader3,
      @NonNull ConstraintLayout videoContainer1, @NonNull ConstraintLayout videoContainer2,
      @NonNull ConstraintLayout videoContainer3) {
    this.rootView = rootView;
    this.accessibilityButton = accessibilityButton;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.howToContainer = howToContainer;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.textHeader1 = textHeader1;
    this.textHeader2 = textHeader2;
    this.textHeader3 = textHeader3;
    this.videoContainer1 = videoContainer1;
    this.videoContainer2 = videoContainer2;
    this.videoContainer3 = videoContainer3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout attributes against,
   * so width and height from the XML are not applied to the root.
   */
  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than parent, while a
    // non-null parent still gives the root matching layout params. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_how_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout that holds all twenty ids.
   * findViewById searches the root and all its descendants, so nested views are found too.
   */
  @NonNull
  public static FragmentHowToBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // The labelled block lets each failed check jump past the return to the throw below, while id
    // still holds the id that failed. Example: if accessibilityButton and button1 are found but
    // button2 is not, id is R.id.button2 when the break runs, and the message names the button2
    // resource.
    missingId: {
      id = R.id.accessibilityButton;
      Button accessibilityButton = rootView.findViewById(id);
      if (accessibilityButton == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up. The cast runs after
      // the eight checks above, so a missing divider is reported before a root of the wrong type
      // throws ClassCastException.
      ConstraintLayout howToContainer = (ConstraintLayout) rootView;

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.textHeader1;
      TextView textHeader1 = rootView.findViewById(id);
      if (textHeader1 == null) {
        break missingId;
      }

      id = R.id.textHeader2;
      TextView textHeader2 = rootView.findViewById(id);
      if (textHeader2 == null) {
        break missingId;
      }

      id = R.id.textHeader3;
      TextView textHeader3 = rootView.findViewById(id);
      if (textHeader3 == null) {
        break missingId;
      }

      id = R.id.videoContainer1;
      ConstraintLayout videoContainer1 = rootView.findViewById(id);
      if (videoContainer1 == null) {
        break missingId;
      }

      id = R.id.videoContainer2;
      ConstraintLayout videoContainer2 = rootView.findViewById(id);
      if (videoContainer2 == null) {
        break missingId;
      }

      id = R.id.videoContainer3;
      ConstraintLayout videoContainer3 = rootView.findViewById(id);
      if (videoContainer3 == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as howToContainer, so both fields refer to one
      // object.
      return new FragmentHowToBinding((ConstraintLayout) rootView, accessibilityButton, button1,
          button2, button3, divider1, divider2, divider3, divider4, howToContainer, imageView1,
          imageView2, imageView3, text1, text2, text3, textHeader1, textHeader2, textHeader3,
          videoContainer1, videoContainer2, videoContainer3);
    }
    // This line is reached only through a break. getResourceName gives the full package:type/entry
    // name of the failed id, which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time, rather than later when a null
    // field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
