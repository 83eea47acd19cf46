/*
 * Runs as a one-argument coroutine body that turns a latitude and longitude into a geo attachment
 * message and passes it to the chat view model. create copies the view model and both coordinates
 * into a new instance for the given continuation. invoke then runs invokeSuspend on that copy with
 * Unit. The body never suspends and returns Unit.
 */
package app.chat5;

import app.attachments.MapState;
import app.chat2.AttachmentMessage;
import app.chat2.ChatEffect;
import app.message3.GeoMessage;
import app.sheet.ActivityTracker;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class RouteRequestAction extends SuspendLambda
    implements Function1<Object, Object> {

    public final ChatViewModel viewModel;
    public final double latitude;
    public final double longitude;

    public RouteRequestAction(ChatViewModel chatViewModel, double d, double d2, Continuation continuation) {
        super(1, continuation);
        this.viewModel = chatViewModel;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new RouteRequestAction(this.viewModel, this.latitude, this.longitude, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((RouteRequestAction) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with, before any message is built.
        ResultKt.throwOnFailure(obj);
        ChatViewModel chatViewModel = this.viewModel;
        MapState state = (MapState) chatViewModel.themeFlow.getValue();
        double d = this.latitude;
        double d2 = this.longitude;
        Object obj2;
        try {
            Result.Companion companion = Result.Companion;
            // The sender name is read from ActivityTracker when the body runs, not when the action
            // was constructed.
            String currentNameAndNumber = ActivityTracker.getCurrentName();
            // The coordinates fill the last two GeoMessage arguments as given; for example 43.25
            // and 76.95 are stored unchanged, with no range check.
            obj2 = new AttachmentMessage(currentNameAndNumber, new GeoMessage(null, null, null, d, d2));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj2 = ResultKt.createFailure(th);
        }
        Object obj3 = obj2;
        // An exception from building the message is rethrown here, so handleChatSelection runs
        // only once a message exists.
        ResultKt.throwOnFailure(obj3);
        // The cast throws ClassCastException unless the built AttachmentMessage is a ChatEffect.
        ChatViewModel.handleChatSelection(chatViewModel, (ChatEffect) obj3);

        return Unit.INSTANCE;
    }
}
