/*
 * Action type with an optional TTL, read from and written to JSObject state. FACTORY uppercases
 * the "type" string to match an ActionType, with UNKNOWN as the default, and getState writes the
 * type back as its lowercase name.
 */
package analytics5

import app.json.JSObject
import app.json.StateHolder
import java.util.Locale

class TypedTtlParams(val type: ActionType, val ttl: Long?) : StateHolder {

  companion object {
    val FACTORY: (JSObject) -> TypedTtlParams = {
      TypedTtlParams(
        enumValue(it.getStringOpt("type")?.uppercase(Locale.ROOT), ActionType.UNKNOWN),
        it.optLong("ttl")
      )
    }
  }

  override fun getState() = JSObject(null as String?).apply {
    putNonBlankString("type", type.name.lowercase(Locale.ROOT))
    putLong(ttl, "ttl")
  }
}
