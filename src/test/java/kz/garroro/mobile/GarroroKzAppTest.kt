package kz.garroro.mobile

import android.app.Application
import android.content.Context
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Application from the manifest starts and sets out what the program expects at start. */
@RunWith(RobolectricTestRunner::class)
class GarroroKzAppTest {
    @Test
    fun startsFromManifestWithKoinAndUnits() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is GarroroKzApp)
        assertSame(app, GarroroKzApp.context)
        val koin = GlobalContext.get()
        assertSame(app, koin.get<Application>())
        assertSame(app, koin.get<Context>())
    }
}
