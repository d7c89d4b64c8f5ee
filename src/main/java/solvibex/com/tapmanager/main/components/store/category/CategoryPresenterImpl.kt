/*
 * Lists the public store's maps for one category and installs a chosen map onto the connected TAP.
 * getByCategory fills the maps list that the adapter reads through numOfMaps and getMapByPosition.
 * A click passes version checks, then downloads the map JSON from Firebase Storage. It posts that
 * JSON to a conversion service and hands the result to TapRepository.uploadLayout. EventBus events
 * later end or fail the install, and isInstalling, clickedView and clickedMap are shared between
 * the click path and those handlers.
 */
package solvibex.com.tapmanager.main.components.store.category

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.solvibex.sdk.internal.FeatureVersionSupportInternal
import com.solvibex.sdk.internal.TapSdkInternal
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import android.util.Log
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.db.DbManager
import solvibex.com.tapmanager.db.MapDb
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LayoutReceivedEvent
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.events.MappingUploadErrorEvent
import solvibex.com.tapmanager.main.events.RequestLayoutErrorEvent
import solvibex.com.tapmanager.main.events.TapConnectedEvent
import solvibex.com.tapmanager.main.events.TapDisconnectedEvent
import solvibex.com.tapmanager.utils.NetworkUtils
import solvibex.com.tapmanager.utils.RetrofitClient
import solvibex.com.tapmanager.utils.UtilsService
import solvibex.com.tapmanager.views.custom.StoreButton

class CategoryPresenterImpl(
    private val dbManager: DbManager,
    private val storage: StorageReference,
    private val tapRepository: TapRepository,
    private val sdkInternal: TapSdkInternal,
    private val logEvent: LogEvent,
    private val networkUtils: NetworkUtils
) :
    CategoryPresenter() {

    companion object {
        /**
         * 1024 * 1024 = 1,048,576 bytes, the most getBytes may read; a larger map file fails the
         * task and reaches error().
         */
        const val ONE_MEGABYTE = 1024 * 1024L

        const val BASE_URL = "https://functions.example/"
    }

    /**
     * Set before a download starts and cleared by error(), onLayoutReceived or
     * onMappingUploadError; the event handlers ignore events while it is false.
     */
    private var isInstalling = false
    /**
     * Assigned before isInstalling becomes true, so it is non-null whenever an install is running
     * and error() can animate it back.
     */
    private var clickedView: StoreButton? = null
    /**
     * Backing list for the adapter; it is always cleared and refilled, never merged.
     */
    private val maps = ArrayList<MapDb>()
    /**
     * Null when no TAP is connected, which makes getMapByPosition report status 0 for every map.
     */
    private var connectedTap: Tap? = null
    private var filterDisposable: Disposable? = null
    /**
     * Only used to fill analytics calls in the install result handlers.
     */
    private var clickedMap: MapDb? = null

    override fun onViewAttached() {
        // EventBus throws if the same subscriber registers twice, so re-attaching checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (tapRepository.isTapConnected()) {
            connectedTap = first(tapRepository.connectedTaps)
            // Replaces the arbitrary first connected TAP with the repository's cached entry for
            // the same MAC address.
            connectedTap = tapRepository.getCached(connectedTap?.macAddress ?: "")
            view.notifyDataSetChanged()
        }

        // Runs on every attach, so the list is reloaded each time the view comes back.
        readMaps()
    }

    override fun onViewDetached() {
        view.logError("UnRegistering")
        EventBus.getDefault().unregister(this)
        // Disposing stops a pending category filter from touching the list after detach.
        if (filterDisposable != null && !filterDisposable!!.isDisposed) {
            filterDisposable?.dispose()
        }
    }

    //region On Click
    override fun onItemClicked(clickedView: View, map: MapDb) {
        if (connectedTap == null) {
            view.logError("No TAP Connected")
            view.showDialog(
                "No TAP Connected",
                "Please pair your TAP via bluetooth settings and try again."
            )
        } else {
            handleItemClick(connectedTap!!, clickedView, map)
        }
    }

    /**
     * Checks run in order: layout versions must be equal, the firmware must support the map store,
     * the map must not already be installed, and no other install may be running. Each failing
     * check shows a message and returns.
     */
    private fun handleItemClick(tap: Tap, v: View, map: MapDb) {
        clickedView = v as StoreButton

        // Example: a TAP at layout version 3 and a map at 4 asks to update the TAP, while 4
        // against 3 asks to update the map.
        if (tap.layoutVersion < map.layoutVersion) {
            val upToDate = view.context!!.getString(R.string.tap_needs_update_for_map)
            view.toast(upToDate)
            return
        } else if (map.layoutVersion < tap.layoutVersion) {
            val mapNeedsUpdate = view.context!!.getString(R.string.map_needs_update)
            view.toast(mapNeedsUpdate)
            return
        } else if (!FeatureVersionSupportInternal.isFeatureSupported(
                tap.hwVer,
                tap.fwVer,
                FeatureVersionSupportInternal.FEATURE_MAP_STORE_VERSION
            )
        ) {
            logEvent.mapInstallFail(
                tap.macAddress,
                map.mid,
                map.name,
                "store_public",
                "Unsupported TAP Version"
            )
            view.showDialog(
                "Unsupported TAP Version",
                "This TapMap cannot be installed on your TAP device, Please update your TAP to the latest version and try again."
            )
            return
        }

        // State 2 matches the status getMapByPosition gives a map the TAP already carries at the
        // current version.
        if (v.currentState == 2) {
            view.toast("This TapMap is already installed.")
            return
        }

        if (isInstalling) {
            view.toast("Another installation is in progress")
            return
        }

        isInstalling = true
        clickedMap = map
        // The download only starts once the progress animation calls back.
        v.animateProgress {
            val dataFile = map.dataFile
            Log.i("Download file", "Our file url is: $dataFile")
            val layoutDownloadPath = storage.storage.getReference(dataFile)
            val task = layoutDownloadPath.getBytes(ONE_MEGABYTE)
            task.addOnFailureListener { error("Unable to install map, please try again") }
            task.addOnSuccessListener { bytes ->
                val layout = String(bytes)
                // Uploads to the first connected TAP at download time, not necessarily the tap
                // passed in; with none connected, the install ends through error().
                val selectedTap = tapRepository.connectedTaps.values.firstOrNull() ?: run {
                    error("Unable to install map, please try again")
                    return@addOnSuccessListener
                }
                var bytesString = "";

                val client = RetrofitClient.getClient(BASE_URL)!!
                val service = client.create(UtilsService::class.java);
                val jsonString: RequestBody =
                    layout.toRequestBody("application/json".toMediaType())

                try {
                    // The request is asynchronous. Every outcome except a successful response with
                    // an empty "error" field falls back to the two-argument uploadLayout with the
                    // raw JSON.
                    service.jsonToData(jsonString)
                        .enqueue(object : Callback<ResponseBody> {
                            override fun onResponse(
                                call: Call<ResponseBody>,
                                response: retrofit2.Response<ResponseBody>
                            ) {
                                if (response.isSuccessful) {
                                    val responseBody = response.body()!!
                                    val bodyString = responseBody.string()
                                    Log.e("MapDownlaod", "The response: $bodyString")
                                    val jsonObject = JSONObject(bodyString)

                                    if (jsonObject.getString("error")
                                            .isEmpty()
                                    ) {
                                        val jsonArray = jsonObject.getJSONArray("data");
                                        Log.i(
                                            "Received info",
                                            "Data array length = " + jsonArray.length()
                                        )

                                        var bytesArray = byteArrayOf()
                                        // Each int is narrowed with toByte, which keeps the low 8
                                        // bits, so 200 becomes -56.
                                        for (i in 0..jsonArray.length() - 1) {
                                            bytesArray += jsonArray.getInt(i).toByte()
                                        }

                                        val updateLayoutArgs =
                                            UpdateLayoutArgs(
                                                map.mid,
                                                2,
                                                map.version
                                            )
                                        // Gson writes the field names as keys, giving a JSON
                                        // object with layoutId, layoutVersion and mapStoreVersion.
                                        bytesString = Gson().toJson(updateLayoutArgs)

                                        Log.i(
                                            "TapManager",
                                            "Sending uploadLayout with bytes String " + bytesArray
                                        )
                                        Log.i(
                                            "Sending info",
                                            "Byte array length = " + bytesArray.size
                                        )
                                        tapRepository.uploadLayout(
                                            selectedTap,
                                            layout,
                                            bytesArray,
                                            bytesString
                                        )
                                    } else {
                                        Log.e(
                                            "Attempt to upload map",
                                            "Received error: " + jsonObject.getString("error")
                                        )
                                        tapRepository.uploadLayout(
                                            selectedTap,
                                            layout
                                        )
                                    }

                                } else {
                                    // A non-2xx status is treated like a service error and falls
                                    // back to the plain upload.
                                    tapRepository.uploadLayout(selectedTap, layout)
                                }
                            }

                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                Log.e("Internet failure", "Error = " + t)
                                tapRepository.uploadLayout(selectedTap, layout)

                            }
                        })
                } catch (e: Exception) {
                    tapRepository.uploadLayout(selectedTap, layout)
                    Log.d("General exception", e.toString())
                }
                // Runs right after enqueue, before the conversion response arrives.
                view.log(layout);
            }
        }
    }

    override fun onViewGlossaryClicked(map: MapDb) {
        val glossaryMap = map.glossaryFile
        // Glossary PDFs are looked up under glossaryFiles/ by the map's file name.
        val reference = storage.child("glossaryFiles/$glossaryMap")
        reference.downloadUrl.addOnSuccessListener { uri ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/pdf")
            // NO_HISTORY keeps the PDF viewer out of the back stack once the user leaves it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            try {
                view.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                view.toast("No app found to open PDF")
            }
        }.addOnFailureListener { e ->
            view.logError(e.message.toString())
            view.toast("Unable to view glossary, please try again")
        }
    }
    //endregion

    //region Read Maps
    private fun readMaps() {
        // Without arguments nothing is loaded and the view stays in its current state.
        val arguments = view.getArguments() ?: return
        // Bundle.getInt returns 0 when the key is missing; -1 means show every category.
        getByCategory(arguments.getInt("category"))
    }

    override fun numOfMaps(): Int = maps.size

    override fun onNoInternetClick() {
        // Retry path after the no-internet screen.
        view.showLoading()
        readMaps()
    }

    /**
     * Status 0 means the TAP does not carry this map, or none is usable. Status 1 means the store
     * version is newer than the TAP's copy, and status 2 means the TAP's copy is current.
     */
    override fun getMapByPosition(position: Int, callback: (map: MapDb, status: Int) -> Unit) {
        val map = maps[position]
        val tap = connectedTap
        if (null == tap) {
            callback(map, 0)
            return
        }
        if (!FeatureVersionSupportInternal.isFeatureSupported(
                tap.hwVer,
                tap.fwVer,
                FeatureVersionSupportInternal.FEATURE_MAP_STORE_VERSION
            )
        ) {
            callback(map, 0)
            return
        }
        if (tap.layoutId != map.mid) {
            callback(map, 0)
            return
        }

        // Example: map version 5 against mapStoreVersion 4 gives 1; 5 against 5 or 6 gives 2.
        if (map.version > tap.mapStoreVersion) {
            callback(map, 1)
        } else {
            callback(map, 2)
        }

    }

    private fun getByCategory(category: Int) {
        // Stops before any request when offline; onNoInternetClick calls readMaps again.
        if (!networkUtils.isNetworkAvailable) {
            view.showNoInternet()
            return
        }
        dbManager.getPublicMaps().addOnSuccessListener { maps ->
            val filter = category != -1

            if (!filter) {
                // The task can finish after the fragment is detached, so the view is only touched
                // while it is added.
                if (view.isAdded) {
                    this.maps.clear()
                    this.maps.addAll(maps)
                    if (this.maps.size == 0)
                        view.showNoMaps()
                    else {
                        view.notifyDataSetChanged()
                        view.showList()
                    }
                }
            } else {
                // Without schedulers the filter runs synchronously on the listener's thread. An
                // empty result shows the empty state but leaves the previous contents of maps in
                // place.
                filterDisposable =
                    Observable.fromIterable(maps).filter { it.category == category }
                        .toList().subscribe({ filteredMaps ->
                        if (filteredMaps.size == 0) {
                            if (view.isAdded)
                                view.showNoMaps()
                        } else {
                            if (view.isAdded) {
                                this.maps.clear()
                                this.maps.addAll(filteredMaps)
                                view.notifyDataSetChanged()
                                view.showList()
                            }
                        }

                    }, {
                        // Also used for load failures; if a button was clicked earlier, that
                        // button is animated before the toast.
                        error("Unable to get maps, please try again")
                    })
            }

        }.addOnFailureListener { error("Unable to get maps, please try again") }
    }
    //endregion

    private fun error(message: String) {
        // When detached it returns early without clearing isInstalling.
        if (!view.isAdded)
            return

        val clickedView = clickedView
        if (null == clickedView) {
            isInstalling = false
            view.toast(message)
        } else {
            // The flag clears only after the animation finishes, so clicks made during it still
            // see an install in progress.
            clickedView.animateInstall {
                isInstalling = false
                view.toast(message)
            }
        }
    }

    //region Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapConnected(event: TapConnectedEvent) {
        connectedTap = event.tap
        view.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapDisconnected(event: TapDisconnectedEvent) {
        // Notifying the view makes every row recompute its status as 0.
        connectedTap = null
        view.notifyDataSetChanged()
    }

    // Queued, so TapRepository's SDK listener has put the read layout in the cache by then.
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onLayoutReceived(event: LayoutReceivedEvent) {
        // Ignores layouts read for reasons other than an install started here.
        if (!isInstalling)
            return

        clickedMap?.let {
            logEvent.mapInstallSuccess(event.tapIdentifier, it.mid, it.name, "store_public")
        }
        // Refreshing from the cache gives getMapByPosition the new layoutId and mapStoreVersion,
        // so the installed row turns to status 2.
        connectedTap = tapRepository.getCached(event.tapIdentifier)
        view.notifyDataSetChanged()
        isInstalling = false
        clickedView?.animateV {
            view.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestLayoutError(event: RequestLayoutErrorEvent) {
        if (!isInstalling)
            return

        clickedMap?.let {
            logEvent.mapInstallFail(
                event.tapIdentifier,
                it.mid,
                it.name,
                "store_public",
                "Unable to install map ${event.error}"
            )
        }
        // Clears isInstalling and restores the button through error().
        error("Unable to install map, please try again")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMappingUploadError(event: MappingUploadErrorEvent) {
        if (!isInstalling)
            return

        clickedMap?.let {
            logEvent.mapInstallFail(
                event.tapIdentifier,
                it.mid,
                it.name,
                "store_public",
                "Unable to install map ${event.error}"
            )
        }

        // Unlike error(), it does not check isAdded; it relies on clickedView being set during any
        // install.
        clickedView?.animateInstall {
            isInstalling = false
            view.toast("Unable to install map, please try again")
        }
    }

    //endregion

    private fun first(map: HashMap<String, Tap>): Tap {
        // Returns the first entry in HashMap iteration order, which is unspecified, and throws
        // NoSuchElementException on an empty map.
        return map.entries.iterator().next().value
    }

    /**
     * Serialized to JSON and passed to uploadLayout together with the converted bytes.
     */
    data class UpdateLayoutArgs(
        val layoutId: String,
        val layoutVersion: Int,
        val mapStoreVersion: Int,
    )
}
