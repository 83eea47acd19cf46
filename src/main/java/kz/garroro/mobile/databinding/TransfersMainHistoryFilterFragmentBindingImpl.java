/*
 * Binds the history filter layout to a HistoryFilterFragmentAct: six row layouts and one button
 * each get a click listener that forwards to one act method. The constructor maps the layout into
 * a 17-slot array and hands the id-mapped checkboxes and labels to the base class. It keeps the
 * untagged containers itself and schedules a first bind. setAct stores the act and requests a
 * rebind, and executeBindings attaches the listeners. _internalCallbackOnClick routes each click
 * by source id to the act read at click time, while mDirtyFlags, guarded by synchronized(this),
 * records what still needs binding.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

/**
 * Implements the callback Listener so each OnClickListener built in the constructor calls back
 * into _internalCallbackOnClick with its own source id.
 */
public class TransfersMainHistoryFilterFragmentBindingImpl extends TransfersMainHistoryFilterFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: the nine views with ids take slots 8 to
        // 16, after slots 0 to 7, which hold the root and the seven clickable views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.week_check, 8);
        sViewsWithIds.put(R.id.month_check, 9);
        sViewsWithIds.put(R.id.quarter_check, 10);
        sViewsWithIds.put(R.id.half_year_check, 11);
        sViewsWithIds.put(R.id.year_check, 12);
        sViewsWithIds.put(R.id.period_label, 13);
        sViewsWithIds.put(R.id.period_text, 14);
        sViewsWithIds.put(R.id.period_arrow_image, 15);
        sViewsWithIds.put(R.id.period_check, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    // listeners
    private final View.OnClickListener mCallback49;
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback43;
    private final View.OnClickListener mCallback44;

    /**
     * mapBindings walks the root view and fills a 17-slot array, one slot for each index 0 to 16
     * used by the private constructor, which then unpacks it.
     */
    public TransfersMainHistoryFilterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TransfersMainHistoryFilterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no Observable fields are watched, which is why onFieldChange
        // returns false. The view arguments follow the id names in alphabetical order, e.g. slot
        // 11 (half_year_check) first and slot 12 (year_check) last.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding marker tag that mapBindings matched on to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        // Links the root view to this binding so DataBindingUtil can look the binding up from the
        // root.
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 7);
        mCallback47 = new OnClickListener(this, 5);
        mCallback48 = new OnClickListener(this, 6);
        mCallback45 = new OnClickListener(this, 3);
        mCallback46 = new OnClickListener(this, 4);
        mCallback43 = new OnClickListener(this, 1);
        mCallback44 = new OnClickListener(this, 2);
        // Sets the 0x2 flag so the first executeBindings attaches the listeners; this overwrites
        // the all-ones initial value, because field initializers run before this constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone is enough because executeBindings only reacts
                // to that bit, so a pending 0x1 can be dropped without effect.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll until executeBindings clears the flags;
            // e.g. right after setAct the value is 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the act, and any other id returns false so the caller knows this layout has
     * no such variable. A value of another type throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct Act) {
        // Written outside the lock. The click handler reads mAct when the click happens, so a new
        // act takes effect on the next click without re-attaching listeners.
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 marks act as changed, although executeBindings attaches nothing for this bit
            // alone.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding; 1 is the same id that setVariable accepts
        // for act.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setter running during binding sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
        // Only the 0x2 bit from invalidateAll attaches listeners. Example: construction plus
        // setAct gives 0x3, so the listeners are attached; a later setAct alone gives 0x1 and this
        // pass changes no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback43);
            this.mboundView2.setOnClickListener(mCallback44);
            this.mboundView3.setOnClickListener(mCallback45);
            this.mboundView4.setOnClickListener(mCallback46);
            this.mboundView5.setOnClickListener(mCallback47);
            this.mboundView6.setOnClickListener(mCallback48);
            this.mboundView7.setOnClickListener(mCallback49);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean flag = false;
        // Dispatches by the constructor's source ids: 1 week, 2 month, 3 quarter, 4 half year, 5
        // year, 6 period picker, 7 apply button. Each case copies mAct into a local so the null
        // check and the call see the same reference. With act null a click does nothing, and an
        // unknown id matches no case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
                // act != null
                flag = (act) != (null);
                if (flag) {
                    // act.onSelectWeek()
                    act.onSelectWeek();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
                // act != null
                flag = (act) != (null);
                if (flag) {
                    // act.onSelectMonth()
                    act.onSelectMonth();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
                // act != null
                flag = (act) != (null);
                if (flag) {
                    // act.onSelectQuarter()
                    act.onSelectQuarter();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
                // act != null
                flag = (act) != (null);
                if (flag) {
                    // act.onSelectHalfYear()
                    act.onSelectHalfYear();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
                // act != null
                flag = (act) != (null);
                if (flag) {
                    // act.onSelectYear()
                    act.onSelectYear();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
                // act != null
                flag = (act) != (null);
                if (flag) {
                    // act.onWillSelectPeriod()
                    act.onWillSelectPeriod();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
                // act != null
                flag = (act) != (null);
                if (flag) {
                    // act.onApplyFilter()
                    act.onApplyFilter();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
