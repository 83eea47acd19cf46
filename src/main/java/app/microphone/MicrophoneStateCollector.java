/*
 * Coroutine body that collects every permission on the screen not yet granted, turns each one into
 * its AudioSource2 and hands the list to a new permission request coroutine launched in the view
 * model's scope. It never suspends: it filters, maps, launches and returns Unit, leaving the
 * requests to run on their own.
 */
package app.microphone;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import androidx.lifecycle.ViewModelKt;

import app.permissions4.PermissionModelUi;
import app.permissions4.PermissionScreenModelUi;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import permission.AudioSource2;

public final class MicrophoneStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PermissionViewModel viewModel;

    public MicrophoneStateCollector(PermissionViewModel permissionViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = permissionViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start builds a fresh instance bound to the same view model, so separate runs share
        // no iteration state.
        return new MicrophoneStateCollector(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the arguments to scope and continuation, then runs the body at once with Unit as
        // the resume value.
        return ((MicrophoneStateCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any list is read.
        ResultKt.throwOnFailure(obj);
        PermissionViewModel permissionViewModel = this.viewModel;
        SnapshotStateList permissions = permissionViewModel.getScreenState().getValue().getPermissions();
        // Ungranted entries are first copied into a plain list, so later changes to the snapshot
        // list do not affect what gets requested.
        ArrayList arrayList = new ArrayList();
        ListIterator it = permissions.listIterator();
        while (true) {
            ListIterator listIterator = it;
            if (!listIterator.hasNext()) {
                break;
            }
            Object next = listIterator.next();
            if (!((PermissionModelUi) next).getGranted()) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            PermissionModelUi permissionModelUi = (PermissionModelUi) it2.next();
            AudioSource2 audioSource2;
            AudioSource2 current = permissionModelUi.getAppPermission();
            // A null permission reads as -1 and stays null. An ordinal whose slot in
            // MicrophoneSwitchMapTwo is 1 (ordinal 3 in that map) is replaced by
            // AudioSource2.MICROPHONE, and any other ordinal keeps its own value.
            if ((current == null ? -1 : MicrophoneSwitchMapTwo.$SwitchMap$permission$AudioSource2[current.ordinal()]) == 1) {
                audioSource2 = AudioSource2.MICROPHONE;
            } else {
                audioSource2 = permissionModelUi.getAppPermission();
            }
            // Nulls are dropped, so two ungranted items, one of them without an app permission,
            // launch with a one-element list; an empty list still launches.
            if (audioSource2 != null) {
                arrayList2.add(audioSource2);
            }
        }
        // The launch is fire-and-forget in the view model scope with default start, so it is
        // cancelled when the view model is cleared, not when this coroutine is.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(permissionViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestAllPermissionsCoroutine(permissionViewModel, arrayList2, null));
        return Unit.INSTANCE;
    }
}
