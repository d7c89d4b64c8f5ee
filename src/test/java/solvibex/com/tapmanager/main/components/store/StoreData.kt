package solvibex.com.tapmanager.main.components.store

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.main.components.settings.SettingsFragment
import solvibex.com.tapmanager.views.custom.StoreButton
import standin.StandInTap

/**
 * A tiny store: three public maps in Language (0) and Music (2), one of layout version 3, and one
 * private map of the signed-in user, all with the same data file in the Storage folder.
 */
object StoreData {

    private const val SEED = "standin.database.seed"
    private var dir: File? = null

    /** The maps' data file. It has no layout id, so a JSON-only upload leaves the tap's empty. */
    const val LAYOUT = """{"name":"Arrows","singleTap":{"1":{"hid":79},"2":{"hid":80,"hold":true}}}"""

    private fun map(mid: String, name: String, category: Int, layoutVersion: Int) =
        """"$mid":{"mid":"$mid","name":"$name","description":"$name keys","category":$category,"dataFile":"maps/arrows.json",
           "datePublished":86400000,"layoutVersion":$layoutVersion,"version":3,"ownerUsername":"ann","reviewRating":4.5}"""

    /** Writes the seed and the Storage folder and points the stand-ins at them. */
    fun write() {
        val uid = AppStart.signIn().uid
        val dir = Files.createTempDirectory("store").toFile().also { this.dir = it }
        File(dir, "maps").mkdirs()
        File(dir, "maps/arrows.json").writeText(LAYOUT)
        File(dir, "seed.json").writeText("""{"maps":{${map("m1", "Arrows", 0, 2)},${map("m2", "Drums", 2, 2)},
            ${map("m3", "Chess", 2, 3)}},"privateMaps":{"$uid":{"p1":{"mid":"p1","name":"Mine","description":"My keys",
            "dataFile":"maps/arrows.json","glossaryFile":"mine.pdf","dateModified":86400000,"layoutVersion":2,"ownerUid":"$uid"}}}}""")
        System.setProperty(SEED, File(dir, "seed.json").path)
        System.setProperty(FirebaseStorage.DIR_PROPERTY, dir.path)
    }

    fun clear() {
        dir?.deleteRecursively()
        System.clearProperty(SEED)
        System.clearProperty(FirebaseStorage.DIR_PROPERTY)
    }

    /**
     * Signed in with [tap] connected, opens the bottom navigation's [item] once Settings shows;
     * [beforeOpening] runs just before.
     */
    fun open(tap: StandInTap, item: Int, beforeOpening: () -> Unit = {}): MainActivity {
        AppStart.reset(tap)
        val main = AppStart.startMain()
        until { main.supportFragmentManager.findFragmentById(R.id.contentFrame) is SettingsFragment }
        beforeOpening()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = item
        AppStart.idle()
        return main
    }

    /** Runs the main looper (animations included) until [done], for at most 10 s. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The rows a list shows, by map name. */
    fun rows(list: RecyclerView): Map<String, View> {
        until { list.isShown && list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.si_name).text.toString() }
    }

    fun View.button(): StoreButton = findViewById(R.id.si_button)
}
