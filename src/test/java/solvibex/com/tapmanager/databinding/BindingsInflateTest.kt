/*
 * Inflates every generated view binding found beside ActivityMainBinding, under AppTheme, and
 * collects each binding whose static inflate(LayoutInflater) throws. The class names come from
 * listing a folder, so the compiled classes must sit on disk as files and not inside a jar.
 */
package solvibex.com.tapmanager.databinding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import solvibex.com.tapmanager.R

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /** Each compiled binding inflates its layout; a missing id or a view of the wrong class fails its bind. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val dir = File(ActivityMainBinding::class.java.getResource("ActivityMainBinding.class")!!.toURI()).parentFile
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // The floor stops an empty or wrong folder from passing with no failures.
        assertTrue(names.size > 60)
        val failures = names.mapNotNull { name ->
            try {
                Class.forName("solvibex.com.tapmanager.databinding.$name")
                    .getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                null
            } catch (e: Exception) {
                "$name: ${(e.cause ?: e).let { it.cause ?: it }}"
            }
        }
        // Comparing with an empty string puts every failing binding into the assertion message.
        assertEquals("", failures.joinToString("\n"))
    }
}
