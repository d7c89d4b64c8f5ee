package solvibex.com.tapmanager.main.entities.tap

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.main.app.App
import standin.StandInTap

@RunWith(RobolectricTestRunner::class)
class TapRepositoryTest {

    @Test
    fun aSubscriberAfterADisposedOneIsToldOfTheConnection() {
        val repository = TapRepository((RuntimeEnvironment.getApplication() as App).getRepository()!!.TapSdk())
        repository.tapConnectionObservable().subscribe().dispose()
        val observer = repository.tapConnectionObservable().test()

        AppStart.reset(StandInTap())
        // Runs the looper until a Connected status arrives; the assertion below fails if none ever
        // does.
        AppStart.idleUntil { observer.values().any { it.status == Tap.Status.Connected } }
        assertTrue(observer.values().any { it.status == Tap.Status.Connected })
    }
}
