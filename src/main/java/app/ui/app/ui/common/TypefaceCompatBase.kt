package app.ui.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface

/** AndroidX core's base TypefaceCompat implementation (typefaces from font family entries, font infos and resource font files, the best font for a style), a copy of the library's internals moved out of JsonUtils: no project file extends or calls it. */
abstract class TypefaceCompatBase {

    abstract fun createFromFontFamilyEntry(context: Context, entry: j2.e_2, resources: Resources, style: Int): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<s2.g_2>, style: Int): Typeface?

    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        // The base implementation always throws, so only an override may be called for this path.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Null is returned when no temp file can be obtained, when copying the resource into it fails,
     * or when typeface creation throws a RuntimeException.
     */
    open fun createFromResourcesFontFile(context: Context, resources: Resources, id: Int, path: String, style: Int): Typeface? {
        val file = s7.d_2.O(context) ?: return null
        try {
            if (!s7.d_2.H(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The temp file is deleted on every path, including success, once the typeface has
            // been built from it.
            file.delete()
        }
    }

    open fun findBestFontInfo(fonts: Array<s2.g_2>, style: Int): s2.g_2? {
        Yt.b_2(18)
        // Style bit 1 selects weight 700 and otherwise 400, and bit 2 asks for italic, matching
        // Typeface.BOLD and Typeface.ITALIC.
        val weight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: s2.g_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // The weight distance counts twice and an italic mismatch adds only 1, so weight
            // dominates. For bold italic (700, italic), a 700 upright font scores 1 and beats a
            // 600 italic font, which scores 200.
            val score = Math.abs(font.c - weight) * 2 + (if (font.d == italic) 0 else 1)
            // The comparison is strict, so on a tie the earlier font in the array is kept. An
            // empty array returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }
}
