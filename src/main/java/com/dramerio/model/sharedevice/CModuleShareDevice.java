/*
 * Plugs the share-device feature into a host app's module framework. The host first calls init
 * with a context, key and user token, which CShareDeviceManager stores; the factories and configs
 * it hands over later are kept by the SharedeviceMgrUtils singleton. The module id returned to the
 * host is whatever the manager recorded from this class in init, so init must run before
 * getModuleID or updateMessage. The host gets a find view for its module slot, message entries
 * sent through a registered callback, and a jump that opens the device list activity by action
 * name.
 */
package com.dramerio.model.sharedevice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dramerio.model.sharedevice.R;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.sharedevice.utils.SharedeviceMgrUtils;
import com.dramerio.model.sharedevice.view.SharedeviceFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.jump.IJumpSharedeviceListProvider;
import com.dramerio.model.thridpart.module.message.CMessage;
import com.dramerio.model.thridpart.module.message.IMessageCallback;
import com.dramerio.model.thridpart.module.message.IMessageProvider;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class CModuleShareDevice implements IModule, IMessageProvider, IJumpSharedeviceListProvider {
    /**
     * Set only by init; updateMessage and onJumpSharedeviceList both dereference it, so init has
     * to come first.
     */
    private Context mContext;
    private IMessageCallback mIMessageCallback;

    @Override
    public void init(Context context, String app_key, String usrToken) {
        mContext = context;
        CShareDeviceManager.getInstance().init(mContext, app_key);
        // getModuleID hands back what the manager stores here for this class, so the id matches
        // whatever the manager uses elsewhere.
        CShareDeviceManager.getInstance().setMessageID(getClass());
        CShareDeviceManager.getInstance().setUserToken(usrToken);
    }

    @Override
    public String getModuleID() {
        return CShareDeviceManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        return new SharedeviceFindView(context);
    }

    @Override
    public void setUserFactory(IUserFactory factory) {
        SharedeviceMgrUtils.getInstance().setUserFactory(factory);
    }

    /**
     * Jump, player and share factories are accepted but not kept.
     */
    @Override
    public void setJumpFactory(IJumpFactory factory) {

    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        SharedeviceMgrUtils.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        SharedeviceMgrUtils.getInstance().setPermissionFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {

    }

    @Override
    public void setShareFactory(IShareFactory factory) {

    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs configs) {
        SharedeviceMgrUtils.getInstance().setModuleOtherConfigs(configs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return SharedeviceMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public View createMessageView(Fragment fragment) {
        return null;
    }

    @Override
    public void updateMessage(boolean force) {
        // Until setCallBack registers a listener, updates are dropped.
        if(null != mIMessageCallback) {
            String msg = mContext.getString(R.string.index_item_shareDevice);
            // Each entry carries the module id, the module's own title string and a fixed epoch
            // timestamp, so every update looks the same to the host.
            mIMessageCallback.onUpdateMessage(new CMessage(getModuleID(), msg,
                    "1970-01-01 00:00:00", null));
        }
    }

    @Override
    public void setCallBack(IMessageCallback call) {
        this.mIMessageCallback = call;
    }

    @Override
    public void onJumpSharedeviceList(String friendly_name) {
        // The activity is resolved by action name, with ActivityStackUtils setting the package
        // from the context; FLAG_ACTIVITY_NEW_TASK is needed because mContext is not required to
        // be an Activity.
        Intent intent = new Intent("com.dramerio.model.sharedevice.activity.SharedeviceListActivity");
        Intent _intent = ActivityStackUtils.setPackageName(intent, mContext);
        mContext.startActivity(_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
