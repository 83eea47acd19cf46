package app.form2

import app.json.JSObject

class ItemInfo(
    val number: String,
    val title: String,
    val subtitle: String?,
) {

    companion object {

        /**
         * title and number are read as required strings; only subtitle may be missing and then
         * becomes null.
         */
        @JvmField
        val mapper: (JSObject) -> ItemInfo = { json ->
            ItemInfo(
                number = json.getString("number"),
                title = json.getString("title"),
                subtitle = json.getStringOpt("subtitle"),
            )
        }

        /**
         * The item's number alone (read as a required string), as the parking numbers' list keeps it:
         * app.model4.ResponseMapper reads "parkingNumbers" into ParkingNumbers with it.
         */
        @JvmField
        val factory: (JSObject) -> String = { json -> json.getString("number") }
    }
}
