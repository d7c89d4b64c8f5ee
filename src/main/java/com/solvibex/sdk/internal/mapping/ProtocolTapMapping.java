/*
 * Parses a JSON key mapping and serializes it as the fixed 396-byte payload used by
 * MappingProtocolManager. The constructor reads layout metadata with defaults and turns six tap
 * spaces of 31 combinations into 186 two-byte HID entries. It also collects press-and-hold index
 * bytes from the single-tap space. toBytes writes the entries, two keyboard bytes, 20
 * press-and-hold bytes padded or cut to length, and two zero bytes.
 */
package com.solvibex.sdk.internal.mapping;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ProtocolTapMapping extends ProtocolObject {

    /* Private members. */
    private JsonObject mappingObject;
    /**
     * Holds 186 entries in interleaved order, filled once by the constructor and read by toBytes.
     */
    private ProtocolHidKey tapCombinations[];
    private MappingMultiHid multiKeys[];
    /**
     * Packed index bytes of single-tap combinations marked hold, in ascending combination order.
     */
    private List<Integer> pressAndHoldCombinationsList;
    private Integer[] pressAndHoldCombinations;
    private final static String JSON_KEY_MULTI_HID = "multiHid";
    private final static String JSON_KEY_HID = "hid";
    private final static String JSON_KEY_MODIFIERS = "modifiers";
    private final static String JSON_KEY_LAYOUT_NAME = "layoutName";
    private final static String JSON_KEY_LAYOUT_NAME_NEW = "name";
    private final static String JSON_KEY_LAYOUT_ID = "layoutId";
    private final static String JSON_KEY_LAYOUT_VERSION = "layoutVersion";
    private final static String JSON_KEY_MAP_STORE_VERSION = "mapStoreVersion";
    private static final String JSON_SPACE_SINGLE_TAP = "singleTap";
    private static final String JSON_SPACE_SHIFT = "shift";
    private static final String JSON_SPACE_SWITCH = "switch";
    private static final String JSON_SPACE_DOUBLE_TAP = "doubleTap";
    private static final String JSON_SPACE_SHIFT_DOUBLE_TAP = "shiftDoubleTap";
    private static final String JSON_SPACE_TRIPLE_TAP = "tripleTap";
    private static final String JSON_KEY_HOLD = "hold";
    private static final int NUM_OF_SPACES = 6;
    private static final int NUM_OF_TAP_COMBINATION_IN_SPACE = 31;
    private static final int NUM_OF_MULTI_HID_COMBINATIONS = 29;
    /**
     * 6 spaces × 31 combinations = 186 entries, the size of the interleaved table.
     */
    private static final int HID_LOOKUP_TABLE_SIZE = 186;
    /**
     * The payload always carries exactly this many press-and-hold bytes, zero-filled when fewer
     * combinations are marked.
     */
    private static final int NUM_OF_PRESS_AND_HOLD_COMBINATIONS = 20;
    /**
     * Nothing in this class assigns these two fields, so toBytes writes them as two zero bytes.
     */
    private int alKeyboardKeyCode = 0;
    private int alKeyboardIndex = 0;
    private String layoutName;
    private String layoutId;
    private int layoutVersion;
    private int mapStoreVersion;

    public ProtocolTapMapping(String mappingJson) {
        JsonParser parser = new JsonParser();
        // Gson throws JsonParseException on malformed JSON, and getAsJsonObject throws
        // IllegalStateException if the top level is not an object.
        this.mappingObject = parser.parse(mappingJson).getAsJsonObject();
        // layoutName wins over name when both are present, and the default is used only when
        // neither is.
        if (mappingObject.has(JSON_KEY_LAYOUT_NAME)) {
            layoutName = mappingObject.getAsJsonPrimitive(JSON_KEY_LAYOUT_NAME).getAsString();
            // Names over 16 characters are cut to 15: a 20-character name keeps its first 15,
            // while a name of exactly 16 stays whole.
            if (layoutName.length() > 16) {
                layoutName = layoutName.substring(0, 15);
            }
        } else if (mappingObject.has(JSON_KEY_LAYOUT_NAME_NEW)) {
            layoutName = mappingObject.getAsJsonPrimitive(JSON_KEY_LAYOUT_NAME_NEW).getAsString();
            if (layoutName.length() > 16) {
                layoutName = layoutName.substring(0, 15);
            }
        } else {
            layoutName = "My TapMap";
        }

        // A missing id, layout version or map-store version defaults to an empty string, 1 and 1.
        if (mappingObject.has(JSON_KEY_LAYOUT_ID)) {
            layoutId = mappingObject.getAsJsonPrimitive(JSON_KEY_LAYOUT_ID).getAsString();
        } else {
            layoutId = "";
        }

        if (mappingObject.has(JSON_KEY_LAYOUT_VERSION)) {
            layoutVersion = mappingObject.getAsJsonPrimitive(JSON_KEY_LAYOUT_VERSION).getAsInt();
        } else {
            layoutVersion = 1;
        }

        if (mappingObject.has(JSON_KEY_MAP_STORE_VERSION)) {
            mapStoreVersion = mappingObject.getAsJsonPrimitive(JSON_KEY_MAP_STORE_VERSION).getAsInt();
        } else {
            mapStoreVersion = 1;
        }

        // Each call yields 31 keys, with defaults for omitted spaces or combinations, so the loop
        // below can index all six arrays without null checks.
        ProtocolHidKey[] singleTapMapping = getSpaceMapping(JSON_SPACE_SINGLE_TAP);
        ProtocolHidKey[] shiftMapping = getSpaceMapping(JSON_SPACE_SHIFT);
        ProtocolHidKey[] switchMapping = getSpaceMapping(JSON_SPACE_SWITCH);
        ProtocolHidKey[] doubleTapMapping = getSpaceMapping(JSON_SPACE_DOUBLE_TAP);
        ProtocolHidKey[] shiftDoubleTapMapping = getSpaceMapping(JSON_SPACE_SHIFT_DOUBLE_TAP);
        ProtocolHidKey[] tripleTapMapping = getSpaceMapping(JSON_SPACE_TRIPLE_TAP);

        pressAndHoldCombinations = new Integer[NUM_OF_PRESS_AND_HOLD_COMBINATIONS];
        pressAndHoldCombinationsList = new ArrayList<>();
        tapCombinations = new ProtocolHidKey[HID_LOOKUP_TABLE_SIZE];
        List<ProtocolHidKey> lookupTable = new ArrayList<>();

        // Entries are interleaved by combination: slot = (combination - 1) * 6 + space number.
        // Combination 3 in doubleTap (space 3) lands at 2 * 6 + 3 = 15.
        for (int i = 0; i < NUM_OF_TAP_COMBINATION_IN_SPACE; i++) {
            // Only the single-tap space is checked for hold; a hold flag in another space is
            // parsed but not collected.
            if (singleTapMapping[i].pressAndHold) {
                IndexPacket indexPacket = new IndexPacket(new byte[0]);
                indexPacket.space.set(getSpaceInt(JSON_SPACE_SINGLE_TAP));
                indexPacket.tapCombination.set(i + 1);
                // Masking gives 0 to 255 before boxing, and the later (byte) cast in toBytes
                // restores the same bits.
                pressAndHoldCombinationsList.add(indexPacket.getData()[0] & 0XFF);
            }
            lookupTable.add(singleTapMapping[i]);
            lookupTable.add(shiftMapping[i]);
            lookupTable.add(switchMapping[i]);
            lookupTable.add(doubleTapMapping[i]);
            lookupTable.add(shiftDoubleTapMapping[i]);
            lookupTable.add(tripleTapMapping[i]);
        }

        // The list holds exactly 31 × 6 = 186 keys, so toArray fills tapCombinations in place.
        lookupTable.toArray(tapCombinations);
        multiKeys = getMultiHid();
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public int getLayoutVersion() {
        return layoutVersion;
    }

    public int getMapStoreVersion() {
        return mapStoreVersion;
    }

    /**
     * Reads keys "1" to "31" of one space and ignores other keys. A missing space, combination or
     * field leaves code 0, modifier 0 and no hold.
     */
    private ProtocolHidKey[] getSpaceMapping(String spaceName) {
        ProtocolHidKey[] result = new ProtocolHidKey[NUM_OF_TAP_COMBINATION_IN_SPACE];
        // Gson returns null when the space is absent, which the fallback replaces with an empty
        // object.
        JsonObject spaceObject = mappingObject.getAsJsonObject(spaceName);
        if (spaceObject == null) {
            spaceObject = new JsonObject();
        }
        for (int i = 1; i <= NUM_OF_TAP_COMBINATION_IN_SPACE; i++) {
            ProtocolHidKey hidKey = new ProtocolHidKey();
            if (spaceObject.has(String.valueOf(i))) {
                JsonObject key = spaceObject.getAsJsonObject(String.valueOf(i));
                if (key.has(JSON_KEY_HID)) {
                    hidKey.code = key.getAsJsonPrimitive(JSON_KEY_HID).getAsInt();
                }
                if (key.has(JSON_KEY_MODIFIERS)) {
                    hidKey.modifier = key.getAsJsonPrimitive(JSON_KEY_MODIFIERS).getAsInt();
                }
                if (key.has(JSON_KEY_HOLD)) {
                    hidKey.pressAndHold = key.getAsJsonPrimitive(JSON_KEY_HOLD).getAsBoolean();
                }
            }
            result[i - 1] = hidKey;
        }
        return result;
    }

    /**
     * Reads multiHid arrays from single-tap combinations 1 to 29, and reads modifiers and hold
     * only when a multiHid array is present.
     */
    private MappingMultiHid[] getMultiHid() {
        MappingMultiHid[] result = new MappingMultiHid[NUM_OF_MULTI_HID_COMBINATIONS];
        JsonObject spaceObject = mappingObject.getAsJsonObject(JSON_SPACE_SINGLE_TAP);
        if (spaceObject == null) {
            spaceObject = new JsonObject();
        }
        for (int i = 1; i <= NUM_OF_MULTI_HID_COMBINATIONS; i++) {
            MappingMultiHid hidKey = new MappingMultiHid();
            if (spaceObject.has(String.valueOf(i))) {
                JsonObject key = spaceObject.getAsJsonObject(String.valueOf(i));
                if (key.has(JSON_KEY_MULTI_HID)) {

                    JsonArray multiHid = key.getAsJsonArray(JSON_KEY_MULTI_HID);
                    // hid has four slots, so a multiHid array longer than four throws
                    // ArrayIndexOutOfBoundsException, while shorter ones leave trailing zeros.
                    for (int j = 0; j < multiHid.size(); j++) {
                        JsonElement element = multiHid.get(j);
                        hidKey.hid[j] = element.getAsInt();
                    }

                    if (key.has(JSON_KEY_MODIFIERS)) {
                        hidKey.modifier = key.getAsJsonPrimitive(JSON_KEY_MODIFIERS).getAsInt();
                    }
                    if (key.has(JSON_KEY_HOLD)) {
                        hidKey.pressAndHold = key.getAsJsonPrimitive(JSON_KEY_HOLD).getAsBoolean();
                    }

                    IndexPacket indexPacket = new IndexPacket(new byte[0]);
                    indexPacket.space.set(getSpaceInt(JSON_SPACE_SINGLE_TAP));
                    indexPacket.tapCombination.set(i + 1);
                }
            }
            result[i - 1] = hidKey;
        }
        return result;
    }

    @Override
    public byte[] toBytes() {
        byte[] result = new byte[0];
        // Each key adds its code and then its modifier in interleaved slot order, giving 372
        // bytes.
        for (ProtocolHidKey singleKey : tapCombinations) {
            result = concat(result, singleKey.toBytes());
        }
        result = concat(result, new byte[]{(byte) alKeyboardKeyCode, (byte) alKeyboardIndex});

        // Pads or trims the hold list to 20 and copies it into the array, so the unboxing below
        // never meets a null slot.
        getPressAndHoldData();
        byte[] pressAndHoldCmd = new byte[NUM_OF_PRESS_AND_HOLD_COMBINATIONS];
        for (int i = 0; i < NUM_OF_PRESS_AND_HOLD_COMBINATIONS; i++) {
            pressAndHoldCmd[i] = (byte) (int) pressAndHoldCombinations[i];
        }
        result = concat(result, pressAndHoldCmd);
        // The two trailing zero bytes bring the total to 372 + 2 + 20 + 2 = 396, matching size().
        result = concat(result, new byte[]{0x00, 0x00});
        return result;
    }

    @Override
    public int size() {
        return new ProtocolHidKey().size() * HID_LOOKUP_TABLE_SIZE
                + 2 /* ALKey */ + NUM_OF_PRESS_AND_HOLD_COMBINATIONS + 2;
    }

    /**
     * After the first call the list has exactly 20 entries, so repeated toBytes calls write the
     * same bytes. With 23 hold combinations, only the first 20 are kept.
     */
    private void getPressAndHoldData() {
        while (pressAndHoldCombinationsList.size() < NUM_OF_PRESS_AND_HOLD_COMBINATIONS) {
            pressAndHoldCombinationsList.add(0);
        }
        if (pressAndHoldCombinationsList.size() > NUM_OF_PRESS_AND_HOLD_COMBINATIONS) {
            pressAndHoldCombinationsList = pressAndHoldCombinationsList.subList(0, NUM_OF_PRESS_AND_HOLD_COMBINATIONS);
        }
        pressAndHoldCombinationsList.toArray(pressAndHoldCombinations);
    }

    /**
     * The numbers follow the constructor's interleave order, and an unknown name maps to 0, the
     * same as singleTap.
     */
    private int getSpaceInt(String space) {
        switch (space) {
            case JSON_SPACE_SINGLE_TAP: return 0;
            case JSON_SPACE_SHIFT: return 1;
            case JSON_SPACE_SWITCH: return 2;
            case JSON_SPACE_DOUBLE_TAP: return 3;
            case JSON_SPACE_SHIFT_DOUBLE_TAP: return 4;
            case JSON_SPACE_TRIPLE_TAP: return 5;
            default: return 0;
        }
    }
}
