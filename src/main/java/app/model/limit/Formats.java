/*
 * Builds four shared field providers once when the class loads, each around its own new
 * PasswordInputState. year is an EventRepository. month, dayOfMonth and dayOfWeek are
 * ArgsProviders that differ only in their state source and their second integer (12, 31, 7).
 */
package app.model.limit;

import app.core.util.ArgsProvider;
import app.model.parcel.EventRepository;
import app.model.spec.PasswordInputState;

public abstract class Formats {

    public static final EventRepository year;

    public static final ArgsProvider month;

    public static final ArgsProvider dayOfMonth;

    public static final ArgsProvider dayOfWeek;

    static {
        year = new EventRepository(new PasswordInputState(CalendarItem.INSTANCE), null, 14);
        month = new ArgsProvider(new PasswordInputState(Cancellable.INSTANCE), 1, 12, null, 56);
        dayOfMonth = new ArgsProvider(new PasswordInputState(CardValidateResponseSerializers.INSTANCE), 1, 31, null, 56);
        dayOfWeek = new ArgsProvider(new PasswordInputState(AccountState.INSTANCE), 1, 7, null, 56);
    }
}
