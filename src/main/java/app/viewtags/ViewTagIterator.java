/*
 * Abstract base whose four untyped fields serve three jobs: reading shorts from a ByteBuffer
 * window, walking an ActionType by cursor with a modification check, and storing a view tag value
 * with an accessibility notice. Each job needs target to be a ByteBuffer, ActionType or Class, or
 * the cast throws ClassCastException. The no-argument constructor creates AppBootstrap.instance
 * when it is null; the int constructor does not.
 */
package app.viewtags;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import app.bootstrap2.AppBootstrap;

import view.AccessibilityUtils;
import view.DelegateAdapter;
import view.DelegateCompat;

public abstract class ViewTagIterator {
    public int offset;
    public int cursor;
    public int modCount;
    public Object target;

    public ViewTagIterator() {
        if (AppBootstrap.instance == null) {
            AppBootstrap.instance = new AppBootstrap();
        }
    }

    /**
     * Here modCount is the window length: with offset 8 and modCount 4, readShort(2) reads index
     * 10 and readShort(4) returns 0.
     */
    public int readShort(int i) {
        if (i < this.modCount) {
            return ((ByteBuffer) this.target).getShort(this.offset + i);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((ActionType) this.target).modCount != this.modCount) {
            throw new ConcurrentModificationException();
        }
    }

    public abstract Object getTag(View view);

    public abstract void setTag(View view, Object obj);

    public abstract boolean valuesEqual(Object obj, Object obj2);

    // Advances the cursor past entries whose presence marker is negative.
    public void skipInvalidEntries() {
        // Presence {-1, -1, 3} moves cursor from 0 to 2; the loop stops at length when all
        // remaining markers are negative.
        while (true) {
            int i = this.cursor;
            ActionType actionType = (ActionType) this.target;
            if (i < actionType.length && actionType.presence[i] < 0) {
                this.cursor = i + 1;
            } else {
                return;
            }
        }
    }

    public boolean hasNext() {
        return this.cursor < ((ActionType) this.target).length;
    }

    // Below the API level the value is kept as a view tag and accessibility is notified of the change.
    public void setAccessibilityValue(View view, Object obj) {
        Object obj2;
        // Here offset is the minimum API level, cursor the tag key, target the expected tag class
        // and modCount the value given to notifyChanged.
        if (Build.VERSION.SDK_INT >= this.offset) {
            setTag(view, obj);
            return;
        }
        if (Build.VERSION.SDK_INT >= this.offset) {
            obj2 = getTag(view);
        } else {
            Object tag = view.getTag(this.cursor);
            if (((Class) this.target).isInstance(tag)) {
                obj2 = tag;
            } else {
                obj2 = null;
            }
        }
        if (valuesEqual(obj2, obj)) {
            // A DelegateAdapter is unwrapped to its compat, any other delegate is wrapped, and an
            // empty DelegateCompat is used when none exists.
            View.AccessibilityDelegate delegate = AccessibilityUtils.getDelegate(view);
            DelegateCompat compat = null;
            if (delegate == null) {
                compat = null;
            } else if (delegate instanceof DelegateAdapter) {
                compat = ((DelegateAdapter) delegate).compat;
            } else {
                compat = new DelegateCompat(delegate);
            }
            if (compat == null) {
                compat = new DelegateCompat();
            }
            AccessibilityUtils.setDelegate(view, compat);
            view.setTag(this.cursor, obj);
            AccessibilityUtils.notifyChanged(view, this.modCount);
        }
    }

    public void remove() {
        checkForComodification();
        // Resetting offset to -1 makes a repeated remove throw, and copying modCount keeps this
        // removal from failing the next comodification check.
        if (this.offset != -1) {
            ((ActionType) this.target).ensureMutable();
            ((ActionType) this.target).removeAt(this.offset);
            this.offset = -1;
            this.modCount = ((ActionType) this.target).modCount;
            return;
        }
        throw new IllegalStateException("Call next() before removing element from the iterator.");
    }

    public ViewTagIterator(int i) {}
}
