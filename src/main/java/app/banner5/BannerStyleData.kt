package app.banner5

/**
 * The style of a transfer screen's banner ([BannerData.style]); [code] is the response's "style"
 * value (JsonMappingFunction kind 17 looks it up by code). The codes are the banner styles the
 * transfer screens map to an informer icon (CameraSupport.toNotificationModel: "positive",
 * "negative", "info", "warning").
 */
enum class BannerStyleData(val code: String) {
    POSITIVE("positive"),
    NEGATIVE("negative"),
    INFO("info"),
    WARNING("warning"),
}
