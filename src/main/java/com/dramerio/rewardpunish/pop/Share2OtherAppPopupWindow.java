/*
 * Sharing link builder and menu. The link is built once in the constructor and kept in mShareUrl.
 * The three entries send it to the system chooser, copy it to the clipboard, or cancel, and every
 * click dismisses the popup.
 */
package com.dramerio.rewardpunish.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardpunishComm;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.rewardpunish.R;

import java.util.List;

/**
 * Bottom popup sharing reward/penalty records as a link to their share page: isList picks the
 * list page (several record ids) or the detail page (one id). The link goes to another app through
 * the system share sheet, or to the clipboard.
 */
public class Share2OtherAppPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private final String mShareUrl;

    public Share2OtherAppPopupWindow(Context context, boolean isList, List<String> ids) {
        super(context);
        // A null list gives an empty id value; otherwise the ids are comma-joined, e.g. ["7","9"]
        // gives "7,9".
        String joined = ids == null ? "" : TextUtils.join(",", ids);
        // The parameter is appended straight to the base URL with no separator added, so that URL
        // supplies its own '?' or '&'. The detail page still receives the whole joined string,
        // which is a single id only when the list holds one.
        mShareUrl = isList ? RewardpunishComm.getShareRewardListUrl() + "record_ids=" + joined
                : RewardpunishComm.getShareRewardSingleUrl() + "record_id=" + joined;
        mViewContent = View.inflate(mContext, R.layout.pop_reward_share, null);
        makePopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mViewContent.findViewById(R.id.tv_share_app).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_share_copy).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_app) {
            // ACTION_SEND with text/plain carries the link in EXTRA_TEXT, which receiving apps
            // read as the message body.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
            Intent chooser = Intent.createChooser(intent, mContext.getString(R.string.reward_share_title));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
            // without it the platform throws.
            if (!(mContext instanceof android.app.Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(chooser);
        } else if (id == R.id.tv_share_copy) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label "share" only describes the clip; the copied text is the URL.
            cm.setPrimaryClip(ClipData.newPlainText("share", mShareUrl));
            Toast.makeText(mContext, R.string.reward_share_copied, Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, so cancel just dismisses.
        hidePopupWindow();
    }
}
