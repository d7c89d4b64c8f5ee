/*
 * Extends the base SDK with settings access, haptic patterns and a layout (mapping) protocol that
 * runs as a state machine driven by device responses through the Bluetooth manager. Public calls
 * check the tap's feature support in the cache and set one of several in-progress flags. If the
 * tap is already in mappingDataSubscribers they send the first protocol packet at once; otherwise
 * they subscribe it to mapping data first. onMappingDataSubscribed and handleOnMappingDataReceived
 * then read those flags in a fixed priority order (upload, request layout, request status, set
 * status, compatibility) to pick the next packet or the final listener notification. The flags and
 * the parsed layout are single instance fields shared by every tap identifier, while subscription
 * is tracked per identifier and dropped on disconnect.
 */
package com.solvibex.sdk.internal;

import android.util.Log;

import com.solvibex.sdk.ListenerManager;
import com.solvibex.sdk.NotifyAction;
import com.solvibex.sdk.TapSdk;
import com.solvibex.sdk.airmouse.AirMousePacket;
import com.solvibex.sdk.bluetooth.TapBluetoothListener;
import com.solvibex.sdk.internal.mapping.LayoutCompatibilityPacket;
import com.solvibex.sdk.internal.mapping.MappingInitPacket;
import com.solvibex.sdk.internal.mapping.MappingLayoutPropertiesPacket;
import com.solvibex.sdk.internal.mapping.MappingProtocolManager;
import com.solvibex.sdk.internal.mapping.MappingResponsePacket;
import com.solvibex.sdk.internal.settings.SettingsPacket;
import com.solvibex.sdk.mouse.MousePacket;
import com.solvibex.sdk.tap.Tap;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Internal TapSdk extension
 */
public class TapSdkInternal extends TapSdk {
    /**
     * Error code passed to onError when a layout or layout-status feature check fails; the haptic
     * check uses the next constant instead.
     */
    private static final int ERR_LAYOUTS = 101;
    private static final int ERR_HAPTIC = 102;

    /**
     * Identifiers whose mapping data subscription was confirmed by onMappingDataSubscribed;
     * membership decides whether a request subscribes first or sends directly. Entries are added
     * without duplicates, removed on disconnect and cleared by close, and the copy-on-write list
     * allows reads from Bluetooth callbacks while another thread changes it.
     */
    private List<String> mappingDataSubscribers = new CopyOnWriteArrayList<>(); // holds mapping data subscribers on a per tap basis.
    /**
     * Parsed layout being uploaded; rebuilt by each upload call and read by the upload steps of
     * the response handler, including next() for each data chunk.
     */
    private MappingProtocolManager mappingProtocolManager;
    /**
     * Upload state: this flag selects the upload branch, and the three flags after it record which
     * upload steps have already been sent. Both upload entry points reset all four before parsing
     * a new layout.
     */
    private boolean uploadLayoutInProgress = false;
    private boolean initProtocolPassed = false;
    private boolean layoutPropertiesPassed = false;
    private boolean protocolEnded = false;
    /**
     * Set by requestLayout and cleared by both upload entry points, so responses reach only one of
     * the two branches; the handler checks upload before request.
     */
    private boolean requestLayoutInProgress = false;

    /**
     * Flags for the status, set-status and compatibility exchanges; both the subscription callback
     * and the response handler check them only after the upload and request flags.
     */
    private boolean requestLayoutStatusInProgress = false;
    private boolean setLayoutStatusInProgress = false;
    /**
     * Requested active value, kept so it can be sent after subscription and reported back when the
     * set response arrives.
     */
    private boolean setLayoutStatusActive = false;
    private boolean getLayoutCompatibilityInProgress = false;

    private ListenerManager<TapInternalListener> tapInternalListeners = new ListenerManager<>();

    /**
     * Values parsed from the device during a layout request and reported when the terminate
     * response arrives. They are not reset between requests, so each holds the last value parsed,
     * or these defaults if none has been.
     */
    private String lastRequestedLayoutDescription = "";
    private String lastRequestedLayoutId = "";
    private int lastRequestedMapStoreVersion = 1;
    private int lastRequestedLayoutVersion = 1;

    /**
     * The two listeners below are field initializers, which Java runs after super returns and
     * before the rest of this body, so both are non-null when registered.
     */
    public TapSdkInternal(TapBluetoothManagerInternal tapBluetoothManager) {
        super(tapBluetoothManager);

        // Routes settings, mapping subscription and mapping data callbacks into this class.
        getTapBluetoothManager().registerTapBluetoothInternalListener(tapBluetoothInternalListener);
        // make sure we know when TAP has disconnected
        getTapBluetoothManager().registerTapBluetoothListener(tapBluetoothListener);
    }

    /**
     * Registered listeners receive every notification sent below, for all tap identifiers.
     */
    public void registerTapInternalListener(TapInternalListener listener) {
        tapInternalListeners.registerListener(listener);
    }

    public void unregisterTapInternalListener(TapInternalListener listener) {
        tapInternalListeners.unregisterListener(listener);
    }

    /*
     * Starts reading Tap settings
     * @param tapIdentifier tap address identifier
     */
    public void readSettings(String tapIdentifier) {
        // The result arrives later through onSettingsRead on the internal listener, which forwards
        // it to registered listeners.
        getTapBluetoothManager().readSettings(tapIdentifier);
    }

    /*
     * Starts writing Tap settings
     * @param tapIdentifier tap address identifier
     * @param settingsPacket settings to write
     */
    public void writeSettings(String tapIdentifier, SettingsPacket settingsPacket) {
        // Completion comes back through onSettingsWrite, which this class forwards unchanged.
        getTapBluetoothManager().writeSettings(tapIdentifier, settingsPacket);
    }

    /**
     * Sends the protocol terminate command without touching any in-progress flag; the
     * request-layout branch also sends terminate, after the layout properties arrive.
     */
    public void sendTerminate(String tapIdentifier) {
        //Feature check (layouts)
        if(!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_LAYOUTS)) {
            // Reported through listeners rather than thrown; an uncached tap also ends up here,
            // because isFeatureSupported returns false for it.
            notifyOnError(tapIdentifier, ERR_LAYOUTS, "FEATURE_LAYOUTS not supported");
            return;
        }

        getTapBluetoothManager().sendTerminate(tapIdentifier);
    }

    /*
     * Create vibration with multiple parts chain (max 18 parts)
     * Each part duration is clamped between 10 and 2500 milliseconds.
     * @param tapIdentifier tap address identifier
     * @param durations durations in milliseconds
     */
    public void vibrate(String tapIdentifier, int durations) {
        // Wraps a single duration as a one-part chain, so it goes through the same feature check
        // and clamping.
        vibrate(tapIdentifier, new int[] {durations});
    }

    @Override
    public void vibrate(String tapIdentifier, int[] durations) {
        //Feature check (haptic)
        if(!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_HAPTIC)) {
            notifyOnError(tapIdentifier, ERR_HAPTIC, "FEATURE_HAPTIC not supported");
            return;
        }

        // Always an 18-slot array in units of 10 ms, whatever the input length.
        int[] mDurations = generateDurations(durations);

        getTapBluetoothManager().sendHapticPacket(tapIdentifier, mDurations);
    }

    /**
     * No feature check is done here. The flag stays set until a compatibility response with status
     * 9 arrives, and when subscription is needed first the subscription callback sends the
     * request.
     */
    public void sendGetLayoutCompatibility(String tapIdentifier) {
        getLayoutCompatibilityInProgress = true;
        if (!mappingDataSubscribers.contains(tapIdentifier)) {
            getTapBluetoothManager().subscribeToMappingData(tapIdentifier);
        }
        else {
            getTapBluetoothManager().sendGetLayoutCompatibility(tapIdentifier);
        }
    }

    /**
     * Builds the fixed 18-element haptic payload: copies at most 18 parts, clamps each to 10..2500
     * ms, divides by 10 with integer division and leaves unused slots at zero. For {5, 1234, 3000}
     * the result starts 1, 123, 250 followed by fifteen zeros; an empty input gives all zeros, and
     * parts after the eighteenth are dropped.
     */
    private int[] generateDurations(int[] durations) {
        int[] mDurations = new int[18];

        int lengthMin = 10;
        int lengthMax = 2500;

        // Caps the copy so a longer input can't overrun the 18 slots.
        int amount = Math.min(durations.length, mDurations.length);

        for(int i = 0; i < amount; i++)
        {
            int value = durations[i];

            if(value < lengthMin) {
                value = lengthMin;
            }

            if(value > lengthMax)
            {
                value = lengthMax;
            }


            // Integer division drops the last digit, so 1239 ms becomes 123 and the clamped range
            // maps to 1..250.
            mDurations[i] = value/10;
        }

        return mDurations;
    }

    /**
     * Set the layout of the current Tap device from a layout json String
     */
    public void uploadLayout(String tapIdentifier, String layout) {
        //Feature check (layouts)
        if(!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_LAYOUTS)) {
            notifyOnError(tapIdentifier, ERR_LAYOUTS, "FEATURE_LAYOUTS not supported");
            return;
        }

        // initialize protocol state machine - once getting the layout file
        uploadLayoutInProgress = true;
        // Resetting the step flags makes the first response after init start at the layout
        // properties step, and clearing the request flag keeps responses out of the request
        // branch.
        requestLayoutInProgress = false;
        initProtocolPassed = false;
        layoutPropertiesPassed = false;
        protocolEnded = false;
        try {
            // Parse failures are reported through onRequestLayoutError, not the upload error
            // callback.
            mappingProtocolManager = new MappingProtocolManager(layout);
        }
        catch (Exception e) {
            notifyOnRequestLayoutError(tapIdentifier, "Error reading file - " + e.getMessage());
            return;
        }

        // Initialize data 
        int mapStoreVersion = mappingProtocolManager.getMapStoreVersion();

        // map store version is sent only when feature 54 is supported
        if (!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_MAP_STORE_VERSION)) {
            mapStoreVersion = 0;
        }

        int layoutVersion = mappingProtocolManager.getLayoutVersion();

        // The check uses the cached tap, so an uncached tap fails here too; clearing the flag
        // stops later responses from being read as upload steps.
        if(!isLayoutVersionSupported(tapIdentifier, layoutVersion)) {
            uploadLayoutInProgress = false;
            notifyOnRequestLayoutError(tapIdentifier, "Layout version is not supported, please update to the latest firmware version");
            return;
        }

        // Truncated to 16 characters; initiateMappingProtocol truncates again, which leaves an
        // already short id unchanged.
        String layoutId = get16Chars(mappingProtocolManager.getLayoutId());

        // When the tap is not yet subscribed, the init packet is sent from
        // onMappingDataSubscribed, which rereads these values from mappingProtocolManager rather
        // than using the locals computed here.
        if (!mappingDataSubscribers.contains(tapIdentifier)) {
            getTapBluetoothManager().subscribeToMappingData(tapIdentifier);
        }
        else {
            // skip subscription if already subscribed
            initiateMappingProtocol(tapIdentifier, mapStoreVersion, layoutVersion, layoutId);
        }
    }

    /**
     * Works like uploadLayout, but the layout id and both versions come from the params JSON, and
     * the payload bytes come from action and are stored in the protocol manager after the layout
     * string is parsed.
     */
    public void uploadLayoutWithBytes(String tapIdentifier, String layout, byte[] action, String params) {
        //Feature check (layouts)
        if(!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_LAYOUTS)) {
            notifyOnError(tapIdentifier, ERR_LAYOUTS, "FEATURE_LAYOUTS not supported");
            return;
        }

        //Extract json data
        String layoutId;
        int layoutVersion;
        int mapStoreVersion;
        try
        {
            Log.d("TakSdkInternal", "ReceiveduploadLayoutWthBytes");
            Log.d("TakSdkInternal", "Layout = " + layout);

            Log.d("TakSdkInternal", "jsonParams = " + params);

            // Malformed params throw JSONException, handled below. A missing key only logs and
            // returns, so listeners get no callback in that case, and no state has been changed
            // yet.
            JSONObject jsonParams = new JSONObject(params);

            if (!jsonParams.has("layoutId"))
            {
                Log.e("TakSdkInternal", "layoutId not Found!");
                return;
            }
            layoutId = jsonParams.getString("layoutId");

            if (!jsonParams.has("layoutVersion"))
            {
                Log.e("TakSdkInternal", "layoutVersion not Found!");
                return;
            }
            // getInt throws JSONException if the value can't be read as a number, which goes to
            // the catch block.
            layoutVersion = jsonParams.getInt("layoutVersion");

            if (!jsonParams.has("mapStoreVersion"))
            {
                Log.e("TakSdkInternal", "mapStoreVersion not Found!");
                return;
            }
            mapStoreVersion = jsonParams.getInt("mapStoreVersion");
        }
        catch (JSONException e)
        {
            Log.e("TakSdkInternal", "Failed to parse json String");
            Log.e("TakSdkInternal", "jsonParams = " + params);
            Log.e("TakSdkInternal", "Error = " + e.toString());
            e.printStackTrace();
            return;
        }

        // initialize protocol state machine - once getting the layout file
        uploadLayoutInProgress = true;
        // Same reset as in uploadLayout, done only once the params have been read.
        requestLayoutInProgress = false;
        initProtocolPassed = false;
        layoutPropertiesPassed = false;
        protocolEnded = false;
        try {
            mappingProtocolManager = new MappingProtocolManager(layout);
        }
        catch (Exception e) {
            notifyOnRequestLayoutError(tapIdentifier, "Error reading file - " + e.getMessage());
            return;
        }

        // Initialize data
        mappingProtocolManager.setObject(action);
        // The manager keeps the unmodified map store version and only the local is zeroed below.
        // For a tap without the feature and params mapStoreVersion 3, the manager holds 3 and the
        // direct path sends 0; the subscription path rereads 3 and zeroes it again, so both paths
        // send 0.
        mappingProtocolManager.setMapStoreVersion(mapStoreVersion);

        // map store version is sent only when feature 54 is supported
        if (!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_MAP_STORE_VERSION)) {
            mapStoreVersion = 0;
        }

        mappingProtocolManager.setLayoutVersion(layoutVersion);

        if(!isLayoutVersionSupported(tapIdentifier, layoutVersion)) {
            uploadLayoutInProgress = false;
            notifyOnRequestLayoutError(tapIdentifier, "Layout version is not supported, please update to the latest firmware version");
            return;
        }

        // Stored untruncated; truncation happens in initiateMappingProtocol and in the
        // subscription callback.
        mappingProtocolManager.setLayoutId(layoutId);

        if (!mappingDataSubscribers.contains(tapIdentifier)) {
            getTapBluetoothManager().subscribeToMappingData(tapIdentifier);
        }
        else {
            // skip subscription if already subscribed
            initiateMappingProtocol(tapIdentifier, mapStoreVersion, layoutVersion, layoutId);
        }
    }

    /**
     * request reading current layout on TAP device
     */
    public void requestLayout(String tapIdentifier) {
        //Feature check (layouts)
        if(!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_LAYOUTS)) {
            notifyOnError(tapIdentifier, ERR_LAYOUTS, "FEATURE_LAYOUTS not supported");
            return;
        }

        // initialize protocol state machine
        requestLayoutInProgress = true;
        // The response handler tests the upload flag first, so it must be cleared here or request
        // responses would be treated as upload steps. The status, set-status and compatibility
        // flags are left as they are.
        uploadLayoutInProgress = false;

        // A subscribed tap gets the request at once; otherwise onMappingDataSubscribed sends it
        // once the subscription is confirmed.
        if (!mappingDataSubscribers.contains(tapIdentifier)) {
            getTapBluetoothManager().subscribeToMappingData(tapIdentifier);
        }
        else {
            // skip subscription if already subscribed
            initiateRequestLayout(tapIdentifier);
        }
    }

    /**
     * request reading current layout status (active/non-active) on TAP device
     */
    public void requestLayoutState(String tapIdentifier) {
        //Feature check (layout status)
        if(!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_LAYOUT_STATUS)) {
            // Layout status failures use the same error code as layouts.
            notifyOnError(tapIdentifier, ERR_LAYOUTS, "FEATURE_LAYOUT_STATUS not supported");
            return;
        }

        // initialize protocol state machine
        requestLayoutStatusInProgress = true;

        // The response to the get packet is handled in the status branch, which clears the flag on
        // the first response whatever its content.
        if (!mappingDataSubscribers.contains(tapIdentifier)) {
            getTapBluetoothManager().subscribeToMappingData(tapIdentifier);
        }
        else {
            // skip subscription if already subscribed
            getTapBluetoothManager().sendCustomizationGetPacket(tapIdentifier);
        }
    }

    /**
     * set the current layout as active/inactive according to activeLayout parameter on TAP device
     * 
     * @param activeLayout true to activate the layout, false to de-activate it
     */
    public void setLayoutState(String tapIdentifier, boolean activeLayout) {
        //Feature check (layout status)
        if(!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_LAYOUT_STATUS)) {
            notifyOnError(tapIdentifier, ERR_LAYOUTS, "FEATURE_LAYOUT_STATUS not supported");
            return;
        }

        // initialize protocol state machine
        setLayoutStatusInProgress = true;
        // Stored so the subscription callback can send the same value and the response handler can
        // report it.
        setLayoutStatusActive = activeLayout;

        if (!mappingDataSubscribers.contains(tapIdentifier)) {
            getTapBluetoothManager().subscribeToMappingData(tapIdentifier);
        }
        else {
            // skip subscription if already subscribed
            getTapBluetoothManager().sendCustomizationSetPacket(tapIdentifier, activeLayout);
        }
    }

    /**
     * Sends the init packet that starts an upload; its acknowledgement begins the step sequence in
     * handleOnMappingDataReceived.
     */
    private void initiateMappingProtocol(String tapIdentifier, int mapStoreVersion, int layoutVersion, String layoutId) {
        log("Initializing Mapping Protocol");
        log("mapStoreVersion is " + mapStoreVersion);

        String modLayoutId = get16Chars(layoutId);

        getTapBluetoothManager().sendMappingInit(tapIdentifier, mapStoreVersion, layoutVersion, modLayoutId);
    }

    private void initiateRequestLayout(String tapIdentifier) {
        getTapBluetoothManager().sendMappingRequestLayout(tapIdentifier);
    }

    /**
     * Called only from the subscription callback; when the tap is already subscribed,
     * sendGetLayoutCompatibility calls the manager directly.
     */
    private void initiateRequestCompatibility(String tapIdentifier) {
        getTapBluetoothManager().sendGetLayoutCompatibility(tapIdentifier);
    }

    /**
     * Returns at most the first 16 characters: a 20-character id keeps characters 0 to 15 and a
     * 10-character id is returned as is. A null id throws NullPointerException from length().
     */
    private String get16Chars(String layoutId) {
        String modLayoutId;

        // truncate the layoutId to at most 16 chars
        if (layoutId.length() > 16) {
            modLayoutId = layoutId.substring(0, 16);
        }
        else {
            modLayoutId = layoutId;
        }

        return modLayoutId;
    }

    /**
     * Advances the active exchange, chosen by the first set flag in the order upload, request
     * layout, request status, set status, compatibility; a response that arrives while no flag is
     * set is parsed and ignored. Each response leads to at most one outgoing packet or one
     * notification.
     */
    private void handleOnMappingDataReceived(String tapIdentifier, byte[] data) {
        MappingResponsePacket responsePacket = new MappingResponsePacket(data);

        if (uploadLayoutInProgress) {
            // uploading the layout

            // check error case for bad layout file
            if (responsePacket.cmd.getInt() == 0x03 && responsePacket.status.getInt() == 1) {
                uploadLayoutInProgress = false;
                notifyOnMappingUploadError(tapIdentifier, "Failed uploading layout");
                return;
            }
            else if (responsePacket.cmd.getInt() == 0x03 && responsePacket.status.getInt() == 7) {
                uploadLayoutInProgress = false;
                notifyOnMappingUploadError(tapIdentifier, "Layout file is invalid");
                return;
            }

            // Status 5 means the device has finished, whatever the command field; any other
            // response counts as an acknowledgement and the next step is sent.
            if (responsePacket.status.getInt() == 5) {
                uploadLayoutInProgress = false;
                notifyOnMappingUploadFinished(tapIdentifier);
            }
            else {
                // First acknowledgement (to init): sends the layout properties, with the payload
                // length only when the manager holds a layout JSON.
                if (!initProtocolPassed) {
                    // first initialization
                    initProtocolPassed = true;
                    notifyOnMappingUploadStarted(tapIdentifier);

                    if(mappingProtocolManager.getLayoutJson() == null) {
                        getTapBluetoothManager().sendMappingLayoutProperties(tapIdentifier, mappingProtocolManager.getLayoutName());
                    } else {
                        Log.i("TapSdkInternal", "Calling sendMappingLayoutProperties with length = " + mappingProtocolManager.getPayloadLength());
                        getTapBluetoothManager().sendMappingLayoutProperties(tapIdentifier, mappingProtocolManager.getLayoutName(), mappingProtocolManager.getPayloadLength());
                    }
                }
                else if (!layoutPropertiesPassed) {
                    // layout properties initialized
                    layoutPropertiesPassed = true;
                    // Second acknowledgement: tells the device to start receiving layout data.
                    getTapBluetoothManager().sendMappingInitLayout(tapIdentifier);
                }
                else {
                    // iterating over the raw layout and sending packets
                    byte[] rawData = mappingProtocolManager.next();

                    // next() returns null once the payload is used up; until then each
                    // acknowledgement sends one more chunk.
                    if(rawData != null) {
                        getTapBluetoothManager().sendMappingPacket(tapIdentifier, rawData);
                    }
                    else {
                        // end of raw layout - send mapping protocol end
                        if(!protocolEnded) {
                            // The flag makes the end command go out only once, even if more
                            // acknowledgements arrive before the status 5 response.
                            protocolEnded = true;
                            getTapBluetoothManager().sendMappingProtocolEnd(tapIdentifier);
                        }
                    }
                }
            }
        }
        else if (requestLayoutInProgress) {
            // requesting the layout
            log("Response Packet - " + Arrays.toString(responsePacket.getData()));

            // Status 6 on command 0x03 means the device holds no layout; it is tested before the
            // success cases.
            if (responsePacket.cmd.getInt() == 0x03 && responsePacket.status.getInt() == 6) {
                // no layout on the device
                requestLayoutInProgress = false;
                notifyOnRequestLayoutEmpty(tapIdentifier);
                return;
            }

            // Request sequence: the device's init packet (0x00) is stored and acknowledged, its
            // properties packet (0x01) gives the description and is answered with terminate, and
            // the terminate response (0x03, status 0) reports all stored values. Any other packet
            // ends the request with an error.
            if (responsePacket.cmd.getInt() == 0x00 && responsePacket.status.getInt() == 0) {
                MappingInitPacket initPacket = new MappingInitPacket(responsePacket.getData());
                lastRequestedMapStoreVersion = initPacket.mapStoreVersion.getInt();
                lastRequestedLayoutVersion = initPacket.layoutVersion.getInt();
                lastRequestedLayoutId = initPacket.layoutId.getString();
                getTapBluetoothManager().sendResponseSuccess(tapIdentifier);
            }
            else if (responsePacket.cmd.getInt() == 0x01 && responsePacket.status.getInt() == 0) {
                MappingLayoutPropertiesPacket layoutPropertiesPacket = new MappingLayoutPropertiesPacket(responsePacket.getData());
                lastRequestedLayoutDescription = layoutPropertiesPacket.layoutDescription.getString();
                getTapBluetoothManager().sendTerminate(tapIdentifier);  // terminate protocol
            }
            else if (responsePacket.cmd.getInt() == 0x03 && responsePacket.status.getInt() == 0) {
                // ok - terminate command triggered
                requestLayoutInProgress = false;
                log("Sending onRequestLayoutReceived, mapStoreVersion = " + lastRequestedMapStoreVersion);
                notifyOnRequestLayoutReceived(tapIdentifier, lastRequestedLayoutDescription, lastRequestedLayoutId, lastRequestedLayoutVersion, lastRequestedMapStoreVersion);
            }
            else {
                requestLayoutInProgress = false;
                notifyOnRequestLayoutError(tapIdentifier, "Layout Request - Something went wrong...");
            }
        }
        else if (requestLayoutStatusInProgress) {
            // Cleared on the first response even when it isn't command 0x03, in which case no
            // notification is sent.
            requestLayoutStatusInProgress = false;

            log("Request Layout Status Response Packet - " + Arrays.toString(responsePacket.getData()));

            if (responsePacket.cmd.getInt() == 0x03) {
                // The status field is read as a boolean, giving the active state.
                notifyOnRequestLayoutStatus(tapIdentifier, responsePacket.status.getBoolean());
            }
        }
        else if (setLayoutStatusInProgress) {
            setLayoutStatusInProgress = false;

            log("Set Layout Status Response Packet - " + Arrays.toString(responsePacket.getData()));

            if (responsePacket.cmd.getInt() == 0x03) {
                // Reports the value that was requested, not one read back from the device.
                notifyOnRequestLayoutStatus(tapIdentifier, setLayoutStatusActive);
            }
        }
        else if(getLayoutCompatibilityInProgress){
            log("Get layout compatibility Response Packet = " + Arrays.toString(responsePacket.getData()));

            // Only command 0x03 with status 9 completes this exchange; other responses are logged
            // and the flag stays set.
            if (responsePacket.cmd.getInt() == 0x03 && responsePacket.status.getInt() == 9) {

                getLayoutCompatibilityInProgress = false;

                LayoutCompatibilityPacket layoutCompatibilityPacket = new LayoutCompatibilityPacket(responsePacket.getData());

                int minLayout = layoutCompatibilityPacket.minLayoutVersion.getInt();
                int maxLayout = layoutCompatibilityPacket.maxLayoutVersion.getInt();
                log("Received a minLayout of " + minLayout + " and a maxLayout of " + maxLayout);
                notifyOnGetLayoutCompatibility(tapIdentifier, minLayout, maxLayout);

            }

        }
    }

    /**
     * Each notify method wraps one listener callback in a NotifyAction so ListenerManager can call
     * it on every registered listener; the parameters are final so the anonymous class can capture
     * them.
     */
    private void notifyOnSettingsWrite(final String tapIdentifier, final SettingsPacket settingsPacket) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onSettingsWrite(tapIdentifier, settingsPacket);
            }
        });
    }

    private void notifyOnSettingsRead(final String tapIdentifier, final SettingsPacket settingsPacket) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onSettingsRead(tapIdentifier, settingsPacket);
            }
        });
    }

    /**
     * Sent once per upload, on the first acknowledgement after init.
     */
    private void notifyOnMappingUploadStarted(final String tapIdentifier) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onMappingUploadStarted(tapIdentifier);
            }
        });
    }

    private void notifyOnMappingUploadFinished(final String tapIdentifier) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onMappingUploadFinished(tapIdentifier);
            }
        });
    }

    /**
     * Used for upload failures reported by the device; parse and version failures go through
     * notifyOnRequestLayoutError instead.
     */
    private void notifyOnMappingUploadError(final String tapIdentifier, final String error) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onMappingUploadError(tapIdentifier, error);
            }
        });
    }

    private void notifyOnRequestLayoutEmpty(final String tapIdentifier) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onRequestLayoutEmpty(tapIdentifier);
            }
        });
    }

    private void notifyOnRequestLayoutReceived(final String tapIdentifier, final String layoutDescription, final String layoutId, final int layoutVersion, final int mapStoreVersion) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onRequestLayoutReceived(tapIdentifier, layoutDescription, layoutId, layoutVersion, mapStoreVersion);
            }
        });
    }

    private void notifyOnRequestLayoutError(final String tapIdentifier, final String error) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onRequestLayoutError(tapIdentifier, error);
            }
        });
    }

    private void notifyOnRequestLayoutStatus(final String tapIdentifier, final boolean layoutStatus) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onRequestLayoutStatus(tapIdentifier, layoutStatus);
            }
        });
    }

    private void notifyOnError(final String tapIdentifier, final int errorCode, final String description) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onError(tapIdentifier, errorCode, description);
            }
        });
    }

    private void notifyOnCharacteristicNotFound(final String tapIdentifier, final UUID characteristicUUID) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onCharacteristicNotFound(tapIdentifier, characteristicUUID);
            }
        });
    }

    private void notifyOnGetLayoutCompatibility(final String tapIdentifier, final int minLayout, final int maxLayout) {
        tapInternalListeners.notifyAll(new NotifyAction<TapInternalListener>() {
            @Override
            public void onNotify(TapInternalListener listener) {
                listener.onGetLayoutCompatibility(tapIdentifier, minLayout, maxLayout);
            }
        });
    }

    /**
     * The constructor only accepts a TapBluetoothManagerInternal, so the inherited field is cast
     * here to reach the internal packet methods.
     */
    private TapBluetoothManagerInternal getTapBluetoothManager() {
        return (TapBluetoothManagerInternal) tapBluetoothManager;
    }

    @Override
    public void close() {
        // Base cleanup runs first; then subscription records are dropped so a later request
        // subscribes again, and all internal listeners are removed.
        super.close();

        mappingDataSubscribers.clear();

        tapInternalListeners.removeAllListeners();
    }

    /**
     * Returns false for a tap missing from the cache, so operations on it report "not supported"
     * instead of sending.
     */
    private boolean isFeatureSupported(String tapIdentifier, int feature) {
        Tap cachedTap = cache.getCached(tapIdentifier);

        if (cachedTap == null) {
            logError("TAP is not cached");
            return false;
        }

        return FeatureVersionSupportInternal.isFeatureSupported(cachedTap, feature);
    }

    /**
     * Same cache lookup as above; an uncached tap counts as unsupported.
     */
    private boolean isLayoutVersionSupported(String tapIdentifier, int layoutVersion) {
        Tap cachedTap = cache.getCached(tapIdentifier);

        if (cachedTap == null) {
            logError("TAP is not cached");
            return false;
        }

        return FeatureVersionSupportInternal.isLayoutVersionSupported(cachedTap, layoutVersion);
    }

    /**
     * Only onTapDisconnected does any work; the other callbacks are required by the interface and
     * left empty.
     */
    private TapBluetoothListener tapBluetoothListener = new TapBluetoothListener() {
        @Override
        public void onBluetoothTurnedOn() {

        }

        @Override
        public void onBluetoothTurnedOff() {

        }

        @Override
        public void onTapStartConnecting(String tapIdentifier) {

        }

        @Override
        public void onTapConnected(String tapIdentifier) {

        }

        @Override
        public void onTapAlreadyConnected(String tapIdentifier) {

        }

        @Override
        public void onTapDisconnected(String tapIdentifier) {
            // Clearing the cache makes feature checks for this tap return false while it is
            // uncached, and removing the subscription entry makes the next request subscribe
            // again.
            cache.clear(tapIdentifier);
            mappingDataSubscribers.remove(tapIdentifier);
        }

        @Override
        public void onNameWrite(String tapIdentifier, String name) {

        }

        @Override
        public void onNameRead(String tapIdentifier, String name) {

        }

        @Override
        public void onFwVerRead(String tapIdentifier, String firmwareVersion) {

        }

        @Override
        public void onHwVerRead(String tapIdentifier, String hardwareVersion) {

        }

        @Override
        public void onBatteryRead(String tapIdentifier, int percentage) {

        }

        @Override
        public void onSerialNumberRead(String tapIdentifier, String serial) {

        }

        @Override
        public void onBootloaderVerRead(String tapIdentifier, String bootloaderVersion) {

        }

        @Override
        public void onTapInputSubscribed(String tapIdentifier) {

        }

        @Override
        public void onTapShiftSwitchReceived(String tapIdentifier, int shiftMode) {

        }

        @Override
        public void onRawSensorInputSubscribed(String tapIdentifier) {

        }

        @Override
        public void onTapInputReceived(String tapIdentifier, int data, int keyboardLayout) {

        }

        @Override
        public void onRawSensorDataReceieved(String tapIdentifier, byte[] data) {

        }

        @Override
        public void onTapChangedState(String tapIdentifier, int state) {

        }

        @Override
        public void onAirMouseInputSubscribed(String tapIdentifier) {

        }

        @Override
        public void onMouseInputSubscribed(String tapIdentifier) {

        }

        @Override
        public void onDataRequestSubscribed(String tapIdentifier) {

        }

        @Override
        public void onMouseInputReceived(String tapIdentifier, MousePacket mousePacket) {

        }

        @Override
        public void onAirMouseInputReceived(String tapIdentifier, AirMousePacket airMousePacket) {

        }

        @Override
        public void onError(String tapIdentifier, int errorCode, String description) {

        }
    };

    /**
     * Receives the internal Bluetooth callbacks: settings, error and characteristic-not-found
     * events are forwarded to listeners, while mapping events drive the protocol.
     */
    private TapBluetoothInternalListener tapBluetoothInternalListener = new TapBluetoothInternalListener() {

        @Override
        public void onSettingsRead(String tapIdentifier, SettingsPacket settingsPacket)
        {
            notifyOnSettingsRead(tapIdentifier, settingsPacket);
        }

        @Override
        public void onSettingsWrite(String tapIdentifier, SettingsPacket settingsPacket)
        {
            notifyOnSettingsWrite(tapIdentifier, settingsPacket);
        }

        @Override
        public void onMappingDataSubscribed(String tapIdentifier) {
            log("onMappingDataSubscribed");

            // Recording the subscription means later requests for this tap skip the subscribe
            // step.
            if (!mappingDataSubscribers.contains(tapIdentifier)) {
                mappingDataSubscribers.add(tapIdentifier);
            }

            // Starts whichever exchange was waiting, using the same priority as the response
            // handler; only one exchange starts per subscription.
            if (uploadLayoutInProgress) {
                // Values are reread from the manager and prepared the same way as in uploadLayout.
                int mapStoreVersion = mappingProtocolManager.getMapStoreVersion();

                // map store version is sent only when feature 54 is supported
                if (!isFeatureSupported(tapIdentifier, FeatureVersionSupportInternal.FEATURE_MAP_STORE_VERSION)) {
                    mapStoreVersion = 0;
                }

                int layoutVersion = mappingProtocolManager.getLayoutVersion();
                
                
                if(!isLayoutVersionSupported(tapIdentifier, layoutVersion)) {
                    notifyOnRequestLayoutError(tapIdentifier, "Layout version is not supported, please update to the latest firmware version");
                    return;
                }

                String layoutId = get16Chars(mappingProtocolManager.getLayoutId());

                // initiate protocol
                initiateMappingProtocol(tapIdentifier, mapStoreVersion, layoutVersion, layoutId);
            }
            else if (requestLayoutInProgress) {
                initiateRequestLayout(tapIdentifier);
            }
            else if (requestLayoutStatusInProgress) {
                getTapBluetoothManager().sendCustomizationGetPacket(tapIdentifier);
            }
            else if (setLayoutStatusInProgress) {
                getTapBluetoothManager().sendCustomizationSetPacket(tapIdentifier, setLayoutStatusActive);
            }
            else if (getLayoutCompatibilityInProgress) {
                initiateRequestCompatibility(tapIdentifier);
            }
        }

        @Override
        public void onMappingDataReceived(String tapIdentifier, byte[] mappingDataResponse) {
            // Every mapping response goes through the single handler, which chooses its branch
            // from the shared flags rather than from the identifier.
            handleOnMappingDataReceived(tapIdentifier, mappingDataResponse);
        }

        @Override
        public void onError(String tapIdentifier, int errorCode, String description) {
            notifyOnError(tapIdentifier, errorCode, description);
        }

        @Override
        public void onCharacteristicNotFound(String tapIdentifier, UUID characteristicUUID) {
            notifyOnCharacteristicNotFound(tapIdentifier, characteristicUUID);
        }

        // Haptic completion is not forwarded to listeners.
        @Override
        public void onHapticSent(String tapIdentifier) {

        }
    };
}
