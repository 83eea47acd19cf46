// Stand-in for the ID-document SDK (com.garretec), which no registry serves: a recognised text with
// its variants, best first.
package com.garretec.common;

import java.util.ArrayList;
import java.util.List;

public final class OcrString {
  private final List<String> variants = new ArrayList<>();

  public OcrString(String... variants) {
    for (String v : variants) this.variants.add(v);
  }

  /** The best variant; an empty string when nothing was read. */
  public MutableString GetFirstString() {
    return new MutableString(variants.isEmpty() ? "" : variants.get(0));
  }
}
