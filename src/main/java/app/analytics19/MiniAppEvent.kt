/*
 * Holds one mini-app event as strings; its text form leaves out miniAppName.
 */
package app.analytics19

class MiniAppEvent(
    val name: String,
    val miniAppName: String,
    val timestamp: String,
    val params: String
) {
    override fun toString(): String = "{name=$name, timestamp=$timestamp, params=$params }"
}
