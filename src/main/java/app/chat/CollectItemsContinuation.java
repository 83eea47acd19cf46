package app.chat;

import java.util.ArrayList;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;
import permission.banner.GroupPermissionsData;

/**
 * Continuation frame for showing permission banners; keeps the permissions data and collected list
 * across suspensions.
 */
public final class CollectItemsContinuation extends c_2 {
    public GroupPermissionsData L$0;
    public ArrayList L$1;
    public Object result;
    public int label;
    public final PermissionBannerRequester this$0;

    public CollectItemsContinuation(PermissionBannerRequester requester, c_2 labelContinuation) {
        super(labelContinuation);
        this.this$0 = requester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells showPermissionBanners that it is resuming with this frame rather than
        // starting fresh.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.showPermissionBanners(null, this);
        // Suspension is passed straight up; only a completed value is wrapped.
        if (outcome == a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new o_2<>(outcome);
    }
}
