/*
 * Resumes PermissionBannerRequester.requestMissingPermission after a suspension. It stores the
 * delivered value, flags the resume in label and re-enters the function. It returns whatever the
 * function yields, without boxing.
 */
package app.chat;

import permission.banner.GroupPermissionsData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StageContinuation extends ContinuationImpl {
    public PermissionBannerRequester L$0;
    public GroupPermissionsData L$1;
    public Object result;
    public int label;
    public final PermissionBannerRequester this$0;

    public StageContinuation(PermissionBannerRequester requester, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = requester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE in label is the resume flag.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestMissingPermission(null, this);
    }
}
