package kz.garroro.mobile.core.web.model

/**
 * Face Check result status.
 */
enum class WebFaceCheckResult {
    /**
     * Status values a face check can report, from start through each way it can end.
     */
    STARTED,
    FINISHED,
    FAILED,
    CANCELLED,
    PERMISSION_DENIED,
    TIMEOUT;
}
