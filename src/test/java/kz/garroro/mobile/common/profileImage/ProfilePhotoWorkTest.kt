package kz.garroro.mobile.common.profileImage

import android.graphics.Bitmap
import android.graphics.Color
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import java.io.ByteArrayOutputStream
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.signInWithSmsCode
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.model.EntranceData
import kz.garroro.mobile.modules.entrance.model.EntranceManager
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BankServer
import stubs.server.ProfilePhotoRequests

/**
 * The profile photo's workers run by WorkManager (its test runtime: the work runs as soon as it is enqueued): the
 * photo kept on one phone goes up through UploadImage's worker; on a phone that keeps nothing, the opened session
 * starts DownloadImage's worker, which brings the same photo back.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoWorkTest {
    private lateinit var bank: BankServer
    private val app get() = RuntimeEnvironment.getApplication()
    /** The WorkManager the process started with (androidx.startup), given back after the test. */
    private var started: WorkManagerImpl? = null

    @Before
    fun start() {
        StartDriver.createProviders()
        started = WorkManagerImpl.getInstance()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        AuthPreferences.clear()
        UserPreferences.clear()
        bank = BankServer.start()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
        WorkManagerTestInitHelper.closeWorkDatabase()
        WorkManagerImpl.setDelegate(started)
    }

    private fun finished(tag: String): WorkInfo? =
        WorkManager.getInstance(app).getWorkInfosByTag(tag).get().singleOrNull()?.takeIf { it.state.isFinished }

    @Test
    fun uploadedPhotoIsDownloadedWhenTheSessionOpensOnAnotherPhone() {
        val signedIn = signInWithSmsCode(bank, LOGIN, "Qwerty12")
        val hash = signedIn.userInfo.userIdHash
        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        UserPreferences.setUserIdHash(hash)
        UserPreferences.avatarImage = photo
        UploadImage(app).launch(hash)
        waitFor { finished(UploadImage.TAG) != null }
        assertEquals(WorkInfo.State.SUCCEEDED, finished(UploadImage.TAG)!!.state)
        assertArrayEquals(photo, ProfilePhotoRequests.photo(bank.bank.user(LOGIN)!!))

        UserPreferences.clear()
        EntranceManager(EntranceData()).openSession(signedIn.userInfo, signedIn.ticket)
        waitFor { finished(DownloadImage.TAG) != null }
        assertEquals(WorkInfo.State.SUCCEEDED, finished(DownloadImage.TAG)!!.state)
        assertArrayEquals(photo, UserPreferences.avatarImage)
    }

    companion object {
        const val LOGIN = "77010000001"
    }
}
