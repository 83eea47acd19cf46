package app.states;

/**
 * What the face check hands back to its view model: nothing, a flag, loading, a title, a view state,
 * or a step's progress, retry, error or data (the subclasses under app.result3).
 */
public abstract class Closeables {

    /** The messenger's container release under the name the sub-history screen calls it by (app.scope.Scopes). */
    public static void release(app.di.ScopeHandle scope) {
        scope.release();
    }

    /**
     * The picked contact's number as the contact pick request sends it: the local number (kz.garroro.mobile.utils
     * refinePhoneNumber), or, when international numbers are allowed, its digits with the country code; null when none.
     */
    public static String normalizePhone(String number, boolean allowInternational) {
        if (!allowInternational) return kz.garroro.mobile.utils.PhoneNumber.refinePhoneNumber(number);
        // Chosen: no international helper stands; the digits keep their country code, which the international pick's view model parses (parsePhoneNumber).
        String digits = number.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? null : digits;
    }
}
