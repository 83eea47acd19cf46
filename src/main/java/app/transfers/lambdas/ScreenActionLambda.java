/*
 * Packs one of several render calls that take a Composer, or one analytics report, into a single
 * two-argument function whose behaviour is picked by kind. Each constructor stores three objects
 * as untyped payload, target and callback. invoke casts them back to the types the chosen branch
 * expects, so the constructor used and the kind must agree or a ClassCastException follows. Render
 * kinds return Unit after drawing; kind 5 instead takes two strings and sends an AnalyticsEvent to
 * the current flow's logger.
 */
package app.transfers.lambdas;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import android.support.v4.media.session.b_2;

import actions.ActionButtonModel;

import actions.model.AsyncError;

import analytics4.ResultCallback;

import analytics9.TargetAnalyticData;

import app.analytics4.AnalyticsEvent;

import app.bundle.AppHelpers;

import app.flow.async.BaseActivity;
import app.flow.async.SingleActivityFlows;

import app.flow.base.BaseFlow;

import app.linkcell2.LinkCellContent;
import app.lambda2.LinkCellKt;

import app.model.content.ConfirmModel;

import sheet.ActionHandler;

import app.sheet.CardComponents;
import app.sheet.PreviewThemedCardKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.result.Callable2;

import kz.garroro.core_domain.models.async.AsyncException;
import kz.garroro.mobile.core.SingleActivity;

import payment.cell.CellPaymentUiModel;

import app.credentials.Credentials;

import summary.SummaryModel;

import country.CountryNumberData;
import countrynumberui.CountryNumberCopyKt;

public final class ScreenActionLambda implements Function2 {
    /**
     * Values 0 to 7 have their own case; any other value, including the 8 set by the
     * CellPaymentUiModel constructor, runs the trailing PreviewThemedCard call.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    /**
     * Held as Object and cast at call time: to Function0 for kinds 0, 3 and 6 and the trailing
     * branch, to Function1 for kinds 1, 2, 4 and 7, and to BaseActivity for kind 5.
     */
    public final Object callback;

    /**
     * General constructor: the caller supplies kind, and the int parameter before it is ignored.
     */
    public ScreenActionLambda(Object payload, Object target, Callable2 callback, int unused, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Fixes kind at 8 so invoke reaches the trailing branch; the model goes into target and the
     * Modifier into payload, the same slots the other render kinds read.
     */
    public ScreenActionLambda(CellPaymentUiModel target, Modifier payload, Function0 callback, int unused) {
        this.kind = 8;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
    }

    /**
     * Fixes kind at 5, the analytics branch; the activity may be null, in which case invoke builds
     * the event but reports nothing.
     */
    public ScreenActionLambda(TargetAnalyticData payload, AsyncException target, BaseActivity callback) {
        this.kind = 5;
        this.payload = payload;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int changed;
        switch (this.kind) {
            // Composable branches read the int argument only to unbox it; the value passed on is
            // fixed at RecomposeScopeImplKt.updateChangedFlags(1), not derived from it.
            // Kinds 2, 4, 6, 7 and 8: chosen; their render* names stand nowhere, and each calls the one composable that
            // takes that kind's model (Attachment, Credentials, SummaryModel, CountryNumberData, CellPaymentUiModel) with its callback's arity.
            case 0: {
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 callback = (Function0)this.callback;
                ReaderUtils.renderActionButton((Modifier)this.payload, (ActionButtonModel)this.target, callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 callback = (Function1)this.callback;
                // Kind 1 departs from the usual slot order: payload holds the ArrayList and target
                // the Modifier.
                b_2.b((ArrayList)this.payload, (Modifier)this.target, callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 callback = (Function1)this.callback;
                LinkCellKt.LinkCell((Modifier)this.payload, (LinkCellContent)this.target, callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 callback = (Function0)this.callback;
                ActionHandler.renderConfirm((Modifier)this.payload, (ConfirmModel)this.target, callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 callback = (Function1)this.callback;
                AppHelpers.Companion.renderDataContent((Modifier)this.payload, (Credentials)this.target, callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 5: {
                // In this branch the two arguments are strings rather than a Composer and flags;
                // the first becomes the screen field of the event.
                String screen = (String)first;
                String button = (String)second;
                TargetAnalyticData payload = (TargetAnalyticData)this.payload;
                String startedFrom;
                // startedFrom falls back to transfers_home when no TargetAnalyticData was given or
                // when it has no startedFrom; for example, a payload whose getStartedFrom returns
                // null yields transfers_home.
                if (payload == null || (startedFrom = payload.getStartedFrom()) == null) {
                    startedFrom = "transfers_home";
                }
                // The event combines startedFrom, the error's title, the screen and the error's
                // parameters; the title and parameters come from the AsyncException captured at
                // construction.
                AsyncError error = ((AsyncException)this.target).getError();
                AnalyticsEvent event = new AnalyticsEvent(startedFrom, error.getTitle(), screen, error.getParameters());
                BaseActivity activity = (BaseActivity)this.callback;
                // Activity, current flow and logger are each null-checked, so a missing one drops
                // the event without error and the call still returns Unit.
                if (activity != null) {
                    BaseFlow currentFlow = SingleActivityFlows.getCurrentFlow((SingleActivity)activity);
                    if (currentFlow != null) {
                        ResultCallback logger = currentFlow.getLogger();
                        if (logger != null) {
                            logger.onResult(event);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 callback = (Function0)this.callback;
                CardComponents.INSTANCE.ThemedContent((Modifier)this.payload, (SummaryModel)this.target, callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 callback = (Function1)this.callback;
                CountryNumberCopyKt.CountryNumberCopy((Modifier)this.payload, (CountryNumberData)this.target, callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer)first;
        ((Integer)second).intValue();
        changed = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 callback = (Function0)this.callback;
        // Unlike the other render calls, PreviewThemedCard takes the model before the Modifier,
        // plus an extra trailing 0 after changed.
        PreviewThemedCardKt.PreviewThemedCard((CellPaymentUiModel)this.target, (Modifier)this.payload, callback, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
