/*
 * Closure over a Compose MutableState that holds a Boolean, with the kind given at construction
 * picking the action. Kinds 2 and 4 set the state to TRUE; kinds 0, 1, 5 and every other value set
 * it to FALSE; each of these returns Unit.INSTANCE. Kind 3 only reads the flag and returns one of
 * two Integer resource ids.
 */
package app.functions;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanStateSetter implements Function0 {
    public final int kind;
    public final MutableState state;

    public BooleanStateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                this.state.setValue(Boolean.TRUE);
                break;
            case 3:
                Object val = this.state.getValue();
                // The state must hold a non-null Boolean here, or the cast or unboxing throws.
                boolean bVal = ((Boolean) val).booleanValue();
                // Resource id chosen by the current flag
                if (bVal) {
                    return Integer.valueOf(2131099656);
                }
                return Integer.valueOf(2131099653);
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
