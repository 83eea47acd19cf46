/*
 * Continuation that carries a PaymentRepository, the latest result and a resume-state word across
 * a suspension of confirmPayment.
 */
package app.payment;

public final class StepAContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int resumeState;
   public Object result;
   public PaymentRepository nextStep;
   public final PaymentRepository stepper;

   public StepAContinuation(PaymentRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
       super(completion);
       this.stepper = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
       this.result = result;
       // high bit marks the call as a resumption
       this.resumeState |= Integer.MIN_VALUE;
       // Re-enters confirmPayment with a null argument and this object as the continuation, and
       // passes its return value straight back.
       return this.stepper.confirmPayment(null, this);
   }
}
