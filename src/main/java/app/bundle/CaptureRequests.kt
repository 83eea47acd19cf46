package app.bundle

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.util.Range
import android.view.Surface
import java.util.Collections
import java.util.Objects

/**
 * CameraX camera2's capture request builder (template, capture intent, FPS range, stabilization, JPEG
 * options, implementation options and targets of a capture config) that R8 merged into AppHelpers,
 * split out as it stood there. No project file calls these members, so it stays listed.
 */
class CaptureRequests {

    companion object {
        fun applyCaptureParameters(builder: CaptureRequest.Builder, config: B.r0_2) {
            val options = sA.b_2.d(config).a()
            // Each option's key is taken from the option itself, and the option's value is looked
            // up from the same options object.
            for (option in options.b() as Set<B.c_2>) {
                val key = option.c as CaptureRequest.Key<Any>
                try {
                    builder.set(key, options.f(option))
                } catch (e: IllegalArgumentException) {
                    // Options the builder does not accept are skipped.
                    Objects.toString(key)
                }
            }
        }

        fun applyCaptureIntent(builder: CaptureRequest.Builder, templateType: Int, parameters: k1.b_2) {
            // A capture intent is set only for the two template and flag combinations below. Every
            // other combination leaves the template's own intent untouched.
            val captureIntentParams = if (templateType == 3 && parameters.a) {
                val hashMap = HashMap<CaptureRequest.Key<*>, Any>()
                hashMap[CaptureRequest.CONTROL_CAPTURE_INTENT] = 1
                Collections.unmodifiableMap(hashMap)
            } else if (templateType != 4) {
                Collections.emptyMap<CaptureRequest.Key<*>, Any>()
            } else if (parameters.b) {
                val hashMap2 = HashMap<CaptureRequest.Key<*>, Any>()
                hashMap2[CaptureRequest.CONTROL_CAPTURE_INTENT] = 2
                Collections.unmodifiableMap(hashMap2)
            } else {
                Collections.emptyMap<CaptureRequest.Key<*>, Any>()
            }
            for (entry in captureIntentParams.entries) {
                builder.set(entry.key as CaptureRequest.Key<Any>, entry.value)
            }
        }

        @Throws(CameraAccessException::class)
        fun buildCaptureRequest(
            captureConfig: B.K_2,
            cameraDevice: CameraDevice?,
            configuredSurfaceMap: HashMap<B.T_2, Surface>?,
            isFrontCamera: Boolean,
            templateParams: k1.b_2
        ): CaptureRequest? {
            if (cameraDevice == null) {
                return null
            }
            val list = Collections.unmodifiableList(captureConfig.a)
            val surfaces = ArrayList<Surface>()
            for (deferrableSurface in list as List<B.T_2>) {
                val surface = configuredSurfaceMap!![deferrableSurface]
                if (surface != null) {
                    surfaces.add(surface)
                } else {
                    throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
                }
            }
            // If the config lists no surfaces, no request is built and null is returned.
            if (surfaces.isEmpty()) {
                return null
            }
            val templateId = captureConfig.c
            val cameraCaptureResult = captureConfig.h
            // Template 5 reprocesses the earlier capture result when one is available.
            val builder =
                if (templateId == 5 && cameraCaptureResult != null && cameraCaptureResult.k() is TotalCaptureResult) {
                    cameraDevice.createReprocessCaptureRequest(cameraCaptureResult.k() as TotalCaptureResult)
                } else if (templateId == 5) {
                    cameraDevice.createCaptureRequest(
                        if (isFrontCamera) 1 else 2
                    )
                } else {
                    cameraDevice.createCaptureRequest(templateId)
                }
            // The capture intent is applied right after the builder is created, so the options
            // applied later can still override it.
            applyCaptureIntent(builder, templateId, templateParams)
            val config = captureConfig.b
            var fpsRange: Any? = B.j_2.f
            try {
                // A missing key throws IllegalArgumentException. That exception is swallowed so
                // the default value is kept.
                fpsRange = config.f(B.K_2.k)
            } catch (e: IllegalArgumentException) {
            }
            val range = fpsRange as Range<*>?
            Objects.requireNonNull(range)
            // The target FPS range is written only when the configured range differs from the
            // default one. When the key is absent, the read throws, the default stays in place,
            // and the request keeps the template's own FPS range.
            var targetFpsRange: Any? = B.j_2.f
            if (range != targetFpsRange) {
                try {
                    targetFpsRange = config.f(B.K_2.k)
                } catch (e: IllegalArgumentException) {
                }
                val range1 = targetFpsRange as Range<Int>?
                Objects.requireNonNull(range1)
                builder.set(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    range1
                )
            }
            // The checks run in order, so the first value that is 1 wins and turns stabilization
            // off, even when the other value asks for a mode. A value of 2 from the first getter
            // takes precedence over a value of 2 from the second.
            if (captureConfig.b() == 1 || captureConfig.c() == 1) {
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0)
            } else if (captureConfig.b() == 2) {
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 2)
            } else if (captureConfig.c() == 2) {
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1)
            }
            if (config.c.containsKey(B.K_2.i)) {
                builder.set(
                    CaptureRequest.JPEG_ORIENTATION,
                    config.f(B.K_2.i) as Int?
                )
            }
            if (config.c.containsKey(B.K_2.j)) {
                // The stored quality is an Int, but the JPEG_QUALITY key takes a Byte. Values
                // above 127 wrap when narrowed.
                builder.set(
                    CaptureRequest.JPEG_QUALITY,
                    (config.f(B.K_2.j) as Int).toByte()
                )
            }
            // Generic options are applied after the fixed fields above, so any of the same keys
            // present in the options overwrite the values set earlier.
            applyCaptureParameters(builder, config)
            // Targets are added only after every parameter is set, and in the same order as the
            // config's surface list.
            val iterator = surfaces.iterator()
            while (iterator.hasNext()) {
                builder.addTarget(iterator.next())
            }
            // The tag is carried on the built request so capture callbacks can match a result back
            // to the config that produced it.
            builder.setTag(captureConfig.g)
            return builder.build()
        }
    }
}
