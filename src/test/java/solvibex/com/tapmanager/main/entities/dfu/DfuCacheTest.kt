/*
 * Checks that DfuCache builds a Dfu under a name from fields set one at a time, maps that name to
 * its num both ways, and keeps the downloaded-zip mark apart from the Dfu fields.
 */
package solvibex.com.tapmanager.main.entities.dfu

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DfuCacheTest {

    @Test
    fun dfuIsBuiltOnlyOnceEveryRequiredFieldArrived() {
        val cache = DfuCache()
        cache.onUrlChanged("fw", "https://firmware.example/files/fw.zip")
        cache.onFwVersionChanged("fw", 20600)
        cache.onHwVersionChanged("fw", 10000)
        cache.onFilePathChanged("fw", "/files/fw.zip")
        // Four of the six fields are in; the bootloader version and the num are still missing, so
        // no Dfu exists yet.
        assertNull(cache.get("fw"))

        cache.onBootloaderVersionChanged("fw", 3)
        cache.onNumChanged("fw", 2)
        assertEquals(Dfu("fw", "https://firmware.example/files/fw.zip", 20600, 10000, 3, "/files/fw.zip"), cache.get("fw"))
        assertEquals("fw", cache.getDfuNameForNum(2))
        assertEquals(2, cache.getNumForDfuName("fw"))

        cache.onZipDownloaded("fw")
        assertTrue(cache.has("fw", DfuCache.DataKey.Zip))
        // A num of 0 counts as missing again: get gives null, yet the Zip mark stays.
        cache.onNumChanged("fw", 0)
        assertTrue(cache.has("fw", DfuCache.DataKey.Zip))
        assertNull(cache.get("fw"))
    }

    @Test
    fun readsOfUnknownNamesAddNothing() {
        val cache = DfuCache()
        assertNull(cache.get("none"))
        assertFalse(cache.has("none", DfuCache.DataKey.Url))
        assertNull(cache.getCachedPath("none"))
        assertEquals(0, cache.size())
    }
}
