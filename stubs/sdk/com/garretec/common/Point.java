// Stand-in for the ID-document SDK (com.garretec), which no registry serves: a point of a quadrangle
// on the processed image, in image pixels.
package com.garretec.common;

public final class Point {
  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
