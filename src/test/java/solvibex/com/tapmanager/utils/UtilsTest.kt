/*
 * Checks getFwVersion: "a.b.c" packs as a*10000+b*100+c, so "1.2.13" gives 10213, while two parts
 * or null give 0.
 */
package solvibex.com.tapmanager.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class UtilsTest {

    @Test
    fun fwVersionPacksThreePartsAndRejectsOthers() {
        assertEquals(10213, getFwVersion("1.2.13"))
        assertEquals(20600, getFwVersion("2.6.0"))
        assertEquals(0, getFwVersion("1.2"))
        assertEquals(0, getFwVersion(null))
    }
}
