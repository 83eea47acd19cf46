// Stand-in for the ID-document SDK (com.garretec), which no registry serves: where a document
// template was found on the image.
package com.garretec.id;

import com.garretec.common.Quadrangle;

public final class IdTemplateDetectionResult {
  private final Quadrangle quadrangle;

  public IdTemplateDetectionResult(Quadrangle quadrangle) {
    this.quadrangle = quadrangle;
  }

  public Quadrangle GetQuadrangle() {
    return quadrangle;
  }
}
