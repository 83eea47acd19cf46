/*
 * Runs the profile photo flow of the settings screen in Robolectric with native graphics, so
 * Bitmap really encodes PNG bytes. Each test starts a BankServer, signs in with an SMS code and
 * opens settings. The test writes a red 400x300 PNG to the cache and returns its Uri as the
 * gallery's result. It waits for the crop view to load the image, crops it, then compares the
 * bytes kept in UserPreferences with those the server holds. Clearing UserPreferences and signing
 * in again exercises the download, and the delete option then drops the server copy and resets the
 * label.
 */
package kz.garroro.mobile.modules.common.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageView
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.common.settings.view.CropImageFragment
import kz.garroro.mobile.modules.common.settings.view.ProfileImageSetOptionsDialog
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.BankServer
import stubs.server.ProfilePhotoRequests

/**
 * The profile photo of the settings screen: a photo picked in the gallery, cropped and uploaded is the one the next
 * sign-in on a phone that keeps nothing downloads; deleting it drops it on the server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsPhotoTest {
    private lateinit var bank: BankServer
    private lateinit var activity: SingleActivity

    @Before
    fun openSettings() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        UserPreferences.clear()
        bank = BankServer.start()
        signIn()
        messengerUnit.pushStateController.clear()
        activity = startOnSettings().get()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /**
     * Called in setup and again mid-test after UserPreferences is cleared, so the second call
     * shows the photo coming back through sign-in.
     */
    private fun signIn() {
        openSessionWithSmsCode(bank, LOGIN, "Qwerty12")
    }

    private fun top(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    private fun tap(id: Int) { top()!!.requireView().findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Reads the text under the photo, which names the add or change action; the cast throws if
     * another fragment is on top.
     */
    private fun photoLabel() = (top() as SettingsFragment).requireView().findViewById<TextView>(R.id.change_profile_image).text.toString()

    @Test
    fun uploadedPhotoIsTheOneDownloadedAndADeletedOneIsGone() {
        val user = bank.bank.user(LOGIN)!!
        val file = File(activity.cacheDir, "photo.png")
        val picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

        tap(R.id.profile_image)
        waitFor { top() is ProfileImageSetOptionsDialog }
        tap(R.id.change_profile_image)
        // The gallery (another app) answers with the photo the user picked; the app crops it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The intent the app started is answered with RESULT_OK and the file's Uri, which
        // Robolectric delivers to the activity as the gallery's result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The crop action is pressed only once the crop view reports the loaded image's rectangle,
        // so there is an image to crop.
        waitFor { (top() as? CropImageFragment)?.view?.findViewById<CropImageView>(R.id.cropImageView)?.wholeImageRect != null }
        shadowOf(activity).clickMenuItem(R.id.main_action_crop)
        waitFor { top() is SettingsFragment }
        // The upload finishes after the screen has returned, so the server copy is awaited on its
        // own; the bytes the app saved must then equal the uploaded ones byte for byte.
        waitFor { ProfilePhotoRequests.photo(user) != null }
        val uploaded = UserPreferences.avatarImage!!
        assertArrayEquals(uploaded, ProfilePhotoRequests.photo(user))
        // Once a photo exists, the label switches to the change text.
        waitFor { photoLabel() == activity.getString(R.string.user_change_photo) }

        // A phone that keeps nothing: the sign-in downloads the photo.
        UserPreferences.clear()
        signIn()
        // After the clear, the avatar can only return through the download on sign-in, and it must
        // match the uploaded bytes.
        waitFor { UserPreferences.avatarImage != null }
        assertArrayEquals(uploaded, UserPreferences.avatarImage)

        tap(R.id.profile_image)
        waitFor { top() is ProfileImageSetOptionsDialog }
        tap(R.id.delete_profile_image)
        // Deletion is checked on the server first, then the label falls back to the add text.
        waitFor { ProfilePhotoRequests.photo(user) == null }
        waitFor { photoLabel() == activity.getString(R.string.user_add_photo) }
    }

    companion object {
        const val LOGIN = "77010000001"
    }
}
