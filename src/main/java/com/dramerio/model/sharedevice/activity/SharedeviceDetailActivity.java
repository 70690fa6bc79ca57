/*
 * Shows one shared device, the entry at index pos of the static list that SharedeviceListActivity
 * loaded. It displays the alias, the maximum and current number of authorized people, and a marker
 * for pending applications. Tapping the card row opens the host's device card screen by action
 * name with the device serial number; tapping the authorized-people row opens
 * SharedeviceAccreditActivity for a result. When that returns RESULT_OK, the counts are rebuilt
 * from the edited application list and RESULT_OK is passed on to the list screen.
 */
package com.dramerio.model.sharedevice.activity;

import static com.dramerio.model.sharedevice.activity.SharedeviceListActivity.pos;
import static com.dramerio.model.sharedevice.activity.SharedeviceListActivity.sharedevices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.sharedevice.R;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity.Apply;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity.Sharedevice;
import com.dramerio.model.sharedevice.view.SharedeviceItemView;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class SharedeviceDetailActivity extends BaseTitleBarActivity {
    private SharedeviceItemView sharedeviceDetail_name;
    private SharedeviceItemView sharedeviceDetail_card;
    private SharedeviceItemView sharedevicedetail_accredit;
    private SharedeviceItemView sharedeviceDetail_accreditedPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_detail);
        initViews();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_subtitle, TextView rightTV) {
        super.onChangedTitleBarStyle(tv_title, tv_subtitle, rightTV);
        tv_title.setText(R.string.index_item_shareDevice);
        rightTV.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        sharedeviceDetail_name = (SharedeviceItemView) findViewById(R.id.sharedeviceDetail_name);
        sharedeviceDetail_card = (SharedeviceItemView) findViewById(R.id.sharedeviceDetail_card);
        sharedevicedetail_accredit = (SharedeviceItemView) findViewById(R.id.sharedevicedetail_accredit);
        sharedeviceDetail_accreditedPeople = (SharedeviceItemView) findViewById(R.id.sharedeviceDetail_accreditedPeople);

        // The name row hides its allow view, and the card row shows the two-dimension image on its
        // right.
        sharedeviceDetail_name.setAllowVisibility(View.INVISIBLE);
        sharedeviceDetail_card.setImg_right(R.drawable.sharedevicedetail_twodimension);
    }

    private void initData() {
        // Made anew in a new process, the list is not loaded: back to the list, which loads it.
        if (sharedevices == null) {
            finish();
            return;
        }
        // Declared final so the card click listener below can read this device's serial number.
        final Sharedevice share = sharedevices.get(pos);

        setData(share);

        sharedeviceDetail_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent("com.dramerio.view.activity.DeviceCardActivity");
                _intent.putExtra("device_sn", share.getSn());
                Intent intent = ActivityStackUtils.setPackageName(_intent, SharedeviceDetailActivity.this);
                // The package set by ActivityStackUtils narrows which app handles the action; the
                // launch uses a copy of that Intent.
                startActivity(new Intent(intent));
            }
        });

        sharedeviceDetail_accreditedPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SharedeviceDetailActivity.this, SharedeviceAccreditActivity.class);
                // onActivityResult does not check the request code; any RESULT_OK triggers the
                // recount.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void setData(final Sharedevice share) {
        sharedeviceDetail_name.setTvName(share.getAlias());
        // Each count is shown as the number followed by a localized suffix for people, so a max of
        // 5 shows "5" plus that suffix.
        sharedevicedetail_accredit.setTv_right(share.getMax() + getString(R.string.sharedeviceDetail_people));
        sharedeviceDetail_accreditedPeople.setTv_right(share.getHave() + getString(R.string.sharedeviceDetail_people));

        // isnew is 1 when at least one application still has status 0, which is the rule
        // modifyData applies.
        if (share.getIsnew() == 1) {
            sharedeviceDetail_accreditedPeople.setImg_new(View.VISIBLE);
        } else {
            sharedeviceDetail_accreditedPeople.setImg_new(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Passed on so that SharedeviceListActivity checks whether this device has any
            // applications left.
            setResult(RESULT_OK);
            Sharedevice share = sharedevices.get(pos);
            modifyData(share);
            setData(share);
        }
    }

    /**
     * Recomputes have and isnew from the application list. Status 0 sets isnew to 1, status 1 adds
     * to have, and any other status counts for neither. For example, statuses 1, 0, 1, 2 give have
     * 2 and isnew 1, and an empty list gives 0 and 0.
     */
    private void modifyData(Sharedevice share) {
        // Both fields are reset first, so a device whose last pending entry was deleted loses its
        // new marker.
        share.setHave(0);
        share.setIsnew(0);
        int num = 0;
        for (Apply apply : share.getApply()) {
            if (apply.getStatus() == 0) {
                share.setIsnew(1);
            } else if (apply.getStatus() == 1) {
                num++;
            }
        }
        share.setHave(num);
    }
}
