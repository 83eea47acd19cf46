package app.multirole

/**
 * Compose's scope map (kind 9: a scatter map from a key to one scope or a set of scopes) that R8
 * merged into AnalyticsConfig, split out as it stood there: no file builds it, so it stays listed.
 */
class ScopeMap {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(kind: Int) {
    this.kind = kind
    this.target = when (kind) {
      9 -> app.stream.codec.A_2<Any?, Any?>()
      else -> null
    }
  }

  fun removeValue(key: Any?, scope: Any?): Boolean {
    val map = target as app.stream.codec.A_2<Any?, Any?>
    // A missing key returns false without touching the map.
    val value: Any = map.e(key) ?: return false
    if (value is app.stream.codec.D_2<*>) {
      val set = value as app.stream.codec.D_2<Any?>
      val removed: Boolean = set.j(scope)
      // The key is dropped once its set becomes empty.
      if (removed && set.g()) {
        map.g(key)
      }
      return removed
    }
    // A single value is matched with equals.
    if (value == scope) {
      map.g(key)
      return true
    }
    return false
  }

  fun removeScope(scope: Any?) {
    val map = target as app.stream.codec.A_2<Any?, Any?>
    val metadata: LongArray = map.a
    // Groups 0 through size - 2 are visited; the final metadata word is never read by this loop.
    val lastIndex: Int = metadata.size - 2
    if (lastIndex >= 0) {
      var i = 0
      while (true) {
        var slot: Long = metadata[i]
        // Skip groups where every slot is empty or deleted
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          // count is 8 for every group before lastIndex and 7 for the group at lastIndex. (i -
          // lastIndex).inv() is negative only when i == lastIndex, so its sign bit subtracts one.
          val count: Int = 8 - (i - lastIndex).inv().ushr(31)
          for (j in 0 until count) {
            // A control byte below 128 (high bit clear) marks an occupied slot. Slot j's byte is
            // the low byte after j shifts of 8.
            if ((slot and 0xffL) < 128L) {
              // Slot index is group * 8 + j, e.g. group 2, byte 5 gives 21.
              val index: Int = (i shl 3) + j
              val value: Any? = map.c[index]
              val remove: Boolean
              if (value is app.stream.codec.D_2<*>) {
                val set = value as app.stream.codec.D_2<Any?>
                // A set that becomes empty after dropping scope removes the whole key.
                set.j(scope)
                remove = set.g()
              } else {
                // Single values are matched by identity here, whereas removeValue uses equals.
                remove = value === scope
              }
              if (remove) {
                map.h(index)
              }
            }
            slot = slot shr 8
          }
          // Only the group at lastIndex is short, so nothing follows it.
          if (count != 8) {
            return
          }
        }
        if (i == lastIndex) {
          return
        }
        i++
      }
    }
  }

  fun addValue(key: Any?, value: Any?) {
    val map = target as app.stream.codec.A_2<Any?, Any?>
    // map.d returns the slot of an existing key, or the bitwise inverse of the slot to insert into
    // when the key is absent, so a negative index means new.
    val index: Int = map.d(key)
    val isNew: Boolean = index < 0
    val existing: Any? = if (isNew) null else map.c[index]
    var newValue: Any? = value
    // A key holds either one value or a D_2 set. Adding a second, different (by identity) value
    // promotes the single value to a set, and re-adding the same instance changes nothing.
    if (existing != null) {
      if (existing is app.stream.codec.D_2<*>) {
        (existing as app.stream.codec.D_2<Any?>).a(value)
        newValue = existing
      } else if (existing !== value) {
        val set = app.stream.codec.D_2<Any?>()
        set.a(existing)
        set.a(value)
        newValue = set
      } else {
        newValue = existing
      }
    }
    if (isNew) {
      val insertIndex: Int = index.inv()
      map.b[insertIndex] = key
      map.c[insertIndex] = newValue
    } else {
      map.c[index] = newValue
    }
  }

}
