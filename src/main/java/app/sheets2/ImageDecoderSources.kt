package app.sheets2

import android.content.res.AssetFileDescriptor
import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants

/**
 * Coil's ImageDecoder source role that R8 merged into AppUtils (an image source as a platform decoder source:
 * a system file, an asset, a content descriptor, a resource of this package or a byte buffer), split out as it
 * stood there. Its one caller is the Coil decode step app/dispatch6/ImageDecoderDecodeLambda, which no project
 * file builds; it stands on the Coil copies that are not built, so it stays listed with them.
 */
object ImageDecoderSources {
        @JvmStatic
        fun toDecoderSource(
            source: imagesource.ImageInput,
            options: imagerequest.DecodeOptions,
            animated: Boolean,
        ): ImageDecoder.Source? {
            // Sources are tried in a fixed order: a plain file on the system file system, then an
            // asset, a content descriptor, a resource from this app's own package, and finally a
            // byte buffer. Null means none of them applies.
            if (source.fileSystem() == filesystem.FileSystems.SYSTEM) {
                val file = source.fileOrNull()
                if (file != null) {
                    return ImageDecoder.createSource(file.toFile())
                }
            }
            val metadata: com.bumptech.glide.d_2 = source.metadata()
            if (metadata is imagesource.AssetSource) {
                return ImageDecoder.createSource(options.context.assets, metadata.fileName)
            }
            // The content-descriptor path is used only on API 29 and above.
            if (metadata is imagesource.ContentSource && Build.VERSION.SDK_INT >= 29) {
                try {
                    val descriptor: AssetFileDescriptor = metadata.descriptor
                    // The descriptor is positioned at its start offset before decoding, because an
                    // asset descriptor can begin partway into a larger file. A failed seek returns
                    // null instead of throwing.
                    Os.lseek(descriptor.fileDescriptor, descriptor.startOffset, OsConstants.SEEK_SET)
                    return ImageDecoder.createSource(decoders.DescriptorCallable(descriptor, 5))
                } catch (e: ErrnoException) {
                    return null
                }
            }
            if (metadata is imagesource.ResourceSource) {
                // Only resources from this app's own package are decoded through its Resources.
                // Resources from other packages fall through and end with null.
                if (metadata.packageName == options.context.packageName) {
                    val resources = options.context.resources
                    return platform.DecoderSources.resourceSource(metadata.resId, resources)
                }
            }
            if (metadata is imagesource.BufferSource &&
                (Build.VERSION.SDK_INT >= 30 || !animated || metadata.buffer.isDirect)
            ) {
                return ImageDecoder.createSource(metadata.buffer)
            }
            return null
        }
}
