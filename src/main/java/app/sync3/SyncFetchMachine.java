/*
 * Resumption frame for BadgeCache.loadBadges; source and items keep values across a suspension,
 * and invokeSuspend re-enters loadBadges with this frame.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

// Continuation for BadgeCache.loadBadges.
public final class SyncFetchMachine extends ContinuationImpl {
    public final BadgeCache owner;
    public BadgeCache source;
    public List items;
    public Object result;
    public int label;

    public SyncFetchMachine(BadgeCache owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its low bits; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadBadges(this);
    }
}
