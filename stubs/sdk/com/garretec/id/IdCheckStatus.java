// Stand-in for the ID-document SDK (com.garretec), which no registry serves: the outcome of a
// forensic check; toString gives the constant's name, as the SDK's enums do.
package com.garretec.id;

public final class IdCheckStatus {
  public final static IdCheckStatus IdCheckStatus_Undefined = new IdCheckStatus("IdCheckStatus_Undefined", 0);
  public final static IdCheckStatus IdCheckStatus_Passed = new IdCheckStatus("IdCheckStatus_Passed", 1);
  public final static IdCheckStatus IdCheckStatus_Failed = new IdCheckStatus("IdCheckStatus_Failed", 2);

  private final String name;
  private final int value;

  private IdCheckStatus(String name, int value) {
    this.name = name;
    this.value = value;
  }

  public int swigValue() {
    return value;
  }

  @Override
  public String toString() {
    return name;
  }
}
