/*
 * Holds the SDK's log flag and a client configuration object, which is read back through
 * getClientConfig.
 */
package com.beltetec.oacguaa.sdk;

import c.x;

public class UaaConfig {
    private boolean logEnabled;
    private x clientConfig;

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setClientConfig(x clientConfig) {
        this.clientConfig = clientConfig;
    }

    public x getClientConfig() {
        return clientConfig;
    }
}
