/*
 * Zero-argument callback that, depending on kind, casts one of two fields of the binding to
 * Function0 and invokes it, then returns Unit. Kind 0 uses v, and every other kind uses d.
 */
package app.navigation3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceCallback implements Function0 {

    public final com.google.firebase.messaging.p_2 binding;
    public final int kind;

    /**
     * The int is the kind.
     */
    public ServiceCallback(com.google.firebase.messaging.p_2 binding, int o) {
        this.kind = o;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        int n = kind;
        switch (n) {
            case 0:
                ((Function0) binding.v).invoke();
                return Unit.INSTANCE;
            default:
                ((Function0) binding.d).invoke();
                return Unit.INSTANCE;
        }
    }
}
