/*
 * Checks that DfuVersion packs each dotted part into two decimal digits (1.2.3 gives 10203, 2.11
 * gives 21100) and that ordering compares only the packed firmware number.
 */
package solvibex.com.tapmanager.dfu

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DfuVersionTest {

    @Test
    fun semVerPacksTwoDigitsPerPartAndOrdersByFirmwareOnly() {
        assertEquals(10203, DfuVersion.semVerToInt("1.2.3"))
        assertEquals(21100, DfuVersion.semVerToInt("2.11"))
        assertEquals("2.6.0", DfuVersion.intToSemVer(20600))

        val older = DfuVersion(1, 10500, 9, 1, "a.zip")
        val newer = DfuVersion(0, 20600, 0, 1, "b.zip")
        assertTrue(older < newer)
        assertEquals(0, older.compareTo(DfuVersion(7, 10500, 1, 2, "c.zip")))
        assertTrue(newer > "2.5.9")
    }
}
