/*
 * Sets up TicketStore as a coroutine body. It opens the AndroidKeyStore provider and stores it in
 * TicketStore.keyStore, then decrypts the stored ticket and caches it as a FieldValue in
 * TicketStore.cachedTicket. create and invoke build a fresh instance for each launch and run
 * invokeSuspend with Unit. The body has no suspension point, so it finishes in one call.
 */
package app.security;

import java.security.KeyStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class KeyStoreInitializer extends SuspendLambda implements Function2<Object, Object, Object> {

    public KeyStoreInitializer(int i3, Continuation continuation2) {
        super(i3, continuation2);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object object, Continuation continuation) {
        // The scope argument is ignored, and each call returns a new instance with arity 2.
        return new KeyStoreInitializer(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        return ((KeyStoreInitializer)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The keystore is assigned before decryptStoredTicket runs. Any exception goes to
        // TicketStore.log.onError instead of propagating. If loading fails, neither field changes.
        // If decryption fails, keyStore is set but cachedTicket keeps its earlier value.
        try {
            TicketStore ticketsStore = TicketStore.INSTANCE;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            TicketStore.keyStore = keyStore;
            TicketStore ticketsStore2 = TicketStore.INSTANCE;
            String str = TicketStore.decryptStoredTicket();
            TicketStore.cachedTicket = new FieldValue(str);
        } catch (Exception e) {
            TicketStore.log.onError(e);
        }
        return Unit.INSTANCE;
    }
}
