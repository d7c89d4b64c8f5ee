/*
 * Shows the layouts screen for one Tap device: it sets fonts on the title, info text and the two
 * layout rows, and sends taps on the default and custom rows to the presenter. The presenter then
 * drives the screen through onLayoutRead, which shows the custom row only for a non-blank name,
 * and onLayoutStatus, which keeps exactly one of the two checkmarks visible. The companion object
 * creates instances and packs LayoutsViewArgs into the Bundle whose keys the presenter reads back.
 */
package solvibex.com.tapmanager.main.components.layouts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solvibex.com.tapmanager.databinding.FragmentLayoutsBinding
import solvibex.com.tapmanager.main.components.Component
import solvibex.com.tapmanager.main.components.WithFragmentV4Instance
import solvibex.com.tapmanager.utils.TextUtils

class LayoutsFragment : LayoutsView() {
    private var binding: FragmentLayoutsBinding? = null

    override fun getLoaderId(): Int {
        return Component.Layouts.id
    }

    override fun onPresenterLoaded() {
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLayoutsBinding.inflate(inflater, container, false)
        // The force-unwrap cannot fail because binding was set on the line above; the other
        // methods use ?. and do nothing while binding is null.
        return binding!!.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.installedMappingsTitle?.typeface = TextUtils(context!!).omnesMediumTypeface

        binding?.defaultLayout?.typeface = TextUtils(context!!).omnesMediumTypeface

        binding?.customLayout?.typeface = TextUtils(context!!).omnesMediumTypeface

        binding?.layoutsInfo?.typeface = TextUtils(context!!).omnesLightTypeface

        binding?.defaultLayout?.setOnClickListener {
            presenter.onDefaultLayoutClicked()
        }

        binding?.customLayout?.setOnClickListener {
            presenter.onCustomLayoutClicked()
        }
    }

    override fun onLayoutRead(layoutName: String) {
        // A blank name such as "" or "  " hides the custom row entirely; any other text becomes
        // the row's label.
        if(!layoutName.isBlank()) {
            binding?.customLayout?.visibility = View.VISIBLE
            binding?.customLayout?.text = layoutName
        } else {
            binding?.customLayout?.visibility = View.GONE
        }
    }

    override fun onLayoutStatus(active: Boolean) {
        // When active is true, the custom layout is in use, so its checkmark shows and the default
        // one hides; false does the reverse.
        if(active) {
            binding?.customLayoutCheck?.visibility = View.VISIBLE
            binding?.defaultLayoutCheck?.visibility = View.GONE
        } else {
            binding?.customLayoutCheck?.visibility = View.GONE
            binding?.defaultLayoutCheck?.visibility = View.VISIBLE
        }
    }

    companion object : WithFragmentV4Instance<LayoutsFragment, LayoutsViewArgs>() {
        override fun getViewTag(): String
            = VIEW_TAG

        override fun getNewInstance(): LayoutsFragment {
            return LayoutsFragment()
        }

        /**
         * These keys are the ones LayoutsPresenterImpl.onConstructLocalArgs reads back, and all
         * three fields of the args are always written.
         */
        override fun generateBundle(data: LayoutsViewArgs): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_TAP_IDENTIFIER, data.tapIdentifier)
            bundle.putString(ARG_LAYOUT, data.layout)
            bundle.putBoolean(ARG_LAYOUT_ACTIVE, data.layoutActive)
            return bundle
        }
    }
}
