package app.platform

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.io.IOException
import java.nio.ByteBuffer
import mediadata.Category
import media.MediaDataSetter

/**
 * Glide's VideoDecoder ByteBuffer initializer (the extractor and the metadata retriever read the buffer
 * through a ByteBuffer data source), which R8 merged into CompatImpl, split out as it stood there. No
 * project file names MediaDataSetter or calls these members, so it stays listed.
 */
class ByteBufferMediaInitializer : MediaDataSetter {

    @Throws(IOException::class)
    override fun setDataSource(extractor: MediaExtractor, source: Any) {
        // The source must be a ByteBuffer; any other type throws ClassCastException before the
        // extractor is touched.
        extractor.setDataSource(Category(source as ByteBuffer))
    }

    override fun setDataSource(retriever: MediaMetadataRetriever, source: Any) {
        // The metadata retriever takes the same ByteBuffer-only source as the extractor overload.
        retriever.setDataSource(Category(source as ByteBuffer))
    }
}
