package app.modes;

/**
 * The mode app.contactpick.ModeMapping switches over. ONE is named by the table; TWO is a chosen
 * name for the ordinal 1 slot it also fills.
 */
public enum Mode {
    ONE,
    TWO
}
