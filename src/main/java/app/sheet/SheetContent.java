package app.sheet;

/**
 * The content of a sheet that an action builds: ActionWrapper kind 9 invokes its action, takes the
 * result as a SheetContent and hands it on wrapped in a sheets.SheetContentWrapper.
 */
public interface SheetContent {
}
