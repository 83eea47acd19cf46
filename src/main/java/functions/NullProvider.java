package functions;

import kotlin.jvm.functions.Function0;

/**
 * A provider that holds nothing and yields no value: the fallback that DsDropdownPayment hands to
 * orCreate (kind 2) where an optional child view is not shown, so that the view stays null.
 * Written in Java so that its null reaches callers typed as a non-null provider.
 */
public final class NullProvider implements Function0<Object> {

    public final int kind;

    public NullProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
