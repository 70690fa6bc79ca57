/*
 * Full-screen guide dialog that shows a background resource and is dismissed by tapping tv_next,
 * which also records the key in SharedUtils so the dialog is not shown again. showDialog is the
 * entry point. It posts a check to the given view, and that check shows the dialog only when
 * OtherConfigUtils.isHuidian is true and the key's stored flag is still false.
 */
package com.dramerio.model.view.guideview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.dialog.BaseDialog;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;

public class ComGuideDialog extends BaseDialog implements View.OnClickListener {

    TextView tv_next;
    View img_bg;
    String key;
    int img_bg_res;

    public ComGuideDialog(Context context, String key, int img_bg_res) {
        super(context, R.style.fullscreendialog);
        this.key = key;
        this.img_bg_res = img_bg_res;
        // Passes false to setBackKeyToDismiss and turns off outside-touch cancelling, so the
        // tv_next click handler is the dismissal path set up in this class.
        setBackKeyToDismiss(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_guide_layout);
        initViews();
        registListener();
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(). Full width and height, bottom
        // gravity and zero decor padding let the background cover the whole screen.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    public static void showDialog(final View v, final String key, final int img_bg_res) {
        // A null view, an empty key or a zero resource id ends the call without showing anything.
        if (v == null || TextUtils.isEmpty(key) || img_bg_res == 0) {
            return;
        }
        // The checks and the show run later from the view's message queue, not inside this call;
        // the dialog uses the view's context.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!OtherConfigUtils.getInstance().isHuidian(NewBaseApplication.getAppContext()))
                    return;
                boolean isShow = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getBoolean(key, false);
                if (isShow) {
                    return;
                }
                ComGuideDialog guideDialog = new ComGuideDialog(v.getContext(), key, img_bg_res);
                guideDialog.show();
            }
        }, 0);
    }

    private void initViews() {
        tv_next = (TextView) this.findViewById(R.id.tv_next);
        img_bg = this.findViewById(R.id.img_bg);

        img_bg.setBackgroundResource(img_bg_res);
    }

    private void registListener() {
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            // Storing true under the key makes later showDialog calls with the same key return
            // early.
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putBoolean(key, true);
            dismiss();
        }
    }
}
