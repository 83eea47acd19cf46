/*
 * Builds one component per kind, chosen at construction. Kinds 0, 1 and 2 delegate to the
 * performance, remote config and messaging registrar factories, passing the stored container and
 * the component container cast to e0_2. Any other kind assembles v9.c_2 itself from values
 * resolved through that container.
 */
package app.firebase.components;

import O8.h;

import V8.d_2;
import V8.f_2;
import V8.q_2;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

import s.e0_2;

public final class ComponentFactory implements f_2 {
    public final int kind;
    public final q_2 container;

    @Override
    public final Object create(d_2 componentContainer) {
        // Each case casts componentContainer to e0_2, so a container of another type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return FirebasePerfRegistrar.b(container, (e0_2) componentContainer);
            case 1:
                return RemoteConfigRegistrar.a(container, (e0_2) componentContainer);
            case 2:
                return FirebaseMessagingRegistrar.a(container, (e0_2) componentContainer);
            // Other kinds resolve a Context, call d() on the resolved h, and fetch the v9.d_2 and
            // S9.b_2 dependencies. The Executor is looked up by the stored container key.
            default:
                e0_2 componentContainer2 = (e0_2) componentContainer;
                return new v9.c_2((Context) componentContainer2.a(Context.class), ((h) componentContainer2.a(h.class)).d(), componentContainer2.c(q_2.a(v9.d_2.class)), componentContainer2.d(S9.b_2.class), (Executor) componentContainer2.f(container));
        }
    }

    public ComponentFactory(q_2 container, int i) {
        this.kind = i;
        this.container = container;
    }
}
