package kz.garroro.feature_set_pincode.navigation

/**
 * The set-pin-code module's navigation entry type; SetPinCodeTarget implements it. No caller reads
 * a member of it, so none is declared.
 */
interface Target
