/*
 * Collects the views of the keyboard_view layout into one object: a RelativeLayout root and 35
 * required children, including key rows, buttons, finger markers, a progress bar, an animation
 * view and congratulation texts. Callers get an instance either from inflate, which builds the
 * tree and binds it, or from bind on an existing tree. bind looks each child up by id in a fixed
 * order and calls the private constructor only once all 35 are found. A missing child stops the
 * lookup at that point and raises a NullPointerException carrying its resource name; nothing is
 * returned in that case.
 */
package solvibex.com.tapmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import solvibex.com.tapmanager.R;
import solvibex.com.tapmanager.keyboard.CustomControlKey;

/**
 * Fields are public and final, so the references are fixed for the life of the binding while the
 * views they point to stay mutable.
 */
public final class KeyboardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as LottieAnimationView, so the element under animation_view must be of that class.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View blueCircle;

  @NonNull
  public final LinearLayout congratulationsContainer;

  @NonNull
  public final TextView congratulationsText;

  @NonNull
  public final TextView errorBannerKeyboard;

  @NonNull
  public final LinearLayout fingerLayout;

  @NonNull
  public final LinearLayout firstLine;

  /**
   * index, middle, pinky, ring and thumb each have a matching Circle field; both members of every
   * pair are separate required lookups.
   */
  @NonNull
  public final View index;

  @NonNull
  public final View indexCircle;

  @NonNull
  public final ImageButton keyboardButton;

  @NonNull
  public final RelativeLayout learnedLetterKeyView;

  @NonNull
  public final TextView learnedLetterText;

  @NonNull
  public final LinearLayout leftStars;

  @NonNull
  public final LinearLayout lettersLine;

  @NonNull
  public final View middle;

  @NonNull
  public final View middleCircle;

  @NonNull
  public final LinearLayout middleLine;

  /**
   * nextButton, punctuationKey, shiftButton and switchButton are typed as the app's
   * CustomControlKey rather than a platform widget.
   */
  @NonNull
  public final CustomControlKey nextButton;

  @NonNull
  public final View pinky;

  @NonNull
  public final View pinkyCircle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomControlKey punctuationKey;

  @NonNull
  public final LinearLayout rightStars;

  @NonNull
  public final View ring;

  @NonNull
  public final View ringCircle;

  @NonNull
  public final LinearLayout secondLine;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final CustomControlKey shiftButton;

  @NonNull
  public final CustomControlKey switchButton;

  @NonNull
  public final LinearLayout thirdLine;

  @NonNull
  public final View thumb;

  @NonNull
  public final View thumbCircle;

  @NonNull
  public final View topDivider;

  @NonNull
  public final LinearLayout topLine;

  @NonNull
  public final TextView youLearnedANewLetterText;

  /**
   * Takes the root and all 35 children positionally, so the argument order here must match the
   * call at the end of bind.
   */
  private KeyboardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull View blueCircle,
      @NonNull LinearLayout congratulationsContainer, @NonNull TextView congratulationsText,
      @NonNull TextView errorBannerKeyboard, @NonNull LinearLayout fingerLayout,
      @NonNull LinearLayout firstLine, @NonNull View index, @NonNull View indexCircle,
      @NonNull ImageButton keyboardButton, @NonNull RelativeLayout learnedLetterKeyView,
      @NonNull TextView learnedLetterText, @NonNull LinearLayout leftStars,
      @NonNull LinearLayout lettersLine, @NonNull View middle, @NonNull View middleCircle,
      @NonNull LinearLayout middleLine, @NonNull CustomControlKey nextButton, @NonNull View pinky,
      @NonNull View pinkyCircle, @NonNull ProgressBar progressBar,
      @NonNull CustomControlKey punctuationKey, @NonNull LinearLayout rightStars,
      @NonNull View ring, @NonNull View ringCircle, @NonNull LinearLayout secondLine,
      @NonNull ImageButton settingsButton, @NonNull CustomControlKey shiftButton,
      @NonNull CustomControlKey switchButton, @NonNull LinearLayout thirdLine, @NonNull View thumb,
      @NonNull View thumbCircle, @NonNull View topDivider, @NonNull LinearLayout topLine,
      @NonNull TextView youLearnedANewLetterText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.blueCircle = blueCircle;
    this.congratulationsContainer = congratulationsContainer;
    this.congratulationsText = congratulationsText;
    this.errorBannerKeyboard = errorBannerKeyboard;
    this.fingerLayout = fingerLayout;
    this.firstLine = firstLine;
    this.index = index;
    this.indexCircle = indexCircle;
    this.keyboardButton = keyboardButton;
    this.learnedLetterKeyView = learnedLetterKeyView;
    this.learnedLetterText = learnedLetterText;
    this.leftStars = leftStars;
    this.lettersLine = lettersLine;
    this.middle = middle;
    this.middleCircle = middleCircle;
    this.middleLine = middleLine;
    this.nextButton = nextButton;
    this.pinky = pinky;
    this.pinkyCircle = pinkyCircle;
    this.progressBar = progressBar;
    this.punctuationKey = punctuationKey;
    this.rightStars = rightStars;
    this.ring = ring;
    this.ringCircle = ringCircle;
    this.secondLine = secondLine;
    this.settingsButton = settingsButton;
    this.shiftButton = shiftButton;
    this.switchButton = switchButton;
    this.thirdLine = thirdLine;
    this.thumb = thumb;
    this.thumbCircle = thumbCircle;
    this.topDivider = topDivider;
    this.topLine = topLine;
    this.youLearnedANewLetterText = youLearnedANewLetterText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root, leaving it to the caller to add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater derive layout params from parent while
    // returning the layout root, which bind needs; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching and breaks out on null, so on failure id holds the
    // first absent child; for example, if both animation_view and progress_bar are missing,
    // animation_view is the one reported because it is checked first.
    missingId: {
      id = R.id.animation_view;
      // findViewById is generic, so the assignment adds a cast to the declared type; an element of
      // another class under this id throws ClassCastException instead of taking the missing-view
      // path.
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.blue_circle;
      View blueCircle = rootView.findViewById(id);
      if (blueCircle == null) {
        break missingId;
      }

      id = R.id.congratulations_container;
      LinearLayout congratulationsContainer = rootView.findViewById(id);
      if (congratulationsContainer == null) {
        break missingId;
      }

      id = R.id.congratulations_text;
      TextView congratulationsText = rootView.findViewById(id);
      if (congratulationsText == null) {
        break missingId;
      }

      id = R.id.error_banner_keyboard;
      TextView errorBannerKeyboard = rootView.findViewById(id);
      if (errorBannerKeyboard == null) {
        break missingId;
      }

      id = R.id.finger_layout;
      LinearLayout fingerLayout = rootView.findViewById(id);
      if (fingerLayout == null) {
        break missingId;
      }

      // Some ids use camelCase, such as firstLine, keyboardButton and topLine, and others use
      // snake_case; each must match its layout entry exactly.
      id = R.id.firstLine;
      LinearLayout firstLine = rootView.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.index;
      View index = rootView.findViewById(id);
      if (index == null) {
        break missingId;
      }

      id = R.id.index_circle;
      View indexCircle = rootView.findViewById(id);
      if (indexCircle == null) {
        break missingId;
      }

      id = R.id.keyboardButton;
      ImageButton keyboardButton = rootView.findViewById(id);
      if (keyboardButton == null) {
        break missingId;
      }

      id = R.id.learned_letter_key_view;
      RelativeLayout learnedLetterKeyView = rootView.findViewById(id);
      if (learnedLetterKeyView == null) {
        break missingId;
      }

      id = R.id.learned_letter_text;
      TextView learnedLetterText = rootView.findViewById(id);
      if (learnedLetterText == null) {
        break missingId;
      }

      id = R.id.left_stars;
      LinearLayout leftStars = rootView.findViewById(id);
      if (leftStars == null) {
        break missingId;
      }

      id = R.id.lettersLine;
      LinearLayout lettersLine = rootView.findViewById(id);
      if (lettersLine == null) {
        break missingId;
      }

      id = R.id.middle;
      View middle = rootView.findViewById(id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.middle_circle;
      View middleCircle = rootView.findViewById(id);
      if (middleCircle == null) {
        break missingId;
      }

      id = R.id.middleLine;
      LinearLayout middleLine = rootView.findViewById(id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.next_button;
      CustomControlKey nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pinky;
      View pinky = rootView.findViewById(id);
      if (pinky == null) {
        break missingId;
      }

      id = R.id.pinky_circle;
      View pinkyCircle = rootView.findViewById(id);
      if (pinkyCircle == null) {
        break missingId;
      }

      // The search runs only inside rootView, so this id can also appear in other layouts without
      // clashing.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.punctuation_key;
      CustomControlKey punctuationKey = rootView.findViewById(id);
      if (punctuationKey == null) {
        break missingId;
      }

      id = R.id.right_stars;
      LinearLayout rightStars = rootView.findViewById(id);
      if (rightStars == null) {
        break missingId;
      }

      id = R.id.ring;
      View ring = rootView.findViewById(id);
      if (ring == null) {
        break missingId;
      }

      id = R.id.ring_circle;
      View ringCircle = rootView.findViewById(id);
      if (ringCircle == null) {
        break missingId;
      }

      id = R.id.secondLine;
      LinearLayout secondLine = rootView.findViewById(id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.shift_button;
      CustomControlKey shiftButton = rootView.findViewById(id);
      if (shiftButton == null) {
        break missingId;
      }

      id = R.id.switch_button;
      CustomControlKey switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.thirdLine;
      LinearLayout thirdLine = rootView.findViewById(id);
      if (thirdLine == null) {
        break missingId;
      }

      id = R.id.thumb;
      View thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumb_circle;
      View thumbCircle = rootView.findViewById(id);
      if (thumbCircle == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.topLine;
      LinearLayout topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.you_learned_a_new_letter_text;
      TextView youLearnedANewLetterText = rootView.findViewById(id);
      if (youLearnedANewLetterText == null) {
        break missingId;
      }

      // Reached only after all 35 lookups return non-null; the cast also requires that bind
      // receives a RelativeLayout root.
      return new KeyboardViewBinding((RelativeLayout) rootView, animationView, blueCircle,
          congratulationsContainer, congratulationsText, errorBannerKeyboard, fingerLayout,
          firstLine, index, indexCircle, keyboardButton, learnedLetterKeyView, learnedLetterText,
          leftStars, lettersLine, middle, middleCircle, middleLine, nextButton, pinky, pinkyCircle,
          progressBar, punctuationKey, rightStars, ring, ringCircle, secondLine, settingsButton,
          shiftButton, switchButton, thirdLine, thumb, thumbCircle, topDivider, topLine,
          youLearnedANewLetterText);
    }
    // getResourceName yields "package:type/entry", for example
    // "solvibex.com.tapmanager:id/topLine", which makes the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null was dereferenced; callers
    // catching failures from bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
