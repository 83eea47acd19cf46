/*
 * Coroutine body that renders each payment history State into the owner fragment's list and
 * updates stored flags about pending receipts. create copies the lambda with the emitted State in
 * value, and invoke runs that copy. invokeSuspend branches on the state type: empty, loading,
 * error with optional items, or loaded values. Each branch reaches the recycler only through
 * owner.binding, so nothing is drawn while the binding or its recycler is null. For loaded values
 * it also records whether any payment is still processing and decides whether a new receipt should
 * be flagged.
 */
package payments.history2;

import kz.garroro.mobile.modules.payments.main.model.PaymentStatus;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.history2.HistoryItem;
import app.list.ListError;
import app.payment.model.EmptyState;
import app.payment.model.State;
import app.payment.model.ThrowableResult;
import app.payment.model.TypeResult;
import app.payment.model.ValueState;
import app.ui.adapter.ExpandableAdapterItem;
import app.ui.binding4.SearchSwipeBindingBase;
import kotlin.collections.CollectionsKt;
import actions.model.AsyncError;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.core_domain.models.async.AsyncException;
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

public final class PaymentsStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PaymentHistoryFragment owner;
    /**
     * Holds the State passed to create; invokeSuspend reads it once.
     */
    public Object value;

    public PaymentsStateHandler(PaymentHistoryFragment action, Continuation completion) {
        super(2, completion);
        this.owner = action;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per emission gives each run its own value field.
        PaymentsStateHandler action = new PaymentsStateHandler(owner, completion);
        action.value = value;
        return action;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Casts the emitted value to State before creating the copy, then runs it with Unit as the
        // resume result.
        return ((PaymentsStateHandler) this.create((State) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        State state = (State) this.value;
        if (state instanceof EmptyState) {
            SearchSwipeBindingBase binding = owner.binding;
            if (binding != null) {
                PaymentsSwipeRecycler recycler = binding.recyclerView;
                if (recycler != null) {
                    recycler.showEmpty();
                }
            }
        } else if (state instanceof TypeResult) {
            SearchSwipeBindingBase binding = owner.binding;
            if (binding != null) {
                PaymentsSwipeRecycler recycler = binding.recyclerView;
                if (recycler != null) {
                    recycler.setLoading(((TypeResult) state).getType());
                }
            }
        } else if (state instanceof ThrowableResult) {
            SearchSwipeBindingBase binding = owner.binding;
            if (binding != null) {
                PaymentsSwipeRecycler recycler = binding.recyclerView;
                if (recycler != null) {
                    ThrowableResult throwable = (ThrowableResult) state;
                    Throwable error = throwable.getThrowable();
                    List items = (List) throwable.getItems();
                    List list;
                    // Items carried by the error are shown as the error list; a single error row
                    // is built only when there are none.
                    if (items != null && !((Collection) items).isEmpty()) {
                        list = owner.buildItems(items);
                    } else {
                        AsyncException payment;
                        // Only an AsyncException carries a domain error whose title can be shown.
                        if (error instanceof AsyncException) {
                            payment = (AsyncException) error;
                        } else {
                            payment = null;
                        }

                        AsyncError err;
                        String message;
                        // Falls back to a string resource when the title is missing at any level.
                        // Without a context, the message becomes empty text.
                        if (payment == null || (err = payment.getError()) == null || (message = err.getTitle()) == null) {
                            String text = null;
                            Context context = owner.getContext();
                            if (context != null) {
                                text = context.getString(2131952733);
                            }

                            if (text == null) {
                                message = "";
                            } else {
                                message = text;
                            }
                        }

                        // One expandable row holding a ListError with a transparent ColorDrawable
                        // and the message.
                        list = CollectionsKt.listOf(new ExpandableAdapterItem(2131559006, new ListError(new ColorDrawable(0), message)));
                    }

                    recycler.setError(list);
                }
            }
        } else {
            // The state branches are exhaustive, so any other subtype throws
            // NoWhenBranchMatchedException.
            if (!(state instanceof ValueState)) {
                throw new NoWhenBranchMatchedException();
            }

            SearchSwipeBindingBase binding = owner.binding;
            if (binding != null) {
                PaymentsSwipeRecycler recycler = binding.recyclerView;
                if (recycler != null) {
                    Object items = ((ValueState) state).value;
                    // The preference and listener updates below still run when the binding or
                    // recycler is absent.
                    recycler.setData(owner.buildItems((List) items));
                }
            }

            // True when any payment is still being processed.
            Iterable payments = (Iterable) ((ValueState) state).value;
            boolean hasUncheckedPayment = false;
            // An empty collection skips the loop and leaves the flag false; an iterable that is
            // not a Collection is always walked.
            if (!(payments instanceof Collection) || !((Collection) payments).isEmpty()) {
                Iterator iterator = payments.iterator();
                while (iterator.hasNext()) {
                    // The loop stops at the first PROCESSING item. For example, if the second of
                    // three items is PROCESSING, it stops after two steps and the flag is true.
                    if (((HistoryItem) iterator.next()).paymentStatus == PaymentStatus.PROCESSING) {
                        hasUncheckedPayment = true;
                        break;
                    }
                }
            }

            owner.getPrefs().putBoolean("hasUncheckedPayments", hasUncheckedPayment);
            // While the fragment is resumed, the latest payment time is stored as seen and the new
            // receipt flag is cleared.
            if (owner.isResumed()) {
                long lastPaymentTime = owner.getViewModel().getLastPaymentTime();
                owner.getPrefs().putLong(lastPaymentTime, "paymentLastReceiptDate");
                UncheckedPaymentsListener historyListener = owner.historyListener;
                if (historyListener != null) {
                    historyListener.setNewReceiptAvailable(false);
                }
            } else {
                UncheckedPaymentsListener historyListener = owner.historyListener;
                if (historyListener != null) {
                    // Otherwise the flag is set only when the latest payment time is strictly
                    // newer than the stored one. For example, 1500 against 1200 gives true, and
                    // equal times give false.
                    historyListener.setNewReceiptAvailable(owner.getViewModel().getLastPaymentTime() > owner.getPrefs().getLong("paymentLastReceiptDate"));
                }
            }
        }

        return Unit.INSTANCE;
    }
}
