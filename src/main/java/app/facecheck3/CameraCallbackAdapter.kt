/*
 * Bundles unrelated callbacks into one class: each constructor fixes a kind code and fills two
 * untyped slots, primary and secondary, which every method then casts to the types it expects. The
 * face-check path needs the kind 15 constructor: detectValidFace and detectFace run the ML Kit
 * detector held in secondary, keep the widest face and turn every failure into a
 * FaceCheckException built from noFaceError, and detectValidFace also calls isFaceAligned, which
 * reads its angle limit from the config in primary. The other methods each depend on the slots
 * that a matching constructor filled beforehand.
 */
package app.facecheck3

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.FragmentActivity
import appcomponents.MainNativeUnitComponent
import androidx.viewbinding.ViewBinding as RootBinding
import app.util.StreamUtils
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector as FaceDetectorImpl
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode as FaceCheckError
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import facedetection.FaceDetectorHolder
import app.facecheck4.FaceOverlayGeometry as FaceFrame
import thumbnails.DetectedFace
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode as FaceCheckStep
import frames.FrameImage
import kkzcomponents.MainNativeKkzUnitComponent
import kotlinx.coroutines.tasks.await
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException
import kz.garroro.mobile.messenger.messages.data.sources.local.database.MessengerDatabase_Impl
import mapping.KeyMapping
import persistence.DatabaseDelegate
import app.appsettings.updater.AppConfigManager as AppSettings
import app.model4.Feature
import app.snackbar.SnackbarColor
import snackbarutil.SnackbarFactory
import tablewatch.TableObserverHost
import featureflags.isFeatureEnabled
import app.formfields.DropdownFieldView as BindingRootView

// Callback adapter shared by several call sites: kind picks the behaviour,
// primary and secondary hold the state that behaviour works on.
class CameraCallbackAdapter : RootBinding {
    /**
     * Set once in a constructor; it decides which branch getRoot takes, and callers must match it
     * to the methods they call, because those methods cast primary and secondary without checking
     * it.
     */
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    /**
     * The byte only selects this overload, so primary and secondary both stay null.
     */
    constructor(v: Int, unused: Byte) {
        kind = v
    }

    /**
     * Unlike the four-argument overload, this one stores a in secondary and b in primary, so
     * swapping the arguments changes which slot every later cast reads.
     */
    constructor(v: Int, a: Any?, b: Any?) {
        kind = v
        secondary = a
        primary = b
    }

    constructor(v: Int, a: Any?, b: Any?, r: Boolean) {
        kind = v
        primary = a
        secondary = b
    }

    /**
     * Starts kind 11 with an empty SparseIntArray and the default KeyMapping.
     */
    constructor() {
        kind = 11
        val mapping = KeyMapping.DEFAULT
        primary = SparseIntArray()
        secondary = mapping
    }

    constructor(mainNativeUnitComponent: MainNativeUnitComponent, mainNativeKkzUnitComponent: MainNativeKkzUnitComponent) {
        kind = 12
        primary = mainNativeUnitComponent
        secondary = mainNativeKkzUnitComponent
    }

    constructor(view: View, activity: FragmentActivity) {
        kind = 1
        primary = view
        secondary = activity
    }

    constructor(appSettings: AppSettings, miniAppName: String) {
        kind = 14
        primary = appSettings
        secondary = miniAppName
    }

    constructor(config: FaceCheckConfig) {
        kind = 15
        primary = config
        secondary = FaceDetectorHolder(1)
    }

    constructor(database: MessengerDatabase_Impl) {
        kind = 0
        primary = database
        secondary = DatabaseDelegate(5)
    }

    constructor(context: Context) {
        kind = 8
        primary = context
        secondary = null
    }

    /**
     * Note the order: the table names go to primary and the host goes to secondary.
     */
    constructor(host: TableObserverHost, tables: Array<String>) {
        kind = 16
        secondary = host
        primary = tables
    }

    /**
     * After this call, any method that casts a slot to a non-null type throws instead of
     * returning.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    /**
     * Only kind 5 is read as a DropdownFieldView; every other kind expects a DsIsland in primary
     * and fails on anything else.
     */
    override fun getRoot(): View = when (kind) {
        5 -> primary as BindingRootView
        else -> primary as DsIsland
    }

    fun getDisplayName(): String? {
        // Needs a GarroroKzApp in primary and a Uri in secondary. The casts sit outside the try,
        // so a wrong type escapes the method.
        val uri = secondary as Uri
        val resolver = (primary as GarroroKzApp).contentResolver
        var name: String? = null
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(uri, arrayOf("_display_name"), null, null, null)
            // A null cursor throws here, inside the try, so it ends up in the same path as a
            // failed query and leaves name null.
            if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0)
            }
        } catch (e: Exception) {
            e.toString()
        } finally {
            // Runs in every case and receives the cursor even when it is still null.
            StreamUtils.closeQuietly(cursor)
        }
        return name
    }

    fun isAuthCardScanEnabled(): Boolean {
        val miniAppName = secondary as String
        // Takes the first Feature named AuthCardScanEnabled for this mini-app; if there is none,
        // null is passed on to isFeatureEnabled.
        val setting = ((primary as AppSettings).getFeatureSettings(miniAppName) as Iterable<*>)
            .firstOrNull { (it as Feature).name == "AuthCardScanEnabled" }
        return isFeatureEnabled(setting as Feature?)
    }

    fun isFaceAligned(face: DetectedFace): Boolean {
        // The limit applies to the absolute yaw. With headDegrees 20, a yaw of -25 gives 25, which
        // is over 20, so the face is rejected.
        val maxHeadAngle = (primary as FaceCheckConfig).rotation.headDegrees
        val rightEye = face.getLandmark(10)
        val leftEye = face.getLandmark(4)
        // The face must turn no more than the configured head angle and be at least a quarter of
        // the frame width wide. For example, an 800-pixel frame needs a face at least 200 pixels
        // wide. Both eyes must lie inside the frame. Chosen reading: the frame width (frameWidth stands
        // nowhere) is previewShortSide, the analysed image's short side as setCameraGeometry stores it.
        if (Math.abs(face.face1.headEulerAngleY) <= maxHeadAngle &&
            face.boundingBox2.width() >= FaceFrame.previewShortSide / 4 &&
            leftEye != null
        ) {
            // A missing right-eye landmark fails the check in the same way as an eye outside the
            // border.
            if (FaceFrame.isInsideBorder(leftEye) && rightEye != null && FaceFrame.isInsideBorder(rightEye)) {
                return true
            }
        }
        return false
    }

    fun getSize(): Long {
        val uri = secondary as Uri
        val resolver = (primary as GarroroKzApp).contentResolver
        // Stays 0 when the row is missing, the column is null, or the query throws.
        var size = 0L
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(uri, arrayOf("_size"), null, null, null)
            if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                size = cursor.getLong(0)
            }
        } catch (e: Exception) {
            e.toString()
        } finally {
            StreamUtils.closeQuietly(cursor)
        }
        return size
    }

    // Detects the widest face and requires it to be aligned inside the frame.
    suspend fun detectValidFace(image: FrameImage, step: FaceCheckStep): DetectedFace {
        try {
            val holder = secondary as FaceDetectorHolder
            val detector = holder.lazyDetector.value as FaceDetectorImpl
            // Suspends until the detector task finishes; a failed task throws and ends up in the
            // catch below.
            val detected = detector.process(image.inputImage as InputImage).await()
            val faces = detected.map { DetectedFace(it) }
            // Widths 180 and 240 pick the 240 face. An empty list gives null, which leads to error
            // code 2.
            val largest = faces.maxByOrNull { it.boundingBox2.width() }
            // A tracking id of -1 is handled like finding no face at all.
            if (largest != null && largest.trackingId != -1) {
                if (!isFaceAligned(largest)) {
                    // Alignment failures pass null instead of the image rotation and use code 10,
                    // which keeps them apart from detection misses.
                    throw FaceCheckException(noFaceError(step), null, 10)
                }
                return largest
            }
            throw FaceCheckException(noFaceError(step), (image.inputImage as InputImage).rotationDegrees, 2)
        } catch (e: Exception) {
            // FaceCheckExceptions thrown inside the try are rethrown unchanged. Any other
            // exception, such as a detector failure or a bad cast, is wrapped with code 4.
            if (e !is FaceCheckException) {
                throw FaceCheckException(noFaceError(step), (image.inputImage as InputImage).rotationDegrees, 4)
            }
            throw e
        }
    }

    // Detects the widest face without checking its alignment.
    suspend fun detectFace(image: FaceFrameImage, step: FaceCheckStep): DetectedFace {
        // Keeps the image as a FrameImage so the catch block can read its rotation.
        val frame: FrameImage = image
        try {
            val holder = secondary as FaceDetectorHolder
            val detector = holder.lazyDetector.value as FaceDetectorImpl
            val detected = detector.process(image.inputImage as InputImage).await()
            val faces = detected.map { DetectedFace(it) }
            val largest = faces.maxByOrNull { it.boundingBox2.width() }
            // Same choice and same error codes as detectValidFace, but any tracked face is
            // returned without an alignment check.
            if (largest != null && largest.trackingId != -1) {
                return largest
            }
            throw FaceCheckException(noFaceError(step), (frame.inputImage as InputImage).rotationDegrees, 2)
        } catch (e: Exception) {
            if (e !is FaceCheckException) {
                throw FaceCheckException(noFaceError(step), (frame.inputImage as InputImage).rotationDegrees, 4)
            }
            throw e
        }
    }

    fun showSnackbar(text: String) {
        // Needs the kind 1 constructor: a View in primary anchors the snackbar, and a
        // FragmentActivity in secondary supplies the insets.
        val snackbar = SnackbarFactory.make(primary as View, text)
        val activity = secondary as FragmentActivity
        val topInset = runCatching {
            // From API 30 the status-bar height comes from the root window insets even while the
            // bars are hidden; older versions read the platform status_bar_height dimension.
            if (Build.VERSION.SDK_INT >= 30) {
                activity.window.decorView.rootWindowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
            } else {
                val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                activity.resources.getDimensionPixelSize(identifier)
            }
        }.getOrDefault(0)
        snackbar.verticalMargin = Pair(topInset, 0)
        snackbar.closable = false
        snackbar.snackbarColor = SnackbarColor.GREEN
        snackbar.show()
    }

    companion object {
        @JvmStatic
        fun noFaceError(step: FaceCheckStep): FaceCheckError = when (step.ordinal) {
            0 -> FaceCheckError.NO_FACE_TURNED_LEFT
            1 -> FaceCheckError.NO_FACE_TURNED_RIGHT
            2 -> FaceCheckError.NO_FACE_BLINK
            3 -> FaceCheckError.NO_FACE_STRAIGHT
            4 -> FaceCheckError.NO_FACE_SMILE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
