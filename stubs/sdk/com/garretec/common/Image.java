// Stand-in for the ID-document SDK (com.garretec), which no registry serves: an image handed to a
// session. Holds the frame's bytes and size; Rotate90 turns the size by quarter turns.
package com.garretec.common;

import java.util.Base64;

public final class Image {
  private byte[] data;
  private int width;
  private int height;

  private Image(byte[] data, int width, int height) {
    this.data = data;
    this.width = width;
    this.height = height;
  }

  /** A camera frame in YUV (NV21) layout: at least width * height * 3 / 2 bytes. */
  public static Image FromYUVBuffer(byte[] data, int width, int height) {
    if (data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
      throw new IllegalArgumentException("YUV buffer does not hold a " + width + "x" + height + " frame");
    }
    return new Image(data.clone(), width, height);
  }

  public int GetWidth() {
    return width;
  }

  public int GetHeight() {
    return height;
  }

  /** Turns the image clockwise by times quarter turns; an odd count swaps width and height. */
  public void Rotate90(int times) {
    if (Math.floorMod(times, 2) == 1) {
      int w = width;
      width = height;
      height = w;
    }
  }

  public MutableString GetBase64String() {
    return new MutableString(data == null ? "" : Base64.getEncoder().encodeToString(data));
  }

  /** Frees the held bytes; the image is not used afterwards. */
  public void delete() {
    data = null;
  }
}
