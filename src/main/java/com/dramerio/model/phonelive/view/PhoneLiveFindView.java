/*
 * A module tile view that asks the server for a phone SN when clicked and opens the phone-live
 * create screen once a non-empty SN comes back. The constructor inflates the tile layout into this
 * LinearLayout and keeps the context. The click handler later uses that context to build and start
 * the activity intent. Failures and empty SNs are only logged under the devtag tag, so the user
 * sees nothing happen.
 */
package com.dramerio.model.phonelive.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.frame.lib.log.L;
import com.dramerio.model.phonelive.R;
import com.dramerio.model.phonelive.http.entity.PhoneSNEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveCreateSNCallback;
import com.dramerio.model.phonelive.utils.IntentAction;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class PhoneLiveFindView extends LinearLayout implements IModuleView {
    private Context mContext;


    public PhoneLiveFindView(Context context) {
        this(context, null);
    }

    public PhoneLiveFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_phonelive_find_view, this);
    }



    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean enableClick) {
        // Each click starts a fresh SN request; the activity opens only from the success callback,
        // so nothing launches until the server replies.
        CPhoneLiveManager.getInstance().requestPhoneCreateSN(new IPhoneLiveCreateSNCallback<PhoneSNEntity>() {
            @Override
            public void onPhoneLiveCreateSNHTTPSuccess(PhoneSNEntity data) {
                // CPhoneLiveManager reports success only when data.data is non-null, so only sn
                // needs checking here; a null or empty sn is logged instead of launching.
                if(data.data.sn != null && data.data.sn.length() > 0) {
                    Intent intent = new Intent(IntentAction.ACTION.PHONELIVE_CREAT);
                    intent.putExtra("phonelive_flag", 17);
                    // setPackageName returns the intent to use, so its result replaces the
                    // original before startActivity.
                    intent = ActivityStackUtils.setPackageName(intent, mContext);
                    mContext.startActivity(intent);
                } else {
                    L.d("devtag","手机SN获取失败。长度空");
                }
            }


            @Override
            public void onPhoneLiveCreateSNHTTPFailed(VolleyEntity volleyEntity) {
                L.d("devtag","手机SN获取失败");
            }
        });
    }


    @Override
    public void onModuleUpdate(boolean showMsgNum) {
    }


}
