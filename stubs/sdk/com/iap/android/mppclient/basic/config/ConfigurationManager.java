// Stand-in for the Alipay+ client SDK's (com.iap) configuration holder, which no registry serves:
// one process-wide Configuration that the client sets and the SDK's parts read.
package com.iap.android.mppclient.basic.config;

import com.iap.android.mppclient.basic.model.Configuration;

public class ConfigurationManager {
    private static volatile ConfigurationManager instance;

    private volatile Configuration configuration = new Configuration();

    private ConfigurationManager() {
    }

    public static ConfigurationManager getInstance() {
        if (instance == null) {
            synchronized (ConfigurationManager.class) {
                if (instance == null) {
                    instance = new ConfigurationManager();
                }
            }
        }
        return instance;
    }

    /** Replaces the configuration; a null one is ignored, so readers always find one. */
    public void initConfiguration(Configuration configuration) {
        if (configuration != null) {
            this.configuration = configuration;
        }
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
