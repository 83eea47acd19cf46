/*
 * Kotlin suspend-lambda body, compiled as a SuspendLambda, that validates the brightness of one
 * detected face. invoke builds a fresh instance through create, carrying over the binding, image
 * processor and face, and then runs invokeSuspend once with Unit. The body has no suspension
 * point, so it finishes in one pass. Its only shared state is the binding: it reads the configs
 * list and writes faceCheckError.
 */
package app.facecheck2;

import app.call.model.BaseImageProcessor;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import app.facecheck.flow.FaceCheckRunner;

import app.filter.ThresholdRange;

import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException;

import java.util.Iterator;
import java.util.List;

import payment.models.Category;

import payment.models.CodeConfig;

import app.certificate.CertificateReplyBinding;

import thumbnails.DetectedFace;

// Takes the lower (GREATER_THAN_OR_EQUAL) and upper (LESS_THAN_OR_EQUAL) brightness bounds from the
// binding's configs and runs the brightness check with them; the caught FaceCheckException, or null,
// is stored back on the binding.
public final class BrightnessRangeCheck extends SuspendLambda
        implements Function2<Object, Object, Object> {
    /**
     * Captured inputs; create copies these three references into each new instance, so every
     * invocation works on the same binding, processor and face.
     */
    public final CertificateReplyBinding CertificateReplyBindingVar;
    public final BaseImageProcessor CallEventBaseVar;
    public final DetectedFace DetectedFaceVar;

    public BrightnessRangeCheck(CertificateReplyBinding CertificateReplyBindingVar,
                                     BaseImageProcessor CallEventBaseVar, DetectedFace DetectedFaceVar,
                                     Continuation continuation) {
        // Arity 2 matches Function2: the CoroutineScope receiver plus the continuation.
        super(2, continuation);
        this.CertificateReplyBindingVar = CertificateReplyBindingVar; this.CallEventBaseVar = CallEventBaseVar; this.DetectedFaceVar = DetectedFaceVar;}

    @Override
    public final Continuation create(Object obj, Continuation continuation) {

        return new BrightnessRangeCheck(CertificateReplyBindingVar, CallEventBaseVar, DetectedFaceVar, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {

        // The first argument is cast to CoroutineScope, so passing any other type throws
        // ClassCastException before the check runs.
        return ((BrightnessRangeCheck) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed value is a Result failure; a normal start passes Unit, which
        // goes through unchanged.
        ResultKt.throwOnFailure(obj);
        // Starts as null, so a run that finds no bounds, or that passes the check, clears any
        // error left by an earlier run.
        FaceCheckException error = null;
        try {

            List<CodeConfig> configs = CertificateReplyBindingVar.configs;
            CodeConfig minConfig = null;
            // A null config list leaves minConfig null; the check is then skipped and
            // faceCheckError ends up null.
            if (configs != null) {
                Iterator<CodeConfig> listIterator = configs.iterator();
                while (listIterator.hasNext()) {
                    CodeConfig next = listIterator.next();
                    // The first BRIGHTNESS entry of type GREATER_THAN_OR_EQUAL gives the lower
                    // bound; later matching entries are ignored.
                    if (next.getCode() == Category.BRIGHTNESS && next.getConfig().getType() == CheckpointType.GREATER_THAN_OR_EQUAL) {

                        minConfig = next; break;

                    }
                }
            }
            if (minConfig != null) {
                // This line is reached only when the first scan found a minimum, so configs was
                // non-null on that read.
                List<CodeConfig> list2 = CertificateReplyBindingVar.configs;
                CodeConfig maxConfig = null;
                Iterator<CodeConfig> listIterator2 = list2.iterator();
                while (listIterator2.hasNext()) {
                    CodeConfig next2 = listIterator2.next();
                    if (next2.getCode() == Category.BRIGHTNESS && next2.getConfig().getType() == CheckpointType.LESS_THAN_OR_EQUAL) {

                        maxConfig = next2;

                        break;
                    }
                }
                // Both bounds are required. For example, configs holding BRIGHTNESS >= 40 and <=
                // 220 produce ThresholdRange(40, 220), which is checked against the face's
                // bounding box; if either bound is missing, nothing runs.
                if (maxConfig != null) {
                    FaceCheckRunner.checkBrightness(CallEventBaseVar, new ThresholdRange(minConfig.getConfig().getValue(), maxConfig.getConfig().getValue()), DetectedFaceVar.getBoundingBox2());
                }
            }
        } catch (FaceCheckException exc) {
            // Only FaceCheckException is caught. Any other exception leaves invokeSuspend before
            // the assignment below, so faceCheckError is not updated.
            error = exc;
        }
        // Written on every run that completes, so the binding holds the outcome of the latest run.
        CertificateReplyBindingVar.faceCheckError = error;
        return Unit.INSTANCE;
    }
}
