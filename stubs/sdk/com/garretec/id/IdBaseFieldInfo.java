// Stand-in for the ID-document SDK (com.garretec), which no registry serves: what every result field
// carries besides its value: accepted or not, the confidence, and named attributes.
package com.garretec.id;

import com.garretec.common.MapIterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IdBaseFieldInfo {
  private final boolean accepted;
  private final float confidence;
  private final List<Map.Entry<String, String>> attributes;

  public IdBaseFieldInfo(boolean accepted, float confidence, Map<String, String> attributes) {
    this.accepted = accepted;
    this.confidence = confidence;
    this.attributes = MapIterator.entriesOf(new LinkedHashMap<>(attributes));
  }

  public boolean GetIsAccepted() {
    return accepted;
  }

  public float GetConfidence() {
    return confidence;
  }

  public MapIterator<String> AttributesBegin() {
    return MapIterator.begin(attributes);
  }

  public MapIterator<String> AttributesEnd() {
    return MapIterator.end(attributes);
  }
}
