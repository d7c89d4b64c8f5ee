/*
 * Gives typed access to the views of the upgrade screen layout so callers can use them without
 * their own lookups. Either inflate overload creates the view tree and hands it to bind, which
 * finds each required child by id under the root and passes all of them to the private
 * constructor. The first absent id ends the lookup with a NullPointerException that names it.
 * Every field is final and set once, so a binding stays tied to the one view tree it was built
 * from. The root must be a ConstraintLayout, and it is exposed both through getRoot and as
 * upgradeViewContainer.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import solvibex.com.tapmanager.R;

/**
 * Instances come only from bind, either directly or through inflate, since the constructor is
 * private.
 */
public final class FragmentUpgradeBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the same object is also stored in upgradeViewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button checkForUpdatesButton;

  @NonNull
  public final ConstraintLayout checkingForUpdatesContainer;

  @NonNull
  public final TextView checkingForUpdatesTitle;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final Button noInternetButton;

  @NonNull
  public final ConstraintLayout noInternetContainer;

  @NonNull
  public final TextView noInternetMakeSure;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final TextView oneOfX;

  @NonNull
  public final Button pleaseUpdateButton;

  @NonNull
  public final ConstraintLayout pleaseUpdateContainer;

  @NonNull
  public final ImageView pleaseUpdateImage;

  @NonNull
  public final TextView pleaseUpdateTapVersion;

  @NonNull
  public final TextView pleaseUpdateTapVersionTitle;

  @NonNull
  public final TextView pleaseUpdateTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout upToDateContainer;

  @NonNull
  public final TextView upToDateTitle;

  @NonNull
  public final ConstraintLayout updateAvailableContainer;

  @NonNull
  public final TextView updateAvailableTitle;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final TextView updateDfuVersion;

  @NonNull
  public final TextView updateDfuVersionTitle;

  @NonNull
  public final ConstraintLayout updateInProgressContainer;

  @NonNull
  public final Button updateSuccessfulButton;

  @NonNull
  public final ConstraintLayout updateSuccessfulContainer;

  @NonNull
  public final TextView updateSuccessfulTapVersion;

  @NonNull
  public final TextView updateSuccessfulTapVersionTitle;

  @NonNull
  public final TextView updateSuccessfulTitle;

  @NonNull
  public final TextView updateTapVersion;

  /**
   * Spelled with a lowercase t, as is the id R.id.updatetapVersionTitle that bind uses to find it.
   */
  @NonNull
  public final TextView updatetapVersionTitle;

  @NonNull
  public final TextView updatingDfuVersionTitle;

  @NonNull
  public final TextView updatingPercentageChar;

  @NonNull
  public final ProgressBar updatingProgressBar;

  @NonNull
  public final TextView updatingProgressPercentage;

  @NonNull
  public final TextView updatingTapVersion;

  @NonNull
  public final TextView updatingTitle;

  /**
   * Not a child: bind assigns the root view itself here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout upgradeViewContainer;

  /**
   * Only stores the references it is given and performs no lookups or checks, so bind is what
   * ensures that none of them is null.
   */
  private FragmentUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button checkForUpdatesButton, @NonNull ConstraintLayout checkingForUpdatesContainer,
      @NonNull TextView checkingForUpdatesTitle, @NonNull ImageView imageView5,
      @NonNull Button noInternetButton, @NonNull ConstraintLayout noInternetContainer,
      @NonNull TextView noInternetMakeSure, @NonNull TextView noInternetTitle,
      @NonNull TextView oneOfX, @NonNull Button pleaseUpdateButton,
      @NonNull ConstraintLayout pleaseUpdateContainer, @NonNull ImageView pleaseUpdateImage,
      @NonNull TextView pleaseUpdateTapVersion, @NonNull TextView pleaseUpdateTapVersionTitle,
      @NonNull TextView pleaseUpdateTitle, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout upToDateContainer, @NonNull TextView upToDateTitle,
      @NonNull ConstraintLayout updateAvailableContainer, @NonNull TextView updateAvailableTitle,
      @NonNull Button updateButton, @NonNull TextView updateDfuVersion,
      @NonNull TextView updateDfuVersionTitle, @NonNull ConstraintLayout updateInProgressContainer,
      @NonNull Button updateSuccessfulButton, @NonNull ConstraintLayout updateSuccessfulContainer,
      @NonNull TextView updateSuccessfulTapVersion,
      @NonNull TextView updateSuccessfulTapVersionTitle, @NonNull TextView updateSuccessfulTitle,
      @NonNull TextView updateTapVersion, @NonNull TextView updatetapVersionTitle,
      @NonNull TextView updatingDfuVersionTitle, @NonNull TextView updatingPercentageChar,
      @NonNull ProgressBar updatingProgressBar, @NonNull TextView updatingProgressPercentage,
      @NonNull TextView updatingTapVersion, @NonNull TextView updatingTitle,
      @NonNull ConstraintLayout upgradeViewContainer) {
    // The fields are final, so they are assigned exactly once here and can never be pointed at
    // another view tree later.
    this.rootView = rootView;
    this.checkForUpdatesButton = checkForUpdatesButton;
    this.checkingForUpdatesContainer = checkingForUpdatesContainer;
    this.checkingForUpdatesTitle = checkingForUpdatesTitle;
    this.imageView5 = imageView5;
    this.noInternetButton = noInternetButton;
    this.noInternetContainer = noInternetContainer;
    this.noInternetMakeSure = noInternetMakeSure;
    this.noInternetTitle = noInternetTitle;
    this.oneOfX = oneOfX;
    this.pleaseUpdateButton = pleaseUpdateButton;
    this.pleaseUpdateContainer = pleaseUpdateContainer;
    this.pleaseUpdateImage = pleaseUpdateImage;
    this.pleaseUpdateTapVersion = pleaseUpdateTapVersion;
    this.pleaseUpdateTapVersionTitle = pleaseUpdateTapVersionTitle;
    this.pleaseUpdateTitle = pleaseUpdateTitle;
    this.progressBar = progressBar;
    this.upToDateContainer = upToDateContainer;
    this.upToDateTitle = upToDateTitle;
    this.updateAvailableContainer = updateAvailableContainer;
    this.updateAvailableTitle = updateAvailableTitle;
    this.updateButton = updateButton;
    this.updateDfuVersion = updateDfuVersion;
    this.updateDfuVersionTitle = updateDfuVersionTitle;
    this.updateInProgressContainer = updateInProgressContainer;
    this.updateSuccessfulButton = updateSuccessfulButton;
    this.updateSuccessfulContainer = updateSuccessfulContainer;
    this.updateSuccessfulTapVersion = updateSuccessfulTapVersion;
    this.updateSuccessfulTapVersionTitle = updateSuccessfulTapVersionTitle;
    this.updateSuccessfulTitle = updateSuccessfulTitle;
    this.updateTapVersion = updateTapVersion;
    this.updatetapVersionTitle = updatetapVersionTitle;
    this.updatingDfuVersionTitle = updatingDfuVersionTitle;
    this.updatingPercentageChar = updatingPercentageChar;
    this.updatingProgressBar = updatingProgressBar;
    this.updatingProgressPercentage = updatingProgressPercentage;
    this.updatingTapVersion = updatingTapVersion;
    this.updatingTitle = updatingTitle;
    this.upgradeViewContainer = upgradeViewContainer;
  }

  /**
   * Returns the root that was passed to bind, already typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater does not turn the root's layout_ attributes from
   * the XML into layout params; the three-argument form avoids that when a parent is at hand.
   */
  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the parent.addView branch is never
    // reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater with attachToRoot false lets it build layout params for the
   * root from parent while leaving the attach decision to this method. When attachToParent is
   * true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned view is the layout's own root rather
    // than parent, which is what bind needs to search.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so it stays attached to parent even if bind then
      // throws for a missing child.
      parent.addView(root);
    }
    // bind receives the same view whether or not it was attached.
    return bind(root);
  }

  /**
   * Checks the required children in a fixed order and reports only the first absent one; for
   * example, if every view up to pleaseUpdateImage exists but pleaseUpdateImage does not, the
   * message names R.id.pleaseUpdateImage and the lookups after it never run. findViewById searches
   * the root and all its descendants, so a matching id anywhere under rootView satisfies a check.
   */
  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Labeled block: each break jumps straight past the return to the code after the block, so
    // that code runs only when a lookup has failed.
    missingId: {
      id = R.id.checkForUpdatesButton;
      // findViewById is generic, so the result is cast to Button on assignment; a view of another
      // class under this id fails here with ClassCastException rather than with the missing-view
      // error.
      Button checkForUpdatesButton = rootView.findViewById(id);
      if (checkForUpdatesButton == null) {
        break missingId;
      }

      id = R.id.checkingForUpdatesContainer;
      ConstraintLayout checkingForUpdatesContainer = rootView.findViewById(id);
      if (checkingForUpdatesContainer == null) {
        break missingId;
      }

      id = R.id.checkingForUpdatesTitle;
      TextView checkingForUpdatesTitle = rootView.findViewById(id);
      if (checkingForUpdatesTitle == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.noInternetButton;
      Button noInternetButton = rootView.findViewById(id);
      if (noInternetButton == null) {
        break missingId;
      }

      id = R.id.noInternetContainer;
      ConstraintLayout noInternetContainer = rootView.findViewById(id);
      if (noInternetContainer == null) {
        break missingId;
      }

      id = R.id.noInternetMakeSure;
      TextView noInternetMakeSure = rootView.findViewById(id);
      if (noInternetMakeSure == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = rootView.findViewById(id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.oneOfX;
      TextView oneOfX = rootView.findViewById(id);
      if (oneOfX == null) {
        break missingId;
      }

      id = R.id.pleaseUpdateButton;
      Button pleaseUpdateButton = rootView.findViewById(id);
      if (pleaseUpdateButton == null) {
        break missingId;
      }

      id = R.id.pleaseUpdateContainer;
      ConstraintLayout pleaseUpdateContainer = rootView.findViewById(id);
      if (pleaseUpdateContainer == null) {
        break missingId;
      }

      id = R.id.pleaseUpdateImage;
      ImageView pleaseUpdateImage = rootView.findViewById(id);
      if (pleaseUpdateImage == null) {
        break missingId;
      }

      id = R.id.pleaseUpdateTapVersion;
      TextView pleaseUpdateTapVersion = rootView.findViewById(id);
      if (pleaseUpdateTapVersion == null) {
        break missingId;
      }

      id = R.id.pleaseUpdateTapVersionTitle;
      TextView pleaseUpdateTapVersionTitle = rootView.findViewById(id);
      if (pleaseUpdateTapVersionTitle == null) {
        break missingId;
      }

      id = R.id.pleaseUpdateTitle;
      TextView pleaseUpdateTitle = rootView.findViewById(id);
      if (pleaseUpdateTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upToDateContainer;
      ConstraintLayout upToDateContainer = rootView.findViewById(id);
      if (upToDateContainer == null) {
        break missingId;
      }

      id = R.id.upToDateTitle;
      TextView upToDateTitle = rootView.findViewById(id);
      if (upToDateTitle == null) {
        break missingId;
      }

      id = R.id.updateAvailableContainer;
      ConstraintLayout updateAvailableContainer = rootView.findViewById(id);
      if (updateAvailableContainer == null) {
        break missingId;
      }

      id = R.id.updateAvailableTitle;
      TextView updateAvailableTitle = rootView.findViewById(id);
      if (updateAvailableTitle == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateDfuVersion;
      TextView updateDfuVersion = rootView.findViewById(id);
      if (updateDfuVersion == null) {
        break missingId;
      }

      id = R.id.updateDfuVersionTitle;
      TextView updateDfuVersionTitle = rootView.findViewById(id);
      if (updateDfuVersionTitle == null) {
        break missingId;
      }

      id = R.id.updateInProgressContainer;
      ConstraintLayout updateInProgressContainer = rootView.findViewById(id);
      if (updateInProgressContainer == null) {
        break missingId;
      }

      id = R.id.updateSuccessfulButton;
      Button updateSuccessfulButton = rootView.findViewById(id);
      if (updateSuccessfulButton == null) {
        break missingId;
      }

      id = R.id.updateSuccessfulContainer;
      ConstraintLayout updateSuccessfulContainer = rootView.findViewById(id);
      if (updateSuccessfulContainer == null) {
        break missingId;
      }

      id = R.id.updateSuccessfulTapVersion;
      TextView updateSuccessfulTapVersion = rootView.findViewById(id);
      if (updateSuccessfulTapVersion == null) {
        break missingId;
      }

      id = R.id.updateSuccessfulTapVersionTitle;
      TextView updateSuccessfulTapVersionTitle = rootView.findViewById(id);
      if (updateSuccessfulTapVersionTitle == null) {
        break missingId;
      }

      id = R.id.updateSuccessfulTitle;
      TextView updateSuccessfulTitle = rootView.findViewById(id);
      if (updateSuccessfulTitle == null) {
        break missingId;
      }

      id = R.id.updateTapVersion;
      TextView updateTapVersion = rootView.findViewById(id);
      if (updateTapVersion == null) {
        break missingId;
      }

      id = R.id.updatetapVersionTitle;
      TextView updatetapVersionTitle = rootView.findViewById(id);
      if (updatetapVersionTitle == null) {
        break missingId;
      }

      id = R.id.updatingDfuVersionTitle;
      TextView updatingDfuVersionTitle = rootView.findViewById(id);
      if (updatingDfuVersionTitle == null) {
        break missingId;
      }

      id = R.id.updatingPercentageChar;
      TextView updatingPercentageChar = rootView.findViewById(id);
      if (updatingPercentageChar == null) {
        break missingId;
      }

      id = R.id.updatingProgressBar;
      ProgressBar updatingProgressBar = rootView.findViewById(id);
      if (updatingProgressBar == null) {
        break missingId;
      }

      id = R.id.updatingProgressPercentage;
      TextView updatingProgressPercentage = rootView.findViewById(id);
      if (updatingProgressPercentage == null) {
        break missingId;
      }

      id = R.id.updatingTapVersion;
      TextView updatingTapVersion = rootView.findViewById(id);
      if (updatingTapVersion == null) {
        break missingId;
      }

      // Last lookup by id; once it passes, every field except upgradeViewContainer has a non-null
      // child view ready for the constructor.
      id = R.id.updatingTitle;
      TextView updatingTitle = rootView.findViewById(id);
      if (updatingTitle == null) {
        break missingId;
      }

      // The root itself is taken as the container, with no lookup. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it runs only after all the
      // child lookups above have succeeded.
      ConstraintLayout upgradeViewContainer = (ConstraintLayout) rootView;

      // The same root is cast again as the first argument, so rootView and upgradeViewContainer
      // end up holding one object.
      return new FragmentUpgradeBinding((ConstraintLayout) rootView, checkForUpdatesButton,
          checkingForUpdatesContainer, checkingForUpdatesTitle, imageView5, noInternetButton,
          noInternetContainer, noInternetMakeSure, noInternetTitle, oneOfX, pleaseUpdateButton,
          pleaseUpdateContainer, pleaseUpdateImage, pleaseUpdateTapVersion,
          pleaseUpdateTapVersionTitle, pleaseUpdateTitle, progressBar, upToDateContainer,
          upToDateTitle, updateAvailableContainer, updateAvailableTitle, updateButton,
          updateDfuVersion, updateDfuVersionTitle, updateInProgressContainer, updateSuccessfulButton,
          updateSuccessfulContainer, updateSuccessfulTapVersion, updateSuccessfulTapVersionTitle,
          updateSuccessfulTitle, updateTapVersion, updatetapVersionTitle, updatingDfuVersionTitle,
          updatingPercentageChar, updatingProgressBar, updatingProgressPercentage,
          updatingTapVersion, updatingTitle, upgradeViewContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // if the id is unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked exception, and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
