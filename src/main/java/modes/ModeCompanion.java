package modes;

/** Companion of {@link Mode}: the tables only read it to see that the enum is present. */
public final class ModeCompanion {
    ModeCompanion() {}
}
