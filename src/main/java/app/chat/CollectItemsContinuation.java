/*
 * Resumes PermissionBannerRequester.showPermissionBanners after a suspension. invokeSuspend stores
 * the delivered value, flags the resume and calls the function again with this object. It returns
 * the suspension marker untouched and passes any other outcome through ResultBoxing.box.
 */
package app.chat;

import java.util.ArrayList;

import permission.banner.GroupPermissionsData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class CollectItemsContinuation extends ContinuationImpl {
    public GroupPermissionsData L$0;
    public ArrayList L$1;
    public Object result;
    public int label;
    public final PermissionBannerRequester this$0;

    public CollectItemsContinuation(PermissionBannerRequester requester, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = requester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resume, so the function reuses this state instead of
        // starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.showPermissionBanners(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
