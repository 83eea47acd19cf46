/*
 * Turns the root views of seven layouts into their binding objects for the data binding framework.
 * layoutIds maps each incoming layout index to one of the LAYOUT_ constants. getDataBinder looks
 * that up, requires the root view to carry a tag, compares it with the one tag string expected for
 * that layout, and either builds the matching binding or throws IllegalArgumentException.
 * collectDependencies names six other mappers, the view-array overload only checks the tag before
 * returning null, and getLayoutId and convertBrIdToString answer 0 and null.
 */
package kz.garroro.mobile.entrance;

import app.ui.binding2.ButtonBarBindingImpl;
import app.ui.binding2.ContainerBindingImpl;
import app.ui.binding2.MaskedInputBinding;
import app.ui.binding2.PhoneEntryBindingImpl;
import app.ui.binding2.PinCodeBindingImpl;
import app.ui.binding2.PrivacyPolicyBindingImpl;
import app.ui.binding2.ScrollBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.core_common.view.fields.TextField;
import kz.garroro.mobile.view.widgets.CircleImageView;
import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.entrance.common.pincode.view.PinKeyboardView;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout numbers start at 1, so 0, which SparseIntArray.get returns for a missing key,
     * can mean that no layout here matches.
     */
    private static final int LAYOUT_AUTHCONFIRMFINGERPRINTDIALOG = 1;
    private static final int LAYOUT_AUTHKIDCARDCHECKFRAGMENT = 2;
    private static final int LAYOUT_AUTHPASSWORDCHECKFRAGMENT = 3;
    private static final int LAYOUT_AUTHPINCODEFRAGMENT = 4;
    private static final int LAYOUT_AUTHRECOVERYSETPASSWORDFRAGMENT = 5;
    private static final int LAYOUT_AUTHSETPASSWORDFRAGMENT = 6;
    private static final int LAYOUT_ENTRANCEPASSWORDCHECKFRAGMENT = 7;

    /**
     * Sized for the seven entries put in the static block; the keys are the values callers pass as
     * localizedLayoutInd.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(7);

    static {
        layoutIds.put(2131558441, LAYOUT_AUTHCONFIRMFINGERPRINTDIALOG);
        layoutIds.put(2131558442, LAYOUT_AUTHKIDCARDCHECKFRAGMENT);
        layoutIds.put(2131558443, LAYOUT_AUTHPASSWORDCHECKFRAGMENT);
        layoutIds.put(2131558444, LAYOUT_AUTHPINCODEFRAGMENT);
        layoutIds.put(2131558445, LAYOUT_AUTHRECOVERYSETPASSWORDFRAGMENT);
        layoutIds.put(2131558446, LAYOUT_AUTHSETPASSWORDFRAGMENT);
        layoutIds.put(2131558603, LAYOUT_ENTRANCEPASSWORDCHECKFRAGMENT);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // This package's own mapper is not in the list, because its layouts are handled by
        // getDataBinder in this class.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutInd) {
        int localizedLayoutId = layoutIds.get(localizedLayoutInd);
        // Zero means the index has no entry here, so the method skips every check and returns
        // null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is required before the switch because each case compares it with the exact
            // tag string of its layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_AUTHCONFIRMFINGERPRINTDIALOG: {
                    // Only this one string is accepted; any other tag for this index, for example
                    // one with a suffix other than _0, reaches the throw below.
                    if ("layout/auth_confirm_fingerprint_dialog_0".equals(tag)) {
                        // The array from F0 is read at indices 0 to 2 below: 1 and 2 go to the
                        // constructor, and 0 is the root LinearLayout whose tag is cleared.
                        Object[] bindings = ViewDataBinding.F0(view, 3, ButtonBarBindingImpl.bindingIds);
                        LinearLayout layout = (LinearLayout) bindings[1];
                        Button button = (Button) bindings[2];
                        ButtonBarBindingImpl binding = new ButtonBarBindingImpl(view, layout, button);
                        // dirtyFlags is set to -1 (all bits) right after construction, then
                        // narrowed to 1 inside the binding's lock before H0 is called; the lock
                        // makes the write visible to other threads that synchronize on the same
                        // binding.
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.J0(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.H0();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for auth_confirm_fingerprint_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHKIDCARDCHECKFRAGMENT: {
                    if ("layout/auth_kid_card_check_fragment_0".equals(tag)) {
                        // This case and three others build the binding from the root view alone,
                        // with no F0 array, tag clearing or dirty-flag steps in this method.
                        return new MaskedInputBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for auth_kid_card_check_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHPASSWORDCHECKFRAGMENT: {
                    if ("layout/auth_password_check_fragment_0".equals(tag)) {
                        return new PhoneEntryBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for auth_password_check_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHPINCODEFRAGMENT: {
                    if ("layout/auth_pincode_fragment_0".equals(tag)) {
                        // The constructor takes the views in a fixed order that differs from their
                        // array indices (3, 15, 8, 12, 5, 4, 11, 10, 13, 1, 9, 2, 0, 6, 7), so any
                        // change to either list must keep each view in its slot.
                        Object[] bindings = ViewDataBinding.F0(view, 16, PinCodeBindingImpl.bindingIds);
                        Barrier barrier = (Barrier) bindings[14];
                        TextView textView3 = (TextView) bindings[3];
                        TextView textView15 = (TextView) bindings[15];
                        View view8 = (View) bindings[8];
                        View view12 = (View) bindings[12];
                        AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
                        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                        PinCodeRowView pinRowView11 = (PinCodeRowView) bindings[11];
                        PinCodeRowView pinRowView10 = (PinCodeRowView) bindings[10];
                        PinKeyboardView keyboardView = (PinKeyboardView) bindings[13];
                        TextView textView1 = (TextView) bindings[1];
                        TextView textView9 = (TextView) bindings[9];
                        TextView textView2 = (TextView) bindings[2];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        CircleImageView avatarView = (CircleImageView) bindings[6];
                        TextView textView7 = (TextView) bindings[7];
                        PinCodeBindingImpl binding = new PinCodeBindingImpl(view, textView3, textView15, view8, view12,
                                imageView5, imageView4, pinRowView11, pinRowView10, keyboardView, textView1, textView9,
                                textView2, rootLayout, avatarView, textView7);
                        binding.dirtyFlags = -1L;
                        // These tags are cleared through the binding's fields, so the lines must
                        // come after the constructor.
                        binding.textView3.setTag(null);
                        binding.textView1.setTag(null);
                        binding.textView2.setTag(null);
                        binding.rootLayout.setTag(null);
                        // ties the root view to this binding
                        view.setTag(2131362356, binding);
                        synchronized (binding) {
                            // This case narrows dirtyFlags to 2, where the other bindings built in
                            // this method use 1.
                            binding.dirtyFlags = 2L;
                        }
                        binding.H0();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for auth_pincode_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHRECOVERYSETPASSWORDFRAGMENT: {
                    if ("layout/auth_recovery_set_password_fragment_0".equals(tag)) {
                        return new ScrollBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for auth_recovery_set_password_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHSETPASSWORDFRAGMENT: {
                    if ("layout/auth_set_password_fragment_0".equals(tag)) {
                        return new PrivacyPolicyBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for auth_set_password_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ENTRANCEPASSWORDCHECKFRAGMENT: {
                    if ("layout/entrance_password_check_fragment_0".equals(tag)) {
                        // F0 is given 5 for this layout: index 0 is the root ScrollView whose tag
                        // is cleared, and 1 to 4 are read into locals, while the binding itself is
                        // built from the root view with 0 and null.
                        Object[] bindings = ViewDataBinding.F0(view, 5, ContainerBindingImpl.bindingIds);
                        TextView textView = (TextView) bindings[2];
                        LinearLayout layout = (LinearLayout) bindings[1];
                        TextField textField = (TextField) bindings[3];
                        Button button = (Button) bindings[4];
                        ContainerBindingImpl binding = new ContainerBindingImpl(0, view, null);
                        binding.dirtyFlags = -1L;
                        ((ScrollView) bindings[0]).setTag(null);
                        binding.J0(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.H0();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for entrance_password_check_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the index has no entry in layoutIds; each of the seven cases either
        // returns or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutInd) {
        // With no views there is no first view to take a tag from.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(localizedLayoutInd);
        // The first view's tag is checked as in the single-view overload, but no layout here is
        // built from a view array, so a mapped index with a tag still returns null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
