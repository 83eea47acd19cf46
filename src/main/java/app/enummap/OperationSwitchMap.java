/*
 * Static table from Operation ordinals to switch case numbers: ordinal 1 maps to 1, ordinal 0 maps
 * to 2, and all other slots stay 0. A NoSuchFieldError while reading Operation.descriptor leaves
 * that slot at 0 instead of failing class initialization.
 */
package app.enummap;

import descriptor.EnumDescriptor;

import operation.Operation;

public abstract class OperationSwitchMap {

    public static final int[] enumValuesMap;

    static {
        int[] is = new int[Operation.values().length];
        try {
            EnumDescriptor descriptor = Operation.descriptor;
            is[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            EnumDescriptor descriptor = Operation.descriptor;
            is[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        enumValuesMap = is;
    }
}
