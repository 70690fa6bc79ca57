/*
 * Shows the signed-in user's profile header, a set of menu rows and a horizontal strip of recently
 * watched camera channels. Which rows are visible depends on flavour checks from OtherConfigUtils,
 * a build flag and, asynchronously, the user's role and two saved flags. On each resume the watch
 * history is reloaded, its distinct store ids are joined into one request to learn which channels
 * are online, and the strip is then refreshed. historyList is shared by the adapter and the
 * item-click callback, so positions from the adapter index straight into it. initListener uses
 * fields assigned in initUI, so initUI must run first.
 */
package com.dramerio.view.fragment.v3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreHistoryCallback;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.UserListItemView2;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.activity.AccountManagerActivity;
import com.dramerio.view.activity.AnyanStoreManagerActivity;
import com.dramerio.view.activity.UserChargeActivity;
import com.dramerio.view.activity.repair.RepairCreateActivity;
import com.dramerio.view.activity.repair.RepairHistoryActivity;
import com.dramerio.view.activity.repair.RepairMainActivity;
import com.dramerio.view.adapter.v3.HistoryVideoRecyclerAdapter;
import com.dramerio.view.view.popup.CallHotLinePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MainMeFragment extends BaseFragment implements View.OnClickListener {

    private UserListItemView2 uciv_user_center_help, uciv_user_center_feedback, uciv_user_center_hot_line, uciv_user_center_picture, uciv_user_center_history, uciv_user_center_set, uciv_user_charge;
    private LinearLayout lay_add_store;
    private TextView mTvName, mTvInfo;
    private ImageView mImageView;
    /**
     * Built in onCreate and used by both avatar display paths, in updateUserInfo and in
     * onActivityResult.
     */
    DisplayImageOptions options;
    private UserListItemView2 uciv_user_repair, uciv_user_repair_history, uciv_user_repair_phone;
    private CallHotLinePopupWindow mModifyPopupWindow;
    /**
     * Filled in initData and handed to the hotline popup when it is first created.
     */
    private ArrayList<String> phoneList;
    private LinearLayout lay_anyan_need;
    private LinearLayout lay_set_zizhanghao;
    /**
     * The same list instance is passed to the adapter and is refilled in place, so an adapter
     * position maps directly to an entry here.
     */
    private List<IStoreHistory> historyList = new ArrayList<>();
    LinearLayout lay_history;
    RelativeLayout rel_tab_me_title;
    private HistoryVideoRecyclerAdapter mHistoryAdapter;
    /**
     * Collects every store id seen while building the request string, duplicates included, and is
     * used as the seen-set for de-duplication.
     */
    private List<String> refreshStoreIds = new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same default drawable covers loading, empty URI and failure. RGB_565 stores 2 bytes
        // per pixel instead of 4, and CircleBitmapDisplayer draws the avatar as a circle.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tab_me_user_default_picture).showImageForEmptyUri(R.drawable.tab_me_user_default_picture)
                .showImageOnFail(R.drawable.tab_me_user_default_picture).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new CircleBitmapDisplayer()).build();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        initTitle();
        mTvName = (TextView) v.findViewById(R.id.tv_user_center_name);
        mTvInfo = (TextView) v.findViewById(R.id.tv_user_center_info);
        mImageView = (ImageView) v.findViewById(R.id.civ_user_center_pic);
        uciv_user_center_help = (UserListItemView2) v.findViewById(R.id.uciv_user_center_help);
        uciv_user_center_feedback = (UserListItemView2) v.findViewById(R.id.uciv_user_center_feedback);
        uciv_user_center_hot_line = (UserListItemView2) v.findViewById(R.id.uciv_user_center_hot_line);
        uciv_user_center_picture = (UserListItemView2) v.findViewById(R.id.uciv_user_center_picture);
        uciv_user_center_history = (UserListItemView2) v.findViewById(R.id.uciv_user_center_history);
        uciv_user_center_set = (UserListItemView2) v.findViewById(R.id.uciv_user_center_set);
        uciv_user_charge = v.findViewById(R.id.uciv_user_charge);
        uciv_user_repair = v.findViewById(R.id.uciv_user_repair);
        uciv_user_repair_history = v.findViewById(R.id.uciv_user_repair_history);
        uciv_user_repair_phone = v.findViewById(R.id.uciv_user_repair_phone);

        // Hidden first, because only the asynchronous role check below can show it. If that query
        // fails, the row stays hidden.
        uciv_user_charge.setVisibility(View.GONE);

        lay_anyan_need = v.findViewById(R.id.lay_anyan_need);
        lay_add_store = v.findViewById(R.id.lay_add_store);
        lay_set_zizhanghao = v.findViewById(R.id.lay_set_zizhanghao);
        lay_add_store.setOnClickListener(this);
        lay_set_zizhanghao.setOnClickListener(this);
        setHistoryLook();
        // Separate user query from updateUserInfo, used only for visibility. Role "101" shows
        // lay_anyan_need when isAnyan holds, and shows the charge row only when both the
        // affiliated-company and open-bill flags are true. Any other role, or a null result, hides
        // both.
        CUserManager.getInstance(getActivity()).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                if(iUserInfo != null && "101".equals(iUserInfo.getRoleID())){
                    lay_anyan_need.setVisibility(OtherConfigUtils.getInstance().isAnyan(getActivity())?View.VISIBLE:View.GONE);
                    if(SharedPreferencesUtils.isAffiliatedCompany() && SharedPreferencesUtils.isOpenBill()){
                        uciv_user_charge.setVisibility(View.VISIBLE);
                    } else{
                        uciv_user_charge.setVisibility(View.GONE);
                    }
                } else{
                    lay_anyan_need.setVisibility(View.GONE);
                    uciv_user_charge.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity entity) {

            }
        });
        // Feedback is shown when either isAnyan or isHuidian holds.
        if (OtherConfigUtils.isAnyan(act) || OtherConfigUtils.isHuidian(act)) {
            uciv_user_center_feedback.setVisibility(View.VISIBLE);
        } else {
            uciv_user_center_feedback.setVisibility(View.GONE);
        }

        if (OtherConfigUtils.isAnyan(getActivity())) {
            uciv_user_center_help.setVisibility(View.VISIBLE);
        } else {
            uciv_user_center_help.setVisibility(View.GONE);
        }

        // Order matters here: the isAnyan block below runs afterwards and sets the repair-phone
        // row visible again. So when isHW and isAnyan both hold, the phone row ends up visible.
        if (NewBaseApplication.isHW) {
            uciv_user_repair_phone.setVisibility(View.GONE);
        }
        if (OtherConfigUtils.isAnyan(act)) {
            uciv_user_repair.setVisibility(View.GONE);
            uciv_user_repair_history.setVisibility(View.GONE);
            uciv_user_repair_phone.setVisibility(View.VISIBLE);
        }

        // The empty branch leaves the hotline row as inflated. It is hidden only when neither
        // Huidian check holds.
        if (OtherConfigUtils.isHuidian(NewBaseApplication.getAppContext()) || OtherConfigUtils.isHuidianAnyan(NewBaseApplication.getAppContext())) {

        } else {
            uciv_user_center_hot_line.setVisibility(View.GONE);
        }
    }


    private void initTitle() {
        rel_tab_me_title = (RelativeLayout) v.findViewById(R.id.rel_tab_me_title);
        StatusBarUtil.setViewPadingTop(getActivity(), rel_tab_me_title);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Tapping the title bar opens profile editing for a result, handled in onActivityResult.
        rel_tab_me_title.setOnClickListener(this);
        uciv_user_center_hot_line.setOnClickListener(this);
        uciv_user_center_help.setOnClickListener(this);
        uciv_user_center_feedback.setOnClickListener(this);
        uciv_user_center_picture.setOnClickListener(this);
        uciv_user_center_history.setOnClickListener(this);
        uciv_user_center_set.setOnClickListener(this);
        uciv_user_charge.setOnClickListener(this);
        uciv_user_repair.setOnClickListener(this);
        uciv_user_repair_history.setOnClickListener(this);
        uciv_user_repair_phone.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Fills the header with name, role and avatar.
        updateUserInfo();
        // phoneList is created here, so the repair-phone click needs initData to have run first.
        // Otherwise the popup would be given null.
        phoneList = new ArrayList<>();
        phoneList.add("400-821-3529");
        if (OtherConfigUtils.isXD(getActivity())) {
            // A null callback is passed, so this fragment does nothing with the area result.
            CStoreManager.getInstance().requestStoreArea(null);
        }
    }

    private void updateUserInfo() {
        String username = AppMgrUtils.getInstance().getAccount();
        // On success the header is filled and the avatar URL is cached in AppMgrUtils. On failure
        // the header keeps whatever it showed.
        CUserManager.getInstance(getActivity()).queryUserInfo(username, new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo mUserInfo) {
                mTvName.setText(mUserInfo.getRealName());
                mTvInfo.setText(mUserInfo.getRoleName());
                ImageLoaderUtils.getUniversalImageloader(getActivity()).displayImage(mUserInfo.getAvatar(), mImageView, options);
                AppMgrUtils.getInstance().setAvatar(mUserInfo.getAvatar());
            }

            @Override
            public void onUserInfoFailed(VolleyEntity entity) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. Rows whose target is an action string get the package set by
        // ActivityStackUtils. The others start a class directly.
        int id = v.getId();
        if (id == R.id.uciv_user_center_help) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserHelpActivity");
            startActivity(ActivityStackUtils.setPackageName(intent, getActivity()));
        } else if (id == R.id.uciv_user_center_hot_line) {
            startActivity(new Intent(getActivity(), RepairMainActivity.class));
        } else if (id == R.id.uciv_user_center_feedback) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserFeedBackActivity");
            startActivity(ActivityStackUtils.setPackageName(intent, getActivity()));
        } else if (id == R.id.uciv_user_center_picture) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserPictureActivity");
            startActivity(ActivityStackUtils.setPackageName(intent, getActivity()));
        } else if (id == R.id.uciv_user_center_history) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserHistoryActivity");
            startActivity(ActivityStackUtils.setPackageName(intent, getActivity()));
        } else if (id == R.id.rel_tab_me_title) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserInfoModifyActivity");
            // Request code 7 is the one matched in onActivityResult.
            startActivityForResult(ActivityStackUtils.setPackageName(intent, getActivity()), 7);
        } else if (id == R.id.uciv_user_center_set) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserSetingActivity");
            startActivity(ActivityStackUtils.setPackageName(intent, getActivity()));
        } else if (id == R.id.lay_add_store) {
            startActivity(new Intent(getActivity(), AnyanStoreManagerActivity.class));
        } else if (id == R.id.lay_set_zizhanghao) {
            startActivity(new Intent(getActivity(), AccountManagerActivity.class));
        } else if (id == R.id.uciv_user_charge) {
            startActivity(new Intent(getActivity(), UserChargeActivity.class));
        } else if (id == R.id.uciv_user_repair) {
            startActivity(new Intent(getActivity(), RepairCreateActivity.class));
        } else if (id == R.id.uciv_user_repair_history) {
            startActivity(new Intent(getActivity(), RepairHistoryActivity.class));
        } else if (id == R.id.uciv_user_repair_phone) {
            // The popup is created once and reused, so it keeps the phoneList reference it was
            // built with.
            if (mModifyPopupWindow == null) {
                mModifyPopupWindow = new CallHotLinePopupWindow((BaseActivity) getActivity(), phoneList, null);
            }
            mModifyPopupWindow.showPopupWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful edit the header is redrawn from the user info cached in AppMgrUtils, not
        // from a new query.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            IUserInfo userMangaInfo = AppMgrUtils.getInstance().getUserInfo();
            mTvName.setText(userMangaInfo.getRealName());
            mTvInfo.setText(userMangaInfo.getRoleName());
            ImageLoaderUtils.getUniversalImageloader(getActivity()).displayImage(userMangaInfo.getAvatar(), mImageView, options);
        }
    }

    private void setHistoryLook() {
        lay_history = (LinearLayout) v.findViewById(R.id.lay_history);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycle_history);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal layout, so recent items scroll sideways.
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mHistoryAdapter = new HistoryVideoRecyclerAdapter(getActivity());
        // The adapter starts with the still-empty shared list. Later calls to updateAdapter pass
        // the same instance after it has been refilled.
        mHistoryAdapter.updateAdapter(historyList);
        recyclerView.setAdapter(mHistoryAdapter);

        mHistoryAdapter.setCallBackListener(new HistoryVideoRecyclerAdapter.CallbackListener() {
            @Override
            public void clickItem(int position) {
                // Negative positions are ignored. Other positions index historyList directly.
                if (position > -1) {
                    clickhistoryitem(historyList.get(position));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded on every resume, so returning from playback shows the latest order
        // and online state.
        readHistory();
    }

    private void readHistory() {
        CStoreManager.getInstance().queryStoreHistry(new IStoreHistoryCallback<List<IStoreHistory>>() {
            @Override
            public void onStoreHistorySuccess(List<IStoreHistory> data) {
                // An empty or null result hides the section and returns early, leaving the
                // previous historyList contents in place.
                if (data == null || data.isEmpty()) {
                    lay_history.setVisibility(View.GONE);
                    return;
                }
                historyList.clear();
                refreshStoreIds.clear();
                historyList.addAll(data);
                refreshChannelStatus(getRequestStoreId());
            }
        });
    }

    /**
     * Joins the distinct store ids of historyList with commas, in history order, and drops the
     * trailing comma. Example: entries with store ids A, B, A give the builder "A,B," and the
     * method returns "A,B", while refreshStoreIds becomes [A, B, A]. An empty history returns "".
     */
    private String getRequestStoreId() {
        if (historyList == null || historyList.size() == 0) {
            return "";
        }
        if (refreshStoreIds != null) {
            refreshStoreIds.clear();
        }
        StringBuilder builder = new StringBuilder();
        for (IStoreHistory history : historyList) {
            // Checks the ids added so far, so a repeated store is requested only once.
            if (!refreshStoreIds.contains(history.getStoreID())) {
                builder.append(history.getStoreID() + ",");
            }
            refreshStoreIds.add(history.getStoreID());
        }
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        } else {
            return "";
        }
    }

    private void refreshChannelStatus(String requestStoreId) {
        L.i("hb-2", "最近观看页面门店id：" + requestStoreId);
        // An empty id string sends no request. lay_history then keeps its previous visibility and
        // the adapter is not updated.
        if (TextUtils.isEmpty(requestStoreId)) {
            return;
        }
        // On success the online flags are updated first, then the adapter is refreshed and the
        // section is shown only if history is non-empty. On failure the adapter is refreshed with
        // whatever online flags the entries already had, and section visibility is left unchanged.
        CStoreManager.getInstance().requestStoreCamera(requestStoreId, new IStoreCameraCallback<List<IStoreCamera>>() {
            @Override
            public void onStoreCameraSuccess(List<IStoreCamera> iStoreCameras) {
                updateChannelStatus(iStoreCameras);
                mHistoryAdapter.updateAdapter(historyList);
                if (historyList != null && historyList.size()>0) {
                    lay_history.setVisibility(View.VISIBLE);
                } else {
                    lay_history.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStoreCameraFailed(VolleyEntity entity) {
                mHistoryAdapter.updateAdapter(historyList);
            }
        });
    }

    /**
     * For each history entry it scans every camera with the same non-empty device auto id, then
     * every channel of that camera with the same non-empty channel id. A matching channel sets the
     * entry's online flag. Entries with no match keep their earlier flag.
     */
    private void updateChannelStatus(List<IStoreCamera> iStoreCameras) {
        if (iStoreCameras == null || iStoreCameras.size() == 0) {
            return;
        }
        if (historyList == null || historyList.size() == 0) {
            return;
        }
        for (IStoreHistory history : historyList) {
            for (IStoreCamera camera : iStoreCameras) {
                if (!TextUtils.isEmpty(history.getDeviceAutoID()) && !TextUtils.isEmpty(camera.getDeviceAutoId()) &&
                        history.getDeviceAutoID().equals(camera.getDeviceAutoId())) {
                    for (StoreCameraEntity.StoreCameraChannel channel : camera.getChannel()) {
                        if (!TextUtils.isEmpty(history.getChannelID()) && !TextUtils.isEmpty(channel.getChannel_id()) &&
                                history.getChannelID().equals(channel.getChannel_id())) {
                            // A status of "0" means offline, and any other value means online. For
                            // example, "1" sets isOnLine to true.
                            history.setIsOnLine(!channel.getStatus().equals("0"));
                            L.i("hb-2", "设备：" + history.getDeviceAutoID() + " 通道："
                                    + channel.getChannel_id() + " 是否在线：" + history.isOnLine());
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for the channels of the tapped entry's store. The first channel whose device auto id
     * and channel id both equal the entry's is given the entry's online flag and opened in the
     * player with play type 1. If there is no match, or the request fails, a permission-not-open
     * toast is shown.
     */
    private void clickhistoryitem(final IStoreHistory iStoreHistory) {
        CStoreManager.getInstance().requestStoreChannel(iStoreHistory.getStoreID(), new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> storeChannels) {
                // The reply can arrive after the host activity is gone, so nothing is shown in
                // that case.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                boolean bSetPermission = false;
                for (IStoreChannel storeChannel : storeChannels) {
                    if (storeChannel.getDeviceAutoId().equals(iStoreHistory.getDeviceAutoID())
                            && storeChannel.getChannelID().equals(iStoreHistory.getChannelID())) {
                        bSetPermission = true;
                        storeChannel.setOnLine(iStoreHistory.isOnLine());
                        if (getActivity() != null) {
                            new StorePlayerBuilder(MainMeFragment.this.getActivity())
                                    .putPlayType(1)
                                    .putExchangeCameraStatus(true)
                                    .putPlayKey(storeChannel).builder();
                        }
                        // Stops at the first match, so at most one player is started per tap.
                        break;
                    }
                }
                // Reached when the store's channel list has no matching device and channel pair.
                if (!bSetPermission) {
                    Toast.makeText(getActivity(), R.string.permission_not_open, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStoreChannelFailed(VolleyEntity entity) {
                // The same activity guard applies before showing the failure toast.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.permission_not_open, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
