/*
 * Maps the seven authentication and entrance layouts to their binding classes. A static table
 * gives each layout resource id a code from 1 to 7. getDataBinder looks up that code, requires the
 * root view to carry a tag, and compares the tag with the layout's expected "layout/<name>_0"
 * string before building the binding. A mismatched tag throws IllegalArgumentException naming the
 * layout, and an unregistered layout id returns null. The pincode binding is assembled inline from
 * an indexed view array, while the other six are built from the root view alone.
 */
package kz.garroro.mobile.feature_entrance;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.CircleImageView;
import kz.garroro.mobile.feature_entrance.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.feature_entrance.common.pincode.view.PinKeyboardView;

import text.MessageFormatter;

import binding.ConfirmFingerprintDialogBinding;
import binding.KidCardCheckFragmentBinding;
import binding.PasswordCheckFragmentBinding;
import binding.PinCodeFragmentBinding;
import binding.RecoverySetPasswordFragmentBinding;
import binding.SetPasswordFragmentBinding;
import binding.EntrancePasswordCheckFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The codes 1 to 7 serve only as switch labels in getDataBinder, so each entry must match its
     * case there.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(7);

    static {
        layoutIds.put(R.layout.auth_confirm_fingerprint_dialog, 1);
        layoutIds.put(R.layout.auth_kid_card_check_fragment, 2);
        layoutIds.put(R.layout.auth_password_check_fragment, 3);
        layoutIds.put(R.layout.auth_pincode_fragment, 4);
        layoutIds.put(R.layout.auth_recovery_set_password_fragment, 5);
        layoutIds.put(R.layout.auth_set_password_fragment, 6);
        layoutIds.put(R.layout.entrance_password_check_fragment, 7);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The six mappers this module relies on; a new list and new instances are made on every
        // call.
        ArrayList dependencies = new ArrayList(6);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unregistered ids give 0, which skips straight to the final null.
        int layoutType = layoutIds.get(layoutId);
        if (layoutType > 0) {
            // The tag check comes before the switch, so a root view without a tag fails with a
            // RuntimeException for any registered layout.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            String message;
            switch(layoutType) {
                case 1:
                    // Calling equals on the literal means a tag that is not a String, or a String
                    // for another layout, falls through to the exception.
                    if ("layout/auth_confirm_fingerprint_dialog_0".equals(tag)) {
                        return new ConfirmFingerprintDialogBinding(view);
                    }

                    message = MessageFormatter.format("The tag for auth_confirm_fingerprint_dialog is invalid. Received: ", tag);
                    throw new IllegalArgumentException(message);
                case 2:
                    if ("layout/auth_kid_card_check_fragment_0".equals(tag)) {
                        return new KidCardCheckFragmentBinding(view);
                    }

                    message = MessageFormatter.format("The tag for auth_kid_card_check_fragment is invalid. Received: ", tag);
                    throw new IllegalArgumentException(message);
                case 3:
                    if ("layout/auth_password_check_fragment_0".equals(tag)) {
                        return new PasswordCheckFragmentBinding(view);
                    }

                    message = MessageFormatter.format("The tag for auth_password_check_fragment is invalid. Received: ", tag);
                    throw new IllegalArgumentException(message);
                case 4:
                    if ("layout/auth_pincode_fragment_0".equals(tag)) {
                        Object viewsWithIds = PinCodeFragmentBinding.viewsWithIds;
                        // Each index read from the array returned by n is cast to the type that
                        // the PinCodeFragmentBinding constructor expects at that position; index 0
                        // is the root ConstraintLayout.
                        Object[] boundViews = ViewDataBinding.n(view, 16, PinCodeFragmentBinding.viewsWithIds);
                        Barrier barrier = (Barrier)boundViews[14];
                        TextView textView3 = (TextView)boundViews[3];
                        TextView textView15 = (TextView)boundViews[15];
                        View view8 = (View)boundViews[8];
                        View view12 = (View)boundViews[12];
                        AppCompatImageView imageView5 = (AppCompatImageView)boundViews[5];
                        AppCompatImageView imageView4 = (AppCompatImageView)boundViews[4];
                        PinCodeRowView pinCodeRowView11 = (PinCodeRowView)boundViews[11];
                        PinCodeRowView pinCodeRowView10 = (PinCodeRowView)boundViews[10];
                        PinKeyboardView pinKeyboardView = (PinKeyboardView)boundViews[13];
                        TextView textView1 = (TextView)boundViews[1];
                        TextView textView9 = (TextView)boundViews[9];
                        TextView textView2 = (TextView)boundViews[2];
                        ConstraintLayout rootLayout = (ConstraintLayout)boundViews[0];
                        CircleImageView circleImageView = (CircleImageView)boundViews[6];
                        TextView textView7 = (TextView)boundViews[7];
                        // Arguments follow the constructor's parameter order, not the array index
                        // order.
                        PinCodeFragmentBinding binding = new PinCodeFragmentBinding(view, textView3, textView15, imageView5, imageView4, pinCodeRowView11, pinCodeRowView10, pinKeyboardView, textView1, textView9, textView2, rootLayout, circleImageView, textView7);
                        binding.mDirtyFlags = -1L;
                        // Four bound fields have their tags cleared before the root view is tagged
                        // with this binding under R.id.dataBinding, so the binding can be looked
                        // up from the root.
                        binding.firstBoundView.setTag(null);
                        binding.secondBoundView.setTag(null);
                        binding.thirdBoundView.setTag(null);
                        binding.fourthBoundView.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        // The dirty flags are written under the binding's own lock, and r runs
                        // only after the value 2 is in place.
                        synchronized (binding) {
                            binding.mDirtyFlags = 2L;
                        }
                        binding.r();
                        return binding;
                    }

                    message = MessageFormatter.format("The tag for auth_pincode_fragment is invalid. Received: ", tag);
                    throw new IllegalArgumentException(message);
                case 5:
                    if ("layout/auth_recovery_set_password_fragment_0".equals(tag)) {
                        return new RecoverySetPasswordFragmentBinding(view);
                    }

                    message = MessageFormatter.format("The tag for auth_recovery_set_password_fragment is invalid. Received: ", tag);
                    throw new IllegalArgumentException(message);
                case 6:
                    if ("layout/auth_set_password_fragment_0".equals(tag)) {
                        return new SetPasswordFragmentBinding(view);
                    }

                    message = MessageFormatter.format("The tag for auth_set_password_fragment is invalid. Received: ", tag);
                    throw new IllegalArgumentException(message);
                case 7:
                    if ("layout/entrance_password_check_fragment_0".equals(tag)) {
                        return new EntrancePasswordCheckFragmentBinding(view);
                    }

                    message = MessageFormatter.format("The tag for entrance_password_check_fragment is invalid. Received: ", tag);
                    throw new IllegalArgumentException(message);
                // Unreachable for the registered codes 1 to 7; any other positive code would fall
                // through to null.
                default:
                    break;
            }
        }

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and null is returned for every input, including
        // the seven registered layouts.
        if (views.length != 0) {
            if (layoutIds.get(layoutId) > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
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
