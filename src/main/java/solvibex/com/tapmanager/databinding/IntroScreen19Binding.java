/*
 * Holds a typed reference to each named child view of the intro_screen_19 layout, so callers reach
 * them as fields instead of repeated lookups. Both inflate overloads build the layout and pass its
 * root to bind. bind looks up every view by ID and stops at the first one it cannot find, so an
 * instance only exists when all of them were found. The instance keeps no state beyond these
 * references, and each field and the root are set once in the private constructor and never
 * change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import solvibex.com.tapmanager.R;
import solvibex.com.tapmanager.keyboard.CustomControlKey;
import solvibex.com.tapmanager.keyboard.ScratchpadEdit;

public final class IntroScreen19Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationHighScore;

  @NonNull
  public final LottieAnimationView animationRegularScore;

  @NonNull
  public final ScratchpadEdit challenge;

  @NonNull
  public final TextView challengeHeader;

  @NonNull
  public final TextView challengeLabel;

  @NonNull
  public final TextView challengeTime;

  @NonNull
  public final TextView errorBannerKeyboard;

  @NonNull
  public final LinearLayout firstLine;

  @NonNull
  public final TextView help;

  /**
   * Typed as plain View, so the lookup in bind accepts a view of any class carrying this ID and
   * cannot fail on type.
   */
  @NonNull
  public final View helpCircle;

  @NonNull
  public final View helpTouch;

  @NonNull
  public final LinearLayout highScoreAccuracyLayout;

  @NonNull
  public final LinearLayout highScoreWpmLayout;

  @NonNull
  public final View indexCircle;

  @NonNull
  public final RelativeLayout keyboard;

  @NonNull
  public final ImageButton keyboardButton;

  @NonNull
  public final LinearLayout letterProgressLayout;

  @NonNull
  public final LinearLayout lettersLine;

  @NonNull
  public final View middleCircle;

  @NonNull
  public final LinearLayout middleLine;

  @NonNull
  public final LinearLayout newLearnedLettersLayout;

  @NonNull
  public final TextView newLetters;

  /**
   * The CustomControlKey fields need the layout's view to be that class or a subclass; a view with
   * the right ID but another class makes bind throw ClassCastException at the assignment, not the
   * missing-view exception.
   */
  @NonNull
  public final CustomControlKey nextButton;

  @NonNull
  public final View overline1;

  @NonNull
  public final View overline2;

  @NonNull
  public final View pinkyCircle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomControlKey punctuationKey;

  @NonNull
  public final LinearLayout regularScoreAccuracyLayout;

  @NonNull
  public final TextView regularScoreCardAccuracy;

  @NonNull
  public final TextView regularScoreCardWpm;

  @NonNull
  public final LinearLayout regularScoreWpmLayout;

  @NonNull
  public final View ringCircle;

  @NonNull
  public final View scoreCard;

  @NonNull
  public final TextView scoreCardAccuracy;

  @NonNull
  public final TextView scoreCardWpm;

  @NonNull
  public final ScratchpadEdit scratchtext;

  @NonNull
  public final LinearLayout secondLine;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final CustomControlKey shiftButton;

  @NonNull
  public final LinearLayout sidebar;

  @NonNull
  public final TextView skip;

  @NonNull
  public final CustomControlKey switchButton;

  @NonNull
  public final TextView tapsTotal;

  @NonNull
  public final LinearLayout thirdLine;

  @NonNull
  public final View thumbCircle;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final View topDivider;

  @NonNull
  public final LinearLayout topLine;

  @NonNull
  public final TextView typedLetter;

  @NonNull
  public final TextView wordsPerMinute;

  @NonNull
  public final TextView wpmHighScore;

  /**
   * Private, so bind is the only way to obtain an instance. The parameter order must match the
   * argument list in bind exactly; many parameters share a type (View, TextView, LinearLayout), so
   * swapping two still compiles but wires fields to the wrong views.
   */
  private IntroScreen19Binding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationHighScore,
      @NonNull LottieAnimationView animationRegularScore, @NonNull ScratchpadEdit challenge,
      @NonNull TextView challengeHeader, @NonNull TextView challengeLabel,
      @NonNull TextView challengeTime, @NonNull TextView errorBannerKeyboard,
      @NonNull LinearLayout firstLine, @NonNull TextView help, @NonNull View helpCircle,
      @NonNull View helpTouch, @NonNull LinearLayout highScoreAccuracyLayout,
      @NonNull LinearLayout highScoreWpmLayout, @NonNull View indexCircle,
      @NonNull RelativeLayout keyboard, @NonNull ImageButton keyboardButton,
      @NonNull LinearLayout letterProgressLayout, @NonNull LinearLayout lettersLine,
      @NonNull View middleCircle, @NonNull LinearLayout middleLine,
      @NonNull LinearLayout newLearnedLettersLayout, @NonNull TextView newLetters,
      @NonNull CustomControlKey nextButton, @NonNull View overline1, @NonNull View overline2,
      @NonNull View pinkyCircle, @NonNull ProgressBar progressBar,
      @NonNull CustomControlKey punctuationKey,
      @NonNull LinearLayout regularScoreAccuracyLayout,
      @NonNull TextView regularScoreCardAccuracy, @NonNull TextView regularScoreCardWpm,
      @NonNull LinearLayout regularScoreWpmLayout, @NonNull View ringCircle,
      @NonNull View scoreCard, @NonNull TextView scoreCardAccuracy,
      @NonNull TextView scoreCardWpm, @NonNull ScratchpadEdit scratchtext,
      @NonNull LinearLayout secondLine, @NonNull ImageButton settingsButton,
      @NonNull CustomControlKey shiftButton, @NonNull LinearLayout sidebar, @NonNull TextView skip,
      @NonNull CustomControlKey switchButton, @NonNull TextView tapsTotal,
      @NonNull LinearLayout thirdLine, @NonNull View thumbCircle, @NonNull TextView timeLabel,
      @NonNull View topDivider, @NonNull LinearLayout topLine, @NonNull TextView typedLetter,
      @NonNull TextView wordsPerMinute, @NonNull TextView wpmHighScore) {
    // Plain stores with no checks, since bind has already rejected null for every argument.
    this.rootView = rootView;
    this.animationHighScore = animationHighScore;
    this.animationRegularScore = animationRegularScore;
    this.challenge = challenge;
    this.challengeHeader = challengeHeader;
    this.challengeLabel = challengeLabel;
    this.challengeTime = challengeTime;
    this.errorBannerKeyboard = errorBannerKeyboard;
    this.firstLine = firstLine;
    this.help = help;
    this.helpCircle = helpCircle;
    this.helpTouch = helpTouch;
    this.highScoreAccuracyLayout = highScoreAccuracyLayout;
    this.highScoreWpmLayout = highScoreWpmLayout;
    this.indexCircle = indexCircle;
    this.keyboard = keyboard;
    this.keyboardButton = keyboardButton;
    this.letterProgressLayout = letterProgressLayout;
    this.lettersLine = lettersLine;
    this.middleCircle = middleCircle;
    this.middleLine = middleLine;
    this.newLearnedLettersLayout = newLearnedLettersLayout;
    this.newLetters = newLetters;
    this.nextButton = nextButton;
    this.overline1 = overline1;
    this.overline2 = overline2;
    this.pinkyCircle = pinkyCircle;
    this.progressBar = progressBar;
    this.punctuationKey = punctuationKey;
    this.regularScoreAccuracyLayout = regularScoreAccuracyLayout;
    this.regularScoreCardAccuracy = regularScoreCardAccuracy;
    this.regularScoreCardWpm = regularScoreCardWpm;
    this.regularScoreWpmLayout = regularScoreWpmLayout;
    this.ringCircle = ringCircle;
    this.scoreCard = scoreCard;
    this.scoreCardAccuracy = scoreCardAccuracy;
    this.scoreCardWpm = scoreCardWpm;
    this.scratchtext = scratchtext;
    this.secondLine = secondLine;
    this.settingsButton = settingsButton;
    this.shiftButton = shiftButton;
    this.sidebar = sidebar;
    this.skip = skip;
    this.switchButton = switchButton;
    this.tapsTotal = tapsTotal;
    this.thirdLine = thirdLine;
    this.thumbCircle = thumbCircle;
    this.timeLabel = timeLabel;
    this.topDivider = topDivider;
    this.topLine = topLine;
    this.typedLetter = typedLetter;
    this.wordsPerMinute = wordsPerMinute;
    this.wpmHighScore = wpmHighScore;
  }

  /**
   * Returns the root passed to the constructor, the same instance on every call. findViewById
   * searches a view and its descendants, so every field below lies inside this root's tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build the root element's layout_* attributes
   * against, so they are dropped and the returned root is not attached anywhere; the caller must
   * add it to a hierarchy.
   */
  @NonNull
  public static IntroScreen19Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroScreen19Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create LayoutParams for the root element;
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // layout root, and bind's cast and lookups would then act on the wrong view.
    View root = inflater.inflate(R.layout.intro_screen_19, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and a
    // NullPointerException is thrown before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path is used whether or not the root was attached, so both overloads enforce
    // the same missing-view rule.
    return bind(root);
  }

  /**
   * Also usable on a root that was inflated elsewhere, as long as it is a ConstraintLayout holding
   * every ID below. Each call builds a new instance; nothing is cached.
   */
  @NonNull
  public static IntroScreen19Binding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it naming the view that was not
      // found. The lookups run in alphabetical order of field name, so when several views are
      // missing only the first in that order is reported: with help and skip both absent, the
      // message names help.
      id = R.id.animation_high_score;
      LottieAnimationView animationHighScore = rootView.findViewById(id);
      if (animationHighScore == null) {
        break missingId;
      }

      id = R.id.animation_regular_score;
      LottieAnimationView animationRegularScore = rootView.findViewById(id);
      if (animationRegularScore == null) {
        break missingId;
      }

      id = R.id.challenge;
      ScratchpadEdit challenge = rootView.findViewById(id);
      if (challenge == null) {
        break missingId;
      }

      id = R.id.challenge_header;
      TextView challengeHeader = rootView.findViewById(id);
      if (challengeHeader == null) {
        break missingId;
      }

      id = R.id.challenge_label;
      TextView challengeLabel = rootView.findViewById(id);
      if (challengeLabel == null) {
        break missingId;
      }

      id = R.id.challenge_time;
      TextView challengeTime = rootView.findViewById(id);
      if (challengeTime == null) {
        break missingId;
      }

      id = R.id.error_banner_keyboard;
      TextView errorBannerKeyboard = rootView.findViewById(id);
      if (errorBannerKeyboard == null) {
        break missingId;
      }

      id = R.id.firstLine;
      LinearLayout firstLine = rootView.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.help_circle;
      // Plain View lookup: any view class with this ID satisfies it, unlike the typed lookups
      // around it.
      View helpCircle = rootView.findViewById(id);
      if (helpCircle == null) {
        break missingId;
      }

      id = R.id.help_touch;
      View helpTouch = rootView.findViewById(id);
      if (helpTouch == null) {
        break missingId;
      }

      id = R.id.high_score_accuracy_layout;
      LinearLayout highScoreAccuracyLayout = rootView.findViewById(id);
      if (highScoreAccuracyLayout == null) {
        break missingId;
      }

      id = R.id.high_score_wpm_layout;
      LinearLayout highScoreWpmLayout = rootView.findViewById(id);
      if (highScoreWpmLayout == null) {
        break missingId;
      }

      id = R.id.index_circle;
      View indexCircle = rootView.findViewById(id);
      if (indexCircle == null) {
        break missingId;
      }

      // A view with this ID that is not a RelativeLayout fails with ClassCastException here,
      // before the null check runs.
      id = R.id.keyboard;
      RelativeLayout keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboardButton;
      ImageButton keyboardButton = rootView.findViewById(id);
      if (keyboardButton == null) {
        break missingId;
      }

      id = R.id.letter_progress_layout;
      LinearLayout letterProgressLayout = rootView.findViewById(id);
      if (letterProgressLayout == null) {
        break missingId;
      }

      id = R.id.lettersLine;
      LinearLayout lettersLine = rootView.findViewById(id);
      if (lettersLine == null) {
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

      id = R.id.new_learned_letters_layout;
      LinearLayout newLearnedLettersLayout = rootView.findViewById(id);
      if (newLearnedLettersLayout == null) {
        break missingId;
      }

      id = R.id.new_letters;
      TextView newLetters = rootView.findViewById(id);
      if (newLetters == null) {
        break missingId;
      }

      // The first of four CustomControlKey lookups (next, punctuation, shift, switch); each needs
      // that class at its ID.
      id = R.id.next_button;
      CustomControlKey nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.overline1;
      View overline1 = rootView.findViewById(id);
      if (overline1 == null) {
        break missingId;
      }

      id = R.id.overline2;
      View overline2 = rootView.findViewById(id);
      if (overline2 == null) {
        break missingId;
      }

      id = R.id.pinky_circle;
      View pinkyCircle = rootView.findViewById(id);
      if (pinkyCircle == null) {
        break missingId;
      }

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

      id = R.id.regular_score_accuracy_layout;
      LinearLayout regularScoreAccuracyLayout = rootView.findViewById(id);
      if (regularScoreAccuracyLayout == null) {
        break missingId;
      }

      id = R.id.regular_score_card_accuracy;
      TextView regularScoreCardAccuracy = rootView.findViewById(id);
      if (regularScoreCardAccuracy == null) {
        break missingId;
      }

      id = R.id.regular_score_card_wpm;
      TextView regularScoreCardWpm = rootView.findViewById(id);
      if (regularScoreCardWpm == null) {
        break missingId;
      }

      id = R.id.regular_score_wpm_layout;
      LinearLayout regularScoreWpmLayout = rootView.findViewById(id);
      if (regularScoreWpmLayout == null) {
        break missingId;
      }

      id = R.id.ring_circle;
      View ringCircle = rootView.findViewById(id);
      if (ringCircle == null) {
        break missingId;
      }

      // scoreCard is untyped like the circle views, so changing its element type in the layout
      // does not break binding.
      id = R.id.score_card;
      View scoreCard = rootView.findViewById(id);
      if (scoreCard == null) {
        break missingId;
      }

      id = R.id.score_card_accuracy;
      TextView scoreCardAccuracy = rootView.findViewById(id);
      if (scoreCardAccuracy == null) {
        break missingId;
      }

      id = R.id.score_card_wpm;
      TextView scoreCardWpm = rootView.findViewById(id);
      if (scoreCardWpm == null) {
        break missingId;
      }

      // scratchtext and challenge are the only ScratchpadEdit lookups; both must be that class in
      // the layout.
      id = R.id.scratchtext;
      ScratchpadEdit scratchtext = rootView.findViewById(id);
      if (scratchtext == null) {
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

      id = R.id.sidebar;
      LinearLayout sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.switch_button;
      CustomControlKey switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.taps_total;
      TextView tapsTotal = rootView.findViewById(id);
      if (tapsTotal == null) {
        break missingId;
      }

      id = R.id.thirdLine;
      LinearLayout thirdLine = rootView.findViewById(id);
      if (thirdLine == null) {
        break missingId;
      }

      id = R.id.thumb_circle;
      View thumbCircle = rootView.findViewById(id);
      if (thumbCircle == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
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

      id = R.id.typed_letter;
      TextView typedLetter = rootView.findViewById(id);
      if (typedLetter == null) {
        break missingId;
      }

      id = R.id.words_per_minute;
      TextView wordsPerMinute = rootView.findViewById(id);
      if (wordsPerMinute == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every reference is non-null.
      id = R.id.wpm_high_score;
      TextView wpmHighScore = rootView.findViewById(id);
      if (wpmHighScore == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all lookups succeed, so a root of another
      // class passes every lookup and then fails here with ClassCastException instead of the
      // missing-view message.
      return new IntroScreen19Binding((ConstraintLayout) rootView, animationHighScore,
          animationRegularScore, challenge, challengeHeader, challengeLabel, challengeTime,
          errorBannerKeyboard, firstLine, help, helpCircle, helpTouch, highScoreAccuracyLayout,
          highScoreWpmLayout, indexCircle, keyboard, keyboardButton, letterProgressLayout,
          lettersLine, middleCircle, middleLine, newLearnedLettersLayout, newLetters, nextButton,
          overline1, overline2, pinkyCircle, progressBar, punctuationKey, regularScoreAccuracyLayout,
          regularScoreCardAccuracy, regularScoreCardWpm, regularScoreWpmLayout, ringCircle,
          scoreCard, scoreCardAccuracy, scoreCardWpm, scratchtext, secondLine, settingsButton,
          shiftButton, sidebar, skip, switchButton, tapsTotal, thirdLine, thumbCircle, timeLabel,
          topDivider, topLine, typedLetter, wordsPerMinute, wpmHighScore);
    }
    // Reached only by a break out of the labelled block. getResourceName returns the full
    // package:type/entry form, so a missing typed_letter view yields a message ending in
    // ":id/typed_letter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
