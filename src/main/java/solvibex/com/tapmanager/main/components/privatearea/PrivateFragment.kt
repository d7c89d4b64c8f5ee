/*
 * Displays the private map list in a RecyclerView and switches among four states: loading, list,
 * no maps and no internet. Once the presenter is loaded, the fragment builds the adapter with
 * click callbacks that forward to the presenter, wires the no-internet button, then attaches
 * itself. From then on the presenter drives the states, dialogs, toasts and list refreshes. Every
 * view update goes through the nullable binding and is skipped while it is null.
 */
package solvibex.com.tapmanager.main.components.privatearea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import solvibex.com.tapmanager.databinding.FragmentPrivateBinding
import solvibex.com.tapmanager.main.components.WithFragmentV4Instance
import solvibex.com.tapmanager.main.components.store.SpacesItemDecoration

class PrivateFragment : PrivateView() {

    override fun getLoaderId(): Int {
        return PrivateComponent.Private.id
    }

    /**
     * generateBundle stores the given string under the "uid" key of the arguments bundle.
     */
    companion object : WithFragmentV4Instance<PrivateFragment, String>() {
        override fun getNewInstance(): PrivateFragment {
            return PrivateFragment()
        }

        override fun generateBundle(data: String): Bundle {
            val bundle = Bundle()
            bundle.putString("uid", data)

            return bundle
        }

        override fun getViewTag(): String = "PrivateFragment"
    }

    override fun showError() {}

    private lateinit var privateRecyclerViewAdapter: PrivateRecyclerViewAdapter
    private var binding: FragmentPrivateBinding? = null

    /**
     * The adapter and listeners are set up before attachView, so a presenter that calls
     * notifyDataSetChanged during attach finds the lateinit adapter initialized. If binding is
     * still null here, the recycler view and button stay unwired.
     */
    override fun onPresenterLoaded() {
        val dialogView = presenter
        // Throws if the fragment has no context when the presenter finishes loading.
        val activity = getContext()!!
        privateRecyclerViewAdapter = PrivateRecyclerViewAdapter(dialogView, activity, { v, map -> presenter.onItemClicked(v, map) }, { map -> presenter.onViewGlossaryClicked(map) })
        binding?.privateRecyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.privateRecyclerView?.addItemDecoration(SpacesItemDecoration(30))
        binding?.privateRecyclerView?.adapter = privateRecyclerViewAdapter
        binding?.noInternetButton?.setOnClickListener { presenter.onNoInternetClick() }
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPrivateBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    /**
     * Nothing is shown when the fragment has no context, and the Ok button only closes the dialog.
     */
    override fun showDialog(title: String, msg: String) {
        if (context != null) {
            AlertDialog.Builder(context!!)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("Ok") { _, _ -> }
                .create().show()
        }
    }

    /**
     * Each state method makes exactly one of the progress bar, list, no-maps text and no-internet
     * container visible and hides the other three.
     */
    override fun showList() {
        binding?.privateProgress?.visibility = View.GONE
        binding?.noMapsFound?.visibility = View.GONE
        binding?.privateRecyclerView?.visibility = View.VISIBLE
        binding?.noInternetContainer?.visibility = View.GONE
    }

    override fun showNoMaps() {
        binding?.privateProgress?.visibility = View.GONE
        binding?.privateRecyclerView?.visibility = View.GONE
        binding?.noMapsFound?.visibility = View.VISIBLE
        binding?.noInternetContainer?.visibility = View.GONE
    }

    override fun showNoInternet() {
        binding?.privateProgress?.visibility = View.GONE
        binding?.privateRecyclerView?.visibility = View.GONE
        binding?.noMapsFound?.visibility = View.GONE
        binding?.noInternetContainer?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        binding?.privateProgress?.visibility = View.VISIBLE
        binding?.privateRecyclerView?.visibility = View.GONE
        binding?.noMapsFound?.visibility = View.GONE
        binding?.noInternetContainer?.visibility = View.GONE
    }

    /**
     * Detaches this view from the presenter once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun toast(text: String) {
        // Throws if the fragment is not attached to an activity.
        val activity = getActivity()!!
        Toast.makeText(activity.applicationContext, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onPresenterLoaded has created
     * the adapter.
     */
    override fun notifyDataSetChanged() {
        privateRecyclerViewAdapter.dataSetChanged()
    }
}
