/*
 * Builds option lists for a selection popup anchored at the bottom, and holds the shared state
 * that concrete subclasses use. Each option is a SelectItemBean with a zero-based index, a param
 * string and a localized label. Construction runs four hooks in a fixed order: initPopup,
 * initViews, fillAdapter, registListener. Subclasses create the popup and views in the first two,
 * so fillAdapter can bind mList once it is filled, and registListener can wire handlers last.
 * fillAdapter picks a preset list from currentType unless the caller supplied a list. Public
 * static builders return many of the presets, so code outside a window can build or match the same
 * options.
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.view.Gravity;

import com.dramerio.library.model.thridpart.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The three abstract hooks run inside this class's constructor, before any subclass field
 * initializer runs. A field they assign must therefore be declared without an initializer, or that
 * initializer overwrites it once super returns.
 */
public abstract class SelectCommBaseWindow extends BasePopupWindow {

    /**
     * Params placed on the TYPE_XLGk entries: XGK on the second entry and LGK on the third.
     */
    public static final String LGK = "2";
    public static final String XGK = "1";

    /**
     * Values for currentType. fillAdapter compares each one with ==, so all values must stay
     * distinct, and any other int leaves the list empty.
     */
    public static final int TYPE_AGE2 = 5;
    public static final int TYPE_AGE = 2;
    public static final int TYPE_DDPC = 4;
    public static final int TYPE_SEX = 1;
    public static final int TYPE_SEX2 = 18;
    public static final int TYPE_XLGk = 3;
    public static final int TYPE_SHENGFEN = 6;
    public static final int TYPE_PUSHRULE = 7;
    public static final int TYPE_PUSH_INFO_SHENFEN = 8;
    public static final int TYPE_PUSH_INFO_SEX = 9;
    public static final int TYPE_PUSH_DDXW_SCDD = 10;
    public static final int TYPE_PUSH_DDXW_DDZQ = 11;
    public static final int TYPE_DDPC_XGK = 12;
    public static final int TYPE_DDPC_LGK = 13;
    public static final int TYPE_SHENGFEN2 = 14;
    public static final int TYPE_GKXQ_CZFS = 15;
    public static final int TYPE_GKXQ_TZJFFS = 16;
    public static final int TYPE_CUSTOMER_XF_DENGJI = 17;
    public static final int TYPE_YBD_GUIDER_PUSH = 19;
    public static final int TYPE_IS_DAO_GOU_YUAN = 20;
    public static final int TYPE_ADD_GUIDETASK_PERCENT = 21;
    public static final int TYPE_ADD_FACE_GUIDE_KQTYPE = 22;
    public static final int TYPE_ADD_FACE_GUIDE_KQ_PBZQ = 23;
    public static final int TYPE_ADD_FACE_GUIDE_KQ_PBTYPE = 24;


    /**
     * The list constructor leaves this at TYPE_SEX, but fillAdapter ignores it in that case
     * because flag is set.
     */
    public int currentType = TYPE_SEX;
    /**
     * Built-in presets are appended to this initially empty list. The list constructor replaces
     * the reference with the caller's list, which is then shown as is.
     */
    protected ArrayList<SelectItemBean> mList = new ArrayList<SelectItemBean>();
    /**
     * Null until a subclass sets it; rows are highlighted by comparing against its index.
     */
    protected SelectItemBean mSelectItemBean;
    /**
     * Set through addCallback. Only one listener is held, so a later call replaces the earlier
     * one.
     */
    protected OnPopupWheelCallback mCallback;
    public boolean isClickSureBtnHidePop = true;
    public Context mContext;

    /**
     * Replaces any earlier callback. The shown subclass calls it on every item tap without a null
     * check, so set it before showing.
     */
    public void addCallback(OnPopupWheelCallback callback) {
        this.mCallback = callback;
    }


    public SelectCommBaseWindow(Context context) {
        this(context, TYPE_SEX);
    }

    public SelectCommBaseWindow(Context context, int type) {
        super(context);
        this.currentType = type;
        // Must come before initPopup, because the hooks and fillAdapter read mContext and it would
        // still be null otherwise.
        this.mContext = context;
        // Order matters: fillAdapter binds to views that initPopup and initViews create, and
        // registListener attaches handlers to those same views.
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private boolean flag;//是否是自定义传递进来list来展示

    /**
     * Shows the caller's list instead of a preset. flag makes the base fillAdapter skip adding
     * entries, but a subclass override of fillAdapter still runs and binds the list.
     */
    public SelectCommBaseWindow(Context context, ArrayList<SelectItemBean> list) {
        super(context);
        this.mList = list;
        this.mContext = context;
        this.flag = true;
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    /**
     * Called first. It is expected to prepare mViewContent and mPopupWindow, which showPopupWindow
     * and hidePopupWindow rely on.
     */
    protected abstract void initPopup();

    protected abstract void initViews();

    protected abstract void registListener();


    /**
     * Appends the preset for currentType to mList; a subclass may override this and call super
     * before binding. In every preset, index equals the entry's position in the list, and the
     * param is kept separate from the displayed label.
     */
    protected void fillAdapter() {
        // Returns before any add, so a caller list is shown unchanged even though currentType
        // still holds a preset value.
        if (flag) return;// 自定义类型显示
        if (currentType == TYPE_SEX) {
            mList.addAll(getAllSexStringList(mContext));
        } else if (currentType == TYPE_XLGk) {
            mList.add(new SelectItemBean(0, "", mContext.getString(R.string.comm_select_filter_1)));
            mList.add(new SelectItemBean(1, XGK, mContext.getString(R.string.comm_select_filter_4)));
            mList.add(new SelectItemBean(2, LGK, mContext.getString(R.string.comm_select_filter_5)));
        } else if (currentType == TYPE_DDPC) {
            mList.add(new SelectItemBean(0, "", mContext.getString(R.string.comm_select_filter_1)));
            mList.add(new SelectItemBean(1, "1", mContext.getString(R.string.comm_select_filter_6)));
            mList.add(new SelectItemBean(2, "2", mContext.getString(R.string.comm_select_filter_7)));
            mList.add(new SelectItemBean(3, "3", mContext.getString(R.string.comm_select_filter_8)));
            mList.add(new SelectItemBean(4, "4", mContext.getString(R.string.comm_select_filter_9)));
        } else if (currentType == TYPE_DDPC_XGK) {
            mList.add(new SelectItemBean(0, "1", mContext.getString(R.string.comm_select_filter_6)));
        } else if (currentType == TYPE_DDPC_LGK) {
            mList.add(new SelectItemBean(0, "", mContext.getString(R.string.comm_select_filter_1)));
            mList.add(new SelectItemBean(1, "2", mContext.getString(R.string.comm_select_filter_7)));
            mList.add(new SelectItemBean(2, "3", mContext.getString(R.string.comm_select_filter_8)));
            mList.add(new SelectItemBean(3, "4", mContext.getString(R.string.comm_select_filter_9)));
        } else if (currentType == TYPE_SHENGFEN) {
            mList.add(new SelectItemBean(0, mContext.getString(R.string.comm_select_shenfen1), mContext.getString(R.string.comm_select_shenfen1)));
            mList.add(new SelectItemBean(1, mContext.getString(R.string.comm_select_shenfen2), mContext.getString(R.string.comm_select_shenfen2)));
        } else if (currentType == TYPE_SHENGFEN2) {
            // The params jump from "1" to "4" while the indexes stay contiguous at 0 to 3.
            mList.add(new SelectItemBean(0, "", mContext.getString(R.string.comm_select_filter_1)));
            mList.add(new SelectItemBean(1, "0", mContext.getString(R.string.comm_select_shenfen1)));
            mList.add(new SelectItemBean(2, "1", mContext.getString(R.string.comm_select_shenfen2)));
            mList.add(new SelectItemBean(3, "4", mContext.getString(R.string.comm_message_info_15)));
        } else if (currentType == TYPE_AGE) {
            mList.addAll(getAllAgeStringList(mContext));
        } else if (currentType == TYPE_AGE2) {
            // Yields 100 entries for 0 through 99, with index and param both equal to i. For
            // example, i = 25 gives index 25, param "25", and a label of 25 followed by the
            // comm_select_age text.
            for (int i = 0; i <= 99; i++) {
                mList.add(new SelectItemBean(i, String.valueOf(i), i + mContext.getString(R.string.comm_select_age)));
            }
        } else if (currentType == TYPE_ADD_FACE_GUIDE_KQ_PBZQ) {
            // Starts at 2, so the index is i - 2. That gives 30 entries for 2 through 31: 2 is
            // index 0 and 31 is index 29, while the param keeps the raw number.
            for (int i = 2; i <= 31; i++) {
                mList.add(new SelectItemBean(i - 2, String.valueOf(i), i + mContext.getString(R.string.com_select_day_alias)));
            }
        } else if (currentType == TYPE_PUSHRULE) {
            mList.addAll(getALl_Push_rule(mContext));
        } else if (currentType == TYPE_ADD_FACE_GUIDE_KQ_PBTYPE) {
            mList.addAll(getALl_KaoQinPbzqDays(mContext));
        } else if (currentType == TYPE_ADD_FACE_GUIDE_KQTYPE) {
            mList.addAll(getALl_TYPE_ADD_FACE_GUIDE_KQTYPE(mContext));
        } else if (currentType == TYPE_PUSH_INFO_SHENFEN) {
            mList.addAll(getALl_Push_info_shengfen(mContext));
        } else if (currentType == TYPE_PUSH_INFO_SEX) {
            mList.addAll(getALl_Push_info_sex(mContext));
        } else if (currentType == TYPE_PUSH_DDXW_SCDD) {
            mList.addAll(getALl_Push_ddxw_scdd(mContext));
        } else if (currentType == TYPE_PUSH_DDXW_DDZQ) {
            mList.addAll(getALl_Push_ddxw_ddzq(mContext));
        } else if (currentType == TYPE_GKXQ_CZFS) {
            // getFirstCzfsBean is public, so the same index-0 option can be built outside a
            // window; the second entry is added inline.
            mList.add(getFirstCzfsBean(mContext));
            mList.add(new SelectItemBean(1, "1", mContext.getString(R.string.comm_message_info_20)));
        } else if (currentType == TYPE_GKXQ_TZJFFS) {
            mList.addAll(getALl_TYPE_GKXQ_TZJFFS(mContext));
        } else if (currentType == TYPE_CUSTOMER_XF_DENGJI) {
            mList.addAll(getALl_XiaofeiDengji(mContext));
        } else if (currentType == TYPE_SEX2) {
            mList.add(new SelectItemBean(0, "1", mContext.getString(R.string.comm_select_filter_2)));
            mList.add(new SelectItemBean(1, "0", mContext.getString(R.string.comm_select_filter_3)));
        } else if (currentType == TYPE_YBD_GUIDER_PUSH) {
            mList.addAll(SelectCommBaseWindow.getALl_YBD_GUIDER_PUSH(mContext));
        } else if (currentType == TYPE_IS_DAO_GOU_YUAN) {
            mList.addAll(SelectCommBaseWindow.getALl_TYPE_IS_DAO_GOU_YUAN(mContext));
        } else if (currentType == TYPE_ADD_GUIDETASK_PERCENT) {
            mList.addAll(SelectCommBaseWindow.getALl_TYPE_ADD_GUIDETASK_PERCENT(mContext));
        }
    }

    /**
     * Two fixed entries whose params run "1" then "0", reversed against their indexes.
     */
    public static ArrayList<SelectItemBean> getALl_TYPE_IS_DAO_GOU_YUAN(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(0, "1", context.getString(R.string.comm_thirdpart_str_59)));
        list.add(new SelectItemBean(1, "0", context.getString(R.string.comm_thirdpart_str_60)));
        return list;
    }

    /**
     * Returns 101 entries, 0 through 100. Index and param equal i, and the label is i followed by
     * a percent sign, so 50 gives "50%". The context argument is not read.
     */
    public static ArrayList<SelectItemBean> getALl_TYPE_ADD_GUIDETASK_PERCENT(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<SelectItemBean>();
        for (int i = 0; i <= 100; i++) {
            list.add(new SelectItemBean(i, String.valueOf(i), i + "%"));
        }
        return list;
    }

    public static ArrayList<SelectItemBean> getALl_YBD_GUIDER_PUSH(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(0, "1", context.getString(R.string.comm_select_filter_20)));
        list.add(new SelectItemBean(1, "2", context.getString(R.string.comm_select_filter_21)));
        return list;
    }

    public static ArrayList<SelectItemBean> getALl_TYPE_GKXQ_TZJFFS(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(0, "4", context.getString(R.string.comm_message_info_21)));
        list.add(new SelectItemBean(1, "6", context.getString(R.string.comm_message_info_22)));
        return list;
    }

    public static SelectItemBean getFirstCzfsBean(Context context) {
        return new SelectItemBean(0, "0", context.getString(R.string.comm_message_info_19));
    }

    public static ArrayList<SelectItemBean> getALl_Push_rule(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(0, "1", context.getString(R.string.comm_select_pushrule1)));
        list.add(new SelectItemBean(1, "2", context.getString(R.string.comm_select_pushrule2)));
        return list;
    }


    /**
     * Composed from the two single-entry builders below, so each option can also be obtained alone
     * with the same index and param.
     */
    public static ArrayList<SelectItemBean> getALl_KaoQinPbzqDays(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        list.add(getKaoQinPbzqSbType(context));
        list.add(getKaoQinPbzqXxType(context));
        return list;
    }

    public static SelectItemBean getKaoQinPbzqSbType(Context context) {
        return new SelectItemBean(0, "1", context.getString(R.string.comm_message_info_30));
    }

    public static SelectItemBean getKaoQinPbzqXxType(Context context) {
        return new SelectItemBean(1, "0", context.getString(R.string.comm_message_info_31));
    }


    public static ArrayList<SelectItemBean> getALl_TYPE_ADD_FACE_GUIDE_KQTYPE(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(0, "1", context.getString(R.string.comm_message_info_28)));
        list.add(new SelectItemBean(1, "2", context.getString(R.string.comm_message_info_29)));
        return list;
    }

    public static ArrayList<SelectItemBean> getALl_Push_info_shengfen(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        // The first entry's param joins the params "0" and "1" of the next two with a comma, and
        // the last entry has an empty param.
        list.add(new SelectItemBean(0, "0,1", context.getString(R.string.comm_select_pushall)));
        list.add(new SelectItemBean(1, "0", context.getString(R.string.comm_select_shenfen1)));
        list.add(new SelectItemBean(2, "1", context.getString(R.string.comm_select_shenfen2)));
        list.add(new SelectItemBean(3, "", context.getString(R.string.comm_select_nopush)));
        return list;
    }

    public static ArrayList<SelectItemBean> getALl_Push_ddxw_ddzq(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        // Params are increasing numeric strings from 7 to 180, with indexes 0 to 6.
        list.add(new SelectItemBean(0, "7", context.getString(R.string.comm_select_ddzq1)));
        list.add(new SelectItemBean(1, "15", context.getString(R.string.comm_select_ddzq2)));
        list.add(new SelectItemBean(2, "30", context.getString(R.string.comm_select_ddzq3)));
        list.add(new SelectItemBean(3, "45", context.getString(R.string.comm_select_ddzq4)));
        list.add(new SelectItemBean(4, "60", context.getString(R.string.comm_select_ddzq5)));
        list.add(new SelectItemBean(5, "90", context.getString(R.string.comm_select_ddzq6)));
        list.add(new SelectItemBean(6, "180", context.getString(R.string.comm_select_ddzq7)));
        return list;
    }

    public static ArrayList<SelectItemBean> getALl_XiaofeiDengji(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(0, "1", context.getString(R.string.comm_message_info_23)));
        list.add(new SelectItemBean(1, "2", context.getString(R.string.comm_message_info_24)));
        list.add(new SelectItemBean(2, "3", context.getString(R.string.comm_message_info_25)));
        list.add(new SelectItemBean(3, "4", context.getString(R.string.comm_message_info_26)));
        list.add(new SelectItemBean(4, "5", context.getString(R.string.comm_message_info_27)));
        return list;
    }

    public static ArrayList<SelectItemBean> getALl_Push_ddxw_scdd(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        list.add(new SelectItemBean(0, "1", context.getString(R.string.comm_select_push)));
        list.add(new SelectItemBean(1, "", context.getString(R.string.comm_select_nopush)));
        return list;
    }

    public static ArrayList<SelectItemBean> getALl_Push_info_sex(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<>();
        // Same layout as getALl_Push_info_shengfen: the combined "0,1" comes first and an empty
        // param comes last. Here the middle params run "1" then "0".
        list.add(new SelectItemBean(0, "0,1", context.getString(R.string.comm_select_pushall)));
        list.add(new SelectItemBean(1, "1", context.getString(R.string.comm_select_sex1)));
        list.add(new SelectItemBean(2, "0", context.getString(R.string.comm_select_sex2)));
        list.add(new SelectItemBean(3, "", context.getString(R.string.comm_select_nopush)));
        return list;
    }

    /**
     * Index 0 is added inline. getMan and getWoMan supply indexes 1 and 2, and both are public so
     * a single option can be rebuilt for matching.
     */
    public static ArrayList<SelectItemBean> getAllSexStringList(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<SelectItemBean>();
        list.add(new SelectItemBean(0, "", context.getString(R.string.comm_select_filter_1)));
        list.add(getMan(context));
        list.add(getWoMan(context));
        return list;
    }


    public static SelectItemBean getMan(Context context) {
        return new SelectItemBean(1, "1", context.getString(R.string.comm_select_filter_2));
    }

    public static SelectItemBean getWoMan(Context context) {
        return new SelectItemBean(2, "0", context.getString(R.string.comm_select_filter_3));
    }

    /**
     * Puts an index-0 entry with an empty param before getAllAgeStringList2, whose indexes start
     * at 1, so positions still equal indexes.
     */
    public static ArrayList<SelectItemBean> getAllAgeStringList(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<SelectItemBean>();
        list.add(new SelectItemBean(0, "", context.getString(R.string.comm_select_filter_1)));
        list.addAll(getAllAgeStringList2(context));
        return list;
    }

    /**
     * Params are text ranges of the form "low-high" rather than single numbers, and the last entry
     * covers 60 to 150. Callers that want no leading entry can use this list directly.
     */
    public static ArrayList<SelectItemBean> getAllAgeStringList2(Context context) {
        ArrayList<SelectItemBean> list = new ArrayList<SelectItemBean>();
        list.add(new SelectItemBean(1, "10-17", context.getString(R.string.comm_select_filter_10)));
        list.add(new SelectItemBean(2, "18-24", context.getString(R.string.comm_select_filter_11)));
        list.add(new SelectItemBean(3, "25-29", context.getString(R.string.comm_select_filter_12)));
        list.add(new SelectItemBean(4, "30-34", context.getString(R.string.comm_select_filter_13)));
        list.add(new SelectItemBean(5, "35-39", context.getString(R.string.comm_select_filter_14)));
        list.add(new SelectItemBean(6, "40-44", context.getString(R.string.comm_select_filter_15)));
        list.add(new SelectItemBean(7, "45-49", context.getString(R.string.comm_select_filter_16)));
        list.add(new SelectItemBean(8, "50-54", context.getString(R.string.comm_select_filter_17)));
        list.add(new SelectItemBean(9, "55-59", context.getString(R.string.comm_select_filter_18)));
        list.add(new SelectItemBean(10, "60-150", context.getString(R.string.comm_select_filter_19)));
        return list;
    }


    /**
     * Shows the content at the bottom, centered horizontally, with no offset. The isShowing check
     * makes repeated calls do nothing while visible, and nothing happens before a popup exists.
     */
    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Dismisses only while showing, so it can be called freely, for example after an item tap and
     * again on an outside tap.
     */
    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setClickSureBtnHidePop(boolean bClickHidePop) {
        this.isClickSureBtnHidePop = bClickHidePop;
    }

    /**
     * Receives the window along with the entry, so one callback can serve several windows and tell
     * them apart, for example by currentType.
     */
    public static interface OnPopupWheelCallback {
        public void onPopupWheelResult(SelectCommBaseWindow selectCommBaseWindow, SelectItemBean item);
    }

    /**
     * One option: index is its position in a preset list, showStr is the visible label and
     * extraParam is the value. It is Serializable, so it can go through Java serialization.
     */
    public static class SelectItemBean implements Serializable {
        public int index;
        public String showStr;
        private String extraParam;

        public SelectItemBean() {
        }

        public SelectItemBean(int index, String str, String showStr) {
            this.index = index;
            this.extraParam = str;
            this.showStr = showStr;
        }

        /**
         * Returns the label, so anything that prints the bean shows the visible text.
         */
        @Override
        public String toString() {
            return showStr;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(String str) {
            this.extraParam = str;
        }
    }
}
