// Stand-in for the ID-document SDK (com.garretec), which no registry serves: the SDK's native-style
// iterator over a keyed collection (Begin/End pairs, Equals, Advance). Two iterators are equal when
// they walk the same collection and stand at the same place.
package com.garretec.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapIterator<V> {
  private final List<Map.Entry<String, V>> entries;
  private int position;

  private MapIterator(List<Map.Entry<String, V>> entries, int position) {
    this.entries = entries;
    this.position = position;
  }

  public static <V> MapIterator<V> begin(List<Map.Entry<String, V>> entries) {
    return new MapIterator<>(entries, 0);
  }

  public static <V> MapIterator<V> end(List<Map.Entry<String, V>> entries) {
    return new MapIterator<>(entries, entries.size());
  }

  /** The entries of a map, in its own order, for begin and end. */
  public static <V> List<Map.Entry<String, V>> entriesOf(Map<String, V> map) {
    return new ArrayList<>(map.entrySet());
  }

  public boolean Equals(MapIterator<V> other) {
    return other != null && other.entries == entries && other.position == position;
  }

  public String GetKey() {
    return entries.get(position).getKey();
  }

  public V GetValue() {
    return entries.get(position).getValue();
  }

  public void Advance() {
    if (position < entries.size()) position++;
  }
}
