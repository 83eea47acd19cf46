// Stand-in for the ID-document SDK (com.garretec), which no registry serves: the field outlines found
// inside one template, by field name.
package com.garretec.id;

import com.garretec.common.MapIterator;
import com.garretec.common.Quadrangle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IdTemplateSegmentationResult {
  private final List<Map.Entry<String, Quadrangle>> rawFieldQuadrangles;

  public IdTemplateSegmentationResult(Map<String, Quadrangle> rawFieldQuadrangles) {
    this.rawFieldQuadrangles = MapIterator.entriesOf(new LinkedHashMap<>(rawFieldQuadrangles));
  }

  public MapIterator<Quadrangle> RawFieldQuadranglesBegin() {
    return MapIterator.begin(rawFieldQuadrangles);
  }

  public MapIterator<Quadrangle> RawFieldQuadranglesEnd() {
    return MapIterator.end(rawFieldQuadrangles);
  }
}
