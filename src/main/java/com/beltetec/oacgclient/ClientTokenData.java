/*
 * Holds a client-credentials access token fetched from the token endpoint under the OACG_UAA_URL
 * meta-data, and reports whether a non-empty token is held.
 */
package com.beltetec.oacgclient;

import android.text.TextUtils;

import c.x;

import com.beltetec.oacgclient.utils.HttpUtils;
import com.beltetec.oacgclient.utils.ManifestUtils;

import java.io.IOException;

public class ClientTokenData {
    private x config;
    private String token;

    public void setConfig(x config) {
        this.config = config;
    }

    public boolean refreshToken(String clientId, String clientSecret) {
        try {
            // The form sends grant_type client_credentials with the id and secret. token is
            // assigned only after the request and parse succeed, so an IOException returns false
            // and leaves the previous token in place.
            token = HttpUtils.request("POST", ManifestUtils.readMetaData(OacgClient.getInstance().getContext(), "OACG_UAA_URL")
                    + "/oauth/token", null, "grant_type", "client_credentials", "client_id", clientId,
                    "client_secret", clientSecret).get("access_token").getAsString();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String getToken() {
        return token;
    }

    /**
     * False before the first successful refresh and also for an empty token string.
     */
    public boolean isExist() {
        return !TextUtils.isEmpty(token);
    }
}
