@file:JvmName("PainterResources")

package app.sheet

import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalImageVectorCache
import androidx.compose.ui.platform.LocalResourceIdCache
import androidx.compose.ui.res.ImageVectorCache
import androidx.compose.ui.res.ResourceResolutionException
import androidx.compose.ui.res.loadVectorResourceInner
import androidx.compose.ui.unit.IntSize
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The drawable resource painter that R8 merged into ActionHandler (Compose UI's internal
 * PainterResources.painterResource: a vector painter for a vector drawable, a bitmap painter
 * otherwise), split out as it stood there. No project file calls it: the composables call
 * androidx.compose.ui.res.painterResource or the built app.sheet.ActionHandler (Java) that wraps it.
 */
@Composable
fun painterResource(id: Int): Painter {
    val context = LocalContext.current
    // Subscribes to configuration changes so resources are resolved again
    LocalConfiguration.current
    val res = context.resources
    val cache = LocalResourceIdCache.current
    // The id cache is shared, so each lookup and insert happens under its lock. Each id is
    // resolved through references only once.
    val value = synchronized(cache) {
        cache[id] ?: TypedValue().also {
            res.getValue(id, it, true)
            cache[id] = it
        }
    }
    // A file path ending in ".xml" is loaded as a vector; anything else is treated as a raster
    // bitmap.
    return if (value.string?.endsWith(".xml") == true) {
        val theme = context.theme
        val keyInstances = value.changingConfigurations
        val vectorCache = LocalImageVectorCache.current
        val key = ImageVectorCache.Key(theme, id)
        // Vectors are cached per theme and id, so a theme change builds a new one.
        val imageVectorEntry = vectorCache[key] ?: run {
            val parser = res.getXml(id)
            var type = parser.next()
            // Skips prolog and whitespace events up to the root element.
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                type = parser.next()
            }
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            // Only a <vector> root is accepted; other XML drawables are rejected.
            if (parser.name != "vector") {
                throw IllegalArgumentException(
                    "Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP"
                )
            }
            loadVectorResourceInner(
                theme,
                res,
                parser,
                keyInstances,
            ).also {
                vectorCache[key] = it
            }
        }
        rememberVectorPainter(imageVectorEntry.imageVector)
    } else {
        val theme = context.theme
        // The decoded bitmap is kept across recompositions until the path, id or theme changes.
        val imageBitmap = remember(value.string, id, theme) {
            try {
                // A drawable that is not a BitmapDrawable fails the cast and is reported as a
                // ResourceResolutionException.
                val result = res.getDrawable(id, null)
                (result as BitmapDrawable).bitmap.asImageBitmap()
            } catch (e: Exception) {
                throw ResourceResolutionException("Error attempting to load resource: ${value.string}", e)
            }
        }
        BitmapPainter(imageBitmap, srcSize = IntSize(imageBitmap.width, imageBitmap.height))
    }
}
