/*
 * Lets the user save a new preset by picking one of the server's preset names, and writes the
 * picked name to the first free preset slot. initData splits the argument preset list into free
 * slots and already saved presets. requestPresetNameList then fills the grid with the names that
 * no saved preset uses yet. A tap sends the set request; on success the result -1 goes to the PTZ
 * listener and the fragment pops itself.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PresetEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PresetNameEntity;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.adapter.PlayerPresetAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayerPTZPresetSelectFragment extends BaseFragment {

    private PlayerPresetAdapter         mAdapter;
    private ComGridView                 mGridView;
    private PresetEntity                mPresetEntity;
    /**
     * Filled only by the name-list response and cleared first, so a repeated response adds no
     * duplicate cells; until then the grid is empty.
     */
    private List<PresetEntity.Obj>      mList = new ArrayList<PresetEntity.Obj>();
    /**
     * Saved presets whose names are hidden from the grid; they are compared by name, not by
     * number.
     */
    private List<PresetEntity.Obj>      mSetList;
    /**
     * Free slots; only the first one's number is used, as the slot the new preset is written to.
     */
    private List<PresetEntity.Obj>      mUnSetList;
    PlayerPTZFragment.CallBackPTZListener callbackListenr;
    private StorePlayerActivity         mActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_player_preset_select;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mActivity = (StorePlayerActivity) act;
        v.findViewById(R.id.player_v3_fragment_preset_select_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        mGridView = (ComGridView) v.findViewById(R.id.player_v3_fragment_preset_select_gridview);
        mAdapter = new PlayerPresetAdapter(act);
        mGridView.setAdapter(mAdapter);
        setListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mPresetEntity = (PresetEntity) getArguments().getSerializable("play_preset_list");
            // 可以设置，同时要过滤掉已经设置过的
            mUnSetList = PlayerPTZFragment.parsePreset(mPresetEntity, 0);
            mSetList = PlayerPTZFragment.parsePreset(mPresetEntity, 1);
        }
        // Fetched after both lists are parsed, because the response handler filters against
        // mSetList.
        requestPresetNameList();
    }

    private void sendResult(int resultcode) {
        // Unlike the preset screen, this only reports the result; the caller pops the back stack
        // itself.
        if (null != callbackListenr)
            callbackListenr.callback(FragmentType.PlayerPTZ_Preset, resultcode);
    }

    private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // With no free slot left, nothing is sent and a toast is shown instead.
                if (mUnSetList == null || mUnSetList.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.view_str_312, Toast.LENGTH_SHORT).show();
                    return;
                }
                mActivity.showViewStubLoading();
                requestSetPreset(position);
            }
        });

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long presses are not consumed, so the event goes on to the default handling.
                return false;
            }
        });
    }

    private void requestPresetNameList() {
        NameValueUtils nvu = new NameValueUtils();
        BaseManager.getInstance().requestPresetNameList(nvu, new BaseIF<PresetNameEntity>() {
            @Override
            public void onSuccess(PresetNameEntity entity) {
                mList.clear();

                // For example, with names A, B, C and a saved preset named B, the grid shows A and
                // C, each as a new Obj with status 1 and only the name set.
                for (PresetNameEntity.Obj temp : entity.data) {
                    boolean isFind = false;
                    for (PresetEntity.Obj set : mSetList) {
                        if (temp.point_name.equals(set.name)) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        PresetEntity.Obj obj = new PresetEntity.Obj();
                        obj.status = 1;
                        obj.name = temp.point_name;
                        mList.add(obj);
                    }
                }

                mAdapter.updateList(mList, false);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    private void requestSetPreset(int position) {
        final PresetEntity.Obj obj = (PresetEntity.Obj) mAdapter.getItem(position);
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", mActivity.deviceAutoID);
        nvu.put("channel_id", mActivity.channelID);
        // The preset number comes from the first free slot, not from the tapped item; the tapped
        // item supplies only the name.
        nvu.put("dot_id", mUnSetList.get(0).number);
        nvu.put("dot_name", obj.name);
        BaseManager.getInstance().requestSetPreset(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                obj.isChecked = true;
                updateListItem(obj, false);
                sendResult(-1);
                // getFragmentManager returns null once the fragment is detached, and the pop is
                // skipped then.
                if (getFragmentManager() != null) getFragmentManager().popBackStack();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // The loading view is hidden and the toast shown only while the fragment is
                // attached; a failure arriving after leaving changes nothing.
                if (isAdded()) {
                    mActivity.hideViewStubLoading();
                    Toast.makeText(mActivity, getString(R.string.player_view_42), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Same replacement rule as on the preset screen. Here the items come from the name list and
     * all keep the default number "-1", so every item matches the picked one.
     */
    private void updateListItem(PresetEntity.Obj obj, boolean isDefault) {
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
