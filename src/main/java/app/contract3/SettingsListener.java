/*
 * Interface with no methods; implementing it adds no behaviour.
 */
package app.contract3;

public interface SettingsListener {

}
