/*
 * Wraps a single tooltip code and is compared by that code. It also keeps a shared ResponseMapper
 * on the class.
 */
package chat

import app.kid.ResponseMapper

class WebSocketShowTooltipActionData(
    public val code: TooltipType
    ) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebSocketShowTooltipActionData) {
            return false
        }
        if (code != other.code) return false
        return true
    }

    public override fun hashCode(): Int {
        return code.hashCode()
    }

    public override fun toString(): String {
        return "WebSocketShowTooltipActionData(code=" + code + ")"
    }

    public companion object {
        @JvmField
        public val FACTORY: ResponseMapper = ResponseMapper(14)
    }
}
