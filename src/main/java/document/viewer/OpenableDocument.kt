package document.viewer

import app.zenrador.ResponseMapper

class OpenableDocument(
    val url: String,
    val extension: String?,
    val keepLocal: Boolean,
    val inAppPreview: Boolean,
) : OpenableSource {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field; 26 is the variant of ResponseMapper that reads one document.
         */
        @JvmField
        val CREATOR = ResponseMapper(26)
    }
}
