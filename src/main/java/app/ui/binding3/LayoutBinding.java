/*
 * Implements one data binding class that serves many layouts, picked by classId, and tracks
 * pending work in a single dirty-flag word. The view-inflating constructor maps the root, clears
 * its tag, attaches itself with setRootTag, sets the starting dirty bit and calls requestRebind;
 * executeBindings then clears the flags, and hasPendingBindings reports whether any are set.
 * classId 15 differs in three places: it accepts only variable ids 1 and 3, and both its
 * constructor and invalidateAll use bit value 4 rather than 1. The static mapBindings and the
 * public setRootTag and requestRebind overrides let classes outside ViewDataBinding's own access
 * rules drive construction.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class LayoutBinding extends ViewDataBinding {
    // Selects which of the merged layouts this binding serves.
    public final int classId;
    /**
     * Bit set of pending rebind work, where 0 means nothing is pending. After construction, every
     * read and write happens inside synchronized(this), which pairs hasPendingBindings with
     * executeBindings and invalidateAll.
     */
    public long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        // Every classId runs the same locked nonzero test, so the answer depends only on
        // mDirtyFlags; for example, 4 after invalidateAll on classId 15 gives true until
        // executeBindings runs.
        switch (this.classId) {
            case 0:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 1:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 2:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 3:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 4:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 5:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 6:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 7:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 8:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 9:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 10:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 11:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 12:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 13:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 14:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            case 15:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
            default:
                synchronized (this) {
                    if (this.mDirtyFlags != 0) {
                        return true;
                    }
                    return false;
                }
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, Object obj) {
        // Only classId 15 checks the id; every other classId returns true for any id and value.
        switch (this.classId) {
            case 15:
                // For classId 15, ids 1 and 3 are accepted and each value is cast to String, so a
                // non-String value throws ClassCastException while null passes; any other id, for
                // example 2, returns false.
                if (1 == localFieldId) {
                    String titleString = (String) obj;
                    return true;
                } else if (3 != localFieldId) {
                    return false;
                } else {
                    String detailString = (String) obj;
                    return true;
                }
            default:
                return true;
        }
    }

    @Override
    public final void executeBindings() {
        // Each branch only resets mDirtyFlags to 0 under the lock, so after this call
        // hasPendingBindings is false until invalidateAll sets a bit again.
        switch (this.classId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 1:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 2:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 3:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 4:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 5:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 6:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 7:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 8:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 9:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 10:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 11:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 12:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 13:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 14:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            case 15:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
            default:
                synchronized (this) {
                    this.mDirtyFlags = 0;
                }
                return;
        }
    }

    /**
     * Leaves mDirtyFlags at 0 and maps no views, so hasPendingBindings is false until
     * invalidateAll is called; the caller supplies the component and the local field count.
     */
    public LayoutBinding(Object bindingComponent, View root, int localFieldCount, int classId) {
        super(bindingComponent, root, localFieldCount);
        this.classId = classId;
    }

    /**
     * Builds the binding straight from an inflated root, with no component and no observed fields.
     * Each branch maps exactly one view, the root, casts it to the type its layout uses, clears
     * its tag and then sets the first dirty bit.
     */
    public LayoutBinding(View root, int classId) {
        super((Object) null, root, 0);
        this.classId = classId;
        // Cases 2 to 5 and 8 to 12 expect a LinearLayout root, 6 and 7 a FrameLayout, and 15 a
        // LinearLayout; a root of any other type makes the cast throw ClassCastException.
        switch (classId) {
            case 2: {
                // Asks for a one-element array; the root, found through its layout tag, lands at
                // index 0, which the cast below relies on.
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                // All bits are set while the views are mapped; the locked write below replaces
                // this with the single starting bit before any rebind is requested.
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                // Stores this binding on the root view so it can be looked up again from that
                // view.
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                // requestRebind comes last so that the pass it schedules sees the dirty bit set
                // just above; executeBindings then clears it.
                requestRebind();
                return;
            }
            case 3: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 4: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 5: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 6: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((FrameLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 7: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((FrameLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 8: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 9: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 10: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 11: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 12: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
            case 15: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                // Same steps as the other branches; only the starting bit written below differs.
                this.mDirtyFlags = -1;
                ((LinearLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    // Class 15 starts with bit 2, value 4, set instead of bit 0, matching its
                    // distinct field handling in setVariable.
                    this.mDirtyFlags = 4;
                }
                requestRebind();
                return;
            }
            // Also reached by classIds 0, 1, 13 and 14, which have no case of their own, and by
            // any unknown id; these expect a ConstraintLayout root.
            default: {
                Object[] views = ViewDataBinding.mapBindings(null, root, 1, null, null);
                this.mDirtyFlags = -1;
                ((ConstraintLayout) views[0]).setTag((Object) null);
                setRootTag(root);
                synchronized (this) {
                    this.mDirtyFlags = 1;
                }
                requestRebind();
                return;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Restores the same starting bit the view constructor sets: classId 15 gets 4 and
            // every other classId gets 1, for example classId 7 gets 1. The rebind is requested
            // only after the lock is released.
            this.mDirtyFlags = this.classId == 15 ? 4 : 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every field means an observed change never sets a dirty bit and
        // never triggers a rebind.
        return false;
    }

    /**
     * ViewDataBinding.mapBindings, open to the module's mapper (core_common DataBinderMapperImpl),
     * as ListScreenBindingImpl opens it to the services mapper.
     */
    public static Object[] mapBindings(View root, int count, android.util.SparseIntArray ids) {
        // Passes no binding component and no include table; count sizes the returned array and ids
        // maps view ids to their indexes in it.
        return mapBindings((androidx.databinding.DataBindingComponent) null, root, count, null, ids);
    }

    /** Attaches this binding to its root; the module's mapper calls it as it builds the binding. */
    @Override
    public void setRootTag(View view) {
        // Declared public only to widen the parent's access; the behaviour is ViewDataBinding's
        // own.
        super.setRootTag(view);
    }

    /** Schedules the first pass; the module's mapper calls it once the dirty flags are set. */
    @Override
    public void requestRebind() {
        // Likewise public only for access; scheduling is left to ViewDataBinding.
        super.requestRebind();
    }
}
