/*
 * Builds four tables that map an enum constant's position to a switch case number, one each for
 * EntryKind, DisplayKind, ContentKind and SourceKind. Each array is sized from the enum's values()
 * length, so unlisted positions stay 0. No case uses 0, so those positions fall to a switch's
 * default branch.
 */
package enums.mapping;

import content.ContentKindCompanion;

import display.DisplayKindCompanion;

import entries.EntryKindCompanion;

import kinds.ContentKind;
import kinds.DisplayKind;
import kinds.EntryKind;

import screens.SourceKindCompanion;

import sources.SourceKind;

abstract public class EnumBrinoLin {
    public static final int[] $SwitchMap$kinds$EntryKind;
    public static final int[] $SwitchMap$kinds$DisplayKind;
    public static final int[] $SwitchMap$kinds$ContentKind;
    public static final int[] $SwitchMap$sources$SourceKind;

    // Ordinal-to-case tables for switches over these enums
    static {
        // The fixed indices need EntryKind and ContentKind to have at least six constants; a
        // shorter enum throws ArrayIndexOutOfBoundsException, which these catches do not cover.
        int[] entryKindMap = new int[EntryKind.values().length];
        try {
            // If the Companion field cannot be resolved, only this entry stays 0 and the rest are
            // still filled.
            EntryKindCompanion companion = EntryKind.Companion;
            entryKindMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            entryKindMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            entryKindMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            entryKindMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            // Assignments follow case order, not position order: position 3 gives case 1, and
            // position 0 gives case 5.
            entryKindMap[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EntryKindCompanion companion = EntryKind.Companion;
            entryKindMap[1] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kinds$EntryKind = entryKindMap;
        // Only position 1 gets a case; every other DisplayKind goes to default.
        int[] displayKindMap = new int[DisplayKind.values().length];
        try {
            DisplayKindCompanion companion = DisplayKind.Companion;
            displayKindMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kinds$DisplayKind = displayKindMap;
        // Position 4 is never set, so that ContentKind stays 0 and reaches default.
        int[] contentKindMap = new int[ContentKind.values().length];
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            contentKindMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kinds$ContentKind = contentKindMap;
        // As with DisplayKind, only position 1 maps to case 1.
        int[] sourceKindMap = new int[SourceKind.values().length];
        try {
            SourceKindCompanion companion = SourceKind.Companion;
            sourceKindMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sources$SourceKind = sourceKindMap;
    }
}
