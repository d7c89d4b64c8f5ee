/*
 * Collects firmware-update metadata for each name in an in-memory map, one field at a time, and
 * builds a Dfu only once the required fields are present. Every on... callback goes through
 * updateCache, which fetches or creates the entry, overwrites only the given field and stores the
 * entry back. getFromCache returns a throwaway empty entry for an unknown name without storing it,
 * so reads never add entries. get calls isCached first so that its non-null assertions hold.
 */
package solvibex.com.tapmanager.main.entities.dfu

class DfuCache {

    private val dfuChs = HashMap<String, DfuCh>()

    fun onUrlChanged(dfuName: String, dfuUrl: String) {
        updateCache(dfuName, url = dfuUrl)
    }

    fun onFwVersionChanged(dfuName: String, dfuFwVersion: Int) {
        updateCache(dfuName, fwVersion = dfuFwVersion)
    }

    fun onHwVersionChanged(dfuName: String, dfuHwVersion: Int) {
        updateCache(dfuName, hwVersion = dfuHwVersion)
    }

    fun onBootloaderVersionChanged(dfuName: String, dfuBootloaderVersion: Int) {
        updateCache(dfuName, bootloaderVersion = dfuBootloaderVersion)
    }

    fun onFilePathChanged(dfuName: String, dfuFilePath: String) {
        updateCache(dfuName, filePath = dfuFilePath)
    }

    fun onZipDownloaded(dfuName: String) {
        updateCache(dfuName, zip = true)
    }

    fun onNumChanged(dfuName: String, number: Int) {
        updateCache(dfuName, num = number)
    }

    /**
     * Returns null until url, all three versions and the path are set. The zip flag is not
     * checked.
     */
    fun get(dfuName: String): Dfu? {
        if (!isCached(dfuName)) return null
        getFromCache(dfuName).apply {
            return Dfu(name, url!!, fwVersion!!, hwVersion!!, bootloaderVersion!!, filePath!!)
        }
    }

    fun getCachedUrl(dfuName: String): String? = getFromCache(dfuName).url

    fun getCachedPath(dfuName: String): String? = getFromCache(dfuName).filePath

    fun getCachedNum(dfuName: String): Int? = getFromCache(dfuName).num

    /**
     * Url, Fw, Hw, Bootloader and Path are null checks, and Zip returns the flag itself. For an
     * unknown name these all read a fresh default entry and report false.
     */
    fun has(name: String, dataKey: DataKey): Boolean {
        getFromCache(name).apply {
            when (dataKey) {
                DataKey.Url -> return url != null
                DataKey.Fw -> return fwVersion != null
                DataKey.Hw -> return hwVersion != null
                DataKey.Bootloader -> return bootloaderVersion != null
                DataKey.Path -> return filePath != null
                DataKey.Zip -> return zip
                DataKey.Num -> return num != 0
            }
        }
    }

    fun size(): Int = dfuChs.size

    fun clear() = dfuChs.clear()

    /**
     * Scans every entry in turn. If several entries share a number, HashMap iteration order
     * decides which name is returned.
     */
    fun getDfuNameForNum(num: Int): String? {
        for ((dfuName, dfu) in dfuChs) {
            if (dfu.num != null && dfu.num == num) return dfuName
        }
        return null
    }

    fun getNumForDfuName(dfuName: String): Int? = dfuChs[dfuName]?.num

    fun isCached(dfuName: String): Boolean {
        val dfuCh = getFromCache(dfuName)
        return isCached(dfuCh)
    }

    /**
     * Each check looks the entry up again by name through has, so it reads the stored entry rather
     * than this object's fields.
     */
    private fun isCached(dfuCh: DfuCh): Boolean {
        dfuCh.name.apply {
            return has(this, DataKey.Url) && has(this, DataKey.Fw) &&
                    has(this, DataKey.Hw) && has(this, DataKey.Bootloader) &&
                    has(this, DataKey.Path) && has(this, DataKey.Num)
        }
    }

    /**
     * A null argument means leave the field unchanged, so no field can be reset to null here and
     * zip can only become true. Example: onFwVersionChanged("a", 3) creates entry a if it is
     * missing, sets fwVersion to 3 and saves it.
     */
    private fun updateCache(dfuName: String, url: String? = null, fwVersion: Int? = null,
                            hwVersion: Int? = null, bootloaderVersion: Int? = null,
                            filePath: String? = null, zip: Boolean? = null, num: Int? = null): DfuCh {
        val dfuCh = getFromCache(dfuName)
        url?.let { dfuCh.url = url }
        fwVersion?.let { dfuCh.fwVersion = fwVersion }
        hwVersion?.let { dfuCh.hwVersion = hwVersion }
        filePath?.let { dfuCh.filePath = filePath }
        bootloaderVersion?.let { dfuCh.bootloaderVersion = bootloaderVersion }
        num?.let { dfuCh.num = num }
        zip?.let { dfuCh.zip = zip }
        saveToCache(dfuCh)
        return dfuCh
    }

    /**
     * Only saveToCache inserts into the map.
     */
    private fun getFromCache(dfuName: String): DfuCh {
        return dfuChs[dfuName] ?: DfuCh(dfuName)
    }

    private fun saveToCache(dfuCh: DfuCh) {
        dfuChs[dfuCh.name] = dfuCh
    }

    private data class DfuCh(val name: String, var url: String? = null,
                             var fwVersion: Int? = null, var hwVersion: Int? = null, var bootloaderVersion : Int? = null, var filePath: String? = null,
                             var zip: Boolean = false, var num: Int? = null)

    enum class DataKey { Num, Url, Fw, Hw, Path, Zip, Bootloader }
}
