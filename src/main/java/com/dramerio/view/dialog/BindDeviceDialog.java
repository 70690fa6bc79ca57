/*
 * Confirmation dialog built from an IStoreDeviceList and an INvrChannelItem. onCreate inflates the
 * layout and picks the message from both objects, so setDevice must be called before the dialog is
 * first shown. Later setDevice calls refresh the message once the view exists. Confirm passes the
 * device and the computed mIsBind to the callback and then dismisses, and cancel only dismisses.
 */
package com.dramerio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.INvrChannelItem;
import com.dramerio.model.store.db.bean.IStoreDeviceList;

/**
 * Extends the BaseDialog in the thridpart dialog package, not the one in this package.
 */
public class BindDeviceDialog extends com.dramerio.model.thridpart.dialog.BaseDialog implements View.OnClickListener {

    private TextView mTextView;
    private INvrChannelItem mINvrChannelItem;
    private IStoreDeviceList mIStoreDeviceList;
    private IBindDeviceCallback mCallback;
    /**
     * Written only by createResID. It is true when both sides report bound and the channel's bound
     * device id equals this device's id.
     */
    private boolean mIsBind = false;

    public BindDeviceDialog(Context mContext) {
        super(mContext, R.style.DialogDefaultStyle);
        setBackKeyToDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view_binddevice);
        findViewById(R.id.btn_plan_delete_commit).setOnClickListener(this);
        findViewById(R.id.btn_plan_delete_cancel).setOnClickListener(this);
        mTextView = (TextView)findViewById(R.id.tv_plan_delete_info);
        mTextView.setText(createResID());
    }

    private int createResID() {
        mIsBind = false;
        boolean isConfig = !mINvrChannelItem.isBind();
        boolean isCamera = (!mIStoreDeviceList.isBind());

        // Packs the two flags into 0 to 3: an unbound device adds 2 and an unbound channel adds 1.
        // For example, a bound channel with an unbound device gives 2 and device_bind_ipc_3, and
        // both unbound gives 3. Only case 0 checks whether the two are bound to each other.
        switch ((isCamera ? 2 : 0) + (isConfig ? 1 : 0)) {
            case 0: {
                mIsBind = (mINvrChannelItem.getBindDeviceID() != null && mINvrChannelItem.getBindDeviceID().equals(mIStoreDeviceList.getDeviceID()));
                return mIsBind? R.string.device_bind_ipc_5 : R.string.device_bind_ipc_1;
            }
            case 1: {
                return R.string.device_bind_ipc_2;
            }
            case 2: {
                return R.string.device_bind_ipc_3;
            }
            case 3: {
                return R.string.device_bind_ipc_4;
            }
        }
        // Not reached, since the sum is always 0 to 3. The method still needs a final return to
        // compile.
        return R.string.device_bind_ipc_1;
    }

    public void addCallback(IBindDeviceCallback callback) {
        mCallback = callback;
    }

    /**
     * Safe before or after onCreate, because the text is only updated when the view already
     * exists.
     */
    public void setDevice(IStoreDeviceList iStoreDeviceList, INvrChannelItem iNvrChannelItem) {
        mINvrChannelItem = iNvrChannelItem;
        mIStoreDeviceList = iStoreDeviceList;
        if (mTextView != null) {
            mTextView.setText(createResID());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_plan_delete_commit) {
            if (null != mCallback) {
                mCallback.onBindDeviceCommit(mIStoreDeviceList, mIsBind);
            }
            dismiss();
        } else if (id == R.id.btn_plan_delete_cancel) {
            dismiss();
        }
    }

    public interface IBindDeviceCallback {
        void onBindDeviceCommit(IStoreDeviceList iStoreDeviceList, boolean isBind);
    }
}
