package app.transfer.model3;

import android.os.Parcelable;

import app.currency2.Currency;
import app.model16.BankAccount;

/**
 * A transfer target; the server form depends on the currency passed in.
 */
public abstract class TargetAccount
        implements SmpRecipient, Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    public abstract BankAccount bankAccount();

    public abstract Currency currency();

    public abstract String displayName();

    public abstract boolean isSelectable();

    public abstract boolean isEditable();

    public abstract ServerTargetAccount serverAccount(Currency currency);

    /**
     * Compare with isSameAs, which is a separate and possibly stricter match.
     */
    public abstract boolean isSimilarTo(TargetAccount other);

    public abstract boolean isSameAs(TargetAccount other);
}
