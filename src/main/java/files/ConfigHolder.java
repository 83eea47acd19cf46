/*
 * Plain class with two constructors; neither stores anything.
 */
package files;

public class ConfigHolder {
    public ConfigHolder() {
    }

    public ConfigHolder(int i) {
    }
}
