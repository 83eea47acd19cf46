/*
 * Binds the face-check starting page. mapBindings fills 18 view slots, the setters record which
 * variable changed in mDirtyFlags, and executeBindings copies texts and a visibility value from
 * obj onto the views. Flag 0x1 tracks act, 0x2 tracks obj, and 0x4 marks a full invalidation. The
 * text pass runs when 0x2 or 0x4 is set, while the button listener is attached only on a full
 * invalidation. The single click listener reads mAct when the button is pressed, so changing act
 * never requires a view update.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct;
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj;

public class FaceCheckStartingPageFragmentBindingImpl extends FaceCheckStartingPageFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 17 hold id-only views. Slots 0 to 7 hold the bound views, so mapBindings
        // needs 18 entries in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 8);
        sViewsWithIds.put(R.id.face_check_one_dot, 9);
        sViewsWithIds.put(R.id.face_check_one_img, 10);
        sViewsWithIds.put(R.id.step_one_ok, 11);
        sViewsWithIds.put(R.id.step_one_fail, 12);
        sViewsWithIds.put(R.id.face_check_two_dot, 13);
        sViewsWithIds.put(R.id.face_check_two_img, 14);
        sViewsWithIds.put(R.id.step_two_ok, 15);
        sViewsWithIds.put(R.id.step_two_fail, 16);
        sViewsWithIds.put(R.id.divider, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public FaceCheckStartingPageFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FaceCheckStartingPageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order, so the slot numbers jump around;
        // for example, divider comes first but sits in slot 17.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[17]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            );
        this.faceCheckButton.setTag(null);
        this.faceCheckOne.setTag(null);
        this.faceCheckTitle.setTag(null);
        this.faceCheckTitleDesc.setTag(null);
        this.faceCheckTwo.setTag(null);
        this.faceCheckZero.setTag(null);
        this.faceCheckZeroDot.setTag(null);
        // The root ConstraintLayout is kept in a field of this class only, because the superclass
        // has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only the full-refresh flag. The 0x6 mask includes 0x4, so the next
                // pass rebinds every text and visibility as well as the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 maps to act and id 2 to obj. Any other id is rejected with false.
        if (1 == variableId) {
            setAct((FaceCheckStartingPageAct) variable);
        }
        else if (2 == variableId) {
            setObj((FaceCheckStartingPageObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable FaceCheckStartingPageAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Flag 0x1 on its own matches neither the 0x6 mask nor the 0x4 mask, so this rebind
            // touches no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable FaceCheckStartingPageObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Flag 0x2 matches the 0x6 mask, so the next pass re-reads every obj property and
            // rewrites all the texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter racing with this pass
            // schedules a new pass rather than losing its flag.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct act = mAct;
        java.lang.String stepTwo = null;
        kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj obj = mObj;
        java.lang.String stepZero = null;
        java.lang.String stepOne = null;
        int faceCheckZeroVISIBLEAndroidViewViewGONE = 0;
        boolean objCameraAccessPermitted = false;
        java.lang.String title = null;
        java.lang.String titleDesc = null;
        java.lang.String buttonText = null;

        // Example: after setObj alone the flags are 0x2, and 0x2 & 0x6 is nonzero, so obj is read.
        // After setAct alone the flags are 0x1, and 0x1 & 0x6 is zero, so this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null obj, every string stays null and cameraAccessPermitted stays false.
                // The views then get null texts, and step zero and its dot are VISIBLE. When
                // access is permitted, both are GONE.
                if (obj != null) {
                    // read obj.stepZero
                    stepZero = obj.getStepZero();
                    // read obj.stepTwo
                    stepTwo = obj.getStepTwo();
                    // read obj.title
                    title = obj.getTitle();
                    // read obj.buttonText
                    buttonText = obj.getButtonText();
                    // read obj.stepOne
                    stepOne = obj.getStepOne();
                    // read obj.titleDesc
                    titleDesc = obj.getTitleDesc();
                    // read obj.cameraAccessPermitted
                    objCameraAccessPermitted = obj.getCameraAccessPermitted();
                }


                // read obj.cameraAccessPermitted ? View.GONE : View.VISIBLE
                faceCheckZeroVISIBLEAndroidViewViewGONE = ((objCameraAccessPermitted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full invalidation. It stays valid across setAct
            // calls because it reads mAct at click time.
            this.faceCheckButton.setOnClickListener(mCallback26);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The reads and the writes share the 0x6 condition, so the views only receive values
            // just read from obj, or null defaults when obj is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckButton, buttonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckOne, stepOne);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckTitle, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckTitleDesc, titleDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckTwo, stepTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceCheckZero, stepZero);
            // One visibility value drives both the step-zero text and its dot, so they appear and
            // disappear together.
            this.faceCheckZero.setVisibility(faceCheckZeroVISIBLEAndroidViewViewGONE);
            this.faceCheckZeroDot.setVisibility(faceCheckZeroVISIBLEAndroidViewViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        FaceCheckStartingPageAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // With a null act, the tap has no effect.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.startFaceCheckRecognition();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
