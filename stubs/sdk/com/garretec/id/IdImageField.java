// Stand-in for the ID-document SDK (com.garretec), which no registry serves: an image field (a photo
// or signature cut from the document).
package com.garretec.id;

import com.garretec.common.Image;

public final class IdImageField {
  private final Image value;
  private final IdBaseFieldInfo info;

  public IdImageField(Image value, IdBaseFieldInfo info) {
    this.value = value;
    this.info = info;
  }

  public Image GetValue() {
    return value;
  }

  public IdBaseFieldInfo GetBaseFieldInfo() {
    return info;
  }
}
