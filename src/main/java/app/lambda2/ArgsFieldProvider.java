/*
 * Reads one field of the owning web result fragment's arguments on demand, choosing the field by
 * the variant number fixed at construction.
 */
package app.lambda2;

import app.analytics13.TransferScreens;
import kotlin.jvm.functions.Function0;

public final class ArgsFieldProvider implements Function0 {
    public final int variant;
    public final WebResultFragment owner;

    public ArgsFieldProvider(app.lambda2.WebResultFragment webResultFragment, int variant) {
        this.variant = variant;
        this.owner = webResultFragment;
    }

    @Override
    // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 returns the details field and every other variant returns the text field. The
        // arguments are fetched and cast to ResultData on each call, so this object caches
        // nothing, and arguments of another type fail with ClassCastException.
        switch (this.variant) {
            case 0:
                TransferScreens transferScreens = app.lambda2.WebResultFragment.companion;
                WebResultFragment webResultFragment = this.owner;
                ResultData resultData = (ResultData) webResultFragment.getArgs();
                return resultData.details;
            default:
                TransferScreens transferScreens2 = app.lambda2.WebResultFragment.companion;
                WebResultFragment webResultFragment2 = this.owner;
                ResultData resultData2 = (ResultData) webResultFragment2.getArgs();
                return resultData2.text;
        }
    }
}
