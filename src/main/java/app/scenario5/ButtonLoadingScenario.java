/*
 * Immutable Scenario value holding one flag; two instances are equal exactly when their
 * buttonLoading flags match, and hashCode uses Boolean.hashCode of that flag so equal values hash
 * alike.
 */
package app.scenario5;

public final class ButtonLoadingScenario extends Scenario {

    public final boolean buttonLoading;

    public ButtonLoadingScenario(boolean buttonLoading) {
        this.buttonLoading = buttonLoading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof ButtonLoadingScenario)) {
            return false;
        }
        return buttonLoading == ((ButtonLoadingScenario) obj).buttonLoading;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(buttonLoading);
    }

    @Override
    public final String toString() {
        // Prints, for example, ButtonScenario(isButtonLoading=true).
        return new StringBuilder("ButtonScenario(isButtonLoading=").append(buttonLoading).append(")").toString();
    }

}
