/*
 * Lists the comparison kinds a checkpoint can use, each tied to the short string the server sends.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

enum class CheckpointType(val serverValue: String) {
        ABSOLUTE("abs"),
        GREATER_THAN_OR_EQUAL("gte"),
        LESS_THAN_OR_EQUAL("lte");

        companion object {
                /**
                 * Returns null for null or unmatched input, for example "gt".
                 */
                fun fromStringValue(value: String?): CheckpointType? {
                        for (item in values()) {
                                if (item.serverValue == value) {
                                        return item
                                }
                        }
                        return null
                }
        }
}
