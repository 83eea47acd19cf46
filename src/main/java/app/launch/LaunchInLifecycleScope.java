/*
 * Runs as a coroutine body that picks or creates the container fragment matching an item's mode
 * and then starts a controller fetch inside that fragment's lifecycle scope. create copies the
 * captured values into a new instance, invoke runs that instance at once, and invokeSuspend does
 * the work without suspending. OuterMode and MiniAppMode items each reuse the host's current
 * container only when it is in the same mode. Items of any other type start nothing.
 */
package app.launch;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import app.zenvania.ContainerFragment;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model4.EnablableItem;
import app.model4.MiniAppMode;
import app.model4.OuterMode;
import kotlin.ResultKt;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchInLifecycleScope extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed on to ControllerFetcher; this lambda never resumes it itself.
     */
    public final SafeContinuation collector;
    public final Class targetClass;
    public final EnablableItem source;
    public final OuterNavContainerFragment owner;
    public final boolean enabled;
    public final String key;

    public LaunchInLifecycleScope(EnablableItem item, OuterNavContainerFragment host, SafeContinuation continuation, Class cls, boolean z, String str, Continuation dVar) {
        super(2, dVar);
        this.source = item;
        this.owner = host;
        this.collector = continuation;
        this.targetClass = cls;
        this.enabled = z;
        this.key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation dVar) {
        EnablableItem item = this.source;
        SafeContinuation continuation = this.collector;
        Class cls = this.targetClass;
        return new LaunchInLifecycleScope(item, this.owner, continuation, cls, this.enabled, this.key, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Because invokeSuspend never returns the suspended marker, invoke completes synchronously
        // with Unit unless an exception is thrown.
        return ((LaunchInLifecycleScope) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any fragment is looked up
        // or created.
        ResultKt.throwOnFailure(obj);
        EnablableItem item = this.source;
        boolean z = item instanceof OuterMode;
        OuterNavContainerFragment host = this.owner;
        ContainerFragment containerFragment = null;
        // An OuterMode item reuses the current container only when that container is also in
        // OuterMode. A missing container, or one in another mode, is replaced by one from
        // newInstance; for example, a MiniAppMode container present when an OuterMode item arrives
        // yields a new container.
        if (z) {
            ContainerFragment containerFragment2 = host.findContainerFragment();
            if (containerFragment2 == null) {
                containerFragment2 = OuterNavContainerFragment.Companion.newInstance(host, item);
            } else {
                if (!(containerFragment2.getMode() instanceof OuterMode)) {
                    containerFragment2 = null;
                }
                if (containerFragment2 == null) {
                    containerFragment2 = OuterNavContainerFragment.Companion.newInstance(host, item);
                }
            }
            containerFragment = containerFragment2;
        } else if (item instanceof MiniAppMode) {
            ContainerFragment containerFragment3 = host.findContainerFragment();
            if (containerFragment3 == null) {
                containerFragment3 = OuterNavContainerFragment.Companion.newInstance(host, item);
            } else {
                if (!(containerFragment3.getMode() instanceof MiniAppMode)) {
                    containerFragment3 = null;
                }
                if (containerFragment3 == null) {
                    containerFragment3 = OuterNavContainerFragment.Companion.newInstance(host, item);
                }
            }
            containerFragment = containerFragment3;
        }
        if (containerFragment != null) {
            // The fetch runs in the container's lifecycle scope rather than the host's, so it is
            // cancelled together with that container.
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(containerFragment);
            if (lifecycleScope != null) {
                // collector, targetClass, enabled and key are forwarded unchanged to
                // ControllerFetcher.
                CoroutineLauncher.launch(lifecycleScope, null, null, new ControllerFetcher(containerFragment, this.collector, this.targetClass, this.enabled, this.key, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
