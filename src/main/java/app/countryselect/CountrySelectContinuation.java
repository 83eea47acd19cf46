/*
 * Holds the suspended state of a SearchRecommendationsRepository coroutine in block, collector,
 * result and label. invokeSuspend stores the resumed value, sets the top bit of label, and
 * re-enters the repository method with null and zero arguments, passing itself as the
 * continuation.
 */
package app.countryselect;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountrySelectContinuation extends ContinuationImpl {
    public Function1 block;
    public kotlinx.coroutines.flow.FlowCollector collector;
    public Object result;
    public int label;

    public final SearchRecommendationsRepository owner;

    public CountrySelectContinuation(SearchRecommendationsRepository searchRecommendationsRepository, ContinuationImpl c) {
        super(c);
        this.owner = searchRecommendationsRepository;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.iin(null, 0, null, null, this);
    }
}
