/*
 * Emulates an enum of four face orientations, each pairing a name with the integer code passed
 * across the native boundary. swigToEnum maps a code back to its constant.
 */
package com.garretec.id;

public final class IdFaceOrientation {
  /**
   * Built in declaration order by the one-argument constructor while swigNext is still zero, so
   * these constants get codes 0, 1, 2 and 3.
   */
  public final static IdFaceOrientation IdFaceOrientation_0 = new IdFaceOrientation("IdFaceOrientation_0");
  public final static IdFaceOrientation IdFaceOrientation_90CW = new IdFaceOrientation("IdFaceOrientation_90CW");
  public final static IdFaceOrientation IdFaceOrientation_180 = new IdFaceOrientation("IdFaceOrientation_180");
  public final static IdFaceOrientation IdFaceOrientation_270CW = new IdFaceOrientation("IdFaceOrientation_270CW");

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static IdFaceOrientation swigToEnum(int swigValue) {
    // Fast path: the code is used as an array index and accepted only if the constant there
    // carries that code. For example, 2 returns IdFaceOrientation_180.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached for codes that no constant carries, such as -1 or 4.
    throw new IllegalArgumentException("No enum " + IdFaceOrientation.class + " with value " + swigValue);
  }

  private IdFaceOrientation(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IdFaceOrientation(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Later one-argument constructions continue numbering from this value.
    swigNext = swigValue+1;
  }

  private IdFaceOrientation(String swigName, IdFaceOrientation swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Order matches the codes, so the index lookup in swigToEnum hits directly.
   */
  private static IdFaceOrientation[] swigValues = { IdFaceOrientation_0, IdFaceOrientation_90CW, IdFaceOrientation_180, IdFaceOrientation_270CW };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
