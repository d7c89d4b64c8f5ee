package com.solvibex.sdk

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.solvibex.sdk.bluetooth.BluetoothManager
import com.solvibex.sdk.internal.TapBluetoothManagerInternal
import com.solvibex.sdk.internal.TapInternalListener
import com.solvibex.sdk.internal.TapSdkInternal
import com.solvibex.sdk.internal.mapping.MappingResponsePacket
import com.solvibex.sdk.internal.mapping.ProtocolTapMapping
import com.solvibex.sdk.internal.settings.SettingsPacket
import com.solvibex.sdk.mode.TapInputMode
import java.lang.reflect.Proxy
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInTap

@RunWith(RobolectricTestRunner::class)
class TapSdkInternalTest {

    private val layout = """{"layoutId":"layout-id-over-16","name":"My layout","layoutVersion":1,"mapStoreVersion":3,
        "singleTap":{"1":{"hid":4},"2":{"hid":5,"hold":true}},"shift":{"1":{"hid":4,"modifiers":2}}}"""

    private lateinit var tap: StandInTap
    private lateinit var sdk: TapSdkInternal
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** Records every TapListener and TapInternalListener call. */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(TapListener::class.java, TapInternalListener::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "listener"
            else -> { calls += method.name to args.orEmpty().toList(); null }
        }
    }

    @Before
    fun setUp() {
        tap = StandInTap()
        sdk = newSdk(BluetoothAdapter.getDefaultAdapter())
        tap.bond()
        idle()
    }

    private fun newSdk(adapter: BluetoothAdapter?): TapSdkInternal {
        // as AppModule builds it
        val sdk = TapSdkInternal(TapBluetoothManagerInternal(BluetoothManager(RuntimeEnvironment.getApplication(), adapter)))
        sdk.enableDebug()
        sdk.setDefaultMode(TapInputMode.text(), true)
        sdk.registerTapListener(listener as TapListener)
        sdk.registerTapInternalListener(listener as TapInternalListener)
        return sdk
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun args(name: String) = calls.last { it.first == name }.second

    private fun has(name: String) = calls.any { it.first == name }

    @Test
    fun connectsTheBondedTapWithItsVersionsAndBatteryCached() {
        assertEquals(listOf("onTapStartConnecting", "onTapConnected"), calls.map { it.first })
        val cached = sdk.getCachedTap(tap.address)!!
        assertEquals(listOf("Stand-in Tap", "2.6.0", "2.0.0", 80, "SN-0001", "3"),
            listOf(cached.name, cached.fwVer, cached.hwVer, cached.battery, cached.serialNumber, cached.bootloaderVer))
        assertEquals(setOf(tap.address), sdk.connectedTaps)
        assertFalse(sdk.isConnectionInProgress)
        assertArrayEquals(TapInputMode.text().bytes, byteArrayOf(tap.inputMode.toByte()))
    }

    @Test
    fun writtenSettingsAreReadBack() {
        sdk.readSettings(tap.address)
        idle()
        val settings = args("onSettingsRead")[1] as SettingsPacket
        assertEquals(listOf(6, 6, 6, 2), listOf(settings.mouseSensitivity.int, settings.scrollSensitivity.int,
            settings.doubleTapTimeout.int, settings.sleepTimeout.int))

        settings.leftHanded.set(true)
        settings.airMouseTv.set(true)
        settings.mouseSensitivity.set(9)
        sdk.writeSettings(tap.address, settings)
        idle()
        assertEquals(settings.binaryDataString, (args("onSettingsWrite")[1] as SettingsPacket).binaryDataString)

        sdk.readSettings(tap.address)
        idle()
        val back = args("onSettingsRead")[1] as SettingsPacket
        assertEquals(listOf(true, true, false, 9), listOf(back.leftHanded.boolean, back.airMouseTv.boolean,
            back.vibrationOff.boolean, back.mouseSensitivity.int))
    }

    @Test
    fun uploadedLayoutFinishesAndIsReadBack() {
        sdk.uploadLayout(tap.address, layout)
        idle()
        assertTrue(has("onMappingUploadStarted"))
        assertEquals(listOf(tap.address), args("onMappingUploadFinished"))
        assertArrayEquals(ProtocolTapMapping(layout).toBytes(), tap.mapping)

        // as AppPresenterImpl does after an upload
        sdk.requestLayout(tap.address)
        idle()
        assertEquals(listOf(tap.address, "My layout", "layout-id-over-1", 1, 3), args("onRequestLayoutReceived"))
    }

    @Test
    fun refusedCommandIsReportedAsUploadError() {
        tap.refuse(MappingResponsePacket.CMD_LAYOUT_PROPERTIES)
        sdk.uploadLayout(tap.address, layout)
        idle()
        assertEquals(listOf(tap.address, "Failed uploading layout"), args("onMappingUploadError"))
        assertFalse(has("onMappingUploadFinished"))
        assertNull(tap.mapping)
    }

    @Test
    fun aLayoutVersionTheFirmwareLacksEndsTheUploadSoALaterStatusRequestIsAnswered() {
        sdk.uploadLayout(tap.address, layout.replace("\"layoutVersion\":1", "\"layoutVersion\":3"))
        idle()
        assertEquals(tap.address, args("onRequestLayoutError")[0])

        sdk.requestLayoutState(tap.address)
        idle()
        assertEquals(tap.address, args("onRequestLayoutStatus")[0])
        assertFalse(has("onMappingUploadStarted"))
    }

    @Test
    fun inputFollowsTheModeAndPauseResume() {
        sdk.setDefaultMode(TapInputMode.controllerWithFullHID(), true)
        idle()
        sdk.requestTap(tap.address, 7)
        idle()
        assertEquals(listOf(tap.address, 7, 1), args("onTapInputReceived"))
        assertArrayEquals(intArrayOf(1, 0), TapSdk.toShiftAndSwitch(args("onTapShiftSwitchReceived")[1] as Int))
        tap.tap(28)
        tap.tap(7, 2)
        idle()
        assertArrayEquals(intArrayOf(2, 1), TapSdk.toShiftAndSwitch(args("onTapShiftSwitchReceived")[1] as Int))

        sdk.pause()
        idle()
        calls.clear()
        tap.tap(3)
        idle()
        assertFalse(has("onTapInputReceived"))

        sdk.resume()
        idle()
        tap.tap(3)
        idle()
        assertEquals(listOf("onTapResumed", "onTapInputReceived"), calls.map { it.first })
    }

    @Test
    fun reconnectsWhenBackInRangeButNotWhileIgnored() {
        tap.disconnect()
        idle()
        assertEquals(listOf(tap.address), args("onTapDisconnected"))
        assertNull(sdk.getCachedTap(tap.address))
        assertTrue(sdk.connectedTaps.isEmpty())

        calls.clear()
        tap.connect()
        idle()
        assertEquals(listOf("onTapStartConnecting", "onTapConnected"), calls.map { it.first })

        sdk.ignoreTap(tap.address)
        idle()
        tap.connect()
        idle()
        assertTrue(sdk.connectedTaps.isEmpty())
        sdk.unignoreTap(tap.address)
        idle()
        assertEquals(setOf(tap.address), sdk.connectedTaps)
    }

    @Test
    fun withoutBluetoothNothingConnectsAndCallsReportNotConnected() {
        sdk.close()
        calls.clear()
        val noBluetooth = newSdk(null)
        noBluetooth.readSettings(tap.address)
        idle()
        assertEquals(listOf(tap.address, BluetoothManager.ERR_NOT_CONNECTED), args("onError").take(2))
        assertTrue(noBluetooth.connectedTaps.isEmpty())
    }
}
