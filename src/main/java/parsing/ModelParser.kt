package parsing

import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject
import app.widgets.BannerItem

/**
 * JSON readers of the widget list models, one per kind. Kind 19 reads a seller-info banner
 * ([BannerItem.PARSER]) from the keys its state writes: image and launch are required, id may be
 * missing, and the widget's analytics sit in the same object, read as the other banner readers
 * read them.
 */
class ModelParser(@JvmField val kind: Int) : (JSObject) -> Any? {

    override fun invoke(json: JSObject): Any? = when (kind) {
        19 -> BannerItem(
            json.getString2("image"),
            json.getString2("launch"),
            json.getStringOpt("id"),
            WidgetsAnalyticsParams.FACTORY.invoke(json),
        )
        else -> throw IllegalArgumentException("No model reader of kind $kind")
    }
}
