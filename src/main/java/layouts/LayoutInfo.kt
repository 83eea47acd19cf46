package layouts

import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject

/**
 * What a personalization answer tells about its whole layout, read from the answer object itself
 * (not from a key of it). It holds what the program's page reader (BlockDecoder kind 7) reads from
 * the whole page object beside its blocks and "bottomSheetData": the page's analytics
 * ([WidgetsAnalyticsParams], from its "analytics"), null when the answer has none.
 */
class LayoutInfo(val analytics: WidgetsAnalyticsParams?) {

    companion object {
        /** Reads the layout info of a whole answer; it always gives a LayoutInfo. */
        @JvmField
        val PARSER: (JSObject) -> LayoutInfo = { json -> LayoutInfo(WidgetsAnalyticsParams.FACTORY(json)) }
    }
}
