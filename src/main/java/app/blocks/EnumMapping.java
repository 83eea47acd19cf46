/*
 * Builds a lookup table from each BlockType constant's ordinal to a case number starting at 1, for
 * switch statements over BlockType. The array is sized by BlockType.values().length, filled once
 * in the static initializer, and then published through the public field. Each slot is written in
 * its own try block that catches NoSuchFieldError, so a slot whose write fails that way keeps its
 * default of 0, which matches no case number.
 */
package app.blocks;

import kotlin.enums.EnumEntries;

public abstract class EnumMapping {
    public static final int[] $SwitchMap$app$blocks$BlockType;

    static {
        // Slots 0 to 5 and 8 to 12 hold the ordinal plus one. Slots 6 and 7 differ: ordinal 6 maps
        // to case 8 and ordinal 7 to case 7, so a switch reading this table gets case 8 for
        // ordinal 6.
        int[] is = new int[BlockType.values().length];
        try {
            EnumEntries entries = BlockType.getEntries();
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[6] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            EnumEntries entries = BlockType.getEntries();
            is[12] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$blocks$BlockType = is;
    }
}
