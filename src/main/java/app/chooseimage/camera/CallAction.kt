package app.chooseimage.camera

/**
 * The capture mode the camera screen opens in (CameraFragment.getCaptureMode). The ordinals are
 * those CameraFragment switches on when it builds its tabs: 0 adds only a video tab, 1 only a
 * photo tab, 2 a video tab then a photo tab, starting in photo mode. Only VIDEO is named by the
 * callers; the names of the other two are chosen from those tabs.
 */
enum class CallAction {
    VIDEO,
    PHOTO,
    VIDEO_AND_PHOTO,
}
