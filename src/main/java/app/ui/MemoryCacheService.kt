package app.ui

import android.graphics.Bitmap
import image.BitmapBackedImage
import image.ImageExtras
import image.ImageLoadListener
import image.ImageLoaderCore
import image.ImageUri
import image.LoadedImage
import keyers.MergedKeyer
import memory.MemoryKey
import memory.MemoryStore
import memory.MemoryValue
import memory.WeakEntry
import fs.PathParser
import request.ExtraKeys
import request.ImageLoadRequest
import request.LoadOptions
import size.PixelDimension
import size.ScaleMode
import size.SizePrecision
import size.TargetSize
import validation.RequestValidator
import kotlin.reflect.KClass

/**
 * Coil's MemoryCacheService (kind 16: the memory cache read and the cache key a request is
 * stored under) that R8 merged into ClickHandler, split out as it stood there. No project file
 * builds it; Coil makes its own.
 */
class MemoryCacheService {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    /**
     * validator is not stored; only the loader becomes the target.
     */
    constructor(imageLoader: ImageLoaderCore, validator: RequestValidator) {
        type = 16
        target = imageLoader
    }

    fun readFromMemoryCache(
        request: ImageLoadRequest,
        key: MemoryKey,
        size: TargetSize,
        scale: ScaleMode
    ): MemoryValue? {
        // Reading from the memory cache is disabled for this request.
        val readEnabled = request.memoryPolicy.readEnabled
        var result: MemoryValue? = null
        // Nothing is looked up and the result is null when reads are disabled for the request.
        if (!readEnabled) return null

        val memoryStore = (target as ImageLoaderCore).config.memoryCacheLazy.value as MemoryStore?
        val cached: MemoryValue? = if (memoryStore != null) {
            synchronized(memoryStore.lock) {
                var value: MemoryValue? = memoryStore.strongCache.get(key)
                if (value == null) {
                    val weakStore = memoryStore.weakStore
                    // The first weak entry whose image is still reachable wins. cleanUp runs only
                    // when the key had entries.
                    val entries = (weakStore.entries as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                    if (entries != null) {
                        for (i in 0 until entries.size) {
                            val entry = entries[i] as WeakEntry
                            val image = entry.image.get() as LoadedImage?
                            val candidate = if (image != null) MemoryValue(image, entry.extras) else null
                            if (candidate != null) {
                                value = candidate
                                break
                            }
                        }
                        weakStore.cleanUp()
                    }
                }
                // Images that cannot be shared are taken out of the cache.
                if (value != null && !value.image.isShareable()) {
                    // The JVM monitor is reentrant, so locking memoryStore.lock again while
                    // already holding it cannot deadlock.
                    synchronized(memoryStore.lock) {
                        memoryStore.strongCache.remove(key)
                        (memoryStore.weakStore.entries as LinkedHashMap<Any?, Any?>).remove(key)
                    }
                }
                value
            }
        } else {
            null
        }

        if (cached != null) {
            val image = cached.image
            val bitmapImage = if (image is BitmapBackedImage) image else null

            // Check that the image is valid.
            val valid = if (bitmapImage == null) {
                true
            } else {
                val config = bitmapImage.bitmap.config
                // A bitmap whose config is null is validated as ARGB_8888.
                RequestValidator.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)
            }
            if (valid) {
                // Ensure the memory cached image is valid for the request.
                val requestedSize = key.extras["coil#size"] as String?
                if (requestedSize != null) {
                    // The size was written into the key by computeCacheKey because transformations
                    // are present, so only an exact string match counts as a hit.
                    if (requestedSize != size.toString()) return result
                } else {
                    val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
                    val precision = request.precision
                    // The size check runs when the cached image was sampled, or when the request
                    // has a concrete size and a precision other than INEXACT. Otherwise any cached
                    // size is accepted.
                    if (isSampled || size != TargetSize.ORIGINAL && precision != SizePrecision.INEXACT) {
                        val width = image.width
                        val height = image.height
                        val cachedSize = if (image is BitmapBackedImage) {
                            ImageExtras.requestExtra(request, ExtraKeys.originalSize) as TargetSize
                        } else {
                            TargetSize.ORIGINAL
                        }
                        val requestedWidthDimension = size.width
                        // An undefined dimension becomes Int.MAX_VALUE, so Math.min takes the
                        // other bound. If both are undefined the bound stays Int.MAX_VALUE.
                        val requestedWidth = if (requestedWidthDimension is PixelDimension) requestedWidthDimension.px else Int.MAX_VALUE
                        val cachedWidthDimension = cachedSize.width
                        val maxWidth = Math.min(
                            requestedWidth,
                            if (cachedWidthDimension is PixelDimension) cachedWidthDimension.px else Int.MAX_VALUE
                        )
                        val requestedHeightDimension = size.height
                        val requestedHeight = if (requestedHeightDimension is PixelDimension) requestedHeightDimension.px else Int.MAX_VALUE
                        val cachedHeightDimension = cachedSize.height
                        val maxHeight = Math.min(
                            requestedHeight,
                            if (cachedHeightDimension is PixelDimension) cachedHeightDimension.px else Int.MAX_VALUE
                        )
                        // Each ratio is how far the cached image would have to scale to reach the
                        // bound on that axis. Example: cached 1000x600 with bounds 500x300 gives
                        // 0.5 on both axes.
                        var percent = maxWidth.toDouble() / width
                        val heightPercent = maxHeight.toDouble() / height
                        // If either bound is unbounded, FIT is used whatever scale the request
                        // asked for.
                        val ordinal = (if (maxWidth != Int.MAX_VALUE && maxHeight != Int.MAX_VALUE) scale else ScaleMode.FIT).ordinal
                        val delta: Int
                        // Ordinal 0 keeps the larger of the two ratios and ordinal 1 the smaller;
                        // delta is the pixel gap on the axis that was chosen.
                        when (ordinal) {
                            0 -> if (percent > heightPercent) {
                                delta = Math.abs(maxWidth - width)
                            } else {
                                delta = Math.abs(maxHeight - height)
                                percent = heightPercent
                            }
                            1 -> if (percent < heightPercent) {
                                delta = Math.abs(maxWidth - width)
                            } else {
                                delta = Math.abs(maxHeight - height)
                                percent = heightPercent
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // A gap of one pixel or less is accepted whatever the ratio, which absorbs
                        // rounding. Otherwise precision ordinal 0 needs an exact 1.0 ratio and
                        // ordinal 1 needs a ratio of at most 1.0, so an image that would have to
                        // be enlarged is a miss. In the 0.5 example, ordinal 1 accepts and ordinal
                        // 0 misses.
                        if (delta > 1) {
                            when (precision.ordinal) {
                                // result is still null here, so both returns report a miss.
                                0 -> if (percent != 1.0) return result
                                1 -> if (!(percent <= 1.0)) return result
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
                result = cached
            }
        }
        return result
    }

    fun computeCacheKey(
        request: ImageLoadRequest,
        data: Any?,
        options: LoadOptions,
        listener: ImageLoadListener?
    ): MemoryKey? {
        val extras = request.keyExtras
        val keyers = (target as ImageLoaderCore).registry.keyers
        val size = keyers.size
        var index = 0
        var key: String? = null
        // Keyers are tried in registry order and only those whose class accepts the data are used.
        // The first non-null key wins, and if none produces one the method returns null and
        // nothing is cached.
        while (index < size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as MergedKeyer
            if ((pair.second as KClass<*>).isInstance(data)) {
                // The keyer kind selects between resource, file and plain URI keys.
                when (keyer.kind) {
                    0 -> {
                        val uri = data as ImageUri
                        key = if (uri.scheme == "android.resource") {
                            // Only the night-mode bits of uiMode (0x30) go into the key, so light
                            // and dark variants of a resource get separate entries.
                            val configuration = options.context.resources.configuration
                            "$uri:${configuration.uiMode and 0x30}"
                        } else {
                            null
                        }
                    }
                    1 -> {
                        val uri = data as ImageUri
                        val scheme = uri.scheme
                        // && binds tighter than ||, so this rejects any scheme other than "file"
                        // (a null scheme is allowed) and also any URI without a path.
                        key = if (scheme != null && scheme != "file" || uri.path == null) {
                            null
                        } else if (uri.scheme == "file" && ImageExtras.pathSegments(uri).firstOrNull() == "android_asset" ||
                            !(ImageExtras.optionsExtra(options, ExtraKeys.checkModified) as Boolean)
                        ) {
                            null
                        } else {
                            val path = ImageExtras.filePath(uri)
                            if (path != null) {
                                val metadata = options.fileSystem.metadata(PathParser.toPath(path))
                                "$uri-${metadata.lastModifiedAtMillis as Long?}"
                            } else {
                                null
                            }
                        }
                    }
                    else -> key = (data as ImageUri).text
                }
                if (key != null) {
                    break
                }
            }
            index++
        }
        if (key == null) {
            return null
        }
        // With transformations the key also carries the requested size, so results for different
        // sizes never share an entry. The extras are copied first, so the request's own map is
        // left unchanged.
        if ((ImageExtras.requestExtra(request, ExtraKeys.transformations) as List<*>).isNotEmpty()) {
            val map = extras.toMutableMap()
            map["coil#size"] = options.size.toString()
            return MemoryKey(key, map)
        }
        return MemoryKey(key, extras)
    }
}
