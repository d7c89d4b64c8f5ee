package com.solvibex.sdk.internal.mapping

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class MappingPacketsTest {

    @Test
    fun layoutJsonBecomesTheInterleavedPayloadWithItsHoldTable() {
        val mapping = ProtocolTapMapping("""{"name": "A layout name of 20 ch", "layoutId": "id-1",
            "singleTap": {"1": {"hid": 4, "modifiers": 2}, "2": {"hid": 5, "hold": true}},
            "doubleTap": {"3": {"hid": 6}}}""")
        val bytes = mapping.toBytes()

        assertEquals(396, bytes.size)
        assertEquals(mapping.size(), bytes.size)
        assertEquals("A layout name o", mapping.layoutName)
        assertEquals(1, mapping.layoutVersion)
        // slot = (combination - 1) * 6 + space, two bytes (hid, modifier) each
        assertArrayEquals(byteArrayOf(4, 2), bytes.copyOfRange(0, 2))
        assertArrayEquals(byteArrayOf(5, 0), bytes.copyOfRange(12, 14))
        assertArrayEquals(byteArrayOf(6, 0), bytes.copyOfRange(30, 32))
        // after the 372-byte table and two AL bytes: hold index byte = space 0 | combination 2 << 3
        assertEquals(2 shl 3, bytes[374].toInt())
        assertEquals(0, bytes.copyOfRange(375, 396).sum())
    }

    @Test
    fun initAndPropertiesFramesAndResponsesKeepTheirFields() {
        val init = MappingInitPacket(byteArrayOf())
        init.layoutVersion.set(2)
        init.mapStoreVersion.set(3)
        init.layoutId.set("abcdefghijklmnopq")
        val data = init.data
        assertEquals(20, data.size)
        assertArrayEquals(byteArrayOf(0, 0, 2, 3), data.copyOfRange(0, 4))
        assertEquals("abcdefghijklmnop", MappingInitPacket(data).layoutId.string)

        val properties = MappingLayoutPropertiesPacket(byteArrayOf())
        properties.layoutSize.set(396)
        assertArrayEquals(byteArrayOf(1, 0, 0x8C.toByte(), 1), properties.data.copyOfRange(0, 4))

        val reply = MappingResponsePacket(byteArrayOf(3, 9, 1, 2))
        assertEquals(MappingResponsePacket.CMD_RESPONSE, reply.cmd.int)
        assertEquals(MappingResponsePacket.MAPPING_PROTOCOL_CMD_INFO_LAYOUT_COMPATIBILITY, reply.status.int)
        val compatibility = LayoutCompatibilityPacket(reply.data)
        assertEquals(1 to 2, compatibility.minLayoutVersion.int to compatibility.maxLayoutVersion.int)
    }
}
