package documentphoto

import actions.model.AsyncError

/**
 * The document photo flow failed: the error (its state goes to the page as the body) and the
 * HTTP status of the upload, either of which may be missing.
 */
class FailedResult(val error: AsyncError?, val xhrStatus: Int?) : PhotoResult()
