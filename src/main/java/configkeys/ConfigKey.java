package configkeys;

/**
 * The payments config keys. The geo URL holders (app.geo SytaRelUrl, LorsaRiaUrl) read {@link #$VALUES} only to
 * load this class before their endpoint lookup, in the form a compiled enum's key table takes; no caller names a
 * key, so the table holds none.
 */
public final class ConfigKey {
    public static final ConfigKey[] $VALUES = new ConfigKey[0];

    private ConfigKey() {
    }
}
