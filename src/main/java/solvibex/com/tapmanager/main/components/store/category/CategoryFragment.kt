/*
 * Shows one store category as a list of maps, switching among a progress indicator, the list, a
 * no-maps message and a no-internet panel. When the presenter is loaded, the fragment builds the
 * adapter, sets up the RecyclerView and attaches itself to the presenter. From then on, the
 * presenter drives the screen through the show and notify methods, and each show method leaves
 * exactly one of the four areas visible. The view binding is created in onCreateView, and every
 * later access to it is null-safe.
 */
package solvibex.com.tapmanager.main.components.store.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import solvibex.com.tapmanager.databinding.FragmentCategoryBinding
import solvibex.com.tapmanager.main.components.WithFragmentV4Instance
import solvibex.com.tapmanager.main.components.store.SpacesItemDecoration
import solvibex.com.tapmanager.main.components.store.StoreComponent
import solvibex.com.tapmanager.main.components.store.StoreRecyclerViewAdapter

class CategoryFragment : CategoryView() {
    private var binding: FragmentCategoryBinding? = null

    override fun getLoaderId(): Int {
        return StoreComponent.Category.id
    }

    /**
     * generateBundle stores the category number under the key "category" in an argument bundle.
     */
    companion object : WithFragmentV4Instance<CategoryFragment, Int>() {
        override fun getViewTag() = "StoreCategoryFragment"

        override fun generateBundle(data: Int) = Bundle().apply { putInt("category", data) }

        override fun getNewInstance(): CategoryFragment
            = CategoryFragment()
    }

    private var storeRecyclerViewAdapter: StoreRecyclerViewAdapter? = null

    /**
     * The adapter must exist before attachView runs, because showList and notifyDataSetChanged
     * reach the list through it once the presenter has this view. context!! requires the fragment
     * to be attached.
     */
    override fun onPresenterLoaded() {
        storeRecyclerViewAdapter = StoreRecyclerViewAdapter(presenter, context!!,
                { view, item -> presenter.onItemClicked(view, item) },
                { item -> presenter.onViewGlossaryClicked(item) })

        binding?.storeRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@CategoryFragment.context)
        }
        binding?.storeRecyclerView?.addItemDecoration(SpacesItemDecoration(30))
        binding?.storeRecyclerView?.adapter = storeRecyclerViewAdapter

        binding?.noInternetButton?.setOnClickListener { presenter.onNoInternetClick() }

        presenter.attachView(this)
    }

    override fun showError() {}

    /**
     * Does nothing when the fragment has no context, and the Ok button only closes the dialog.
     */
    override fun showDialog(title: String, msg: String) {
        context?.apply {
            AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                    .setPositiveButton("Ok") { _, _ ->}.create().show()
        }
    }

    override fun showList() {
        binding?.categoryProgress?.visibility = View.GONE
        binding?.noMapsFound?.visibility = View.GONE
        binding?.noInternetContainer?.visibility = View.GONE
        // The adapter is refreshed before the list is revealed, so the list appears with current
        // data.
        storeRecyclerViewAdapter?.dataSetChanged()
        binding?.storeRecyclerView?.visibility = View.VISIBLE
    }

    override fun showNoMaps() {
        binding?.categoryProgress?.visibility = View.GONE
        binding?.storeRecyclerView?.visibility = View.GONE
        binding?.noMapsFound?.visibility = View.VISIBLE
        binding?.noInternetContainer?.visibility = View.GONE
    }

    override fun showNoInternet() {
        binding?.categoryProgress?.visibility = View.GONE
        binding?.storeRecyclerView?.visibility = View.GONE
        binding?.noMapsFound?.visibility = View.GONE
        binding?.noInternetContainer?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        binding?.categoryProgress?.visibility = View.VISIBLE
        binding?.storeRecyclerView?.visibility = View.GONE
        binding?.noMapsFound?.visibility = View.GONE
        binding?.noInternetContainer?.visibility = View.GONE
    }

    /**
     * The binding inflated here is what onPresenterLoaded and the show methods reach through
     * binding?.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentCategoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Detaches the presenter when the fragment is destroyed, pairing with the attachView call in
     * onPresenterLoaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * activity!! throws if the fragment is no longer attached to an activity.
     */
    override fun toast(text: String) {
        Toast.makeText(activity!!.applicationContext, text, Toast.LENGTH_LONG).show()
    }

    override fun notifyDataSetChanged() {
        storeRecyclerViewAdapter?.dataSetChanged()
    }
}
