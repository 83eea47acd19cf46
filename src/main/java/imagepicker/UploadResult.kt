package imagepicker

/**
 * The answer to a picked image or file upload (AnalyticsTracker's upload role): the HTTP status and the response
 * body as JSON text, null when the body was no JSON. It is app.picker.StatusInfo, as the crop's compiled
 * DismissAndEmitCoroutine reads an upload success's data.
 */
typealias UploadResult = app.picker.StatusInfo
