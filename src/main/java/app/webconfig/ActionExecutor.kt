package app.webconfig

import B.QuirkSettingsHolder
import B.QuirkSettingsState
import B.SegmentList
import K1.ConstraintValues
import app.startup3.AppBootstrap
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.internal.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureNoResponseQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckQuirk
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.internal.compat.quirk.FlashTooSlowQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFlashNotFireQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk
import androidx.camera.camera2.internal.compat.quirk.IncorrectCaptureStateQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegCaptureDownsizingQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegHalCorruptImageQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraOutputConfigNullPointerQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraSurfaceCleanupQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.TemporalNoiseQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import app.lambda2.BadgeConverter
import gb.CoroutineLauncher
import actions.model.SuccessValue
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutionException
import entrance2.ErrorLogger
import entrance2.SessionManager
import kotlin.coroutines.EmptyCoroutineContext
import app.sheet.CameraSupport
import app.network3.ComponentHolder
import s4.RunBlockingLambda
import t.CharacteristicsWrapper
import app.deferred2.Outcome
import textfield2.MathUtils
import view.AccessibilityUtils
import view.KeyEventDispatcher
import view.KeyEventTracker
import app.masking.ViewUtils
import transfer.api.TransferApi

/**
 * Member caches are shared by every caller; the key-dispatch fields below are filled once per
 * process.
 */
abstract class ActionExecutor {
    companion object {
        @JvmField
        var appBootstrap: AppBootstrap? = null
        /**
         * Set after the first lookup attempt even when it fails, so the reflective lookup runs at
         * most once.
         */
        @JvmField
        var menuKeyInitialized = false
        @JvmField
        var onMenuKeyEventMethod: Method? = null
        /**
         * Same once-only rule for the reflective Dialog field lookup.
         */
        @JvmField
        var keyListenerInitialized = false
        @JvmField
        var mOnKeyListenerField: Field? = null
        /**
         * Levels at or above this value are always loggable whatever the tag; 3 is the value of
         * Log.DEBUG.
         */
        @JvmField
        var logLevelThreshold = 3

        @JvmStatic
        fun buildSpaUrl(str: String, str2: String?, str3: String?, context: Context, str4: String?, map: Map<String, String>?): String {
            return try {
                val buildUpon = Uri.parse(str).buildUpon()
                ComponentHolder.getComponent()
                val withVersions = buildUpon.appendQueryParameter("appBuild", "731")
                    .appendQueryParameter("appVersion", ComponentHolder.getComponent().appVersion)
                    .appendQueryParameter("platformVersion", ComponentHolder.getComponent().platformVersion)
                ComponentHolder.getComponent()
                val builder = withVersions.appendQueryParameter("platformType", "ANDROID")
                    .appendQueryParameter("deviceBrand", ComponentHolder.getComponent().deviceBrand)
                    .appendQueryParameter("deviceModel", ComponentHolder.getComponent().deviceModel)
                    .appendQueryParameter("deviceId", ComponentHolder.getComponent().deviceId)
                    .appendQueryParameter("installId", ComponentHolder.getComponent().installId)
                    .appendQueryParameter("frontCameraAvailable", CameraSupport.hasFrontCamera(context).toString())
                    .appendQueryParameter("sf", str2)
                builder.appendQueryParameter("pc", "Universal")
                builder.appendQueryParameter("retrieverId", context.getString(2131952901))
                if (str3 != null) {
                    builder.appendQueryParameter("phone", str3)
                }
                builder.appendQueryParameter("auth", "2")
                // An explicit str4 takes precedence over the session's pass code; with neither,
                // noPass is left out.
                if (str4 != null) {
                    builder.appendQueryParameter("noPass", str4)
                } else {
                    val verifyResponse = SessionManager.getInstance().getVerifyResponse()
                    if (verifyResponse != null) {
                        val passCode = verifyResponse.passCode
                        if (passCode != null) {
                            builder.appendQueryParameter("noPass", passCode.toString())
                        }
                    }
                }
                // Uri.Builder appends rather than replaces, so a map key that repeats a fixed
                // parameter appears twice in the query.
                if (map != null) {
                    for (entry in map.entries) {
                        builder.appendQueryParameter(entry.key, entry.value)
                    }
                }
                builder.build().toString()
            } catch (e5: Exception) {
                ErrorLogger.getInstance().report(Exception("Failed to build SPA url", e5))
                str
            }
        }

        @JvmStatic
        fun handleKeyUpForView(v: View, event: KeyEvent): Boolean {
            var handled = false
            if (Build.VERSION.SDK_INT < 28) {
                // The per-view tracker is kept in the view's tag and created on the first key
                // event.
                var tracker = v.getTag(2131363886) as KeyEventTracker?
                var weakReference: Reference<*>? = null
                if (tracker == null) {
                    tracker = KeyEventTracker()
                    tracker.viewsWithListeners = null
                    tracker.capturedKeys = null
                    tracker.lastDispatchedEvent = null
                    v.setTag(2131363886, tracker)
                }
                val lastDispatched = tracker.lastDispatchedEvent
                // handle each event only once
                if (lastDispatched == null || lastDispatched.get() !== event) {
                    tracker.lastDispatchedEvent = WeakReference(event)
                    if (tracker.capturedKeys == null) {
                        tracker.capturedKeys = SparseArray()
                    }
                    val sparseArray1 = tracker.capturedKeys!!
                    // Action 1 is ACTION_UP: the captured entry is removed on release, so the
                    // capture ends with the key.
                    if (event.action == 1) {
                        val iIndexOfKey = sparseArray1.indexOfKey(event.keyCode)
                        if (iIndexOfKey >= 0) {
                            weakReference = sparseArray1.valueAt(iIndexOfKey) as WeakReference<*>?
                            sparseArray1.removeAt(iIndexOfKey)
                        }
                    }
                    // On key down, or on an up with no entry, the capture is looked up without
                    // removing it.
                    if (weakReference == null) {
                        weakReference = sparseArray1.get(event.keyCode) as WeakReference<*>?
                    }
                    if (weakReference != null) {
                        val view = weakReference.get() as View?
                        if (view != null && view.isAttachedToWindow) {
                            val arrayList = view.getTag(2131363887) as ArrayList<*>?
                            if (arrayList != null) {
                                val lastIndex = arrayList.size - 1
                                if (lastIndex >= 0) {
                                    // registered entries never have the expected listener type
                                    arrayList[lastIndex]!!
                                    throw ClassCastException()
                                }
                            }
                        }
                        // Any captured reference counts as handled, even when the view has been
                        // collected or detached.
                        handled = true
                    }
                }
            }
            return handled
        }

        @JvmStatic
        fun dispatchKeyEventWithFallback(dispatcher: KeyEventDispatcher?, v: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            var handled = false
            // Without a dispatcher nothing is dispatched.
            if (dispatcher == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return dispatcher.superDispatchKeyEvent(event)
            }
            var result = true
            if (callback is Activity) {
                // onUserInteraction runs before any handling, as in Activity.dispatchKeyEvent.
                callback.onUserInteraction()
                val window = callback.window
                // Feature 8 is FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU, so the action
                // bar sees the menu key before the window does.
                if (window.hasFeature(8)) {
                    val actionBar = callback.actionBar
                    if (event.keyCode == 82 && actionBar != null) {
                        // A missing method leaves onMenuKeyEventMethod null, and the menu key then
                        // falls through to the window.
                        if (!menuKeyInitialized) {
                            try {
                                onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (unused: NoSuchMethodException) {
                            }
                            menuKeyInitialized = true
                        }
                        val method = onMenuKeyEventMethod
                        if (method != null) {
                            try {
                                // A null return, or an access or invocation failure, counts as
                                // unhandled.
                                val value = method.invoke(actionBar, event)
                                if (value != null) {
                                    handled = value as Boolean
                                }
                            } catch (unused: IllegalAccessException) {
                            } catch (unused2: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                // result stays true when the window or the unhandled-key path consumes the event;
                // otherwise it takes the value from KeyEvent.dispatch.
                if (!window.superDispatchKeyEvent(event)) {
                    val decorView = window.decorView
                    if (!AccessibilityUtils.dispatchUnhandled(decorView, event)) {
                        result = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                    }
                }
                return result
            }
            if (callback is Dialog) {
                // mOnKeyListener is private in Dialog, so it is read by reflection and cached; if
                // the field is missing, the listener step is skipped.
                if (!keyListenerInitialized) {
                    try {
                        val declaredField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        mOnKeyListenerField = declaredField
                        declaredField.isAccessible = true
                    } catch (unused: NoSuchFieldException) {
                    }
                    keyListenerInitialized = true
                }
                val field = mOnKeyListenerField
                val onKeyListener: DialogInterface.OnKeyListener? = if (field != null) {
                    try {
                        field.get(callback) as DialogInterface.OnKeyListener?
                    } catch (unused: IllegalAccessException) {
                        null
                    }
                } else {
                    null
                }
                // A listener returning true consumes the event, and the window never sees it.
                if (onKeyListener == null || !onKeyListener.onKey(callback, event.keyCode, event)) {
                    // A dialog without a window throws here.
                    val window2 = callback.window!!
                    if (!window2.superDispatchKeyEvent(event)) {
                        val decorView2 = window2.decorView
                        if (!AccessibilityUtils.dispatchUnhandled(decorView2, event)) {
                            result = event.dispatch(callback, decorView2?.keyDispatcherState, callback)
                        }
                    }
                }
                return result
            }
            // For any other callback, unhandled-key listeners on v run before the dispatcher; a
            // null v skips that step.
            return v != null && AccessibilityUtils.dispatchUnhandled(v, event) || dispatcher.superDispatchKeyEvent(event)
        }

        @JvmStatic
        fun computeConstrainedSize(j: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
            val i2 = Integer.MAX_VALUE
            var i5: Int
            // Without soft wrap and with overflow other than 2, or with an unbounded width, the
            // width may grow without limit.
            if (!softWrap && !ViewUtils.intsEqual(overflow, 2) || !ConstraintValues.hasBoundedWidth(j)) {
                i5 = Integer.MAX_VALUE
            } else {
                i5 = ConstraintValues.maxWidth(j)
            }
            // Example: bounds 0..500, softWrap true, intrinsic 120.3 gives ceil 121, within range,
            // so the width is 121. With min and max both 300, the width stays 300 whatever the
            // intrinsic width.
            if (ConstraintValues.minWidth(j) != i5) {
                i5 = MathUtils.ceilToInt(maxIntrinsicWidth).coerceIn(ConstraintValues.minWidth(j), i5)
            }
            val iH = ConstraintValues.maxHeight(j)
            // The minimum width is always 0; finite widths are capped at 262142, while MAX_VALUE
            // stays unbounded.
            val minWidth = Math.min(0, 262142)
            val maxWidth = if (i5 == Integer.MAX_VALUE) Integer.MAX_VALUE else Math.min(i5, 262142)
            // The height cap is derived from the chosen width, or from 0 when the width is
            // unbounded; a finite incoming max height narrows it further.
            val heightLimit = BadgeConverter.maxBitsForSize(if (maxWidth == Integer.MAX_VALUE) minWidth else maxWidth)
            val maxHeight = if (iH != Integer.MAX_VALUE) Math.min(heightLimit, iH) else i2
            val jMaxOf = BadgeConverter.createConstraints(minWidth, maxWidth, Math.min(heightLimit, 0), maxHeight)
            return jMaxOf
        }

        @JvmStatic
        fun quirkSettingsObserver(characteristics: CharacteristicsWrapper): SegmentList {
            // Blocks the calling thread until the settings observable delivers; a failure or an
            // interrupt becomes an AssertionError.
            val quirkSettingsState = try {
                (QuirkSettingsHolder.instance.observable.fetchData().get() as QuirkSettingsState)
            } catch (e: ExecutionException) {
                throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
            } catch (e2: InterruptedException) {
                throw AssertionError("Unexpected error in QuirkSettings StateObservable", e2)
            }
            val arrayList = ArrayList<Any>()
            // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY; a missing level counts as
            // not legacy.
            val intValue =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val z5 = intValue != null && intValue.toInt() == 2
            if (quirkSettingsState.shouldEnable(AeFpsRangeLegacyQuirk::class.java, z5)) {
                arrayList.add(AeFpsRangeLegacyQuirk(characteristics))
            }
            characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            if (quirkSettingsState.shouldEnable(AspectRatioLegacyApi21Quirk::class.java, false)) {
                arrayList.add(AspectRatioLegacyApi21Quirk())
            }
            // Model and device lists are matched in lower case in some checks and upper case in
            // others, so entries must be stored in the case of the lookup they serve.
            if (quirkSettingsState.shouldEnable(
                    JpegHalCorruptImageQuirk::class.java,
                    JpegHalCorruptImageQuirk.a.contains(
                        android.os.Build.DEVICE.lowercase(
                            Locale.US
                        )
                    )
                )
            ) {
                arrayList.add(JpegHalCorruptImageQuirk())
            }
            // LENS_FACING 0 is front and 1 is back. The !! throws when lens facing is absent, but
            // it is read only after the model check has matched.
            val contains5 =
                JpegCaptureDownsizingQuirk.a.contains(android.os.Build.MODEL.lowercase(Locale.US)) && (characteristics.get(
                    CameraCharacteristics.LENS_FACING
                ) as Int?)!!.toInt() == 0
            if (quirkSettingsState.shouldEnable(JpegCaptureDownsizingQuirk::class.java, contains5)) {
                arrayList.add(JpegCaptureDownsizingQuirk())
            }
            val intValue2 =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val contains6 = intValue2 != null && intValue2.toInt() == 2
            if (quirkSettingsState.shouldEnable(CamcorderProfileResolutionQuirk::class.java, contains6)) {
                arrayList.add(CamcorderProfileResolutionQuirk(characteristics))
            }
            val contains7 =
                ("samsungexynos7420".equals(Build.HARDWARE, ignoreCase = true) || "universal7420".equals(
                    android.os.Build.HARDWARE,
                    ignoreCase = true
                )) && (characteristics.get(
                    CameraCharacteristics.LENS_FACING
                ) as Int?)!!.toInt() == 1
            if (quirkSettingsState.shouldEnable(CaptureNoResponseQuirk::class.java, contains7)) {
                arrayList.add(CaptureNoResponseQuirk())
            }
            val intValue3 =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val contains8 = intValue3 != null && intValue3.toInt() == 2
            if (quirkSettingsState.shouldEnable(
                    LegacyCameraOutputConfigNullPointerQuirk::class.java,
                    contains8
                )
            ) {
                arrayList.add(LegacyCameraOutputConfigNullPointerQuirk())
            }
            // This check applies only below API 29; on later releases the default is always off.
            val intValue4 = if (android.os.Build.VERSION.SDK_INT < 29) {
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            } else {
                null
            }
            val contains9 = intValue4 != null && intValue4.toInt() == 2
            if (quirkSettingsState.shouldEnable(
                    LegacyCameraSurfaceCleanupQuirk::class.java,
                    contains9
                )
            ) {
                arrayList.add(LegacyCameraSurfaceCleanupQuirk())
            }
            val contains10 =
                ImageCaptureWashedOutImageQuirk.a.contains(
                    android.os.Build.MODEL.uppercase(
                        Locale.US
                    )
                ) && (characteristics.get(CameraCharacteristics.LENS_FACING) as Int?)!!.toInt() == 1
            if (quirkSettingsState.shouldEnable(
                    ImageCaptureWashedOutImageQuirk::class.java,
                    contains10
                )
            ) {
                arrayList.add(ImageCaptureWashedOutImageQuirk())
            }
            val contains11 =
                CameraNoResponseWhenEnablingFlashQuirk.a.contains(
                    android.os.Build.MODEL.uppercase(
                        Locale.US
                    )
                ) && (characteristics.get(CameraCharacteristics.LENS_FACING) as Int?)!!.toInt() == 1
            if (quirkSettingsState.shouldEnable(CameraNoResponseWhenEnablingFlashQuirk::class.java, contains11)) {
                arrayList.add(CameraNoResponseWhenEnablingFlashQuirk())
            }
            val contains12 =
                ("motorola".equals(android.os.Build.BRAND, ignoreCase = true) && "MotoG3".equals(
                    android.os.Build.MODEL,
                    ignoreCase = true
                )) || ("samsung".equals(
                    android.os.Build.BRAND,
                    ignoreCase = true
                ) && "SM-G532F".equals(android.os.Build.MODEL, ignoreCase = true)) || ("samsung".equals(
                    android.os.Build.BRAND,
                    ignoreCase = true
                ) && "SM-J700F".equals(android.os.Build.MODEL, ignoreCase = true)) || ("samsung".equals(
                    android.os.Build.BRAND,
                    ignoreCase = true
                ) && "SM-A920F".equals(android.os.Build.MODEL, ignoreCase = true)) || ("samsung".equals(
                    android.os.Build.BRAND,
                    ignoreCase = true
                ) && "SM-J415F".equals(android.os.Build.MODEL, ignoreCase = true)) || ("xiaomi".equals(
                    android.os.Build.BRAND,
                    ignoreCase = true
                ) && "Mi A1".equals(android.os.Build.MODEL, ignoreCase = true))
            if (quirkSettingsState.shouldEnable(YuvImageOnePixelShiftQuirk::class.java, contains12)) {
                arrayList.add(YuvImageOnePixelShiftQuirk())
            }
            // only the first matching model prefix decides
            var z6 = false
            // An empty prefix list leaves the default off.
            for (prefix in FlashTooSlowQuirk.a) {
                if (android.os.Build.MODEL.uppercase(Locale.US).startsWith(prefix)) {
                    z6 = (characteristics.get(CameraCharacteristics.LENS_FACING) as Int?)!!.toInt() == 1
                    break
                }
            }
            if (quirkSettingsState.shouldEnable(FlashTooSlowQuirk::class.java, z6)) {
                arrayList.add(FlashTooSlowQuirk())
            }
            val contains13 = android.os.Build.BRAND.equals("SAMSUNG", ignoreCase = true) && android.os.Build.VERSION.SDK_INT < 33 && (characteristics.get(
                CameraCharacteristics.LENS_FACING
            ) as Int?)!!.toInt() == 0
            if (quirkSettingsState.shouldEnable(
                    AfRegionFlipHorizontallyQuirk::class.java,
                    contains13
                )
            ) {
                arrayList.add(AfRegionFlipHorizontallyQuirk())
            }
            val intValue5 =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val contains14 = intValue5 != null && intValue5.toInt() == 2
            if (quirkSettingsState.shouldEnable(
                    ConfigureSurfaceToSecondarySessionFailQuirk::class.java,
                    contains14
                )
            ) {
                arrayList.add(ConfigureSurfaceToSecondarySessionFailQuirk())
            }
            val intValue6 =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val contains15 = intValue6 != null && intValue6.toInt() == 2
            if (quirkSettingsState.shouldEnable(
                    PreviewOrientationIncorrectQuirk::class.java,
                    contains15
                )
            ) {
                arrayList.add(PreviewOrientationIncorrectQuirk())
            }
            val intValue7 =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val contains16 = intValue7 != null && intValue7.toInt() == 2
            if (quirkSettingsState.shouldEnable(CaptureSessionStuckQuirk::class.java, contains16)) {
                arrayList.add(CaptureSessionStuckQuirk())
            }
            // && binds tighter than ||: models in list b need the front lens, while models in list
            // a match whatever the lens.
            val contains17 =
                ImageCaptureFlashNotFireQuirk.b.contains(
                    android.os.Build.MODEL.lowercase(
                        Locale.US
                    )
                ) && (characteristics.get(CameraCharacteristics.LENS_FACING) as Int?)!!.toInt() == 0 || ImageCaptureFlashNotFireQuirk.a.contains(
                    android.os.Build.MODEL.lowercase(
                        Locale.US
                    )
                )
            if (quirkSettingsState.shouldEnable(
                    ImageCaptureFlashNotFireQuirk::class.java,
                    contains17
                )
            ) {
                arrayList.add(ImageCaptureFlashNotFireQuirk())
            }
            val contains18 =
                ImageCaptureWithFlashUnderexposureQuirk.a.contains(
                    android.os.Build.MODEL.lowercase(
                        Locale.US
                    )
                ) && (characteristics.get(CameraCharacteristics.LENS_FACING) as Int?)!!.toInt() == 1
            if (quirkSettingsState.shouldEnable(
                    ImageCaptureWithFlashUnderexposureQuirk::class.java,
                    contains18
                )
            ) {
                arrayList.add(ImageCaptureWithFlashUnderexposureQuirk())
            }
            val contains19 =
                ImageCaptureFailWithAutoFlashQuirk.a.contains(android.os.Build.MODEL.lowercase(Locale.US)) && (characteristics.get(
                    CameraCharacteristics.LENS_FACING
                ) as Int?)!!.toInt() == 0
            if (quirkSettingsState.shouldEnable(
                    ImageCaptureFailWithAutoFlashQuirk::class.java,
                    contains19
                )
            ) {
                arrayList.add(ImageCaptureFailWithAutoFlashQuirk())
            }
            val intValue8 =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val contains20 = intValue8 != null && intValue8.toInt() == 2
            if (quirkSettingsState.shouldEnable(IncorrectCaptureStateQuirk::class.java, contains20)) {
                arrayList.add(IncorrectCaptureStateQuirk())
            }
            // only the first matching model decides
            var z7 = false
            for (model in TorchFlashRequiredFor3aUpdateQuirk.b) {
                if (android.os.Build.MODEL.uppercase(Locale.US) == model) {
                    z7 = (characteristics.get(CameraCharacteristics.LENS_FACING) as Int?)!!.toInt() == 0
                    break
                }
            }
            if (quirkSettingsState.shouldEnable(TorchFlashRequiredFor3aUpdateQuirk::class.java, z7)) {
                arrayList.add(TorchFlashRequiredFor3aUpdateQuirk(characteristics))
            }
            val contains21 = ("HUAWEI".equals(
                android.os.Build.MANUFACTURER,
                ignoreCase = true
            )) && "HUAWEI ALE-L04".equals(android.os.Build.MODEL, ignoreCase = true) || ("Samsung".equals(
                android.os.Build.MANUFACTURER,
                ignoreCase = true
            ) && "sm-j320f".equals(android.os.Build.MODEL, ignoreCase = true)) || ("Samsung".equals(
                android.os.Build.MANUFACTURER,
                ignoreCase = true
            ) && "sm-j700f".equals(android.os.Build.MODEL, ignoreCase = true)) || ("Samsung".equals(
                android.os.Build.MANUFACTURER,
                ignoreCase = true
            ) && "sm-j111f".equals(android.os.Build.MODEL, ignoreCase = true)) || ("OPPO".equals(
                android.os.Build.MANUFACTURER,
                ignoreCase = true
            ) && "A37F".equals(android.os.Build.MODEL, ignoreCase = true)) || ("Samsung".equals(
                android.os.Build.MANUFACTURER,
                ignoreCase = true
            ) && "sm-j510fn".equals(android.os.Build.MODEL, ignoreCase = true))
            if (quirkSettingsState.shouldEnable(PreviewStretchWhenVideoCaptureIsBoundQuirk::class.java, contains21)) {
                arrayList.add(PreviewStretchWhenVideoCaptureIsBoundQuirk())
            }
            if (quirkSettingsState.shouldEnable(PreviewDelayWhenVideoCaptureIsBoundQuirk::class.java, "Huawei".equals(android.os.Build.MANUFACTURER, ignoreCase = true))) {
                arrayList.add(PreviewDelayWhenVideoCaptureIsBoundQuirk())
            }
            val contains22 = ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.e() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.f() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.i() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.g() || ("pixel 4 xl".equals(
                android.os.Build.MODEL,
                ignoreCase = true
            ) && android.os.Build.VERSION.SDK_INT == 29) || ("motorola".equals(android.os.Build.BRAND, ignoreCase = true) && "moto e13".equals(android.os.Build.MODEL, ignoreCase = true)) || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.h()
            if (quirkSettingsState.shouldEnable(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk::class.java, contains22)) {
                arrayList.add(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk())
            }
            val contains23 =
                "Pixel 8".equals(android.os.Build.MODEL, ignoreCase = true) && (characteristics.get(
                    CameraCharacteristics.LENS_FACING
                ) as Int?)!!.toInt() == 0
            if (quirkSettingsState.shouldEnable(TemporalNoiseQuirk::class.java, contains23)) {
                arrayList.add(TemporalNoiseQuirk())
            }
            // SOC_MANUFACTURER exists only from API 31, and the SDK check before it keeps older
            // releases from reading it.
            val contains24 = ImageCaptureFailedForVideoSnapshotQuirk.a.contains(
                android.os.Build.MODEL.lowercase(
                    Locale.US
                )
            ) || (android.os.Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equals(
                android.os.Build.SOC_MANUFACTURER,
                ignoreCase = true
            )) || android.os.Build.HARDWARE.lowercase(
                Locale.US
            ).startsWith("ums") || ("itel".equals(
                android.os.Build.BRAND,
                ignoreCase = true
            ) && android.os.Build.HARDWARE.lowercase(
                Locale.US
            ).startsWith("sp")) || ("HUAWEI".equals(
                android.os.Build.BRAND,
                ignoreCase = true
            ) && "FIG-LX1".equals(android.os.Build.MODEL, ignoreCase = true))
            if (quirkSettingsState.shouldEnable(ImageCaptureFailedForVideoSnapshotQuirk::class.java, contains24)) {
                arrayList.add(ImageCaptureFailedForVideoSnapshotQuirk())
            }
            // The list order is the order of the checks above.
            val segmentList = SegmentList(arrayList)
            SegmentList.describeItems(segmentList)
            return segmentList
        }

        @JvmStatic
        fun getComponents(): TransferApi {
            // Throws the same exception a lateinit access would when no component has been set.
            return ComponentHolder.component
                ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")
        }

        @JvmStatic
        fun isLoggable(threshold: Int, tag: String): Boolean {
            // Example with the default threshold 3: level 4 is always loggable, and level 2 is
            // loggable only when the tag is enabled.
            if (ActionExecutor.logLevelThreshold <= threshold) {
                return true;
            }
            if (Log.isLoggable(tag, threshold)) {
                return true;
            }
            return false;
        }

        @JvmStatic
        fun success(result: Any): Outcome {
            return Outcome(SuccessValue(result), 1)
        }

        @JvmStatic
        fun runBlocking(block: Function2<Any?, Any?, Any?>): Any? {
            // Clears a pending interrupt so a stale flag cannot abort the blocking run; the flag
            // is not restored afterwards.
            Thread.interrupted()
            return CoroutineLauncher.runBlockingIn(EmptyCoroutineContext, RunBlockingLambda(block, null))
        }

        @JvmStatic
        fun toFile(uri: Uri): File {
            val scheme = uri.getScheme()
            if (scheme != "file") {
                val uri2 = uri
                throw IllegalArgumentException(("Uri lacks 'file' scheme: $uri2").toString())
            }
            val path = uri.getPath()
            if (path != null) {
                return File(path)
            }
            val uri3 = uri
            throw IllegalArgumentException(("Uri path is null: $uri3").toString())
        }
    }
}
