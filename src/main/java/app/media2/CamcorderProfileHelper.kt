package app.media2

import android.media.CamcorderProfile

/**
 * The camcorder profile lookup that R8 merged into ProfileAdapter (CameraX's CamcorderProfileHelper:
 * hasProfile and get over CamcorderProfile), split out as it stood there. No project file builds it.
 */
class CamcorderProfileHelper : s.d_2 {

    override fun a(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }
    override fun d(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }
}
