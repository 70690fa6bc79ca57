/*
 * Shows the camera's saved presets in a grid and runs the preset actions as network requests.
 * Tapping the first cell goes to the add screen, and tapping any other cell moves the camera to
 * that preset. A long press offers deletion behind a confirmation dialog. The set button makes the
 * checked preset the default, using a time picked on a wheel. initData loads the list from the
 * fragment arguments and then asks the server for the current default so its cell can be flagged;
 * every change to the checked or default flags goes through updateListItem, which rebuilds the
 * adapter list from mList.
 */
package com.dramerio.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dramerio.library.view.R;
import com.dramerio.model.inspect.bean.SelectTimeBean;
import com.dramerio.model.inspect.dialog.ShowDeletePopWindow;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DefaultPresetEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PresetEntity;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.adapter.PlayerPresetAdapter;
import com.dramerio.view.view.popup.PlayerPresetTimePopupWindow;
import com.dramerio.view.view.popup.PlayerShowDeletePopWindow;

import java.util.ArrayList;
import java.util.List;

public class PlayerPTZPresetFragment extends BaseFragment {

    private PlayerPresetAdapter         mAdapter;
    private ComGridView                 mGridView;
    private PresetEntity                mPresetEntity;
    private DefaultPresetEntity         mDefaultPresetEntity;
    /**
     * Presets taken from the arguments by parsePreset with 1; the checked and default flags are
     * kept on these objects and are scanned by the set button.
     */
    public List<PresetEntity.Obj>       mList;
    /**
     * Set through setCallBackPTZListener; while it is null, sendResult neither reports a result
     * nor leaves the screen.
     */
    PlayerPTZFragment.CallBackPTZListener callbackListenr;
    /**
     * Delete popup, created on the first long press on a preset and reused for all later ones.
     */
    PlayerShowDeletePopWindow           pop;
    private StorePlayerActivity         mActivity;
    /**
     * Background shown on a long-pressed cell while the delete popup is open.
     */
    private Drawable                    mDrawableDelete;
    /**
     * Grid position handed to requestDelPreset when the user confirms deletion.
     */
    private int                         mDelPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_player_preset;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        // The host must be a StorePlayerActivity, or this cast throws; every request below reads
        // its device id, channel id and permission flag.
        mActivity = (StorePlayerActivity) act;
        mDrawableDelete = getResources().getDrawable(R.drawable.player_v3_preset_bg_delete);
        v.findViewById(R.id.player_v3_fragment_preset_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A fresh Obj is passed as the match, so every cell whose number differs from it
                // loses its check before the screen reports 0 and closes.
                updateListItem(new PresetEntity.Obj(), false);
                sendResult(0, FragmentType.PlayerPTZ_Preset_Add);
            }
        });
        v.findViewById(R.id.player_v3_fragment_preset_set).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!mActivity.mPresetAndWatchPermission) {
                    showNoPresetAndWatchToast();
                    return;
                }

                // If several items are checked, the last one in list order is used.
                PresetEntity.Obj checkObj = null;
                for (PresetEntity.Obj obj : mList) {
                    if (obj.isChecked) {
                        checkObj = obj;
                    }
                }
                if (checkObj == null) {
                    Toast.makeText(mActivity, getString(R.string.player_view_33), Toast.LENGTH_LONG).show();
                    return;
                }
                PlayerPresetTimePopupWindow popupWindow = new PlayerPresetTimePopupWindow(mActivity);
                final PresetEntity.Obj finalCheckObj = checkObj;
                popupWindow.addCallback(new PlayerPresetTimePopupWindow.OnPopupWheelCallback() {
                    @Override
                    public void onPopupWheelResult(int hour, int second) {
                        // If both wheel values are zero, a toast is shown and the popup stays
                        // open. Otherwise the combined value is sent, for example 1 and 30 give
                        // 1*60+30 = 90, and the popup closes; the loading view is hidden later by
                        // the default refresh or the failure path.
                        if (hour + second > 0) {
                            mActivity.showViewStubLoading();
                            requestSetDefaultPreset(finalCheckObj, hour * 60 + second);
                            popupWindow.hidePopupWindow();
                        } else {
                            Toast.makeText(mActivity, getString(R.string.player_view_40), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // A preset that is already the default opens the wheel at the time stored from the
                // latest default-preset response.
                if (checkObj.isDefault) {
                    popupWindow.showPopupWindow(mActivity.getPlayerZoneHeight(), Integer.parseInt(mDefaultPresetEntity.data.time));
                } else {
                    popupWindow.showPopupWindow(mActivity.getPlayerZoneHeight());
                }
            }
        });

        mGridView = (ComGridView) v.findViewById(R.id.player_v3_fragment_preset_gridview);
        mAdapter = new PlayerPresetAdapter(act);
        mGridView.setAdapter(mAdapter);
        setListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mPresetEntity = (PresetEntity) getArguments().getSerializable("play_preset_list");
            // The select screen passes 0 for the list it draws free slot numbers from, and 1 for
            // the presets whose names it hides; this screen shows the 1 list.
            mList = PlayerPTZFragment.parsePreset(mPresetEntity, 1);
            mAdapter.updateList(mList, true);
        }
        // Runs even when there are no arguments; its success handler walks mList to flag the
        // default cell.
        requestDefaultPreset();
    }

    private void showNoPresetAndWatchToast() {
        Toast.makeText(mActivity, R.string.no_preset_and_watch_permission, Toast.LENGTH_SHORT).show();
    }

    private void sendResult(int resultcode, FragmentType type) {
        // The back stack is popped only when a listener exists, so without one the result is
        // dropped and the screen stays.
        if (null != callbackListenr) {
            callbackListenr.callback(type, resultcode);
            getFragmentManager().popBackStack();
        }
    }

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Cell 0 is the add cell, not a preset. A tap on it leaves for the add screen with
                // result -1, and long presses on it are ignored.
                if (position == 0) {
                    if (!mActivity.mPresetAndWatchPermission) {
                        showNoPresetAndWatchToast();
                        return;
                    }

                    updateListItem(new PresetEntity.Obj(), false);
                    sendResult(-1, FragmentType.PlayerPTZ_Preset_Add);
                } else {
                    requestMoveToPreset(position);
                }
            }
        });

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) {
                    return true;
                }

                if (!mActivity.mPresetAndWatchPermission) {
                    showNoPresetAndWatchToast();
                    return true;
                }

                // ly is the cell's background view, taken from the ViewHolder tag; its current
                // background is saved so the dismiss listener can restore it.
                final View showParent = ((PlayerPresetAdapter.ViewHolder) view.getTag()).ly;
                final Drawable drawable = showParent.getBackground();
                // One popup is created lazily and reused. Its delete callback reads the position
                // of the latest long press.
                mDelPosition = position;
                if (pop == null) {
                    pop = new PlayerShowDeletePopWindow(getContext());
                    pop.setCallBackListener(new ShowDeletePopWindow.PopClickListener() {
                        @Override
                        public void shanchu(SelectTimeBean timeBean) {
                            final CustomDialogAlert dialog = new CustomDialogAlert(mActivity);
                            dialog.setTitle(mActivity.getString(R.string.player_view_48), ContextCompat.getColor(mActivity, R.color.ulu20_secondary_f03a3a), mActivity.getResources().getDimensionPixelSize(R.dimen.textsize_px_16));
                            dialog.setMessage(mActivity.getString(R.string.player_view_49), ContextCompat.getColor(mActivity, R.color.ulu20_999999), mActivity.getResources().getDimensionPixelSize(R.dimen.textsize_px_12));
                            dialog.setOnLeftClickListener(mActivity.getString(R.string.player_view_46), new CustomDialogAlert.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnRightClickListener(mActivity.getString(R.string.player_view_47), new CustomDialogAlert.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    mActivity.showViewStubLoading();
                                    requestDelPreset(mDelPosition);
                                }
                            });
                            dialog.show();
                        }
                    });
                }
                // A long press while the popup is open only closes it; the old dismiss listener
                // then restores the previously pressed cell.
                if (!pop.isShowing()) {
                    showParent.setBackground(mDrawableDelete);
                    pop.showPopupWindow(showParent);
                } else {
                    pop.dismiss();
                }
                // Replaced on every long press, so a dismiss restores the original background of
                // the cell pressed most recently.
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showParent.setBackground(drawable);
                    }
                });

                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    private void requestMoveToPreset(int position) {
        // The reference clock stays off while the move request runs. It is turned back on after a
        // success, and after a failure only if the fragment is still added.
        mActivity.setDisableRefClock();
        final PresetEntity.Obj obj = (PresetEntity.Obj) mAdapter.getItem(position);
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", mActivity.deviceAutoID);
        nvu.put("channel_id", mActivity.channelID);
        nvu.put("dot_id", obj.number);
        BaseManager.getInstance().requestMoveToPreset(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                mActivity.setEnableRefClock();
                // After a successful move the target becomes the only checked cell, and the set
                // button later picks it up.
                obj.isChecked = true;
                updateListItem(obj, false);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                if (isAdded()) {
                    mActivity.setEnableRefClock();
                    Toast.makeText(mActivity, getString(R.string.player_view_44), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void requestDefaultPreset() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", mActivity.deviceAutoID);
        nvu.put("channel_id", mActivity.channelID);
        BaseManager.getInstance().requestDefaultPreset(nvu, new BaseIF<DefaultPresetEntity>() {
            @Override
            public void onSuccess(DefaultPresetEntity entity) {
                // Kept for the set button, which reads its time when the checked preset is already
                // the default.
                mDefaultPresetEntity = entity;

                for (PresetEntity.Obj obj : mList) {
                    // Presets are matched by number; each match calls updateListItem with true,
                    // which clears the default flag on every other cell.
                    if (obj.number.equals(entity.data.default_point)) {
                        obj.isDefault = true;
                        updateListItem(obj, true);
                    }
                }
                // Hidden on both outcomes; this also ends the loading that was started before
                // requestSetDefaultPreset.
                mActivity.hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mActivity.hideViewStubLoading();
            }
        });
    }

    private void requestSetDefaultPreset(final PresetEntity.Obj obj, int time) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", mActivity.deviceAutoID);
        nvu.put("channel_id", mActivity.channelID);
        nvu.put("dot_id", obj.number);
        nvu.put("time", time);
        nvu.put("enable", 1);
        BaseManager.getInstance().requestSetDefaultPreset(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                obj.isChecked = true;
                obj.isDefault = true;
                updateListItem(obj, true);
                // Fetches the default again so mDefaultPresetEntity holds the new time; the
                // loading view is hidden by that call, not here.
                requestDefaultPreset();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mActivity.hideViewStubLoading();
                if (isAdded()) {
                    Toast.makeText(mActivity, getString(R.string.player_view_41), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void requestDelPreset(int position) {
        // The item is read when deletion is confirmed, using the position saved by the latest long
        // press.
        final PresetEntity.Obj obj = (PresetEntity.Obj) mAdapter.getItem(position);
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", mActivity.deviceAutoID);
        nvu.put("channel_id", mActivity.channelID);
        nvu.put("dot_id", obj.number);
        BaseManager.getInstance().requestDelPreset(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // On success all checks are cleared and the screen reports -1 with
                // PlayerPTZ_Preset; on this path the loading view is hidden only after a failure.
                updateListItem(new PresetEntity.Obj(), false);
                sendResult(-1, FragmentType.PlayerPTZ_Preset);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mActivity.hideViewStubLoading();
                if (isAdded()) {
                    Toast.makeText(mActivity, getString(R.string.player_view_43), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void updateListItem(PresetEntity.Obj obj, boolean isDefault) {
        // Builds a new list in mList order. The item whose number equals obj's is replaced by obj;
        // every other item is unchecked and, when isDefault is true, also loses its default flag.
        // For example, with numbers 1, 2, 3 and obj numbered 2, the adapter gets 1 unchecked, obj,
        // then 3 unchecked. mList itself keeps the old objects.
        List<PresetEntity.Obj> list = new ArrayList<PresetEntity.Obj>();
        for (PresetEntity.Obj old : mList) {
            if (old.number.equals(obj.number)) {
                list.add(obj);
            } else {
                old.isChecked = false;
                if (isDefault) {
                    old.isDefault = false;
                }
                list.add(old);
            }
        }
        mAdapter.updateList(list, true);
    }

    public void setCallBackPTZListener(PlayerPTZFragment.CallBackPTZListener callbackListenr) {
        this.callbackListenr = callbackListenr;
    }

}
