/*
 * Base type with two constructors; neither stores any state, and the int argument is not kept.
 */
package core.base;

public class BaseConfig {
    public BaseConfig(int notificationBamConfig) {}

    public BaseConfig() {
    }
}
