/*
 * Pairs a float key with an easing curve that can be replaced later.
 */
package animation

import androidx.compose.animation.core.Easing as AdapterCallbacks
import hashing.HashUtils

internal class FloatKeyedEntry(
   val key: Float,
   var value: AdapterCallbacks,
) {
   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is FloatKeyedEntry) return false
      // Float.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
      return other.key.equals(key) && other.value == value
   }

   override fun hashCode(): Int {
      val keyHash = HashUtils.combine(0, key.hashCode() * 31, 31)
      return value.hashCode() + keyHash
   }
}
