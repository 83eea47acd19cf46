/*
 * Wraps a possibly null Function0 in a Function0 whose invoke runs the wrapped callback and then
 * reports completion, with kind choosing the branch. Kinds 0 to 28 tolerate a null callback by
 * skipping the call, while any other kind falls to a branch that calls it unconditionally. Every
 * branch returns Unit.INSTANCE except kind 26 with a null callback, which returns null, so a
 * caller that compares the result with Unit sees a difference only in that case.
 */
package app.cellselector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Function0 interface, so invoke returns Object and callers must cast the
 * result themselves.
 */
public final class OptionalCallback implements Function0 {
    /**
     * May be null, but only kinds 0 to 28 test for that before calling it, so a null callback must
     * be paired with one of those kinds.
     */
    public final Function0 callback;
    /**
     * Fixed at construction and never range-checked: any int is accepted, and values outside 0 to
     * 28 reach the default branch of invoke.
     */
    public final int kind;

    /**
     * Stores both arguments without validation, so a null callback combined with an out-of-range
     * kind only surfaces when invoke runs, as a NullPointerException.
     */
    public OptionalCallback(final int kind, final Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Branches 0 through 25, 27 and 28 behave identically: they read the callback, call it if
        // it is non-null, and return Unit. For example, kind 3 with a null callback returns
        // Unit.INSTANCE without running anything.
        switch (this.kind) {
            case 0:
                final Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                final Function0 callback2 = this.callback;
                if (callback2 != null) {
                    callback2.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                final Function0 callback3 = this.callback;
                if (callback3 != null) {
                    callback3.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                final Function0 callback4 = this.callback;
                if (callback4 != null) {
                    callback4.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                final Function0 callback5 = this.callback;
                if (callback5 != null) {
                    callback5.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                final Function0 callback6 = this.callback;
                if (callback6 != null) {
                    callback6.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                final Function0 callback7 = this.callback;
                if (callback7 != null) {
                    callback7.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                final Function0 callback8 = this.callback;
                if (callback8 != null) {
                    callback8.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                final Function0 callback9 = this.callback;
                if (callback9 != null) {
                    callback9.invoke();
                }
                return Unit.INSTANCE;
            case 9:
                final Function0 callback10 = this.callback;
                if (callback10 != null) {
                    callback10.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                final Function0 callback11 = this.callback;
                if (callback11 != null) {
                    callback11.invoke();
                }
                return Unit.INSTANCE;
            case 11:
                final Function0 callback12 = this.callback;
                if (callback12 != null) {
                    callback12.invoke();
                }
                return Unit.INSTANCE;
            case 12:
                final Function0 callback13 = this.callback;
                if (callback13 != null) {
                    callback13.invoke();
                }
                return Unit.INSTANCE;
            case 13:
                final Function0 callback14 = this.callback;
                if (callback14 != null) {
                    callback14.invoke();
                }
                return Unit.INSTANCE;
            case 14:
                final Function0 callback15 = this.callback;
                if (callback15 != null) {
                    callback15.invoke();
                }
                return Unit.INSTANCE;
            case 15:
                final Function0 callback16 = this.callback;
                if (callback16 != null) {
                    callback16.invoke();
                }
                return Unit.INSTANCE;
            case 16:
                final Function0 callback17 = this.callback;
                if (callback17 != null) {
                    callback17.invoke();
                }
                return Unit.INSTANCE;
            case 17:
                final Function0 callback18 = this.callback;
                if (callback18 != null) {
                    callback18.invoke();
                }
                return Unit.INSTANCE;
            case 18:
                final Function0 callback19 = this.callback;
                if (callback19 != null) {
                    callback19.invoke();
                }
                return Unit.INSTANCE;
            case 19:
                final Function0 callback20 = this.callback;
                if (callback20 != null) {
                    callback20.invoke();
                }
                return Unit.INSTANCE;
            case 20:
                final Function0 callback21 = this.callback;
                if (callback21 != null) {
                    callback21.invoke();
                }
                return Unit.INSTANCE;
            case 21:
                final Function0 callback22 = this.callback;
                if (callback22 != null) {
                    callback22.invoke();
                }
                return Unit.INSTANCE;
            case 22:
                final Function0 callback23 = this.callback;
                if (callback23 != null) {
                    callback23.invoke();
                }
                return Unit.INSTANCE;
            case 23:
                final Function0 callback24 = this.callback;
                if (callback24 != null) {
                    callback24.invoke();
                }
                return Unit.INSTANCE;
            case 24:
                final Function0 callback25 = this.callback;
                if (callback25 != null) {
                    callback25.invoke();
                }
                return Unit.INSTANCE;
            case 25:
                final Function0 callback26 = this.callback;
                if (callback26 != null) {
                    callback26.invoke();
                }
                return Unit.INSTANCE;
            case 26:
                final Function0 callback27 = this.callback;
                // Unlike its neighbours, this branch returns Unit only after a call; with a null
                // callback, kind 26 yields null instead.
                if (callback27 != null) {
                    callback27.invoke();
                    return Unit.INSTANCE;
                }
                return null;
            // From here on the branches return to the null-tolerant pattern, so kinds 27 and 28
            // behave like kinds 0 to 25.
            case 27:
                final Function0 callback28 = this.callback;
                if (callback28 != null) {
                    callback28.invoke();
                }
                return Unit.INSTANCE;
            case 28:
                final Function0 callback29 = this.callback;
                if (callback29 != null) {
                    callback29.invoke();
                }
                return Unit.INSTANCE;
            // Reached for any kind below 0 or above 28, such as -1 or 29. The callback is called
            // directly, so it must be non-null or a NullPointerException is thrown before Unit is
            // returned.
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
