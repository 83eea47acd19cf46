// Stand-in for the ID-document SDK (com.garretec), which no registry serves: what a session has read
// so far: the document type, text, forensic check and image fields, and where templates and fields
// were found. A session of this stand-in has no recognition model, so its results stay empty.
package com.garretec.id;

import com.garretec.common.MapIterator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IdResult {
  private final String documentType;
  private final List<Map.Entry<String, IdTextField>> textFields;
  private final List<Map.Entry<String, IdCheckField>> forensicCheckFields;
  private final List<Map.Entry<String, IdImageField>> imageFields;
  private final List<IdTemplateDetectionResult> detections;
  private final List<IdTemplateSegmentationResult> segmentations;

  public IdResult(String documentType, Map<String, IdTextField> textFields,
      Map<String, IdCheckField> forensicCheckFields, Map<String, IdImageField> imageFields,
      List<IdTemplateDetectionResult> detections, List<IdTemplateSegmentationResult> segmentations) {
    this.documentType = documentType == null ? "" : documentType;
    this.textFields = MapIterator.entriesOf(new LinkedHashMap<>(textFields));
    this.forensicCheckFields = MapIterator.entriesOf(new LinkedHashMap<>(forensicCheckFields));
    this.imageFields = MapIterator.entriesOf(new LinkedHashMap<>(imageFields));
    this.detections = new ArrayList<>(detections);
    this.segmentations = new ArrayList<>(segmentations);
  }

  /** A result with nothing found. */
  public static IdResult empty() {
    return new IdResult("", new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>(),
        new ArrayList<>(), new ArrayList<>());
  }

  /** The found document's type, an empty string while none is found. */
  public String GetDocumentType() {
    return documentType;
  }

  public MapIterator<IdTextField> TextFieldsBegin() {
    return MapIterator.begin(textFields);
  }

  public MapIterator<IdTextField> TextFieldsEnd() {
    return MapIterator.end(textFields);
  }

  public MapIterator<IdCheckField> ForensicCheckFieldsBegin() {
    return MapIterator.begin(forensicCheckFields);
  }

  public MapIterator<IdCheckField> ForensicCheckFieldsEnd() {
    return MapIterator.end(forensicCheckFields);
  }

  public MapIterator<IdImageField> ImageFieldsBegin() {
    return MapIterator.begin(imageFields);
  }

  public MapIterator<IdImageField> ImageFieldsEnd() {
    return MapIterator.end(imageFields);
  }

  public int GetTemplateDetectionResultsCount() {
    return detections.size();
  }

  public IdTemplateDetectionResult GetTemplateDetectionResult(int index) {
    return detections.get(index);
  }

  public int GetTemplateSegmentationResultsCount() {
    return segmentations.size();
  }

  public IdTemplateSegmentationResult GetTemplateSegmentationResult(int index) {
    return segmentations.get(index);
  }
}
