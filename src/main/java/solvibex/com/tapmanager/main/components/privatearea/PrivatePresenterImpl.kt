/*
 * Lists the private maps stored for one user and installs a chosen map onto the connected TAP.
 * Attaching the view registers the presenter on EventBus, picks a connected TAP and loads the
 * maps. A click runs version and feature checks, downloads the map file from Firebase Storage,
 * asks a remote service to convert it into bytes, and hands the layout to TapRepository with or
 * without those bytes. The install result comes back only as EventBus events, which end the
 * install. The isInstalling, clickedMap, clickedView and connectedTap fields carry state between
 * the click and those events.
 */
package solvibex.com.tapmanager.main.components.privatearea

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View

import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.solvibex.sdk.internal.FeatureVersionSupportInternal
import com.solvibex.sdk.internal.TapSdkInternal

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlin.text.Charsets

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.db.DbManager
import solvibex.com.tapmanager.db.PrivateMapDb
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

class PrivatePresenterImpl(private val dbManager: DbManager,
                           val storage: StorageReference,
                           val tapRepository: TapRepository,
                           private val sdkInternal: TapSdkInternal,
                           val logEvent: LogEvent,
                           private val networkUtils: NetworkUtils
) : PrivatePresenter() {

    companion object {
        /**
         * Size cap passed to getBytes, so a map file larger than 1 MiB fails and goes to the
         * download-failure branch.
         */
        const val ONE_MEGABYTE = 1024L * 1024L
        const val BASE_URL = "https://functions.example/"
    }

    /**
     * Null means no TAP is usable: rows show inactive and clicks open the pairing dialog. It is
     * replaced on attach, on connect and disconnect events, and after a layout is received.
     */
    private var connectedTap: Tap? = null
    /**
     * Set only when an install starts and never cleared, so the event handlers log against the
     * most recently started map.
     */
    private var clickedMap: PrivateMapDb? = null

    override fun onViewAttached() {

        // EventBus throws when a subscriber registers twice, so re-attaching the view without a
        // detach must not register again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        if (tapRepository.isTapConnected()) {
            // isTapConnected is checked first because the private first() extension calls
            // iterator().next(), which throws on an empty map; with several TAPs the pick follows
            // HashMap iteration order.
            connectedTap = tapRepository.connectedTaps.first()
        }

        readMaps()
    }

    override fun onViewDetached() {
        view.logError("UnRegistering")
        EventBus.getDefault().unregister(this)
    }

    /**
     * One-install-at-a-time lock. The click sets it, and onLayoutReceived, error() or the end of
     * the onMappingUploadError animation clear it.
     */
    private var isInstalling = false
    private var clickedView: StoreButton? = null

    override fun onItemClicked(clickedView: View, map: PrivateMapDb) {
        if (connectedTap == null) {
            view.logError("No TAP Connected")
            view.showDialog("No TAP Connected", "Please pair your TAP via bluetooth settings and try again.")
        } else {
            handleItemClick(connectedTap!!, clickedView, map)
        }
    }

    override fun onNoInternetClick() {
        view.showLoading()
        readMaps()
    }

    private fun handleItemClick(tap: Tap, clickedView: View, map: PrivateMapDb) {
        // The row view must be a StoreButton; the cast throws otherwise.
        this.clickedView = clickedView as StoreButton

        // Checks run in a fixed order: layout-version mismatch in either direction, then firmware
        // support, then already-installed, then the lock. For example, a TAP at layout 3 and a map
        // at layout 2 gets the map_needs_update toast.
        if (tap.layoutVersion < map.layoutVersion) {
           view.toast(view.context!!.getString(R.string.tap_needs_update_for_map))
        } else if (map.layoutVersion < tap.layoutVersion) {
            view.toast(view.context!!.getString(R.string.map_needs_update))
        } else if (!FeatureVersionSupportInternal.isFeatureSupported(tap.hwVer, tap.fwVer, FeatureVersionSupportInternal.FEATURE_MAP_STORE_VERSION)) {
            logEvent.mapInstallFail(tap.macAddress, map.mid, map.name, "store_private","Unsupported TAP Version")
            view.showDialog("Unsupported TAP Version", "This TapMap cannot be installed on your TAP device, Please update your TAP to the latest version and try again.")
        } else if (clickedView.currentState == 2) {
            // State 2 means the map is already installed
            view.toast("This TapMap is already installed.")
        } else if (isInstalling) {
            view.toast("Another installation is in progress")
        } else {
            isInstalling = true
            clickedMap = map
            // The download is started from the block handed to animateProgress.
            clickedView.animateProgress {

                val dataFile = map.dataFile
                Log.i("Download file", "Our file url is: "+dataFile)
                // getReference on the FirebaseStorage instance resolves dataFile from the bucket
                // root, not under the `storage` reference.
                val layoutRef = storage.storage.getReference(dataFile)
                layoutRef.getBytes(ONE_MEGABYTE).addOnSuccessListener { it ->

                    var layout = String(it, Charsets.UTF_8)
                    // The TAP is looked up again at download time. If none is connected, error()
                    // resets the lock and the upload is skipped.
                    val tap = tapRepository.connectedTaps.values.firstOrNull() ?: run {
                        error("Unable to install map, please try again")
                        return@addOnSuccessListener
                    }

                    val utilsService = RetrofitClient.getClient(BASE_URL)!!.create(UtilsService::class.java)

                    // The downloaded layout text is sent unchanged as the JSON request body.
                    val requestBody = layout.toRequestBody("application/json".toMediaType())

                    try{
                        utilsService.jsonToData(requestBody).enqueue(object : Callback<ResponseBody?> {
                            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                                // A non-success HTTP status, a non-empty "error" field, a network
                                // failure or an exception while enqueueing all fall back to
                                // uploadLayout with the layout string alone.
                                if(response.isSuccessful){
                                    val json = response.body()!!.string()
                                    Log.e("MapDownlaod", "The response: " +json)
                                    val jsonObj = JSONObject(json)
                                    val error = jsonObj.getString("error")
                                    // An empty "error" string marks a successful conversion; only
                                    // then is "data" read.
                                    if(error.isEmpty()){
                                        val dataArray = jsonObj.getJSONArray("data")
                                        Log.i("Received info", "Data array length = "+dataArray.length())
                                        var dataResult = byteArrayOf()
                                        // Each integer is narrowed with toByte, which keeps its
                                        // low 8 bits. For example, 200 becomes -56 and 65 stays
                                        // 65.
                                        for(i in 0 until dataArray.length()){
                                            val int = dataArray.getInt(i)
                                            dataResult += int.toByte()
                                        }

                                        val gson = Gson()
                                        // Serializes as layoutId, layoutVersion and
                                        // mapStoreVersion. For example, mid "m1" at version 2
                                        // gives
                                        // {"layoutId":"m1","layoutVersion":2,"mapStoreVersion":1}.
                                        val updateLayoutArgs = UpdateLayoutArgs(map.mid, map.layoutVersion, 1)
                                        val updateLayoutString = gson.toJson(updateLayoutArgs)
                                        Log.i("TapManager", "Sending uploadLayout with bytes String "+dataResult)
                                        Log.i("Sending info", "Byte array length = "+dataResult.size)

                                        tapRepository.uploadLayout(tap,layout, dataResult, updateLayoutString)

                                    }else{
                                        Log.e("Attempt to upload map", "Received error: "+error)
                                        tapRepository.uploadLayout(tap,layout)
                                    }
                                }else{
                                    tapRepository.uploadLayout(tap,layout)
                                }
                            }

                            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                                Log.e("Internet failure", "Error = "+t)
                                tapRepository.uploadLayout(tap,layout)
                            }
                        })
                    }catch (e: Exception){
                        tapRepository.uploadLayout(tap,layout)
                        Log.d("General exception", e.toString())
                    }

                    // Runs right after enqueue, before any response arrives.
                    view.log(layout)
                }.addOnFailureListener {
                    // The download failure is logged, then error() runs the button animation and
                    // clears the lock.
                    logEvent.mapInstallFail(tap.macAddress, map.mid, map.name, "store_private","Unable to download map")
                    error("Unable to download map, please try again")
                }
            }
        }
    }

    override fun onViewGlossaryClicked(map: PrivateMapDb) {
        val glossaryFileName = map.glossaryFile
        // Unlike the map file, the glossary path is resolved under the `storage` reference, in its
        // glossaryFiles folder.
        val glossaryRef = storage.child("glossaryFiles/$glossaryFileName")
        glossaryRef.downloadUrl.addOnSuccessListener {
            val pdfIntent = Intent(Intent.ACTION_VIEW)
            pdfIntent.setDataAndType(it, "application/pdf")
            // NO_HISTORY keeps the PDF viewer off the back stack once the user leaves it.
            pdfIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY

            try {
                view.startActivity(pdfIntent)
            } catch (ex: ActivityNotFoundException) {
                view.toast("No app found to open PDF")
            }
        }.addOnFailureListener {
            view.logError(it.message.toString())
            view.toast("Unable to view glossary, please try again")
        }
    }

    /**
     * Reports 1 only when a TAP is connected, supports the map store, and has this map's mid as
     * its layoutId; every other case reports 0. The position must lie within maps.
     */
    override fun getMapByPosition(position: Int, callback: (map: PrivateMapDb, isAcitveOnTap: Int) -> Unit) {
        val map = maps[position]

        if (connectedTap == null) {
            callback(map, 0)
            return
        }

        if (!FeatureVersionSupportInternal.isFeatureSupported(connectedTap!!.hwVer, connectedTap!!.fwVer, FeatureVersionSupportInternal.FEATURE_MAP_STORE_VERSION)) {
            callback(map, 0) // INVALID

            return
        }

        if (connectedTap!!.layoutId != map.mid) {
            // Another map is active
            callback(map, 0)
            return
        }

        // This map is active
        callback(map, 1) // ACTIVE
    }

    /**
     * Filled only by readMaps; it backs numOfMaps and getMapByPosition.
     */
    private val maps = mutableListOf<PrivateMapDb>()

    private fun readMaps() {

        // Without fragment arguments nothing is loaded. A missing uid is queried as an empty
        // string.
        val arguments = view.arguments ?: return
        val uid = arguments.getString("uid")

        // With no network the list is not requested; onNoInternetClick retries through this same
        // method.
        if (!networkUtils.isNetworkAvailable()) {
            view.showNoInternet()
            return
        }

        dbManager.getPrivateMaps(uid ?: "").addOnSuccessListener {
            // The query result arrives asynchronously, so a result for a view that is no longer
            // added is dropped.
            if (view.isAdded) {
                // Replaces the existing list with the fetched maps.
                maps.clear()
                maps.addAll(it)

                if (maps.size == 0) {
                    view.showNoMaps()
                } else {
                    view.notifyDataSetChanged()
                    view.showList()
                }
            }
        }.addOnFailureListener {
            error("Unable to get maps, please try again")
        }
    }

    override fun numOfMaps() = maps.size

    @Subscribe(threadMode= ThreadMode.MAIN)
    fun onTapConnected(event: TapConnectedEvent) {
        connectedTap = event.tap
        // Rebinding the rows recomputes each row's active flag through getMapByPosition.
        view.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapDisconnected(event: TapDisconnectedEvent) {
        connectedTap = null
        view.notifyDataSetChanged()
    }

    // Queued, so TapRepository's SDK listener has put the read layout in the cache by then.
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onLayoutReceived(event: LayoutReceivedEvent) {
        // Layout reads that were not started by an install here are ignored.
        if (!isInstalling) {
            return
        }

        clickedMap?.let {
            logEvent.mapInstallSuccess(event.tapIdentifier, it.mid, it.name, "store_private")
        }

        // The cached TAP carries the newly installed layoutId, so getMapByPosition now marks the
        // installed map as active.
        connectedTap = tapRepository.getCached(event.tapIdentifier)

        // The lock is released before the animation, while the list refresh waits for animateV to
        // finish.
        isInstalling = false
        clickedView?.animateV {
            view.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestLayoutError(event: RequestLayoutErrorEvent) {
        if (!isInstalling) {
            return
        }

        clickedMap?.let {
            logEvent.mapInstallFail(event.tapIdentifier, it.mid, it.name, "store_private", "Unable to install map ${event.error}")
        }

        // error() resets the lock and shows the toast once the button animation ends.
        error("Unable to install map, please try again")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMappingUploadError(event: MappingUploadErrorEvent) {
        if (!isInstalling) {
            return
        }

        clickedMap?.let {
            logEvent.mapInstallFail(event.tapIdentifier, it.mid, it.name, "store_private", "Unable to install map ${event.error}")
        }

        // The lock stays set until animateInstall runs its block, so clicks during the animation
        // get the in-progress toast.
        clickedView?.animateInstall {
            isInstalling = false
            view.toast("Unable to install map, please try again")
        }
    }

    /**
     * Calls to error(...) inside this class resolve to this member, not to Kotlin's throwing
     * error(). When the view is no longer added it returns before touching isInstalling.
     */
    internal fun error(error: String) {
        if (!view.isAdded) return

        // With no clicked button the lock is cleared and the toast shown at once, without an
        // animation.
        clickedView?.animateInstall {
            isInstalling = false
            view.toast(error)
        } ?: run {
            isInstalling = false
            view.toast(error)
        }
    }

    /**
     * Returns the value of the first entry in iteration order and throws NoSuchElementException
     * when the map is empty.
     */
    private fun HashMap<String, Tap>.first(): Tap {
        return this.entries.iterator().next().value
    }

    /**
     * Payload serialized with Gson and passed to uploadLayout with the converted bytes;
     * mapStoreVersion is always 1 here.
     */
    data class UpdateLayoutArgs(
        val layoutId: String,
        val layoutVersion: Int,
        val mapStoreVersion: Int
    )
}
