package app.transfer.model3;

import android.os.Parcelable;

import app.currency2.Currency;
import app.model16.AccountType;
import app.model16.BankAccount;

/**
 * A transfer source that is shown as a recipient and can be parcelled.
 */
public abstract class SourceAccount
        implements SmpRecipient, Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    public abstract ServerSourceAccount serverAccount();

    public abstract BankAccount bankAccount();

    public abstract String displayName();

    public abstract Currency currency();

    public abstract boolean isSelectable();

    public abstract boolean isReadOnly();

    public abstract AccountType accountType();
}
