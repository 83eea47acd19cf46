// Stand-in for the ID-document SDK (com.garretec), which no registry serves: a text field of a result.
package com.garretec.id;

import com.garretec.common.OcrString;

public final class IdTextField {
  private final OcrString value;
  private final IdBaseFieldInfo info;

  public IdTextField(OcrString value, IdBaseFieldInfo info) {
    this.value = value;
    this.info = info;
  }

  public OcrString GetValue() {
    return value;
  }

  public IdBaseFieldInfo GetBaseFieldInfo() {
    return info;
  }
}
