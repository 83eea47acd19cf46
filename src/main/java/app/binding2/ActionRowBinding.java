/*
 * Binds a BankAccount to an input-style row: an icon, helper text, and error text that appears
 * only when a description exists. Clicks on the row go to a Dismissible's dismiss. setVariable
 * forwards to setInputModel (bit 0x1) or setInputState (bit 0x2), and the constructor and
 * invalidateAll set bit 0x4. executeBindings takes a locked snapshot of the bits, rebinds the
 * views when 0x2 or 0x4 is set, and attaches the click listener only for 0x4.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.model14.Dismissible;
import app.model16.BankAccount;
import app.scenario3.IconBinder;
import app.ui.listener.OnItemSelectedListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.view.widgets.RichEditText;
import ui.click.ActionClickListener;

public final class ActionRowBinding extends RichInputBinding implements OnItemSelectedListener {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        viewIndexById.put(2131362434, 4);
        viewIndexById.put(2131362170, 5);
        viewIndexById.put(2131362167, 6);
    }

    public final ActionClickListener clickHandler;

    public ActionRowBinding(View root) {
        this(root, mapBindings(null, root, 7, null, viewIndexById));
    }

    private ActionRowBinding(View root, Object[] bindings) {
        // The slots reach the base constructor in a fixed, non-sequential order; these casts must
        // follow the layout if its views change type or position.
        super(root, (IconView) bindings[1], (RichEditText) bindings[6], (TextInputLayout) bindings[5], (ConstraintLayout) bindings[0], (TextView) bindings[3], (View) bindings[4], (TextView) bindings[2]);
        // Only these four views have their tags cleared; the views found by id keep theirs.
        this.leadingIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.helperText.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickHandler = new ActionClickListener(1, 3, this);
        // Starts with only the full-pass bit, so the first pass binds from a null inputState
        // unless a state was set before it runs.
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object variable) {
        // Id 1 is the click target and id 3 the row data; any other id returns false.
        switch (index) {
            case 1:
                this.setInputModel((Dismissible) variable);
                return true;
            case 3:
                this.setInputState((BankAccount) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setInputModel(Dismissible inputModel) {
        this.inputModel = inputModel;
        synchronized (this) {
            // Bit 0x1 is outside mask 0x6, so a new input model schedules a pass that changes no
            // view; the model is used only on click.
            this.dirtyFlags |= 0x1L;
        }
        // Marks the binding changed, then schedules a rebind; the dirty bit must be set first so
        // executeBindings sees it.
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setInputState(BankAccount inputState) {
        this.inputState = inputState;
        synchronized (this) {
            // Bit 0x2 lies inside mask 0x6, so the next pass reads title, iconUrl and description
            // again.
            this.dirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Read when the click happens; if no model is set, the click does nothing.
        Dismissible kebabModel = this.inputModel;
        if (kebabModel != null) {
            kebabModel.dismiss();
        }
    }

    @Override
    public final void executeBindings() {
        // Snapshot and clear under the lock, so a setter that runs during the pass sets a new bit
        // and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BankAccount state = this.inputState;
        String helperTextValue = null;
        String iconUrlValue = null;
        String errorTextValue = null;
        boolean errorVisible = false;

        if ((dirtyFlags & 0x6L) != 0) {
            // A null state leaves all three strings null: the helper and error texts are cleared
            // and the icon is bound with a null url.
            if (state != null) {
                helperTextValue = state.title;
                iconUrlValue = state.iconUrl;
                errorTextValue = state.description;
            }
            // Example: description "Card expired" makes errorVisible true, so errorText shows that
            // text; a null description makes it GONE.
            boolean errorHidden = errorTextValue == null;
            errorVisible = !errorHidden;

            if ((dirtyFlags & 0x6L) != 0) {
                if (errorHidden) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        int errorTextVisibility = 0;

        if ((dirtyFlags & 0x6L) != 0) {
            // GONE rather than INVISIBLE, so a hidden error takes no space in the row.
            errorTextVisibility = errorVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            IconBinder.bindIcon(this.leadingIcon, iconUrlValue);
            TextViewBindingAdapter.setText(this.helperText, helperTextValue);
            TextViewBindingAdapter.setText(this.errorText, errorTextValue);
            this.errorText.setVisibility(errorTextVisibility);
        }
        // Attached only on the pass started by construction or invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            rootLayout.setOnClickListener(this.clickHandler);
        }
    }

    /**
     * -1 lasts only until the constructor body sets 0x4.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (zero local fields), so a field change never starts a
        // rebind.
        return false;
    }
}
