/*
 * Builds a ScatterMap from source.entries. Each occupied slot adds its int key to a key set and
 * stores, under that key, an HttpResponse that pairs the mapper's result for the entry's float key
 * with the entry's easing. Key 0 and source.endKey are added when missing, and the keys are sorted
 * before the map is built.
 */
package animation

import app.collections.scatter.ScatterMap
import app.stream.codec.IntSetBuilder
import app.stream.codec.ValueMapBuilder
import app.util.collections.ArrayUtils

internal class MapTransformer(val source: KotlinClassRef) : TransferProcessFragment {
   override fun transform(map: EmptyValue): ScatterMap {
      val entries = source.entries
      // The two spare slots leave room for key 0 and endKey, which are added below.
      val keys = IntSetBuilder(entries.capacity + 2)
      val values = ValueMapBuilder(entries.capacity)
      val slotKeys = entries.keys
      val slotValues = entries.values
      val metadata = entries.metadata
      val lastIndex = metadata.size - 2
      // walk every occupied slot of the source map, group by group
      if (lastIndex >= 0) {
         var group = 0

         while (true) {
            var slot = metadata[group]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
               // Every group scans 8 slots except the last, which scans 7. For group 2 with
               // lastIndex 3, the complement of -1 is 0 and ushr 31 gives 0, so 8 slots are
               // scanned. At group 3 the complement of 0 is -1, which gives 1.
               val slotCount = 8 - ((group - lastIndex).inv() ushr 31)

               for (offset in 0 until slotCount) {
                  if ((slot and 0xffL) < 128L) {
                     val index = (group shl 3) + offset
                     val key = slotKeys[index]
                     val entry = slotValues[index] as FloatKeyedEntry
                     keys.add(key)
                     values.put(key, HttpResponse(map.mapper.invoke(entry.key) as PasswordInputState, entry.value))
                  }

                  slot = slot shr 8
               }

               if (slotCount != 8) {
                  break
               }
            }

            if (group == lastIndex) {
               break
            }

            ++group
         }
      }

      // key 0 always comes first
      if (!entries.contains(0)) {
         // Key 0 goes in at the front by shifting every existing key one place right.
         val size = keys.size
         if (size < 0) {
            throw IndexOutOfBoundsException("Index 0 must be in 0.." + keys.size)
         }
         keys.ensureCapacity(size + 1)
         val content = keys.content
         val count = keys.size
         if (count != 0) {
            ArrayUtils.copyInto(1, 0, count, content, content)
         }
         content[0] = 0
         keys.size++
      }

      if (!entries.contains(source.endKey)) {
         keys.add(source.endKey)
      }

      val keyCount = keys.size
      if (keyCount != 0) {
         keys.content.sort(0, keyCount)
      }

      return ScatterMap(keys, values, source.endKey, CallAction.DEFAULT)
   }
}
