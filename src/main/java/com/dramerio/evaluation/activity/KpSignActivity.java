/*
 * Shows a signing screen for a finished evaluation: the store name, a score line built from the
 * SignBean passed as the "SignBean" extra, the current time and the current user name. The user
 * can submit at once through a confirmation dialog, or first open CommSignActivity to sign. When
 * the signature comes back, its image replaces the first button row and a second submit button
 * appears. Both submit paths put "canComit" true on the launching Intent and return it with
 * RESULT_OK; only the second also adds "sign_url".
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommSignActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.RequestCodeUtils;

import java.io.Serializable;

public class KpSignActivity extends BaseTitleBarActivity implements View.OnClickListener {

    TextView tv_sign;
    TextView tv_commit;
    TextView tv_commit2;
    LinearLayout lay_first;
    ImageView img_sign;
    TextView tv_storename;
    TextView tv_kpscore;
    TextView tv_kpuser;
    TextView tv_kptime;
    SignBean signBean;
    /**
     * Set only in onActivityResult from the signature screen; it stays null until then and is sent
     * back by tv_commit2.
     */
    String sign_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are bound; if it is null, the store name and score views are left
        // unset.
        signBean = (SignBean) getIntent().getSerializableExtra("SignBean");
        setContentView(R.layout.activity_kp_sign);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        lay_first = (LinearLayout) findViewById(R.id.lay_first);
        img_sign = (ImageView) findViewById(R.id.img_sign);
        tv_commit2 = (TextView) findViewById(R.id.tv_commit2);
        tv_storename = (TextView) findViewById(R.id.tv_storename);
        tv_kpscore = (TextView) findViewById(R.id.tv_kpscore);
        tv_kpuser = (TextView) findViewById(R.id.tv_kpuser);
        tv_kptime = (TextView) findViewById(R.id.tv_kptime);
        tv_sign.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_commit2.setOnClickListener(this);
        // Initial state: no signature image, the first row (tv_sign and tv_commit) visible,
        // tv_commit2 hidden; onActivityResult flips all three after a signature.
        img_sign.setVisibility(View.GONE);
        lay_first.setVisibility(View.VISIBLE);
        tv_commit2.setVisibility(View.GONE);

        if(signBean != null){
            tv_storename.setText(signBean.storename);
            StringBuffer stringBuffer = new StringBuffer();
            // The score text depends on valueType: fenshu with allFenshu, the hegeFenshu ratio, or
            // both together; any other valueType leaves the text empty.
            if(EvaluationMissionDetailEntity.Template.isFenzhi(signBean.valueType)){
                stringBuffer.append(signBean.fenshu + "\u5206");
                stringBuffer.append("\uff08\u603b\u5206\uff1a"+signBean.allFenshu+"\u5206\uff09");
            }else if(EvaluationMissionDetailEntity.Template.isPanduan(signBean.valueType)){
                // The int casts drop fractions, so hegeFenshu 7.9 and allHegeFenshu 10.0 are shown
                // as "7/10".
                stringBuffer.append((int)signBean.hegeFenshu+"/"+(int)signBean.allHegeFenshu);
            }else if(EvaluationMissionDetailEntity.Template.isZonghe(signBean.valueType)){
                stringBuffer.append(signBean.fenshu + "\u5206");
                stringBuffer.append("\uff08\u603b\u5206\uff1a"+signBean.allFenshu+"\u5206\uff09");
                // In the combined case the fenshu part and the ratio part are separated by three
                // spaces.
                stringBuffer.append("   ");
                stringBuffer.append("\u5224\u65ad"+(int)signBean.hegeFenshu+"/"+(int)signBean.allHegeFenshu);
            }
            tv_kpscore.setText(stringBuffer.toString());
        }
        // The time shown is when the screen opened, not when the user submits.
        tv_kptime.setText(DateUtils.getInstance().createDateToYMDHMS());
        tv_kpuser.setText(AppMgrUtils.getInstance().getUserInfo().getUserName());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView leftTv, TextView rightTv) {
        super.onChangedTitleBarStyle(titleTv, leftTv, rightTv);
        titleTv.setText(R.string.evaluation_xdt_60);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sign) {
            // Request code REQUEST_CODE_SELECT_SIGN must match the check in onActivityResult.
            startActivityForResult(new Intent(this,CommSignActivity.class),RequestCodeUtils.REQUEST_CODE_SELECT_SIGN);
        } else if (id == R.id.tv_commit) {
            new DialogBuilder(this).title(getString(R.string.evaluation_xdt_69))
                    .sureText(getString(R.string.evaluation_xdt_72)).cancelText(getString(R.string.evaluation_xdt_71))
                    .message(getString(R.string.evaluation_xdt_70)).setCancelable(false)
                    .setSureOnClickListener((paramView, dialog) -> {
                        // The launching Intent is reused, so the caller gets back its own extras
                        // plus "canComit".
                        Intent intent = getIntent();
                        intent.putExtra("canComit",true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }).setCancelOnClickListener((paramView, dialog) -> {
                        // The null check means a missing dialog reference on cancel is simply
                        // ignored.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }).build().show();
        } else if (id == R.id.tv_commit2) {
            // Reachable only after a signature, since tv_commit2 stays hidden until
            // onActivityResult shows it.
            Intent intent = getIntent();
            intent.putExtra("sign_url",sign_url);
            intent.putExtra("canComit",true);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signature, or any other request code, leaves the screen unchanged; data is
        // read only on RESULT_OK with REQUEST_CODE_SELECT_SIGN.
        if(resultCode == RESULT_OK){
            if(requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_SIGN){
                sign_url = data.getStringExtra("sign_url");
                ImageLoaderUtils.loadImageView(this, sign_url, img_sign);
                img_sign.setVisibility(View.VISIBLE);
                lay_first.setVisibility(View.GONE);
                tv_commit2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Serializable so it can be passed as an Intent extra under "SignBean"; the sender fills the
     * public fields.
     */
    public static class SignBean implements Serializable{
        public String storename;
        public float fenshu;
        public float allFenshu;
        public String valueType;
        public float hegeFenshu;
        public float allHegeFenshu;
    }
}
