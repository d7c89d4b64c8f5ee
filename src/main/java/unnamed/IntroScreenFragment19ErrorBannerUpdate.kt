/*
 * Sets the fragment's keyboard error banner and top divider colour from an error code fixed at
 * construction. Codes 1 and 2 can show the banner with a message and the error background colour,
 * and every other code hides it and restores the regular divider colour. Views are reached through
 * the fragment's nullable binding, so a null binding skips the view changes.
 */
package unnamed

import android.view.View

import androidx.core.content.ContextCompat

import solvibex.com.tapmanager.R

internal class IntroScreenFragment19ErrorBannerUpdate(
    private val errorId: Int,
    private val fragment: IntroScreenFragment19
) : Function0<Unit> {
    /**
     * The code is read from the constructor, so each new error state needs a new instance.
     */
    override fun invoke() {
        // 0: no error, 1: no Tap connected, 2: firmware may need an update
        when (errorId) {
            0 -> {
                // INVISIBLE, not GONE, keeps the banner's space in the layout.
                fragment.binding?.errorBannerKeyboard?.visibility = View.INVISIBLE
                // requireContext throws if the fragment is detached, but it runs only when
                // topDivider is non-null.
                fragment.binding?.topDivider?.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.top_divider_regular
                    )
                )
            }

            // Example: a tapFwVersion of 20599 shows the update message, while 20600 takes the
            // hidden branch, the same as code 0.
            2 -> {
                // Firmware below version 20600 has to be updated
                if (fragment.tapFwVersion < 20600) {
                    fragment.binding?.errorBannerKeyboard?.text =
                        fragment.getString(R.string.firmware_update_required)
                    fragment.binding?.errorBannerKeyboard?.visibility = View.VISIBLE
                    fragment.binding?.topDivider?.setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.tap_connection_error_background
                        )
                    )
                } else {
                    fragment.binding?.errorBannerKeyboard?.visibility = View.INVISIBLE
                    fragment.binding?.topDivider?.setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.top_divider_regular
                        )
                    )
                }
            }

            1 -> {
                fragment.binding?.errorBannerKeyboard?.text = fragment.getString(R.string.no_tap_connected)
                fragment.binding?.errorBannerKeyboard?.visibility = View.VISIBLE
                fragment.binding?.topDivider?.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.tap_connection_error_background
                    )
                )
            }

            else -> {
                // Unknown codes, such as 3 or -1, hide the banner just as code 0 does.
                fragment.binding?.errorBannerKeyboard?.visibility = View.INVISIBLE
                fragment.binding?.topDivider?.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.top_divider_regular
                    )
                )
            }
        }
    }
}
