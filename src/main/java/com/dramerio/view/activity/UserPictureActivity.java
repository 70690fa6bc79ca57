/*
 * Hosts three record lists (pictures, videos and audio) as fragments in one frame, switched by a
 * radio group, and drives their edit mode from two title-bar texts. A tab change hides the current
 * fragment, shows or lazily adds the chosen one and records it in mFragmentCurrent. The right text
 * cycles through edit, select-all and deselect-all states, and the left text either closes the
 * page or cancels edit mode. Both forward to whichever fragment mFragmentCurrent holds, and the
 * public methods let other code reset the title-bar texts and icon.
 */
package com.dramerio.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.view.CommonRadioButtonTwoText;
import com.dramerio.view.fragment.UserAudioFragment;
import com.dramerio.view.fragment.UserPictureFragment;
import com.dramerio.view.fragment.UserVideoFragment;

/**
 * 抓拍记录列表页面
 */

public class UserPictureActivity extends BaseViewStubActivity
        implements RadioGroup.OnCheckedChangeListener
{
    private RadioGroup mRadioGroup;
    /**
     * Fragment now shown in the frame and the target of every title-bar action; null until the
     * first tab is selected.
     */
    private BaseFragment mFragmentCurrent;
    private BaseFragment mFragmentPicture;
    private BaseFragment mFragmentVideo;
    private BaseFragment mFragmentAudio;
    private TextView mTvLeft;
    private TextView mTvRight;
    private Drawable mDrawable;

    public static final int COUNT_LIMIT = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_picture);

        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_select);
        mRadioGroup.setOnCheckedChangeListener(this);

        // When the intent extra is true the video tab opens first, otherwise the picture tab; the
        // listener is registered first so setChecked can trigger the fragment switch.
        boolean isSnapFormPlayer = getIntent().getBooleanExtra("player_snap_form_record", false);
        if (isSnapFormPlayer){
            RadioButton rb = (RadioButton)findViewById(R.id.radiobutton_right);
            rb.setChecked(true);
        } else {
            RadioButton rb = (RadioButton)findViewById(R.id.radiobutton_left);
            rb.setChecked(true);
            // The direct call makes sure a fragment is attached even if setChecked reports no
            // change because the left button is already checked; mFragmentCurrent is still null
            // here, so the title-bar texts, not yet bound by initView, are not touched.
            onCheckedChanged(null, R.id.radiobutton_left);
        }

        initView();
    }

    private CommonRadioButtonTwoText radio1;
    private CommonRadioButtonTwoText radio2;
    private CommonRadioButtonTwoText radio3;

    private void initView() {
        mDrawable = getResources().getDrawable(R.drawable.icon_default_titlebar_back_new);
        // setCompoundDrawables draws nothing without bounds, so the back icon gets its intrinsic
        // minimum size once here and is reused by changedIconEditOrDelete.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());

        mTvRight = (TextView)findViewById(R.id.mTvRight);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is the state: edit becomes select-all after
                // showDeleteView(false), select-all selects every item and becomes deselect-all,
                // and deselect-all clears the selection and returns to select-all.
                if (getString(R.string.user_picture_edit).equals(mTvRight.getText().toString())){
                    showBottomDeleteView(false);
                    mTvRight.setText(R.string.user_picture_all);
                } else if (getString(R.string.user_picture_all).equals(mTvRight.getText().toString())){
                    updateChooseAll(true);
                    mTvRight.setText(R.string.user_picture_noall);
                } else if (getString(R.string.user_picture_noall).equals(mTvRight.getText().toString())){
                    updateChooseAll(false);
                    mTvRight.setText(R.string.user_picture_all);
                }
            }
        });

        mTvLeft = (TextView) findViewById(R.id.mTvLeft);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty left text means no edit mode is active, so the page closes; any other
                // text leaves edit mode by passing true to showDeleteView and restoring the right
                // text to edit.
                if ("".equals(mTvLeft.getText().toString())){
                    finish();
                } else {
                    showBottomDeleteView(true);
                    mTvRight.setText(R.string.user_picture_edit);
                }
            }
        });

        radio1 = (CommonRadioButtonTwoText)findViewById(R.id.radiobutton_left);
        radio2 = (CommonRadioButtonTwoText)findViewById(R.id.radiobutton_right);
        radio3 = (CommonRadioButtonTwoText)findViewById(R.id.radiobutton_three);

        radio1.setName(getString(R.string.user_list_picture));
        radio2.setName(getString(R.string.user_list_video));
        radio3.setName(getString(R.string.huiting_str_user_list_audio));

        // The audio tab stays visible only when the permission callback returns true; otherwise it
        // is removed from the layout with GONE.
        CPermissionManager.getInstance().checkUserWidget("1000115", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean checkResult) {
                radio3.setVisibility(checkResult ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Dispatches by the concrete fragment type, passing the flag through unchanged; it does
     * nothing while no fragment is current.
     */
    public void showBottomDeleteView(boolean show){
        if (mFragmentCurrent instanceof UserPictureFragment){
            ((UserPictureFragment)mFragmentCurrent).showDeleteView(show);
        } else if (mFragmentCurrent instanceof UserVideoFragment){
            ((UserVideoFragment)mFragmentCurrent).showDeleteView(show);
        } else if (mFragmentCurrent instanceof UserAudioFragment){
            ((UserAudioFragment)mFragmentCurrent).showDeleteView(show);
        }
    }

    /**
     * Selects or clears every item in the current fragment's adapter, using the same type dispatch
     * as showBottomDeleteView.
     */
    private void updateChooseAll(boolean all){
        if (mFragmentCurrent instanceof UserPictureFragment){
            ((UserPictureFragment)mFragmentCurrent).updateAdapter(all);
        } else if (mFragmentCurrent instanceof UserVideoFragment){
            ((UserVideoFragment)mFragmentCurrent).updateAdapter(all);
        } else if (mFragmentCurrent instanceof UserAudioFragment){
            ((UserAudioFragment)mFragmentCurrent).updateAdapter(all);
        }
    }

    /**
     * With cancel true the left text shows the cancel string without an icon; with false it shows
     * the default string with the back icon.
     */
    public void changedIconEditOrDelete(boolean cancel) {
        mTvLeft.setCompoundDrawables(cancel ? null : mDrawable, null, null, null);
        mTvLeft.setText(cancel ? R.string.user_modify_cancel : R.string.index_item_default);
    }

    public void changedRightText(){
        mTvRight.setText(R.string.user_picture_edit);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Each tab's fragment is created and added once, then only hidden and shown, so its state
     * survives tab switches; leaving a tab first resets its edit mode and sets the right text back
     * to edit.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (mFragmentCurrent != null)
        {
            showBottomDeleteView(true);
            mTvRight.setText(R.string.user_picture_edit);
            ft.hide(mFragmentCurrent);
        }

        if (checkedId == R.id.radiobutton_left)
        {
            if (mFragmentPicture == null)
            {
                mFragmentPicture = new UserPictureFragment();
                ft.add(R.id.framelayout_list, mFragmentPicture);
            }
            else
            {
                ft.show(mFragmentPicture);
            }
            mFragmentCurrent = mFragmentPicture;
        }
        else if (checkedId == R.id.radiobutton_right)
        {
            if (mFragmentVideo == null)
            {
                mFragmentVideo = new UserVideoFragment();
                ft.add(R.id.framelayout_list, mFragmentVideo);
            }
            else
            {
                ft.show(mFragmentVideo);
            }
            mFragmentCurrent = mFragmentVideo;
        }else if (checkedId == R.id.radiobutton_three){
            if (mFragmentAudio == null)
            {
                mFragmentAudio = new UserAudioFragment();
                ft.add(R.id.framelayout_list, mFragmentAudio);
            }
            else
            {
                ft.show(mFragmentAudio);
            }
            mFragmentCurrent = mFragmentAudio;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

}
