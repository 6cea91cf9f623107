/*
 * Singleton entry point that initialises itself and OacgClient, then runs requests on a background
 * thread through a lazily created Business and reports failures to an OnResultListener. init must
 * run before doRequest. If it has not, the request is reported as error 25. The user-state methods
 * go straight to Business's user manager. The config is fixed once set, and if none was supplied,
 * getConfig builds a default with logging enabled.
 */
package com.beltetec.oacguaa.sdk;

import android.content.Context;
import android.text.TextUtils;

import c.x;

import com.beltetec.oacgclient.OacgClient;
import com.beltetec.oacgclient.utils.ManifestUtils;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.cbdata.UserBaseTokenData;
import com.beltetec.oacguaa.listener.OnResultListener;
import com.beltetec.oacguaa.utils.NetworkUtils;

import java.util.Map;

public class OacgUaaSDK {
    private static OacgUaaSDK ourInstance;
    private Context mContext;

    public static synchronized OacgUaaSDK getInstance() {
        if(ourInstance==null){
            synchronized (OacgUaaSDK.class){
                if(ourInstance==null){
                    ourInstance= new OacgUaaSDK();
                }
            }
        }
        return ourInstance;

    }

    private UaaConfig mUaaConfig;
    private OacgUaaSDK() {

    }

    public Context get(){
        return mContext;
    }


    /**
     * Context and config are taken only on the first call, but OacgClient.init runs on every call
     * and ignores repeats itself. If uaaConfig was null, getConfig supplies the default client
     * config at this point.
     */
    public void init(Context context,UaaConfig uaaConfig){
        if(mContext==null){
             mContext = context.getApplicationContext();
            setConfig(uaaConfig);
        }
        OacgClient.getInstance().init(context,getConfig().getClientConfig());

    }
    public void setConfig(UaaConfig uaaConfig){
        // Keeps only the first non-null config. A null config or any later one is dropped, and
        // getConfig may then create the default.
        if(uaaConfig!=null && mUaaConfig==null){
            this.mUaaConfig = uaaConfig;
        }
    }
    /**
     * The default is stored, so every later caller gets the same instance and setConfig can no
     * longer replace it.
     */
    public UaaConfig getConfig() {
        if(mUaaConfig==null){
            mUaaConfig = new UaaConfig();
            mUaaConfig.setLogEnabled(true);
            x clientConfig = new x.a_2().a();
            mUaaConfig.setClientConfig(clientConfig);
        }

        return mUaaConfig;
    }

    private boolean isInit(){
        // Throws instead of returning false, so doRequest relies on its outer catch to turn an
        // uninitialised SDK into error 25.
        if(mContext==null){
            throw new IllegalArgumentException("OacgUaaSDK should be initialized before you do business");
        }
        return true;
    }


    private Business bussiness;
    private synchronized Business getBusiness() {
        if(bussiness==null){
            bussiness = new Business();
        }

        return bussiness;
    }

    public boolean isNetworkConnected(){
        return NetworkUtils.isConnected(mContext);
    }

    /**
     * There are three outcomes. An uninitialised SDK gives onError(25) and no connection gives
     * onError(24), both on the caller's thread. Otherwise Business.request runs on a new thread,
     * and an IllegalArgumentException there becomes onError(25) on that thread, so the listener
     * must handle calls from either thread.
     */
    public void doRequest(final int requestType,final Map<Integer,String> params, final OnResultListener listener){
        try{
            if(isInit()){
                //判断有没网络
                if(isNetworkConnected()){
                    //网络请求

                    new Thread(){
                        @Override
                        public void run() {
                            try{
                                getBusiness().request(requestType,params,listener);
                            }catch (IllegalArgumentException e){
                                listener.onError(25);
                            }

                        }
                    }.start();

                }else{
                    listener.onError(24);
                }
            }
        }catch (IllegalArgumentException e){
            listener.onError(25);
        }

    }


    private String mAppName="";
    /**
     * Caches the name after the first non-empty read from manifest meta-data. It uses the context
     * returned by get().
     */
    public String getAppName() {
        // 应用名称
        if(TextUtils.isEmpty(mAppName)){
            mAppName = ManifestUtils.readMetaData(get(),"OACG_CLIENT_APP_NAME");
        }
        return mAppName;
    }



    public boolean isLogin(){
        return getBusiness().getUserManager().isLogin();
    }
    public void logout(){
        getBusiness().getUserManager().logout();
    }

    public UserBaseTokenData getUserBaseTokenData() {
        return getBusiness().getUserManager().getUserBaseTokenData();
    }

    public CbBinderData getUserBinderData() {
        return getBusiness().getUserManager().getUserBinderData();
    }

    public CbUserInfoData getUserInfoData() {
        return getBusiness().getUserManager().getUserInfoData();
    }
    public boolean refreshUserToken(){
        return getBusiness().getUserManager().refreshUserToken();
    }



}
