package solvibex.com.tapmanager.dfu

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService
import solvibex.com.tapmanager.main.components.main.MainActivity

/**
 * The Nordic DFU service DfuManager starts; its progress notification opens MainActivity.
 */
class DfuService : DfuBaseService() {

    override fun getNotificationTarget(): Class<out Activity> = MainActivity::class.java
}
