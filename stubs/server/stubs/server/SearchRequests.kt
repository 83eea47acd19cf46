package stubs.server

import org.json.JSONArray
import org.json.JSONObject

/**
 * REST "Search Services" (`ConfigurationController.paymentGlobalSearchUrl`), the global search: each payments category
 * of the data file whose title or services' titles hold the searched text (any case) is a section of those services
 * (title, the category as description, launch url); no match answers no section.
 */
object SearchRequests {
    const val SECTIONS = "/search/api/v1/globalsearch/sections"

    fun register(server: BankServer) {
        server.rest[SECTIONS] = { _, body ->
            val text = body.optString("searchText").trim().lowercase()
            val sections = JSONArray()
            val categories = server.bank.data.getJSONObject("payments").getJSONArray("categories")
            for (i in 0 until categories.length()) {
                val category = categories.getJSONObject(i)
                val name = category.getString("title")
                val services = category.optJSONArray("items") ?: JSONArray()
                val items = JSONArray()
                for (j in 0 until services.length()) {
                    val service = services.getJSONObject(j)
                    val title = service.getString("title")
                    if (text.isNotEmpty() && (name.lowercase().contains(text) || title.lowercase().contains(text))) {
                        items.put(JSONObject().put("title", title).put("description", name).put("url", service.getString("launchUrl")))
                    }
                }
                if (items.length() > 0) sections.put(JSONObject().put("sectionId", "payments").put("name", name).put("items", items))
            }
            JSONObject().put("sections", sections)
        }
    }
}
