// Stand-in for the ID-document SDK (com.garretec), which no registry serves: the SDK's string holder.
package com.garretec.common;

public final class MutableString {
  private final String value;

  public MutableString(String value) {
    this.value = value == null ? "" : value;
  }

  public String GetCStr() {
    return value;
  }
}
