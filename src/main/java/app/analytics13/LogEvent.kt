/*
 * Holds one logged event with its parameters already serialized to a string; toString renders it,
 * e.g. name "open", timestamp "t", isAws true, params "{}" become "{name=open, timestamp=t, isAws
 * = true, params={} }".
 */
package app.analytics13

class LogEvent(val name: String, val timestamp: String, val params: String, val isAws: Boolean) {
    override fun toString(): String {
        val keyName = "name="
        val keyTimestamp = "timestamp="
        val keyAws = "isAws = "
        val keyParams = "params="
        val keyParamsEnd = " }"
        val stringBuilder = StringBuilder()
        stringBuilder.append("{")
            .append(keyName).append(name)
            .append(", ")
            .append(keyTimestamp).append(timestamp)
            .append(", ")
            .append(keyAws)
            .append(isAws)
            .append(", ")
            .append(keyParams)
            .append(params)
            .append(keyParamsEnd)
        return stringBuilder.toString()
    }
}
