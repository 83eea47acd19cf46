/*
 * Defers drawing a video part's download state: invoke passes the captured PartVideo and Modifier
 * to the owner's renderDownloadState with the given Composer. caseId picks between two branches
 * that make the same call.
 */
package app.chat.messages;

import app.model.PartVideo;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RetryLambda implements Function2 {
    public final int caseId;
    public final ChatItemRenderer owner;
    public final PartVideo viewModel;
    public final Modifier state;
    public final int flags;

    public RetryLambda(ChatItemRenderer owner, PartVideo viewModel, Modifier state, int flags, int id) {
        this.caseId = id;
        this.owner = owner;
        this.viewModel = viewModel;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        int caseId = this.caseId;
        Composer $composer = (Composer)composerArg;
        ((Integer)changedArg).intValue();
        switch (caseId) {
            case 0:{
                // The base mask is flags | 1 (for example, 0 becomes 1) before updateChangedFlags
                // produces the changed value.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                owner.renderDownloadState(
                        this.viewModel,
                        this.state,
                        $composer,
                        $changed
                );
                return Unit.INSTANCE;
            }
            default:{
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                owner.renderDownloadState(
                        this.viewModel,
                        this.state,
                        $composer,
                        $changed
                );
                return Unit.INSTANCE;
            }
        }
    }
}
