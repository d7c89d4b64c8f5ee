/*
 * Gives typed access to each child view of the store_item layout, whose root is a CardView, so
 * callers never search by ID themselves. Both inflate overloads inflate the layout without
 * attaching it, add the root to the parent when asked, and pass the root to bind. bind looks up
 * the fourteen children by ID in a fixed order and builds the binding only when every one is
 * found. The first ID with no matching view stops the lookups and throws a NullPointerException
 * naming that resource, so a layout that drops or renames a view fails at bind time and not later.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;
import solvibex.com.tapmanager.views.custom.StoreButton;

public final class StoreItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final StoreButton siButton;

  @NonNull
  public final TextView siDescription;

  @NonNull
  public final Guideline siGuideline1;

  @NonNull
  public final Guideline siGuideline2;

  @NonNull
  public final Guideline siGuideline3;

  @NonNull
  public final TextView siName;

  @NonNull
  public final TextView siPublishDate;

  @NonNull
  public final TextView siRating;

  @NonNull
  public final TextView siTextBy;

  @NonNull
  public final TextView siUsername;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout viewGlossaryButton;

  /**
   * Private, so instances come only from bind, which reaches this constructor after every lookup
   * has returned a view; each field is therefore non-null.
   */
  private StoreItemBinding(@NonNull CardView rootView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView6, @NonNull StoreButton siButton, @NonNull TextView siDescription,
      @NonNull Guideline siGuideline1, @NonNull Guideline siGuideline2,
      @NonNull Guideline siGuideline3, @NonNull TextView siName, @NonNull TextView siPublishDate,
      @NonNull TextView siRating, @NonNull TextView siTextBy, @NonNull TextView siUsername,
      @NonNull TextView textView, @NonNull LinearLayout viewGlossaryButton) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.imageView6 = imageView6;
    this.siButton = siButton;
    this.siDescription = siDescription;
    this.siGuideline1 = siGuideline1;
    this.siGuideline2 = siGuideline2;
    this.siGuideline3 = siGuideline3;
    this.siName = siName;
    this.siPublishDate = siPublishDate;
    this.siRating = siRating;
    this.siTextBy = siTextBy;
    this.siUsername = siUsername;
    this.textView = textView;
    this.viewGlossaryButton = viewGlossaryButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent, which
    // suits views whose container sets them later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs for its CardView cast; the parent still supplies layout params when it is
    // given.
    View root = inflater.inflate(R.layout.store_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose view
    // was not found.
    int id;
    // Each step stores its ID in id before searching; the first null result breaks out, skipping
    // every later lookup and the constructor. For example, if si_name is absent, id holds
    // R.id.si_name and the following nine lookups do not run.
    missingId: {
      id = R.id.imageView2;
      // findViewById searches the root and all its descendants; a view found under this ID but of
      // another type fails with a ClassCastException at the assignment, not at the null check.
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.si_button;
      StoreButton siButton = rootView.findViewById(id);
      if (siButton == null) {
        break missingId;
      }

      id = R.id.si_description;
      TextView siDescription = rootView.findViewById(id);
      if (siDescription == null) {
        break missingId;
      }

      id = R.id.si_guideline1;
      Guideline siGuideline1 = rootView.findViewById(id);
      if (siGuideline1 == null) {
        break missingId;
      }

      id = R.id.si_guideline2;
      Guideline siGuideline2 = rootView.findViewById(id);
      if (siGuideline2 == null) {
        break missingId;
      }

      id = R.id.si_guideline3;
      Guideline siGuideline3 = rootView.findViewById(id);
      if (siGuideline3 == null) {
        break missingId;
      }

      id = R.id.si_name;
      TextView siName = rootView.findViewById(id);
      if (siName == null) {
        break missingId;
      }

      id = R.id.si_publishDate;
      TextView siPublishDate = rootView.findViewById(id);
      if (siPublishDate == null) {
        break missingId;
      }

      id = R.id.si_rating;
      TextView siRating = rootView.findViewById(id);
      if (siRating == null) {
        break missingId;
      }

      id = R.id.si_textBy;
      TextView siTextBy = rootView.findViewById(id);
      if (siTextBy == null) {
        break missingId;
      }

      id = R.id.si_username;
      TextView siUsername = rootView.findViewById(id);
      if (siUsername == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.viewGlossaryButton;
      LinearLayout viewGlossaryButton = rootView.findViewById(id);
      if (viewGlossaryButton == null) {
        break missingId;
      }

      // Even when all children were found, a layout whose root is not a CardView throws a
      // ClassCastException at this cast.
      return new StoreItemBinding((CardView) rootView, imageView2, imageView6, siButton,
          siDescription, siGuideline1, siGuideline2, siGuideline3, siName, siPublishDate, siRating,
          siTextBy, siUsername, textView, viewGlossaryButton);
    }
    // Reached only through a break; getResourceName turns the leftover id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
