/*
 * Coroutine body that swaps the direction of an account link and sends the result. Each run flips
 * the view model's isVisible and stores the matching launch URL in lastValue. It builds a
 * PhoneNumber whose first icon and label belong to the side now leading, then launches
 * SendDataCoroutine with it in the view model's scope. It finishes in one pass without suspending.
 */
package app.settings.sync;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.categories.AccountLink;
import app.phone.PhoneNumber;
import app.scenario3.IconBinder;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FormViewModel viewModel;

    public RefreshCoroutine(FormViewModel formViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = formViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance per call and runs it at once with Unit as the starting value.
        return ((RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String normalizeIcon;
        String normalizeIcon2;
        String normalizeIcon3;
        String normalizeIcon4;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        FormViewModel formViewModel = this.viewModel;
        // Flip the direction; the previous state decides which side is shown first.
        boolean z = formViewModel.isVisible;
        formViewModel.isVisible = !z;
        AccountLink accountLink = formViewModel.state;
        PhoneNumber phoneNumber = null;
        // When it was false (now true), the source side goes first. Source A and target B give
        // PhoneNumber(null, null, icon A, "A", icon B, "B"), and lastValue is the source-to-target
        // URL.
        if (!z) {
            formViewModel.lastValue = accountLink != null ? accountLink.sourceToTargetLaunchUrl : null;
            String str = null;
            // Icons stay null when the link or its URL is null, while String.valueOf turns a null
            // link or label into the text "null".
            String strNormalizeIcon = (accountLink == null || (normalizeIcon4 = accountLink.sourceIconUrl) == null) ? null : IconBinder.normalizeIcon(normalizeIcon4);
            String sourceLabel = String.valueOf(accountLink != null ? accountLink.sourceAccountLabel : null);
            if (accountLink != null && (normalizeIcon3 = accountLink.targetIconUrl) != null) {
                str = IconBinder.normalizeIcon(normalizeIcon3);
            }
            String targetLabel = String.valueOf(accountLink != null ? accountLink.targetAccountLabel : null);
            phoneNumber = new PhoneNumber(null, null, strNormalizeIcon, sourceLabel, str, targetLabel);
        } else {
            formViewModel.lastValue = accountLink != null ? accountLink.targetToSourceLaunchUrl : null;
            String str2 = null;
            String strNormalizeIcon2 = (accountLink == null || (normalizeIcon2 = accountLink.targetIconUrl) == null) ? null : IconBinder.normalizeIcon(normalizeIcon2);
            String targetLabel2 = String.valueOf(accountLink != null ? accountLink.targetAccountLabel : null);
            if (accountLink != null && (normalizeIcon = accountLink.sourceIconUrl) != null) {
                str2 = IconBinder.normalizeIcon(normalizeIcon);
            }
            String sourceLabel2 = String.valueOf(accountLink != null ? accountLink.sourceAccountLabel : null);
            phoneNumber = new PhoneNumber(null, null, strNormalizeIcon2, targetLabel2, str2, sourceLabel2);
        }
        // Copied into a final local so the lambda below can capture it.
        final PhoneNumber data = phoneNumber;
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(formViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SendDataCoroutine(formViewModel, data).invoke(continuation));
        return Unit.INSTANCE;
    }
}
