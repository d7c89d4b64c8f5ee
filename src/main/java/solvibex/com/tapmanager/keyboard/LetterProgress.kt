/*
 * Shows one letter above a progress bar. setProgress clamps the value to 0..100 and, when it
 * reaches 100, swaps in the full-bar drawable and colours the letter with known_letter.
 */
package solvibex.com.tapmanager.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import solvibex.com.tapmanager.R

class LetterProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                     defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var letter: TextView? = null
    private var progressBar: ProgressBar? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.letter_score, this, true)

        letter = findViewById(R.id.letter_label)
        progressBar = findViewById(R.id.progress_bar)
    }

    fun setLetter(keyText: String) {
        this.letter?.text = keyText
    }

    fun setProgress(progress: Int) {
        // Shadows the parameter, so the check below sees the clamped value, and any input of 100
        // or more counts as full.
        val progress: Int = when {
            progress > 100 -> 100
            progress < 0 -> 0
            else -> progress
        }

        progressBar?.progress = progress
        // Nothing resets the drawable or the text colour if progress later drops below 100.
        if (progress == 100) {
            progressBar?.progressDrawable = ContextCompat.getDrawable(progressBar!!.context,R.drawable.progress_bar_vertical_full)
            letter?.setTextColor(letter?.context!!.getColor(R.color.known_letter))
        }
    }
}
