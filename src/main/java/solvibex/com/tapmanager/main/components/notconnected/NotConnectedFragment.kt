/*
 * Shows the screen used when no TAP is connected and sets a light typeface on three of its text
 * views. On first use, it prompts the user to pair or charge, based on strap power read from the
 * host MainActivity.
 */
package solvibex.com.tapmanager.main.components.notconnected

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import solvibex.com.tapmanager.databinding.FragmentNotConnectedBinding
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.utils.TextUtils

class NotConnectedFragment : Fragment() {

    @Inject
    lateinit var textUtils: TextUtils
    private var binding: FragmentNotConnectedBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so textUtils is set before onActivityCreated reads
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNotConnectedBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.text2?.typeface = textUtils.omnesLightTypeface
        binding?.text3?.typeface = textUtils.omnesLightTypeface
        binding?.text4?.typeface = textUtils.omnesLightTypeface
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        val mainActivity = activity as MainActivity
        if (mainActivity.isFirstUse()) {
            // A power of -1 shows the pair dialog, and any other value below 30 shows the charge
            // dialog. So 29 prompts charging, while 30 or more shows nothing.
            if (mainActivity.getStrapPower() == -1) {
                mainActivity.showPleasePairDialog()
            } else if (mainActivity.getStrapPower() < 30) {
                mainActivity.showPleaseChargeDialog()
            }
        }
    }
}
