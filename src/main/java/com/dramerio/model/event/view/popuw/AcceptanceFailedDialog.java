/*
 * Dialog that shows audit pictures in a two-column grid through PicAdapter and reports which ones
 * the user chose. The list given to the constructor is only handed to the adapter when onCreate
 * runs initView. The confirm button joins the chosen items' pic_sort and audit_id values into two
 * comma-separated strings for the right-click listener, while the other button only notifies the
 * left-click listener.
 */
package com.dramerio.model.event.view.popuw;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.PicAdapter;
import com.dramerio.model.event.http.entity.EventDetailEntity;

import java.util.ArrayList;

public class AcceptanceFailedDialog extends Dialog {
    private ArrayList<EventDetailEntity.AuditInfo> mList;
    private Button mBtnLeft, mBtnRight;
    private RecyclerView rvPic;
    private PicAdapter mPicAdapter;
    /**
     * Listeners are read when a button is clicked, so they can be set before or after the dialog
     * is shown.
     */
    public void setOnLeftClickListener(OnLeftClickListener mOnLeftClickListener) {
        this.mOnLeftClickListener = mOnLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener mOnRightClickListener) {
        this.mOnRightClickListener = mOnRightClickListener;
    }

    private OnLeftClickListener mOnLeftClickListener;
    private OnRightClickListener mOnRightClickListener;

    public AcceptanceFailedDialog(Context context, ArrayList<EventDetailEntity.AuditInfo> list) {
        super(context, R.style.CustomAlertDialog);
        mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_dialog_failed);
        // Taps outside do not dismiss the dialog; closing is left to the listeners or the back
        // key.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mBtnLeft = findViewById(R.id.custom_dialog_button_no);
        mBtnRight = findViewById(R.id.custom_dialog_button_yes);
        rvPic = findViewById(R.id.rv_pic);
        rvPic.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mPicAdapter = new PicAdapter(getContext(), mList);
        rvPic.setAdapter(mPicAdapter);
    }

    private void initEvent() {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick();
                }
            }
        });
        mBtnRight.setOnClickListener(v -> {
            // With nothing chosen the tap is ignored and no callback fires, which also keeps
            // substring(1) below from running on an empty builder.
            if (mPicAdapter.getChoose().isEmpty()) {
                return;
            }
            StringBuilder picsort = new StringBuilder();
            StringBuilder auditId = new StringBuilder();
            for (EventDetailEntity.AuditInfo c : mPicAdapter.getChoose()) {
                // Each value gets a leading comma that substring(1) strips, e.g. chosen items with
                // pic_sort 2 and 5 give ",2,5", then "2,5"; both strings keep the same order as
                // getChoose.
                picsort.append(",").append(c.pic_sort);
                auditId.append(",").append(c.audit_id);
            }
            if (mOnRightClickListener != null) {
                mOnRightClickListener.onClick(picsort.substring(1), auditId.substring(1));
            }
        });
    }

    private void initData() {

    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick(String picsort, String auditId);
    }
}
