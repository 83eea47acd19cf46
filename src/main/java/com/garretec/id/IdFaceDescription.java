/*
 * Wraps a native face-description object that is reached through a raw handle, and forwards each
 * query and update to jniidengineJNI along with that handle. Wrappers returned by CreateEmpty and
 * Clone own their native object. The native object is freed by delete, which finalize also calls.
 * Image and Rectangle wrappers returned by the getters are built without ownership.
 */
package com.garretec.id;

import com.garretec.common.Image;
import com.garretec.common.Rectangle;

public class IdFaceDescription {
  /**
   * Native handle, set to zero by delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object. Wrappers built with false leave it alone.
   */
  protected transient boolean swigCMemOwn;

  public IdFaceDescription(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static IdFaceDescription CreateEmpty() {
    long cPtr = jniidengineJNI.IdFaceDescription_CreateEmpty();
    // A zero handle from the native side yields null rather than a wrapper around nothing.
    return (cPtr == 0) ? null : new IdFaceDescription(cPtr, true);
  }

  public static long getCPtr(IdFaceDescription obj) {
    // Lets a null description be passed on as a zero handle.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public IdFaceDescription Clone() {
    long cPtr = jniidengineJNI.IdFaceDescription_Clone(swigCPtr, this);
    return (cPtr == 0) ? null : new IdFaceDescription(cPtr, true);
  }

  public boolean FaceDetected() {
    return jniidengineJNI.IdFaceDescription_FaceDetected(swigCPtr, this);
  }

  public float GetFeature(int idx) {
    return jniidengineJNI.IdFaceDescription_GetFeature(swigCPtr, this, idx);
  }

  public int GetFeatureVectorSize() {
    return jniidengineJNI.IdFaceDescription_GetFeatureVectorSize(swigCPtr, this);
  }

  public Image GetMutableVisualizationImage() {
    // Passing false means this Image never frees the native image it points at.
    return new Image(jniidengineJNI.IdFaceDescription_GetMutableVisualizationImage(swigCPtr, this), false);
  }

  public IdFaceOrientation GetOrientation() {
    return IdFaceOrientation.swigToEnum(jniidengineJNI.IdFaceDescription_GetOrientation(swigCPtr, this));
  }

  public Rectangle GetRectangle() {
    return new Rectangle(jniidengineJNI.IdFaceDescription_GetRectangle(swigCPtr, this), false);
  }

  public Image GetVisualizationImage() {
    return new Image(jniidengineJNI.IdFaceDescription_GetVisualizationImage(swigCPtr, this), false);
  }

  public boolean HasVisualizationImage() {
    return jniidengineJNI.IdFaceDescription_HasVisualizationImage(swigCPtr, this);
  }

  public void ResizeFeatureVector(int size) {
    jniidengineJNI.IdFaceDescription_ResizeFeatureVector(swigCPtr, this, size);
  }

  public void SetFeature(int idx, float val) {
    jniidengineJNI.IdFaceDescription_SetFeature(swigCPtr, this, idx, val);
  }

  public void SetOrientation(IdFaceOrientation val) {
    // Sends the constant's integer code. A null orientation throws NullPointerException here.
    jniidengineJNI.IdFaceDescription_SetOrientation(swigCPtr, this, val.swigValue());
  }

  public void SetRectangle(Rectangle val) {
    jniidengineJNI.IdFaceDescription_SetRectangle(swigCPtr, this, Rectangle.getCPtr(val), val);
  }

  public void SetVisualizationImage(Image val) {
    jniidengineJNI.IdFaceDescription_SetVisualizationImage(swigCPtr, this, Image.getCPtr(val), val);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so a repeated call or the finalizer cannot
        // free the same object twice.
        swigCMemOwn = false;
        jniidengineJNI.delete_IdFaceDescription(swigCPtr);
      }
      // Non-owned wrappers are also zeroed, so they stop referring to the native object.
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

}
