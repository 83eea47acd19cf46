/*
 * Declares the view and variable holder for the face-check starting page layout. It keeps
 * seventeen final view references, set once in the constructor, plus the act and obj variables
 * that subclasses bind. The static inflate and bind methods create an instance for
 * R.layout.face_check_starting_page_fragment through ViewDataBinding, using the DataBindingUtil
 * default component unless one is passed. The setters are abstract so that an implementation can
 * mark dirty flags and schedule a rebind. The getters just return the stored value, which stays
 * null until a setter runs.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct;
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj;

public abstract class FaceCheckStartingPageFragmentBinding extends ViewDataBinding {

  // variables
  @Bindable protected FaceCheckStartingPageAct mAct;
  /**
   * This holds the texts and the camera-permission flag shown on the page, and it is null until
   * setObj is called.
   */
  @Bindable protected FaceCheckStartingPageObj mObj;
  // views
  @NonNull
  public final View divider;
  @NonNull
  public final Button faceCheckButton;
  @NonNull
  public final TextView faceCheckOne;
  @NonNull
  public final AppCompatImageView faceCheckOneDot;
  @NonNull
  public final ConstraintLayout faceCheckOneImg;
  @NonNull
  public final TextView faceCheckTitle;
  @NonNull
  public final TextView faceCheckTitleDesc;
  @NonNull
  public final TextView faceCheckTwo;
  @NonNull
  public final AppCompatImageView faceCheckTwoDot;
  @NonNull
  public final ConstraintLayout faceCheckTwoImg;
  @NonNull
  public final TextView faceCheckZero;
  @NonNull
  public final AppCompatImageView faceCheckZeroDot;
  @NonNull
  public final ScrollView scroll;
  @NonNull
  public final AppCompatImageView stepOneFail;
  @NonNull
  public final AppCompatImageView stepOneOk;
  @NonNull
  public final AppCompatImageView stepTwoFail;
  @NonNull
  public final AppCompatImageView stepTwoOk;

  /**
   * localFieldCount is passed straight to ViewDataBinding. The view arguments must arrive in
   * exactly this parameter order, because each one is stored in the field of the same position.
   */
  protected FaceCheckStartingPageFragmentBinding(Object bindingComponent, View root, int localFieldCount
      , View divider
      , Button faceCheckButton
      , TextView faceCheckOne
      , AppCompatImageView faceCheckOneDot
      , ConstraintLayout faceCheckOneImg
      , TextView faceCheckTitle
      , TextView faceCheckTitleDesc
      , TextView faceCheckTwo
      , AppCompatImageView faceCheckTwoDot
      , ConstraintLayout faceCheckTwoImg
      , TextView faceCheckZero
      , AppCompatImageView faceCheckZeroDot
      , ScrollView scroll
      , AppCompatImageView stepOneFail
      , AppCompatImageView stepOneOk
      , AppCompatImageView stepTwoFail
      , AppCompatImageView stepTwoOk
  ) {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
    this.faceCheckButton = faceCheckButton;
    this.faceCheckOne = faceCheckOne;
    this.faceCheckOneDot = faceCheckOneDot;
    this.faceCheckOneImg = faceCheckOneImg;
    this.faceCheckTitle = faceCheckTitle;
    this.faceCheckTitleDesc = faceCheckTitleDesc;
    this.faceCheckTwo = faceCheckTwo;
    this.faceCheckTwoDot = faceCheckTwoDot;
    this.faceCheckTwoImg = faceCheckTwoImg;
    this.faceCheckZero = faceCheckZero;
    this.faceCheckZeroDot = faceCheckZeroDot;
    this.scroll = scroll;
    this.stepOneFail = stepOneFail;
    this.stepOneOk = stepOneOk;
    this.stepTwoFail = stepTwoFail;
    this.stepTwoOk = stepTwoOk;
  }
  /**
   * Implementations must store the value and schedule a rebind. Assigning mAct directly from
   * outside would skip that step.
   */
  public abstract void setAct(@Nullable FaceCheckStartingPageAct Act);
  @Nullable
  public FaceCheckStartingPageObj getObj() {
    return mObj;
  }

  /**
   * Like setAct, this must store the value and request a rebind; writing mObj directly would leave
   * the views showing stale values.
   */
  public abstract void setObj(@Nullable FaceCheckStartingPageObj Obj);
  @Nullable
  public FaceCheckStartingPageAct getAct() {
    return mAct;
  }

  @NonNull
  public static FaceCheckStartingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This uses the default component held by DataBindingUtil, which is null unless one has been
    // installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FaceCheckStartingPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component
  ) {
    // The layout is inflated with no parent and attachToRoot false, so the root gets no layout
    // params from a container and is not added anywhere.
    return ViewDataBinding.<FaceCheckStartingPageFragmentBinding>inflateInternal(inflater, R.layout.face_check_starting_page_fragment, null, false, component);
  }
  @NonNull
  public static FaceCheckStartingPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FaceCheckStartingPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component
  ) {
    // When attachToRoot is true, the inflated layout is added to root. Otherwise root only
    // supplies layout params.
    return ViewDataBinding.<FaceCheckStartingPageFragmentBinding>inflateInternal(inflater, R.layout.face_check_starting_page_fragment, root, attachToRoot, component);
  }
  @NonNull
  public static FaceCheckStartingPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FaceCheckStartingPageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a face_check_starting_page_fragment layout, because the cast
    // assumes the binding created for that layout id is of this type.
    return (FaceCheckStartingPageFragmentBinding)bind(component, view, R.layout.face_check_starting_page_fragment);
  }
}
