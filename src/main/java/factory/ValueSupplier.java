/*
 * Zero-argument function that turns one stored int into a value chosen by kind. The result is an
 * OuterMode around a BottomTab, a log message, a Compose state holder, or the boxed int itself.
 */
package factory;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

import app.model4.BottomTab;
import app.model4.OuterMode;

import app.ui.bridge2.CornersType;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int kind;
    public final int value;

    public ValueSupplier(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0, 1 and 2 build the same OuterMode: a BottomTab from value, with null, true
            // and 1.
            case 0: {
                BottomTab tab0 = new BottomTab(this.value);
                return new OuterMode(null, tab0, true, 1);
            }
            case 1: {
                BottomTab tab1 = new BottomTab(this.value);
                return new OuterMode(null, tab1, true, 1);
            }
            case 2: {
                BottomTab tab2 = new BottomTab(this.value);
                return new OuterMode(null, tab2, true, 1);
            }
            case 3: {
                // The same value is reported for both bars.
                return "setSystemBarsBackground -> new background for statusBar: " + this.value + " and navigationBar: " + this.value;
            }
            case 4: {
                // Zero gives NONE and any other value gives TOP. The structural policy treats
                // equal values as no change.
                return SnapshotStateKt.mutableStateOf(this.value == 0 ? CornersType.NONE : CornersType.TOP, SnapshotStateKt.structuralEqualityPolicy());
            }
            case 5: {
                // Returns value boxed as an Integer.
                return this.value;
            }
            case 6: {
                return "jsonBytesSize: " + this.value;
            }
            case 7: {
                // Clamps value into 4 to 6 before wrapping it, so 2 becomes 4 and 9 becomes 6.
                return SnapshotIntStateKt.mutableIntStateOf(kotlin.ranges.RangesKt.coerceIn(this.value, 4, 6));
            }
            case 8: {
                return "d = " + this.value;
            }
            // Kinds above 8 and negative kinds return this message.
            default: {
                return "d3 = " + this.value;
            }
        }
    }
}
