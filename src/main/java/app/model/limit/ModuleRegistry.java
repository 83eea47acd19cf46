/*
 * When the class loads, creates one entry for POSITIVE, kept as primaryEntry, and one for
 * NEGATIVE, whose result is discarded.
 */
package app.model.limit;

public abstract class ModuleRegistry {

    public static final ModuleEntry primaryEntry;

    static {
        EntryFactory factory = CardValue.factory;
        DialogClickListener positive = DialogClickListener.POSITIVE;
        // Throws NullPointerException when CardValue.factory is null, before any entry is created.
        factory.getClass();
        primaryEntry = EntryFactory.create(positive);
        EntryFactory.create(DialogClickListener.NEGATIVE);
    }
}
