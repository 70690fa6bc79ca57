/*
 * Builds the home tab screen: a title bar whose background fades in as the page scrolls, a message
 * module row, a list of module views ordered by a sort configuration, and a trailing entry that
 * opens the sort settings screen. onCreate registers with EventBus, initUI and initData bind the
 * views, and initListener wires the listeners, fills the message and settings containers, then
 * calls requestHomePageconfig. The sort configuration comes from the application's cached home
 * module string on the first load, otherwise from a server request, and falls back to a default
 * list. loadView then rebuilds the module container. The title bar also opens a brand popup that
 * switches the stored user to another linked account, and a password strength reminder is checked
 * at most once.
 */
package com.dramerio.view.fragment.v3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.membermanage.util.ActivityUtils;
import com.dramerio.model.message.view.MessageHomeItemView;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.permission.http.bean.SortSettingEntity;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.RefreshHomeTabModuleBean;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.NetworkUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.view.badgeview.BGABadgeTextView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableNestedScrollView;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.http.bean.UserEntity;
import com.dramerio.model.user.http.bean.UserLinkToken;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserTokenCallback;
import com.dramerio.view.activity.HomeSortSettingActivity;
import com.dramerio.view.activity.SwitchAccountActivity;
import com.dramerio.evaluation.dialog.ComChoiceDialog;
import com.dramerio.view.utils.HomePageUtils;
import com.dramerio.view.utils.ModuleMgrUtils;
import com.dramerio.view.view.popup.BrandListPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles clicks on the title and on the message icon, and pull-to-refresh; onLoadMore does
 * nothing.
 */
public class MainHomeFragment extends BaseFragment implements View.OnClickListener , PullToRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key under which the sort settings screen returns its order as a JSON list of
     * SortJsonEntity, read in onActivityResult.
     */
    public static String EXTRA_HOME_SET = "home_set_list";
    private PullToRefreshLayout mRefreshLayout;

    private RelativeLayout rel_include_titlebar_layout;
    private TextView tv_include_titlebar_title;
    private LinearLayout layMessageModuleView,layOtherModuleView,laySetModuleView;

    MessageHomeItemView messageHomeItemView;
    /**
     * Replaced on each loadView; its order matches the children of layOtherModuleView, and each
     * element is cast to IHomeTabItemView when updated.
     */
    private List<View> mHomeTabItemView;
    private PullableNestedScrollView scrollview;
    private BGABadgeTextView tv_include_titlebar_right;

    private ArrayList<UserEntity.LinkItem> brandList;
    private BrandListPopupWindow brandPopupWindow;

    /**
     * Time in milliseconds of the last request that passed the throttle; it starts at 0, so the
     * first call always passes.
     */
    private long lastRequestTime;
    /**
     * Stays true until the first loadView; while true, requestHomePageconfig tries the
     * application's cached module string before asking the server.
     */
    private boolean mIsFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // RefreshHomeTabModuleBean events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // initListener dereferences mRefreshLayout, scrollview and the title views, so they must
        // be bound here first.
        mRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        scrollview = (PullableNestedScrollView) v.findViewById(R.id.scrollview);
        initTitle();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Message row, sortable modules and the settings entry each get their own container, so
        // rebuilding the sortable list never touches the other two.
        layMessageModuleView = (LinearLayout) v.findViewById(R.id.lay_message_module_view);
        layOtherModuleView = (LinearLayout) v.findViewById(R.id.lay_other_module_view);
        laySetModuleView = (LinearLayout) v.findViewById(R.id.lay_set_module_view);

    }

    private void initTitle(){
        rel_include_titlebar_layout = (RelativeLayout) v.findViewById(R.id.rel_include_titlebar_layout);
        tv_include_titlebar_title = (TextView) v.findViewById(R.id.tv_include_titlebar_title);//标题
        tv_include_titlebar_right = (BGABadgeTextView) v.findViewById(R.id.tv_include_titlebar_right);

        StatusBarUtil.setViewPadingTop(getActivity(), rel_include_titlebar_layout);
        rel_include_titlebar_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryHd));
        // The background starts fully transparent and the scroll listener raises its alpha; this
        // needs the color background set on the line above.
        rel_include_titlebar_layout.getBackground().setAlpha(0);//0~255透明度值
        // The title shows the user's business name when one is stored, otherwise the default home
        // title string.
        if (AppMgrUtils.getInstance().getUser() != null &&
                !TextUtils.isEmpty(AppMgrUtils.getInstance().getUser().getBusiness())) {
            tv_include_titlebar_title.setText(AppMgrUtils.getInstance().getUser().getBusiness());
        } else {
            tv_include_titlebar_title.setText(R.string.tab_home_title);
        }
        tv_include_titlebar_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        // A title click opens the brand popup in onClick, but only for users whose is_plus is not
        // 0 and who have more than one link.
        tv_include_titlebar_title.setOnClickListener(this);

        // Shows the collapsed arrow; setBrandRightIcon leaves the title without an icon when the
        // user has fewer than two links.
        setBrandRightIcon(false);

        Drawable messageDraw = getResources().getDrawable(R.mipmap.tab_home_message);
        messageDraw.setBounds(0, 0, messageDraw.getIntrinsicWidth(), messageDraw.getIntrinsicHeight());
        tv_include_titlebar_right.setCompoundDrawables(null, null, messageDraw, null);
        tv_include_titlebar_right.setVisibility(View.VISIBLE);
        MessageHomeItemView.setMessageBgaVisible(tv_include_titlebar_right);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        tv_include_titlebar_right.setOnClickListener(this);

        scrollview.setScrollViewListener((x, y, oldx, oldy) -> {
            // Alpha is y / 2 up to y = 510, so y = 100 gives 50 and y = 510 gives 255, fully
            // opaque; past 510 it stays 255, and a negative y leaves it unchanged.
            if(0 <= y && y <= 510) {
                rel_include_titlebar_layout.getBackground().setAlpha(y / 2);
            } else if(y > 510){
                rel_include_titlebar_layout.getBackground().setAlpha(255);
            }
        });

        // The title bar is hidden while the list is pulled by any distance and shown again once
        // the distance returns to 0.
        mRefreshLayout.setOnRefreshDistanceListener(distance -> {
            if(distance == 0){
                rel_include_titlebar_layout.setVisibility(View.VISIBLE);
            } else {
                rel_include_titlebar_layout.setVisibility(View.GONE);
            }
        });


            // The message module sits outside the sortable list and is updated with true as soon
            // as it is added; the container is cleared first so a repeated call does not add a
            // second copy.
            messageHomeItemView = ModuleMgrUtils.getInstance().getMessageHometabItemIndex(getActivity());
            layMessageModuleView.removeAllViews();
            if(messageHomeItemView != null){
                layMessageModuleView.addView(messageHomeItemView);
                messageHomeItemView.UpdateHomeTabItemView(true);
            }


            // The settings entry's sort_add_tv opens HomeSortSettingActivity for this fragment,
            // and its result returns through onActivityResult.
            View lastview = View.inflate(getContext(), R.layout.fragment_main_home_last_view, null);
            TextView tvAst = (TextView) lastview.findViewById(R.id.sort_add_tv);
            tvAst.setOnClickListener(view -> {
                HomeSortSettingActivity.open(MainHomeFragment.this);
            });
            laySetModuleView.removeAllViews();
            laySetModuleView.addView(lastview);

        // The first configuration load starts only after all three containers and listeners are
        // set up.
        requestHomePageconfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the sort settings request is handled; if the JSON fails to parse,
        // homeSetlist stays null and loadMessageFromModule falls back to the default order.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == HomeSortSettingActivity.REQUEST_CODE_HOME_SORT){
                String values = data.getStringExtra(EXTRA_HOME_SET);
                L.d("aaaaaaaaaaa44444",values);
                Gson gson = new Gson();
                List<SortJsonEntity> homeSetlist = null;
                try{
                    homeSetlist = gson.fromJson(values, new TypeToken<List<SortJsonEntity>>(){}.getType());
                } catch (JsonSyntaxException e) {}
                scrollview.scrollTo(0,0);//直接跳回快捷键顶部
                loadMessageFromModule(true,homeSetlist);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The message icon starts the message screen intent supplied by ActivityStackUtils, with
        // the package set from the current activity.
        if (i == R.id.tv_include_titlebar_right) {
            Intent intent = ActivityStackUtils.getInstance().getMessageIntent();
            intent = ActivityStackUtils.setPackageName(intent,getActivity());
            getActivity().startActivity(intent);
        } else if (i == R.id.tv_include_titlebar_title) {
            //切换品牌
            if (AppMgrUtils.getInstance().getUser() == null
                    || AppMgrUtils.getInstance().getUser().getIs_plus() == 0) {
                return;
            }
            // With no links or a single link there is nothing to switch to, so no popup opens.
            ArrayList<UserEntity.LinkItem> list = (ArrayList<UserEntity.LinkItem>) AppMgrUtils.getInstance().getUser().getLink();
            if (list == null || list.isEmpty()) return;
            if (list.size() == 1) return;
            brandList = new ArrayList<>();
            // Marks isChecked true only on the link whose user_id equals the current user id;
            // these are the same item objects held in the user's link list.
            for (int pos = 0; pos < list.size(); pos++) {
                UserEntity.LinkItem item = list.get(pos);
                item.isChecked = item.user_id.equals(AppMgrUtils.getInstance().getUserID());
                brandList.add(item);
            }
            // The popup is created on the first click and reused on later clicks.
            if (null == brandPopupWindow) {
                brandPopupWindow = new BrandListPopupWindow(act, brandList);
            }
            brandPopupWindow.showPopupWindow(rel_include_titlebar_layout);
            // The arrow points up while the popup is open; onDismiss turns it back down.
            setBrandRightIcon(true);
            brandPopupWindow.setPopuwindowItemClick(new BrandListPopupWindow.PopuwindowItemClick() {
                @Override
                public void onItemClick(UserEntity.LinkItem item) {
                    IUser user = (IUser) AppMgrUtils.getInstance().getUser();
                    // refreshLink requests a token for the chosen link; on success the popup
                    // closes, the token is stored on the item and setCurrentToken switches the
                    // account.
                    CUserManager.getInstance(NewBaseApplication.getAppContext()).createUser(user).refreshLink(item, new IUserTokenCallback() {
                        @Override
                        public void onRefreshSuccess(UserLinkToken userEntity) {
                            //获取token
                            brandPopupWindow.hidePopupWindow();
                            item.token = userEntity.data.token;
                            setCurrentToken(item, list);
                        }

                        @Override
                        public void onRefreshFailed(VolleyEntity entity) {
                            // Token-related codes send the user to login, three listed codes show
                            // the server message, one code shows a fixed password string, and any
                            // other code fails silently.
                            if (entity.isTokenContains(entity.getCode())) {
                                new ActivityUtils().startToLoginActivity(getActivity());
                            } else if ("701003".equals(entity.getCode())) {
                                Toast.makeText(getActivity(), R.string.user_password_failed_4, Toast.LENGTH_SHORT).show();
                            } else if ("703000".equals(entity.getCode()) || "703001".equals(entity.getCode()) || "703003".equals(entity.getCode())) {
                                Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onDismiss() {
                    setBrandRightIcon(false);
                }
            });
        }
    }


    /**
     * Copies the chosen link's name, token, business and id into the stored user, keeps the full
     * link list, saves the user, then starts SwitchAccountActivity and finishes the current
     * activity.
     */
    private void setCurrentToken(UserEntity.LinkItem item, ArrayList<UserEntity.LinkItem> list) {
        IUser user = (IUser) AppMgrUtils.getInstance().getUser();
        user.setUserName(item.user_name);
        user.setToken(item.token);
        user.setBusiness(item.business);
        user.setLink(list);
        user.setUser_id(item.user_id);
        AppMgrUtils.getInstance().setUser(user);

        Intent brandIntent = new Intent(act, SwitchAccountActivity.class);
        startActivity(brandIntent);
        act.finish();
    }

    /**
     * Applies the same gate as the title click: a user whose is_plus is not 0 and who has at least
     * two links; unfold true shows the upper arrow and false the downer arrow.
     */
    private void setBrandRightIcon(boolean unfold) {
        if (AppMgrUtils.getInstance().getUser() == null) {
            return;
        }
		if(AppMgrUtils.getInstance().getUser().getIs_plus() == 0){
			return;
		}
        List<UserEntity.LinkItem> list = AppMgrUtils.getInstance().getUser().getLink();
        if (list == null || list.isEmpty()) return;
        if (list.size() == 1) return;
        Drawable rightDw;
        if (!unfold) {
            rightDw = getResources().getDrawable(R.drawable.downer);
        } else {
            rightDw = getResources().getDrawable(R.drawable.upper);
        }
        rightDw.setBounds(0, 0, rightDw.getIntrinsicWidth(), rightDw.getIntrinsicHeight());
        tv_include_titlebar_title.setCompoundDrawables(null, null, rightDw, null);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull refresh updates the message row, then reloads the module configuration through
        // the same throttle.
        if(messageHomeItemView != null){
        	messageHomeItemView.UpdateHomeTabItemView(true);
        }

        requestHomePageconfig();
    }

    private void requestHomePageconfig(){
        // ignore requests made within 2 seconds of the previous one
        if (!(System.currentTimeMillis() - lastRequestTime > 2000)) {
            mRefreshLayout.refreshFinish(0, 0);
            return;
        }

        // The time is recorded before the asynchronous loads start, so the 2000 ms window counts
        // from when the request starts.
        lastRequestTime = System.currentTimeMillis();

        L.d("aaaaaaaaaaa",String.valueOf(mIsFirst));
        // The cached module string is used once: it is set to null right after being handed to
        // getHomeModuleNetList, so later loads go to the server.
        if (mIsFirst && NewBaseApplication.getInstance().getHomeAppModule() != null) {
            L.d("aaaaaaaaaaa111111",NewBaseApplication.getInstance().getHomeAppModule());
            L.d("homefragments", DateUtils.getInstance().createDateToYMDHMSS());
            HomePageUtils.getHomeModuleNetList(NewBaseApplication.getInstance().getHomeAppModule(), list -> {
                L.d("homefragmente",DateUtils.getInstance().createDateToYMDHMSS());
                loadMessageFromModule(true,list);
            });

            NewBaseApplication.getInstance().setHomeAppModule(null);
        } else {
            L.d("homefragmentrefreshs", DateUtils.getInstance().createDateToYMDHMSS());
            // A non-empty home_app_module string is parsed into the module list; a null or empty
            // value, or a failed request, loads null, which becomes the default order.
            CPermissionManager.getInstance().getHomeSettingSort(new OnRequestListener<SortSettingEntity>() {
                @Override
                public void onRequestSuccess(int i, SortSettingEntity sortSettingEntity) {
                    if(sortSettingEntity != null && sortSettingEntity.data != null
                            && sortSettingEntity.data.home_app_module != null
                            && !"".equals(sortSettingEntity.data.home_app_module)){
                        L.d("aaaaaaaaa", "动态排序请求2:" + sortSettingEntity.data.home_app_module);
                        HomePageUtils.getHomeModuleNetList(sortSettingEntity.data.home_app_module, list -> {
                            L.d("homefragmentrefreshe",DateUtils.getInstance().createDateToYMDHMSS());
                            loadMessageFromModule(true,list);
                        });
                    } else {

                        L.d("aaaaaaaaa", "动态排序请求2:null");
                        L.d("homefragmentrefreshe",DateUtils.getInstance().createDateToYMDHMSS());
                        loadMessageFromModule(true,null);
                    }
                }

                @Override
                public void onRequestFailed(int i, VolleyEntity volleyEntity) {
                    L.d("aaaaaaaaa", "动态排序请求2:失败");
                    loadMessageFromModule(true,null);
                }
            });
        }

        // The refresh animation ends right away rather than after the asynchronous loads, with
        // state 0 when the network is active and 1 otherwise.
        if (NetworkUtils.getInstance().isActivite())
            mRefreshLayout.refreshFinish(0, 0);
        else
            mRefreshLayout.refreshFinish(1, 0);

        L.d("libinaaaaavolley", "autorefresh----End-----");
        // Called on every request that passes the throttle; a stored flag keeps the reminder check
        // to a single run.
        showPwdSafeView();
    }

    private void loadMessageFromModule(boolean isOnRefresh,List<SortJsonEntity> homeSetlist) {
        // A null or empty configuration falls back to HomePageUtils' default module order.
        if(homeSetlist == null || homeSetlist.size() == 0){
            HomePageUtils.getHomeModuleDefaultList(list -> loadView(isOnRefresh,list));//初始化模块排序
            return;
        }
        loadView(isOnRefresh,homeSetlist);
    }

    private void loadView(boolean isOnRefresh,List<SortJsonEntity> homeSetlist){
        // Creates fresh views for the configuration and replaces every child of the sortable
        // container.
        mHomeTabItemView = ModuleMgrUtils.getInstance().getHometabItemIndexByConfig(getActivity(),homeSetlist);
        layOtherModuleView.removeAllViews();
        for(View view : mHomeTabItemView){
            layOtherModuleView.addView(view);
        }
        // Cleared here, so later requests skip the cached-module branch.
        mIsFirst = false;
        // With more than three modules, the first three update now and the rest after 500 ms: for
        // five views, indices 0 to 2 update at once and 3 to 4 later. Three or fewer all update at
        // once. The delayed task reads mHomeTabItemView when it runs, so a newer loadView within
        // 500 ms makes it update the newer views.
        boolean flag = mHomeTabItemView.size()>3;
        if (flag) {
            for (int i = 0; i < 3; i++) {
                ((IHomeTabItemView)mHomeTabItemView.get(i)).UpdateHomeTabItemView(isOnRefresh);
            }

            mRefreshLayout.postDelayed(() -> {
                for (int i = 3; i < mHomeTabItemView.size(); i++) {
                    ((IHomeTabItemView)mHomeTabItemView.get(i)).UpdateHomeTabItemView(isOnRefresh);
                }
            }, 500);
        } else {
            for (View item : mHomeTabItemView) {
                ((IHomeTabItemView)item).UpdateHomeTabItemView(isOnRefresh);
            }
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the fragment after it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread for each RefreshHomeTabModuleBean; it passes the event and the
     * message icon to the message module when that module exists.
     */
    public void onEventMainThread(RefreshHomeTabModuleBean m) {
        if(null != messageHomeItemView){
        	messageHomeItemView.UpdateHomeTabItemView2(m,tv_include_titlebar_right);
        }
    }


    /**
     * With the checkbox ticked, either button records the current account so the reminder stops
     * for that account; the sure button also opens the password change screen through its action
     * intent.
     */
    private void showPwdRemind() {
        ComChoiceDialog dialog = new ComChoiceDialog(getActivity());
        dialog.setChoiceCallback(new ComChoiceDialog.IchoiceCallback() {
            @Override
            public void onSureClick(boolean isSelect) {
                if (isSelect) {
                    saveSafeRemindStatus();
                }
                Intent intent = new Intent("com.dramerio.view.activity.action.UserModifyPassWordActivity");
                intent = ActivityStackUtils.setPackageName(intent, getActivity());
                startActivity(intent);
            }

            @Override
            public void onCancelClick(boolean isSelect) {
                if (isSelect) {
                    saveSafeRemindStatus();
                }
            }
        });
        dialog.show();
        // The message, checkbox visibility and dismiss rules are set after show is called; back
        // and outside touches do not close the dialog.
        dialog.setMsg(R.string.dramerio_pwd_safe_remind);
        dialog.setCheckBtnShow(View.VISIBLE);
        dialog.setBackKeyToDismiss(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Parses the JSON list stored under "safeRemind"; a missing or empty value gives a new empty
     * list.
     */
    public static <T> List<T> getListData() {
        List<T> projectList = new ArrayList<>();
        String savedData = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "safeRemind", "");
        if (!savedData.equals("") && savedData.length() > 0) {
            Gson gson = new Gson();
            projectList = gson.fromJson(savedData, new TypeToken<List<T>>() {
            }.getType());
        }
        return projectList;
    }

    /**
     * Returns true while the current account is not in the stored list, meaning the reminder may
     * still be shown.
     */
    private boolean getSafeRemindStatus() {
        List<String> projectList = getListData();
        for (int i = 0; i < projectList.size(); i++) {
            if (AppMgrUtils.getInstance().getAccount().equals(projectList.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the current account to the stored list and writes the whole list back as JSON.
     */
    private void saveSafeRemindStatus() {
        List<String> projectList = getListData();
        Gson gson = new Gson();
        projectList.add(AppMgrUtils.getInstance().getAccount());
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "safeRemind", gson.toJson(projectList));
    }

    /**
     * Under the full rule "abc123!@" passes, while "abc12345" fails because it has no symbol;
     * under the simple rule "abc12345" passes and "abc12" fails for being under 6 characters. Both
     * patterns are compiled on every call.
     */
    public boolean isSafePassword(String password, boolean is_simple) {
        //完整规则：数字、字母、符号都要有，8~20位；简单规则：数字和字母都要有，6~20位
        Pattern patternAll = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z])" +
                "(?=.*[\\(\\)\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\-\\+\\=\\|\\\\\\{\\}\\[\\]\\:\\;\\\"\\'\\<\\>\\,\\.\\?\\/])" +
                "[a-zA-Z0-9\\(\\)\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\-\\+\\=\\|\\\\\\{\\}\\[\\]\\:\\;\\\"\\'\\<\\>\\,\\.\\?\\/]{8,20}$");


        Pattern patternSimple = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z])" +
                "[a-zA-Z0-9]{6,20}$");
        // showPwdSafeView passes false, so it always checks against the full rule.
        Pattern pattern = is_simple ? patternSimple : patternAll;
        Matcher matcher = pattern.matcher(password);
        boolean b = matcher.matches();
        L.d("fanlin", "isSafePassword: 是否密码正则匹配" + b);
        return b;
    }

    /**
     * Runs only when isHuidian is true, a password is stored and the Key_MainHome_Safe_First flag
     * is unset. The reminder shows only if isSafeSenior is true, the password fails the full rule
     * and the account has not opted out.
     */
    private void showPwdSafeView() {

        if (!OtherConfigUtils.getInstance().isHuidian(NewBaseApplication.getAppContext()))
            return;
        if (TextUtils.isEmpty(AppMgrUtils.getInstance().getPassword()))
            return;
        if (!SharedUtils.getInstance(NewBaseApplication.getAppContext()).getBoolean("Key_MainHome_Safe_First", false)) {
            if (AppMgrUtils.getInstance().isSafeSenior()) {
                if (!isSafePassword(AppMgrUtils.getInstance().getPassword(), false)) {
                    if (getSafeRemindStatus()) {
                        showPwdRemind();
                    }
                }
            }
            // The flag is set even when no dialog was shown, so the check runs once while the flag
            // stays stored.
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putBoolean("Key_MainHome_Safe_First", true);
        }

    }
}
