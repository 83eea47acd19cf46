package imagepicker

/**
 * The answer to a picked image or file upload (AnalyticsTracker's upload role): the HTTP status
 * [code] and the response body as JSON text in [result], null when the body was no JSON.
 */
class UploadResult(val code: Int, val result: String?)
