/*
 * Process-wide singleton that stores the application Context and hands client credentials to a
 * ClientTokenData, which fetches and caches a client token. init must run first, because the
 * credential getters and refreshClientToken go through getContext, which throws until then. The
 * client id and secret are read lazily from manifest meta-data and then cached.
 */
package com.beltetec.oacgclient;

import android.content.Context;
import android.text.TextUtils;

import c.x;

import com.beltetec.oacgclient.utils.ManifestUtils;

public class OacgClient {
    private static OacgClient sOacgClient;
    private Context mContext;

    private ClientTokenData mClientTokenData = new ClientTokenData();
    private String client_id;
    private String client_secret;

    private OacgClient(){}
    public static OacgClient getInstance(){
        if(sOacgClient==null){
            synchronized (OacgClient.class){
                if(sOacgClient==null){
                    sOacgClient = new OacgClient();
                }
            }
        }
        return sOacgClient;
    }

    /**
     * Keeps the application context rather than the caller's context, so the singleton never holds
     * an Activity. Later calls are ignored.
     */
    private void init(Context context){
        if(mContext==null){
            this.mContext = context.getApplicationContext();
        }
    }

    /**
     * Guarded by mContext, so only the first call's config reaches ClientTokenData. A later call
     * with a different config is ignored.
     */
    public void init(Context context,x clientConfig){
        if(mContext==null){
            init(context);
            mClientTokenData.setConfig(clientConfig);
        }

    }

    public Context getContext(){
        if(mContext==null){
            throw new IllegalArgumentException("OACG_Client is not init");
        }
        return mContext;
    }

    public String getClient_id() {
        // The cache counts as set only when non-empty, so a missing meta-data key is looked up
        // again on every call.
        if(TextUtils.isEmpty(client_id)){
            client_id = ManifestUtils.readMetaData(getContext(),"OACG_CLIENT_ID");
        }
        return client_id;
    }

    public String getClient_secret() {
        if(TextUtils.isEmpty(client_secret)){
            client_secret = ManifestUtils.readMetaData(getContext(),"OACG_CLIENT_SECRET");
        }
        return client_secret;
    }

    public boolean refreshClientToken(){
        // Called only for its check, so an uninitialised client throws IllegalArgumentException
        // before any token request starts.
        getContext();
        return mClientTokenData.refreshToken(getClient_id(),getClient_secret());
    }

    public String getLocalToken(){
        return mClientTokenData.getToken();
    }

    public boolean isLocalClientTokenExit(){
        return mClientTokenData.isExist();
    }
}
