/*
 * Compound view that inflates a layout with a letter label and a progress bar and writes into
 * those two children. Both children are looked up once in the three-argument constructor, which
 * the shorter constructors delegate to, so they are set before either setter runs.
 */
package solvibex.com.tapmanager.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import solvibex.com.tapmanager.R

class ScratchLetterProgress : RelativeLayout {

    private var letter: TextView? = null
    private var progressBar: ProgressBar? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.scratch_letter_score, this, true)
        letter = findViewById(R.id.letter_label)
        progressBar = findViewById(R.id.progress_bar)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    fun setLetter(keyText: String) {
        letter?.text = keyText
    }

    fun setProgress(progress: Int) {
        // Clamps the input to 0..100, so 150 becomes 100 and -5 becomes 0.
        val adjustedProgress = when {
            progress > 100 -> 100
            progress < 0 -> 0
            else -> progress
        }
        progressBar?.progress = adjustedProgress
        // The full drawable is swapped in only when the clamped value is exactly 100. Lower values
        // leave the current drawable as it is.
        if (adjustedProgress == 100) {
            progressBar?.progressDrawable =
                ContextCompat.getDrawable(progressBar?.context!!, R.drawable.scratch_progress_bar_full)
        }
    }

}
