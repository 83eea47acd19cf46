/*
 * Base for call log events that are written out as ordered key-value maps. Each event has a code
 * and a level, and subclasses add their own entries in toMap on top of createBaseMap. Equality and
 * hashing compare the class, the code, the level and the whole map.
 */
package app.call.model

abstract class CallEvent2(val code: String) {
    abstract val level: KotlinClassRef

    open fun toMap(): LinkedHashMap<String, Any?> {
        return createBaseMap()
    }

    fun createBaseMap(): LinkedHashMap<String, Any?> {
        // A linked map keeps insertion order, so code and level always come first.
        return linkedMapOf<String, Any?>("code" to code, "level" to level.value)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false

        other as CallEvent2

        if (code != other.code) return false
        // Levels are compared by identity, not by equals.
        if (level !== other.level) return false
        // Two events whose private fields differ but produce the same map still count as equal.
        if (toMap() != other.toMap()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + toMap().hashCode()
        return result
    }
}
