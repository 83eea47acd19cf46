package segments

/**
 * The size of app.lambda2's SegmentedSwitch: M draws the 44 dp row, S the 32 dp one (the switch
 * reads only the ordinal). The names are chosen: no caller gives them; they follow the design
 * system's button heights (DsButton: M 44 dp, S 32 dp).
 */
enum class SwitchSize {
    M,
    S,
}
