package modes;

import values.ModeValue;

/**
 * The mode the ordinal tables (mapping.tables.MappingTableA-C, app.flow.collectors.ModeMapping,
 * groups.viewmodel.EnumBrinoLin) switch over. FIRST is named by the tables; SECOND and THIRD are
 * chosen names for the ordinals 1 and 2 that the tables also fill.
 */
public enum Mode implements ModeValue {
    FIRST,
    SECOND,
    THIRD;

    /** The companion the tables touch before filling ordinals 1 and 2. */
    public static final ModeCompanion Companion = new ModeCompanion();
}
