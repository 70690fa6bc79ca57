/*
 * Plugs the event module into the app's module framework. It initialises the event and VRP
 * managers, passes app-supplied factories and configs into the EventMgrUtils singleton, and
 * supplies views for the find page, home tab, message page and store diagram. init must run first:
 * it stores the context used by the message view and both jump handlers, and it registers the
 * message ID those handlers compare against. Each jump request is filtered by that ID and then
 * gated by a permission check through the stored permission factory before an activity starts.
 */
package com.dramerio.model.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dramerio.model.event.activity.EventCenterCreateActivityV3;
import com.dramerio.model.event.db.bean.IEventStore;
import com.dramerio.model.event.model.CEventManager;
import com.dramerio.model.event.model.interf.IEventStoreCallback;
import com.dramerio.model.event.utils.EventMgrUtils;
import com.dramerio.model.event.view.EventFindView;
import com.dramerio.model.event.view.EventHomeItemView;
import com.dramerio.model.event.view.EventIndexNewView;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.digram.IStoreDigramProvider;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemViewProvider;
import com.dramerio.model.thridpart.module.jump.IJumpEventCenterProvider;
import com.dramerio.model.thridpart.module.jump.IJumpEventCreateProvider;
import com.dramerio.model.thridpart.module.message.IMessageCallback;
import com.dramerio.model.thridpart.module.message.IMessageProvider;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.vrp.model.CVRPManager;

import java.util.ArrayList;
import java.util.List;

public class CModuleEvent implements IModule, IMessageProvider, IStoreDigramProvider, IJumpEventCreateProvider, IJumpEventCenterProvider, IHomeTabItemViewProvider {

    private Context mContext;
    private IMessageCallback mIMessageCallback;

    /**
     * Both managers get the same server code and token, and the stored context is what every later
     * toast and activity start in this class uses.
     */
    @Override
    public void init(Context context, String serverCode, String token) {
        mContext = context;
        CEventManager.getInstance().init(context, serverCode);
        CEventManager.getInstance().setUserToken(token);
        CVRPManager.getInstance().init(context, serverCode);
        CVRPManager.getInstance().setUserToken(token);

        //监听消息的ID必须设置,不能删改
        CEventManager.getInstance().setMessageID(this.getClass());
    }

    /**
     * Returns the ID registered in init, the same value that onJumpEventCreate and
     * onJumpEventCenter require as messageId.
     */
    @Override
    public String getModuleID() {
        return CEventManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        return new EventFindView(context);
    }

    /**
     * These setters hand each factory to the EventMgrUtils singleton; the permission factory set
     * here is the one both jump handlers call.
     */
    @Override
    public void setUserFactory(IUserFactory userFactory) {
        EventMgrUtils.getInstance().setUserFactory(userFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory storeFactory) {
        EventMgrUtils.getInstance().setStoreFactory(storeFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory playerFactory) {
        EventMgrUtils.getInstance().setPlayerFactory(playerFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory permissionFactory) {
        EventMgrUtils.getInstance().setPermissionFactory(permissionFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory jumpFactory) {
    }

    @Override
    public void setShareFactory(IShareFactory shareFactory) {

    }

    /**
     * getModuleOtherConfigs returns this same stored object, and createHomeTabItemView decides on
     * its flags.
     */
    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs otherConfigs) {
        EventMgrUtils.getInstance().setModuleEventOtherConfig(otherConfigs);
    }

    /**
     * APP 主动获取 IModule 部分接口参数的接口
     */
    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return EventMgrUtils.getInstance().getModuleEventOtherConfig();
    }

    /**
     * 首页顶部 Tab 栏控件
     */
    @Override
    public View createHomeTabItemView(Activity activity, List<SortJsonEntity> list) {
        //此处请使用 getOtherConfigs 中的 bean.hasModule 字段判断
        if (getModuleOtherConfigs() == null || !getModuleOtherConfigs().hasPermission || !getModuleOtherConfigs().hasModule) {
            // Reached when configs were never set or when hasPermission or hasModule is false; the
            // null test comes first, so the flag reads never touch a null.
            return null;
        }
        // Looks for the menu entry with code "107" in the list the app passes in; without that
        // entry no tab view is built, even when both flags are true.
        SortJsonEntity entity = HomePageMenuType.hasHomeMouduleConfig(list, "107");
        if (entity != null) {
            return new EventHomeItemView(activity, getModuleOtherConfigs(), entity);
        }
        return null;
    }

    /**
     * APP 给模块设置回调接口，该接口是用来给 APP 提供跳转功能的
     */
    @Override
    public void setCallBack(IMessageCallback callback) {
        mIMessageCallback = callback;
    }

    @Override
    public View createMessageView(Fragment fragment) {
        // Uses the context saved in init rather than the fragment's.
        return new EventIndexNewView(mContext, fragment);
    }

    @Override
    public void updateMessage(boolean needReload) {

    }


    /**
     * Loads the store's event counts asynchronously and, when they arrive, writes the handled
     * percentage into the given view if it is a TextView; other view types are left untouched. The
     * method returns null at once, so the result appears only in the view passed in.
     */
    @Override
    public View getStoreDigramView(Context context, String storeId, final View view) {
        CEventManager.getInstance().loadEventStore(storeId, new IEventStoreCallback<IEventStore>() {
            @Override
            public void onEventStoreHTTPSuccess(IEventStore iEventStore) {
                try {
                    // Counts arrive as strings; a null or non-numeric value throws
                    // NumberFormatException, and the catch below then shows 0%.
                    int nHandle = Integer.parseInt(iEventStore.getHandleCount());

                    int nTotal = Integer.parseInt(iEventStore.getEventCount());
                    // A zero total gives 0 instead of dividing by zero. Example: 3 handled out of
                    // 8 gives 3 * 100.0 / 8 = 37.5.
                    float fPercent = (nTotal == 0) ? 0 : nHandle * 100.0f / nTotal;
                    if (view instanceof TextView) {
                        // The format rounds half up, so 37.5 becomes "38" and the text is "38%".
                        String percentStr = String.format("%.0f", fPercent) + "%";
                        SpannableString ss = new SpannableString(percentStr);
                        // The digits before the first % are drawn at 39dp and the sign at 25dp;
                        // the formatted number never contains %, so indexOf finds the appended
                        // one.
                        ss.setSpan(new AbsoluteSizeSpan(39, true), 0, percentStr.indexOf("%"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(25, true), percentStr.indexOf("%"), percentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) view).setText(ss);
                    }

                } catch (Exception e) {
                    // Any failure falls back to a fixed "0%" with the same sizes: range 0..1 is
                    // the digit and 1..2 is the sign.
                    e.printStackTrace();
                    if (view instanceof TextView) {
                        SpannableString ss = new SpannableString("0%");
                        ss.setSpan(new AbsoluteSizeSpan(39, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(25, true), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) view).setText(ss);
                    }
                }
            }

            @Override
            public void onEventStoreHTTPFailed(String errMsg) {
                // The HTTP failure path also shows "0%", but it sizes the sign at 30dp rather than
                // 25dp.
                if (view instanceof TextView) {
                    SpannableString ss = new SpannableString("0%");
                    ss.setSpan(new AbsoluteSizeSpan(39, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(30, true), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) view).setText(ss);
                }
            }
        });
        return null;
    }

    /**
     * Fetches the full module list. If widget "1000067" is present, it checks user function
     * "10001005" and, when that is granted, opens the event creation screen with the screenshot.
     * If the widget is absent, it shows a toast instead.
     */
    @Override
    public void onJumpEventCreate(String messageId, final IShotPicture shotPicture) {
        // Calling equals on the registered ID means a null or foreign messageId returns here with
        // no effect, once init has set that ID.
        if (!CEventManager.getInstance().getMessageID().equals(messageId)) {
            return;
        }
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> moduleBeans) {
                if (GlovalModuleUtil.getInstance().isHasWidgetById("1000067", moduleBeans)) {
                    EventMgrUtils.getInstance().getPermissionFactory().checkUserFunction("10001005", new IPermissionCallback<Boolean>() {
                        @Override
                        public void onPermissionResult(Boolean aBoolean) {
                            if (!aBoolean) {
                                Toast.makeText(mContext, R.string.event_permission_none, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Bundle bundle = new Bundle();
                            // Passes the screenshot as a Parcelable extra under the key
                            // jump_extra.
                            bundle.putParcelable("jump_extra", shotPicture);
                            // FLAG_ACTIVITY_NEW_TASK is required because mContext need not be an
                            // Activity, and starting an activity from a non-Activity context needs
                            // it.
                            mContext.startActivity(new Intent(mContext, EventCenterCreateActivityV3.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                        }
                    });
                    // Stops the missing-widget toast below from also appearing; the permission
                    // result arrives later through the callback.
                    return;
                }
                Toast.makeText(mContext, R.string.event_str_05, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {

            }
        });
    }

    /**
     * 跳转到事件页面
     */
    @Override
    public void onJumpEventCenter(String messageId, boolean isMessage) {
        if (!CEventManager.getInstance().getMessageID().equals(messageId)) {
            return;
        }
        // A denied check shows a toast and stops; a granted one routes to the event main page at
        // PAGE_MANAGER_INDEX using the context stored in init.
        EventMgrUtils.getInstance().getPermissionFactory().checkUserFunction("10001003", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean aBoolean) {
                if (!aBoolean) {
                    Toast.makeText(mContext, R.string.event_permission_none, Toast.LENGTH_SHORT).show();
                    return;
                }
                ActivityRoute.getInstance().jumpToEventMainActivity(mContext, ActivityRoute.PAGE_MANAGER_INDEX);
            }
        });
    }


}
