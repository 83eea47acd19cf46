/*
 * Base data binding of the face check permission screen. Its five views are handed in through the
 * constructor and kept as final fields, and the act is held in a bindable field that only the
 * subclass's setAct writes. inflate goes through DataBindingUtil, which picks the concrete binding
 * for the layout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct;

/**
 * Exposes the views of face_check_permission_fragment and the act variable; the subclass forwards
 * the clicks to the act.
 */
public abstract class FaceCheckPermissionFragmentBinding extends ViewDataBinding {

  /**
   * Stays null until the subclass's setAct runs, so getAct returns null before then.
   */
  @Bindable protected PermissionAct mAct;
  @NonNull
  public final TextView cancel;
  @NonNull
  public final ImageView faceImage;
  @NonNull
  public final Button permissionButton;
  @NonNull
  public final TextView permissionText;
  @NonNull
  public final ConstraintLayout scanLayout;

  /**
   * localFieldCount goes to ViewDataBinding unchanged; the views arrive already found, so this
   * class does no lookups of its own.
   */
  protected FaceCheckPermissionFragmentBinding(Object bindingComponent, View root, int localFieldCount
      , TextView cancel
      , ImageView faceImage
      , Button permissionButton
      , TextView permissionText
      , ConstraintLayout scanLayout
  ) {
    super(bindingComponent, root, localFieldCount);
    this.cancel = cancel;
    this.faceImage = faceImage;
    this.permissionButton = permissionButton;
    this.permissionText = permissionText;
    this.scanLayout = scanLayout;
  }

  public abstract void setAct(@Nullable PermissionAct Act);
  @Nullable
  public PermissionAct getAct() {
    return mAct;
  }

  @NonNull
  public static FaceCheckPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component set through DataBindingUtil, which may be null when none was
    // set.
    return DataBindingUtil.inflate(inflater, R.layout.face_check_permission_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
