package document.viewer

import creators.IndexedCreator

class OpenableDocument(
    val url: String,
    val extension: String?,
    val keepLocal: Boolean,
    val inAppPreview: Boolean,
) : OpenableSource {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field; 26 is the index handed to IndexedCreator.
         */
        @JvmField
        val CREATOR = IndexedCreator(26)
    }
}
