/*
 * Collects the device's cameras, its video encoders and a set of device and settings values, and
 * turns them into one JSON string. listCameras reads Camera2 characteristics for each camera,
 * buildDeviceInfo reads system services, settings and Build fields, and listEncoders scans
 * MediaCodecList. buildReport joins the three through CameraInfoData, and the lazy report caches
 * the result for getTitle. Each guarded read logs its failure through log.recordError and falls
 * back to null or -1, but an error outside those guards aborts the whole report.
 */
package app.camera

import android.content.Context
import app.call3.CallStateController
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodecList
import android.os.Build
import android.os.Vibrator
import android.provider.Settings
import org.json.JSONArray
import org.json.JSONObject

class CameraCharacteristicsUtil(val context: Context, internal val log: CallStateController) {

    internal val tag = "CameraCharacteristicsUtil"

    /**
     * Created on first use inside buildDeviceInfo, then shared by the VPN and operator entries, so
     * all of them read from the same provider instance.
     */
    private val deviceInfoProvider = lazy { NetworkInfoProvider(context) }

    /**
     * Returns null when the camera service is not a CameraManager. Otherwise it returns one entry
     * per camera ID, in the order the manager lists them. An exception from getIds or
     * getCameraCharacteristics is not caught here and leaves the method.
     */
    fun listCameras(): ArrayList<CameraCharacteristicsData>? {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager

        return cameraManager?.let { manager ->
            val cameras = ArrayList<CameraCharacteristicsData>()

            manager.getIds().forEach { id ->
                val cameraCharacteristics = manager.getCameraCharacteristics(id)

            // A missing or unlisted facing value becomes "UNKNOWN", so facing is never null.
            val facing = when (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) {
                CameraCharacteristics.LENS_FACING_FRONT -> "FRONT"
                CameraCharacteristics.LENS_FACING_BACK -> "BACK"
                CameraCharacteristics.LENS_FACING_EXTERNAL -> "EXTERNAL"
                else -> "UNKNOWN"
            }

            // Output sizes usable with a SurfaceTexture, each written as width x height; for
            // example, a 1920 by 1080 size becomes "1920x1080".
            val resolutions: ArrayList<String>? = try {
                @Suppress("DEPRECATION")
                cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    ?.getOutputSizes(SurfaceTexture::class.java)
                    ?.map { "${it.width}x${it.height}" }
                    ?.let { ArrayList(it) }
            } catch (e: Throwable) {
                log.recordError(tag, e)
                null
            }

            val fpsRanges: ArrayList<String>? = try {
                cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                    ?.map { it.toString() }
                    ?.let { ArrayList(it) }
            } catch (e: Throwable) {
                log.recordError(tag, e)
                null
            }

            // Focal lengths are floats turned into text, so 4.38 becomes "4.38".
            val focal: ArrayList<String>? = try {
                cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                    ?.map { it.toString() }
                    ?.let { ArrayList(it) }
            } catch (e: Throwable) {
                log.recordError(tag, e)
                null
            }

            val hasFlash: Boolean? = try {
                cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
            } catch (e: Throwable) {
                log.recordError(tag, e)
                null
            }
            // The zoom ratio range key exists only from API level R, so older devices always get
            // null here.
            val zoomRange: String? = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)?.toString()
                } else {
                    null // API 30
                }
            } catch (e: Throwable) {
                log.recordError(tag, e)
                null
            }

            // Known levels map to fixed names, any other number is kept as its decimal text, and a
            // missing key stays null.
            val hardwareLevel: String? = try {
                when (val level = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)) {
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "HARDWARE_LEVEL_LIMITED"
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "HARDWARE_LEVEL_FULL"
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "HARDWARE_LEVEL_LEGACY"
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> "HARDWARE_LEVEL_3"
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> "HARDWARE_LEVEL_EXTERNAL"
                    else -> level?.toString()
                }
            } catch (e: Throwable) {
                log.recordError(tag, e)
                null
            }

            // A camera is added even when every optional read failed, so the list has one entry
            // per camera ID.
            cameras += CameraCharacteristicsData(
                facing = facing,
                resolutions = resolutions,
                fpsRanges = fpsRanges,
                focal = focal,
                hardwareLevel = hardwareLevel,
                hasFlash = hasFlash,
                zoomRange = zoomRange
            )
            }

            cameras
        }
    }

    /**
     * The catch rethrows the same exception, so this behaves like plain cameraIdList access: a
     * CameraAccessException reaches report, which then keeps an empty string.
     */
    @Suppress("all")
    private fun CameraManager.getIds(): Array<String> = try {
        cameraIdList
    } catch (e: CameraAccessException) {
        throw e
    }

    /**
     * Numeric probes use -1 for a value that could not be read, so 0 and 1 remain real answers.
     * The provider and Build reads are unguarded, so a failure there leaves this method. Putting
     * null into an Android JSONObject removes the key, so "lastLocation" never appears and any
     * other null value is dropped the same way.
     */
    fun buildDeviceInfo(ve: Int): JSONObject {
        return JSONObject().apply {
            put("ve", ve)
            put("sc", try {
                (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.getSensorList(Sensor.TYPE_ALL)?.size ?: -1
            } catch (t: Throwable) {
                log.recordError(tag, t)
                -1
            })
            put("fc", try {
                context.packageManager.systemAvailableFeatures.size
            } catch (t: Throwable) {
                log.recordError(tag, t)
                -1
            })
            put("vr", try {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.let {
                    if (it.hasVibrator()) 1 else 0
                } ?: -1
            } catch (t: Throwable) {
                log.recordError(tag, t)
                -1
            })
            put("vn", deviceInfoProvider.value.vpnState)
            // The default of -1 comes back when the setting is not present, which keeps that case
            // apart from 0 and 1; the same holds for "ud".
            put("ds", try {
                Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, -1)
            } catch (t: Throwable) {
                log.recordError(tag, t)
                -1
            })
            put("ud", try {
                Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, -1)
            } catch (t: Throwable) {
                log.recordError(tag, t)
                -1
            })
            put("androidVersion", Build.VERSION.RELEASE)
            put("brand", Build.BRAND)
            put("device", Build.DEVICE)
            put("fingerprint", Build.FINGERPRINT)
            put("hardware", Build.HARDWARE)
            put("manufacturer", Build.MANUFACTURER)
            put("model", Build.MODEL)
            put("product", Build.PRODUCT)
            put("type", Build.TYPE)
            put("board", Build.BOARD)
            put("bootloader", Build.BOOTLOADER)
            put("host", Build.HOST)
            put("user", Build.USER)
            put("tags", Build.TAGS)
            put("operatorCode", deviceInfoProvider.value.operator)
            put("operatorName", deviceInfoProvider.value.operatorName)
            put("lastLocation", null)
        }
    }

    /**
     * The camera report as one JSON text, what the session header (X-G; RequestHeaders' SESSION)
     * sends: the cameras, the device details and the video encoders, as CameraInfoData holds them.
     * It is built once and kept, since the header goes with every request and the device does not
     * change under it. The report's "ve" is 1, this form's version. A report that cannot be built
     * (the camera list throws) is logged once and kept empty, so that no request fails for it.
     */
    fun getTitle(context: Context): String = report

    /**
     * Kotlin's default lazy is synchronized, so concurrent callers build the report only once; a
     * failed build is cached as the empty string and never retried.
     */
    private val report: String by lazy {
        try {
            buildReport()
        } catch (t: Throwable) {
            log.recordError(tag, t)
            ""
        }
    }

    private fun buildReport(): String {
        // The parts are built in this order, and an exception from any of them ends buildReport
        // and is handled by report.
        val info = CameraInfoData(listCameras(), buildDeviceInfo(1), listEncoders())
        return JSONObject().apply {
            // A null camera list makes this put remove "cameras", so the key is left out, while an
            // empty list gives an empty array; null fields inside each camera object are dropped
            // the same way.
            put("cameras", info.cameraCharacteristics?.let { cameras ->
                JSONArray(cameras.map {
                    JSONObject().apply {
                        put("facing", it.facing)
                        put("resolutions", it.resolutions?.let(::JSONArray))
                        put("fpsRanges", it.fpsRanges?.let(::JSONArray))
                        put("focal", it.focal?.let(::JSONArray))
                        put("hardwareLevel", it.hardwareLevel)
                        put("hasFlash", it.hasFlash)
                        put("zoomRange", it.zoomRange)
                    }
                })
            })
            put("deviceInfo", info.deviceInfo)
            // Encoders are always written as an array, which is empty when no video encoder is
            // found.
            put("encoders", JSONArray(info.encoders.map {
                JSONObject().apply {
                    put("name", it.name)
                    put("supportedTypes", it.supportedTypes?.let(::JSONArray))
                    put("vendor", it.vendor)
                    put("softwareOnly", it.softwareOnly)
                    put("hardwareAccelerated", it.hardwareAccelerated)
                }
            }))
        }.toString()
    }

    companion object {
        /**
         * Keeps encoders whose first MIME type contains "video". One listing "video/avc" first is
         * kept, while one listing an audio type first is skipped even if it also lists a video
         * type. Every type of a kept encoder is recorded. Nothing here is caught, so a failure
         * reaches the caller.
         */
        fun listEncoders(): ArrayList<CameraEncodersData> {
            val encoders = ArrayList<CameraEncodersData>()
            val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
            val infos = codecList.codecInfos

            infos.filter { it.supportedTypes.getOrNull(0)?.contains("video") == true && it.isEncoder }
                .forEach { info ->
                    val encoder =
                        CameraEncodersData(info.name, info.supportedTypes.toList()).apply {
                            // These queries exist only from API 29, so on older devices the three
                            // flags stay null and are left out of the JSON.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                vendor = info.isVendor
                                softwareOnly = info.isSoftwareOnly
                                hardwareAccelerated = info.isHardwareAccelerated
                            }
                        }

                    encoders.add(encoder)
                }

            return encoders
        }
    }
}
