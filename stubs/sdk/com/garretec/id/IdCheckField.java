// Stand-in for the ID-document SDK (com.garretec), which no registry serves: a forensic check field.
package com.garretec.id;

public final class IdCheckField {
  private final IdCheckStatus value;
  private final IdBaseFieldInfo info;

  public IdCheckField(IdCheckStatus value, IdBaseFieldInfo info) {
    this.value = value;
    this.info = info;
  }

  public IdCheckStatus GetValue() {
    return value;
  }

  public IdBaseFieldInfo GetBaseFieldInfo() {
    return info;
  }
}
