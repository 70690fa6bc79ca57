/*
 * A click on this module view opens either a guide detail screen or the store-choosing screen for
 * the signed-in account. The click looks up the user info, then calls isGuider with that user id.
 * Only response data that is non-empty and not "0" leads to the detail screen, and that data is
 * passed on as its id. Every other outcome, including an empty user id and either request failing,
 * ends in goFaceShop. The loading overlay is shown only when the context is a
 * BaseViewStubActivity, and it is hidden in both isGuider callbacks.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.FaceShopMainActivity;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.IsGuiderEntity;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

public class MemberShopFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public MemberShopFindView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout straight into this LinearLayout. attrs is null when the view is built
     * from code.
     */
    public MemberShopFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_faceshop_find_view, this);
    }

    @Override
    public void onModuleClick(final IModuleViewCallback mIModuleViewCallback, final boolean isConnected) {
        // The account is read from AppMgrUtils at click time, so every click queries the user info
        // again.
        CUserManager.getInstance(mContext).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo entity) {
                if (entity != null && !TextUtils.isEmpty(entity.getUserId())) {
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    nameValueUtils.put("auth_user_id", entity.getUserId());
                    // Shown before the request starts and hidden in whichever callback runs.
                    if (mContext instanceof BaseViewStubActivity) {
                        ((BaseViewStubActivity) mContext).showViewStubLoading();
                    }
                    CustomerManager.getInstance().isGuider(nameValueUtils, new BaseIF<IsGuiderEntity>() {
                        @Override
                        public void onSuccess(IsGuiderEntity entity) {

                            if (mContext instanceof BaseViewStubActivity) {
                                ((BaseViewStubActivity) mContext).hideViewStubLoading();
                            }

                            // For example, data "" or "0" goes to goFaceShop, while data "57"
                            // opens the detail screen with "57".
                            if (entity != null && !TextUtils.isEmpty(entity.data) && !"0".equals(entity.data)) {
                                ActivityRoute.getInstance().jumpToDaoGouDetailActivity(mContext, entity.data, false, true);
                            } else {
                                goFaceShop();//获取不到导购id或者导购不是true就进入门店选择场景
                            }
                        }

                        @Override
                        public void onFailed(VolleyEntity volleyEntity) {

                            if (mContext instanceof BaseViewStubActivity) {
                                ((BaseViewStubActivity) mContext).hideViewStubLoading();
                            }

                            goFaceShop();
                        }
                    });
                } else {
                    goFaceShop();
                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity volleyEntity) {
                goFaceShop();
            }
        });

    }

    @Override
    public void onModuleUpdate(boolean isConnected) {

    }

    /**
     * Starts the store-choosing activity from mContext with a plain intent that carries no extras.
     */
    public void goFaceShop() {
        Intent it = new Intent(mContext, FaceShopMainActivity.class);
        mContext.startActivity(it);
    }
}
