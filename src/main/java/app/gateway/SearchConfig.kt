package app.gateway

import app.json.JsonUtils
import app.core.util.CheckoutInfoCallbacks
import app.layout4.Dimensions

class SearchConfig(miniApp: String) {

    // Falls back to 50 and 2 when the mini app config has no "searchTextLength" entry
    val searchSettings: CheckoutInfoCallbacks = CheckoutInfoCallbacks().apply {
        // The lazy wrapper makes readAndFormat run once for both limits below, not once per read.
        val data = lazy{ readAndFormat(miniApp) }
        // Height of the "searchTextLength" entry is the max length and width is the min length; a
        // missing entry or unreadable config yields 50 and 2.
        maxLength = data.value?.let { JsonUtils.toJsObject(it).getObjectOpt<Dimensions>("searchTextLength", Dimensions.factory) } ?.height?: 50
        minLength = data.value?.let { JsonUtils.toJsObject(it).getObjectOpt<Dimensions>("searchTextLength", Dimensions.factory) } ?.width ?:   2
    }

}
