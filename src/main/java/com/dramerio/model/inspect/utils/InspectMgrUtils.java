/*
 * Pairs a static permission gate with a lazily created singleton that stores the module's share,
 * store, player and permission factories. Each factory field is a plain reference on the one
 * instance from getInstance(). A setter writes it and the matching getter reads it back, so a
 * getter returns null until its setter has run, and a later set replaces the earlier value.
 */
package com.dramerio.model.inspect.utils;

import android.content.Context;
import android.widget.Toast;

import com.dramerio.model.inspect.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;

public class InspectMgrUtils extends COtherConfigs {


    public interface SuccessIF{
        void success();
    }
    /**
     * Asks CPermissionManager to check the widget id. The Runnable runs only when the callback
     * reports true; otherwise a short toast with lib_inspect_str_new1 is shown. The action happens
     * whenever the callback fires, which is not necessarily before this method returns.
     */
    public static void hasCreateInspectPermission(final Context activity , final Runnable listener){
        CPermissionManager.getInstance().checkUserWidget("1000114", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean granted) {
                if(granted){
                    listener.run();
                }else{
                    Toast.makeText(activity, R.string.lib_inspect_str_new1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static InspectMgrUtils instance;
    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;
    private IPlayerFactory mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;
    private InspectMgrUtils(){};
    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static InspectMgrUtils getInstance(){
        if(instance == null){
            instance = new InspectMgrUtils();
        }
        return instance;
    }


    public void setShareFactory(IShareFactory factory){
        mIShareFactory = factory;
    }

    public IShareFactory getShareFactory(){
        return mIShareFactory;
    }

    public void setStoreFactory(IStoreFactory factory){
        mIStoreFactory = factory;
    }

    public IStoreFactory getStoreFactory(){
        return mIStoreFactory;
    }

    public IPlayerFactory getIPlayerFactory(){
        return mIPlayerFactory;
    }


    public void setIPlayerFactory(IPlayerFactory playerFactory){
        mIPlayerFactory = playerFactory;
    }

    public void setIPermissionFactory(IPermissionFactory factory){
        mIPermissionFactory = factory;
    }

    public IPermissionFactory getIPermissionFactory(){
        return mIPermissionFactory;
    }


}
