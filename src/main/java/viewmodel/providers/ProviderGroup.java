package viewmodel.providers;

/**
 * The PIN check passed (userdelete.result.PinCodeChecked); pinCode is what was checked.
 */
public final class ProviderGroup extends ProviderBase {

    public final String pinCode;

    public ProviderGroup(String pinCode) {
        this.pinCode = pinCode;
    }
}
