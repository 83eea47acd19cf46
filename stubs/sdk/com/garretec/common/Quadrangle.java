// Stand-in for the ID-document SDK (com.garretec), which no registry serves: four corners of a found
// document or field, in the order the outline is drawn.
package com.garretec.common;

public final class Quadrangle {
  private final Point[] points;

  public Quadrangle(Point p0, Point p1, Point p2, Point p3) {
    points = new Point[] {p0, p1, p2, p3};
  }

  /** Corner 0..3; any other index throws. */
  public Point GetPoint(int index) {
    if (index < 0 || index > 3) throw new IndexOutOfBoundsException("Quadrangle has 4 points, asked " + index);
    return points[index];
  }
}
