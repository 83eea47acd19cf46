/*
 * Builds the list of camera device quirks that apply to one camera, given its characteristics
 * wrapper. It first blocks until the quirk settings state is delivered. It then works through a
 * fixed series of checks, each computing a default from Build fields, the camera's hardware level
 * or its lens facing. Each default goes to the settings state's shouldEnable together with the
 * quirk's class. When that call returns true, a new instance of the quirk is added. The collected
 * instances are wrapped in a SegmentList, which is handed to describeItems and then returned.
 */
package app.webconfig

import B.QuirkSettingsHolder
import B.QuirkSettingsState
import app.timeline.SegmentList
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
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutionException
import t.CharacteristicsWrapper

/**
 * The camera quirk loader that R8 merged into ActionExecutor (CameraX camera2's
 * CameraQuirks loader: every device quirk checked against the characteristics and the quirk
 * settings), split out as it stood there. No file calls it, and it stands on copies of the
 * CameraX quirk-settings classes that are not built, so it stays listed with them.
 */
object QuirkSettingsObserver {
        /**
         * Each call runs every check again and returns a new list. For each quirk, the device
         * match computed here is only the default passed to shouldEnable, and the boolean it
         * returns is what decides inclusion. The function does not cache its result, so callers
         * that need the list more than once must keep it themselves.
         */
        @JvmStatic
        fun quirkSettingsObserver(characteristics: CharacteristicsWrapper): SegmentList {
            // Blocks the calling thread until the settings observable delivers; a failure or an
            // interrupt becomes an AssertionError.
            val quirkSettingsState = try {
                (QuirkSettingsHolder.instance.observable.fetchData().get() as QuirkSettingsState)
            } catch (e: ExecutionException) {
                // ExecutionException means the observable's fetch itself failed, and its cause is
                // carried on as the AssertionError's cause.
                throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
            } catch (e2: InterruptedException) {
                // The message is the same as for the execution failure, so the two cases differ
                // only in the attached cause.
                throw AssertionError("Unexpected error in QuirkSettings StateObservable", e2)
            }
            // The list is typed as Any because it holds instances of many unrelated quirk classes.
            val arrayList = ArrayList<Any>()
            // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY; a missing level counts as
            // not legacy.
            val intValue =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val z5 = intValue != null && intValue.toInt() == 2
            // This quirk and a few others are built with the characteristics, while most take no
            // arguments.
            if (quirkSettingsState.shouldEnable(AeFpsRangeLegacyQuirk::class.java, z5)) {
                arrayList.add(AeFpsRangeLegacyQuirk(characteristics))
            }
            characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            // The default is the constant false, so this quirk is added only when the settings
            // state turns it on by itself.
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
            // The default is true only on a listed model and only for a front-facing camera. The
            // short-circuit && keeps the lens-facing read from running on other models.
            if (quirkSettingsState.shouldEnable(JpegCaptureDownsizingQuirk::class.java, contains5)) {
                arrayList.add(JpegCaptureDownsizingQuirk())
            }
            val intValue2 =
                characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
            val contains6 = intValue2 != null && intValue2.toInt() == 2
            // The hardware level is read again here instead of reusing z5, so each legacy check
            // stands on its own read of the same key.
            if (quirkSettingsState.shouldEnable(CamcorderProfileResolutionQuirk::class.java, contains6)) {
                arrayList.add(CamcorderProfileResolutionQuirk(characteristics))
            }
            // Build.HARDWARE is compared without regard to case against two names, and the camera
            // must also face back. As above, the lens read runs only after a hardware name has
            // matched.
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
            // The default is the same legacy-level test, repeated through its own read.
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
            // Below API 29 this is the legacy test. From API 29 on, intValue4 is null, so the
            // default is false.
            val contains9 = intValue4 != null && intValue4.toInt() == 2
            if (quirkSettingsState.shouldEnable(
                    LegacyCameraSurfaceCleanupQuirk::class.java,
                    contains9
                )
            ) {
                arrayList.add(LegacyCameraSurfaceCleanupQuirk())
            }
            // Unlike the lower-case lookups nearby, the model is upper-cased before it is checked
            // against list a. A back-facing camera is also required.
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
            // Same shape as the washed-out check: an upper-case model from list a, and a
            // back-facing camera.
            if (quirkSettingsState.shouldEnable(CameraNoResponseWhenEnablingFlashQuirk::class.java, contains11)) {
                arrayList.add(CameraNoResponseWhenEnablingFlashQuirk())
            }
            // Each alternative pairs a brand with an exact model, both compared without regard to
            // case. There is no lens check, so every camera on a matching device gets a true
            // default.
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
                // The model is upper-cased and tested as a prefix, so a prefix only matches when
                // it is stored in upper case.
                if (android.os.Build.MODEL.uppercase(Locale.US).startsWith(prefix)) {
                    // The first matching prefix fixes the default to whether the camera faces
                    // back, and the break stops the scan there. If no prefix matches, z6 keeps its
                    // false start.
                    z6 = (characteristics.get(CameraCharacteristics.LENS_FACING) as Int?)!!.toInt() == 1
                    break
                }
            }
            if (quirkSettingsState.shouldEnable(FlashTooSlowQuirk::class.java, z6)) {
                arrayList.add(FlashTooSlowQuirk())
            }
            // The brand must equal SAMSUNG in any case, the release must be below API 33, and the
            // camera must face front. All three must hold.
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
            // Like the earlier legacy checks, this reads the hardware level afresh and compares it
            // to 2.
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
            // One more independent legacy-level read feeds this quirk's default.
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
            // Example: a model found only in list a gives true for any lens. A model found only in
            // list b gives true only when LENS_FACING is 0.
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
            // The model is lower-cased before the list a lookup, and the camera must face back.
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
            // The model is lower-cased before the list lookup, and the camera must face front.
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
            // This is the last of the repeated legacy-level reads, each of which compares the
            // level to 2.
            if (quirkSettingsState.shouldEnable(IncorrectCaptureStateQuirk::class.java, contains20)) {
                arrayList.add(IncorrectCaptureStateQuirk())
            }
            // only the first matching model decides
            var z7 = false
            // Unlike the prefix loop above, this one needs an exact match between the upper-cased
            // model and an entry of list b.
            for (model in TorchFlashRequiredFor3aUpdateQuirk.b) {
                if (android.os.Build.MODEL.uppercase(Locale.US) == model) {
                    // The first equal model decides, and the default is then whether the camera
                    // faces front.
                    z7 = (characteristics.get(CameraCharacteristics.LENS_FACING) as Int?)!!.toInt() == 0
                    break
                }
            }
            // This quirk is built with the characteristics, like the fps-range and
            // camcorder-profile quirks.
            if (quirkSettingsState.shouldEnable(TorchFlashRequiredFor3aUpdateQuirk::class.java, z7)) {
                arrayList.add(TorchFlashRequiredFor3aUpdateQuirk(characteristics))
            }
            // This check compares MANUFACTURER, not BRAND, and each manufacturer is paired with an
            // exact model, both without regard to case. There is no lens condition.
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
            // The default is true for any camera on any device whose manufacturer is Huawei in any
            // case, whatever the model.
            if (quirkSettingsState.shouldEnable(PreviewDelayWhenVideoCaptureIsBoundQuirk::class.java, "Huawei".equals(android.os.Build.MANUFACTURER, ignoreCase = true))) {
                arrayList.add(PreviewDelayWhenVideoCaptureIsBoundQuirk())
            }
            // The helper predicates are called in order, and evaluation stops at the first true
            // one. The Pixel 4 XL term counts only on exactly API 29.
            val contains22 = ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.e() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.f() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.i() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.g() || ("pixel 4 xl".equals(
                android.os.Build.MODEL,
                ignoreCase = true
            ) && android.os.Build.VERSION.SDK_INT == 29) || ("motorola".equals(android.os.Build.BRAND, ignoreCase = true) && "moto e13".equals(android.os.Build.MODEL, ignoreCase = true)) || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.h()
            // An instance is added only when shouldEnable agrees, whatever the helpers returned.
            if (quirkSettingsState.shouldEnable(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk::class.java, contains22)) {
                arrayList.add(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk())
            }
            // The model must equal Pixel 8 without regard to case, and the camera must face front.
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
            // The default combines a lower-case model list, a Spreadtrum SoC, hardware names
            // starting with "ums" or, for itel, with "sp", and one Huawei model. Any one of these
            // is enough.
            if (quirkSettingsState.shouldEnable(ImageCaptureFailedForVideoSnapshotQuirk::class.java, contains24)) {
                arrayList.add(ImageCaptureFailedForVideoSnapshotQuirk())
            }
            // The list order is the order of the checks above.
            val segmentList = SegmentList(arrayList)
            // describeItems receives the finished list before it is returned.
            SegmentList.describeItems(segmentList)
            // A camera for which no check passes and no setting enables anything gets an empty
            // list, not null.
            return segmentList
        }
}
