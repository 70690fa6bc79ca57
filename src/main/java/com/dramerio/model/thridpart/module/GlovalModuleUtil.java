/*
 * Keeps the process-wide list of module extras and works out which home modules a user may see.
 * getmListExtras filters the stored list on each call. getAllModule chains two asynchronous
 * permission-manager queries, module order first and then the user's widgets, into ModuleBean
 * records. The isHasWidgetById checks then look up one widget id in such a list.
 */
package com.dramerio.model.thridpart.module;

import android.text.TextUtils;

import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.module.bean.IModuleExtra;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于描述每个业务模块的特定信息的单利方法，对一些需要提前设定参数的业务有效
 */
public class GlovalModuleUtil {

    private static GlovalModuleUtil instance;

    /**
     * 获得单例
     */
    public static GlovalModuleUtil getInstance() {
        if (instance == null) {
            instance = new GlovalModuleUtil();
        }
        return instance;
    }


    /**
     * Stored as given by setmListExtras and read only through the filtering getter.
     */
    private List<IModuleExtra> mListExtras;

    /**
     * Builds a fresh list on each call, skipping null entries and entries with an empty widget id.
     * An entry with no module, or whose module has no configs, is kept. Otherwise it is kept when
     * hasModule is false or hasPermission is true. Example: hasModule true with hasPermission
     * false is dropped, while hasModule false is kept whatever the permission.
     */
    public List<IModuleExtra> getmListExtras() {
        List<IModuleExtra> arr = new ArrayList<>();
        if (mListExtras != null) {
            for (IModuleExtra temp : mListExtras) {
                if (temp != null && !TextUtils.isEmpty(temp.getMWidgetId())) {
                    if (temp.getModule() == null || temp.getModule().getModuleOtherConfigs() == null)
                        arr.add(temp);
                    else {
                        if (!temp.getModule().getModuleOtherConfigs().hasModule || temp.getModule().getModuleOtherConfigs().hasPermission) {
                            arr.add(temp);
                        }
                    }
                }
            }
        }
        return arr;
    }

    public void setmListExtras(List<IModuleExtra> mListExtras) {
        this.mListExtras = mListExtras;
    }

    /**
     * 获取所有模块
     *
     * @param lisenter post ArrayList<ModuleBean>
     */
    public void getAllModule(final BaseIF<ArrayList<ModuleBean>> lisenter) {
        CPermissionManager.getInstance().queryAllModuleOrder(new BaseIF<ArrayList<ModuleOrderBean>>() {
            @Override
            public void onSuccess(ArrayList<ModuleOrderBean> ret) {
                // Filled here and finished inside the nested callback, which is why it is final.
                final ArrayList<ModuleBean> moduleBeans = new ArrayList<>();
                if (ret != null) {
                    for (ModuleOrderBean bean : ret) {
                        ModuleBean temp = new ModuleBean();
                        temp.isHide = bean.isHide();
                        temp.widgetId = bean.widget_id;
                        temp.widget = bean.widget;
                        temp.widget_e_name = bean.widget_e_name;
                        // Only the exact string "1" in open marks the module as present; null or
                        // any other value gives false.
                        temp.hasModule = bean == null ? false : "1".equals(bean.open);
                        moduleBeans.add(temp);
                    }
                    // The widget query starts only after all order records are mapped, because
                    // permissions are then set on those same beans.
                    CPermissionManager.getInstance().queryAllUserWidget(new BaseIF<ArrayList<CWidgetList>>() {
                        @Override
                        public void onSuccess(ArrayList<CWidgetList> response) {
                            // When response is null, every bean keeps hasPermission false, yet the
                            // list is still delivered. Each bean's widgetId must be non-null for
                            // the match.
                            if (response != null) {
                                for (ModuleBean bean : moduleBeans) {
                                    boolean hasPermission = false;
                                    for (CWidgetList team : response) {
                                        if (bean.widgetId.equals(team.getWidgetID())) {
                                            hasPermission = true;
                                            break;
                                        }
                                    }
                                    bean.hasPermission = hasPermission;
                                }
                            }
                            if (lisenter != null) {
                                lisenter.onSuccess(moduleBeans);
                            }
                        }

                        @Override
                        public void onFailed(VolleyEntity entity) {
                            if (lisenter != null) {
                                // A failure in either query reaches the listener with a null
                                // entity rather than the one received.
                                lisenter.onFailed(null);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (lisenter != null) {
                    lisenter.onFailed(null);
                }
            }
        });
    }


    /**
     * Returns true only when some entry has this widget id and is not hidden, is permitted and is
     * open; a null or empty list gives false. Entries need a non-null widgetId.
     */
    public static boolean isHasWidgetById(String widgetid, ArrayList<ModuleBean> allUserWidgetID) {
        boolean bFind = false;
        if (allUserWidgetID == null) {
            return bFind;
        }
        for (ModuleBean temp : allUserWidgetID) {
            if (temp.widgetId.equals(widgetid) && !temp.isHide && temp.hasPermission && temp.hasModule) {
                bFind = true;
                break;
            }
        }
        return bFind;

    }

    /**
     * Applies the same four conditions as isHasWidgetById.
     */
    public static boolean isHasWidgetById2(String widgetid, ArrayList<ModuleBean> allUserWidgetID) {
        boolean bFind = false;
        if (allUserWidgetID == null) {
            return bFind;
        }
        for (ModuleBean temp : allUserWidgetID) {
            if (temp.widgetId.equals(widgetid) && !temp.isHide && temp.hasPermission && temp.hasModule) {
                bFind = true;
                break;
            }
        }
        return bFind;

    }

    /**
     * Per-widget result of getAllModule: order fields copied from ModuleOrderBean plus the
     * hasPermission flag taken from the user widget list.
     */
    public static class ModuleBean {
        public String widgetId;
        public String widget;
        public String code;
        public boolean isHide;
        public boolean hasModule;
        public boolean hasPermission;
        public String widget_e_name;
    }

}
