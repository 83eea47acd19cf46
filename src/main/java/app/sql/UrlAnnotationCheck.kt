package app.sql

import text.AnnotatedText
import text.AttributeChangeListener
import text.ResultItem
import text.UrlAnnotation

/**
 * The url-annotation check that R8 merged into CoroutineSuspendedMarker (Compose text's test for a
 * url annotation over the whole annotated string), split out as it stood there. No project file
 * calls it; it stands on Compose text internals, so it stays listed.
 */
object UrlAnnotationCheck {

    @JvmStatic
    fun containsSpanMatch(annotatedText: AnnotatedText): Boolean {
        // Checks against the whole text, from 0 to its length, not a sub-range.
        val currentSpan = annotatedText.text.length

        val currentItems: List<ResultItem>? = annotatedText.items
        // Null items mean no annotations, so the result is false.
        if (currentItems != null) {
            for (next in currentItems) {
                if (next.annotation is UrlAnnotation &&
                    AttributeChangeListener.overlaps(0, currentSpan, next.start, next.end)
                ) {
                    return true
                }
            }
        }

        return false
    }
}
