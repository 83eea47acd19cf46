package app.services.ui;

import F0.l_2;
import F0.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeSkipper implements Function2 {
    public static final RecomposeSkipper instance = new RecomposeSkipper();

    @Override
    public Object invoke(Object obj, Object flags) {
        l_2 composer = (l_2) obj;
        // Skips only when the low two bits equal 2 and the composer reports it may skip.
        if (((((Number) flags).intValue() & 3) == 2) && ((p_2) composer).y()) {
            ((p_2) composer).M();
        }
        // Draws nothing otherwise, so the lambda renders empty content.
        return Unit.INSTANCE;
    }
}
