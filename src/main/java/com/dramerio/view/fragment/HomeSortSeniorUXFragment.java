/*
 * Lets the user configure one home module's advanced settings through three controls: a horizontal
 * single-choice time list, a label that opens HomeSortSeniorTypeActivity to pick model types, and
 * two vertical lists of sub-items, the shown ones (order other than "0") and the "other" ones
 * (order "0"). newInstance hands in the module data. initUI seeds the controls from it through
 * setAllData and setListData, then asks CPermissionManager for the server's sub-item split, which
 * replaces the local one when it arrives. Clicking an item moves it between the two lists and
 * renumbers the shown list from 1; the shown list also gets touch handling from an
 * ItemTouchHelper. Type ids picked in the other activity come back through onActivityResult into
 * selectTypeIds and the label.
 */
package com.dramerio.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.StringUtils;
import com.dramerio.view.activity.HomeSortSeniorSettingActivity;
import com.dramerio.view.activity.HomeSortSeniorTypeActivity;
import com.dramerio.view.adapter.HomeModuleSeniorAdapter;
import com.dramerio.view.adapter.HomeModuleSeniorTimeAdapter;
import com.dramerio.view.entity.HomeSeniorTime;
import com.dramerio.view.view.recyclerView.ItemTouchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSortSeniorUXFragment extends BaseFragment
{
    /**
     * Sub-items whose order is not "0", in display order. Each click handler replaces this field
     * with a new list rather than changing it in place, then passes it to mShowAdapter.
     */
    private ArrayList<SortJsonEntity.SortSubEntity> mShowList;
    /**
     * Every sub-item of currentModuleData; setListData rebuilds it on each call.
     */
    public ArrayList<SortJsonEntity.SortSubEntity> mAllList;
    /**
     * Sub-items whose order is "0". It is replaced as a whole, the same way as mShowList, and
     * displayed by mOtherAdapter.
     */
    private ArrayList<SortJsonEntity.SortSubEntity> mOtherList;
    public HomeModuleSeniorAdapter mShowAdapter;
    public HomeModuleSeniorAdapter mOtherAdapter;
    RecyclerView mShowView;
    RecyclerView mOtherView;
    /**
     * Container for the other list. setListData and both click handlers set its visibility from
     * whether that list has items.
     */
    private RelativeLayout moreLayout;
    HomeModuleSeniorTimeAdapter timeSelectAdapter;
    private HomeSortSeniorUXFragment mContext;
    private HomeSortSeniorSettingActivity mActivity;
    RecyclerView timeSelectRv;
    public ArrayList<HomeSeniorTime> timeSelectList;
    public TextView tv_select_model;
    public List<SmartModelEntity.SmartModelBean> typeList;//类型弹窗的list

    /**
     * Comma-separated ids of up to three chosen types, sent as the "selectedIds" extra when the
     * type picker opens. It is filled from algorithmModel or from the picker result.
     */
    public String selectTypeIds;
    /**
     * Module passed to newInstance; its sub, ableSetting, dateType, algorithmModel and tag fields
     * drive the screen.
     */
    public SortJsonEntity currentModuleData;

    /**
     * Stores the module on the instance field rather than in fragment arguments.
     */
    public static HomeSortSeniorUXFragment newInstance(SortJsonEntity currentModuleData)
    {
        HomeSortSeniorUXFragment fragment = new HomeSortSeniorUXFragment();
        fragment.currentModuleData = currentModuleData;
        return fragment;
    }


    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_homesort_senior_ux;
    }

    @Override
    public void initUI(Bundle savedInstanceState)
    {
        super.initUI(savedInstanceState);
        mContext = this;
        // The cast means the host must be a HomeSortSeniorSettingActivity, or it throws
        // ClassCastException. The adapters get this activity as their context.
        mActivity = (HomeSortSeniorSettingActivity) getActivity();
        // Looked up before setAllData, which sets its visibility through setListData.
        moreLayout = v.findViewById(R.id.moreLayout);

        // Looked up before setAllData, which writes the type count into it.
        tv_select_model = v.findViewById(R.id.tv_select_model);
        tv_select_model.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), HomeSortSeniorTypeActivity.class);
                // The picker receives the current comma-separated ids; its result comes back to
                // onActivityResult under the same request code.
                intent.putExtra("selectedIds", selectTypeIds);
                startActivityForResult(intent, HomeSortSeniorTypeActivity.REQUEST_CODE_HOME_SORT_SENIOR_TYPE);
            }
        });

        //时间选择
        timeSelectRv = v.findViewById(R.id.time_select_rv);
        // Built before setAllData, which copies this list and redraws timeSelectAdapter with it.
        timeSelectList = new ArrayList<>();
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("1"), getString(R.string.tab_sort_add_tv11)));
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("2"), getString(R.string.tab_sort_add_tv12)));
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("3"), getString(R.string.tab_sort_add_tv13)));
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("4"), getString(R.string.tab_sort_add_tv14)));
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("5"), getString(R.string.tab_sort_add_tv15)));
        timeSelectAdapter = new HomeModuleSeniorTimeAdapter(mActivity, timeSelectList);
        timeSelectRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        timeSelectRv.setAdapter(timeSelectAdapter);
        timeSelectAdapter.setSeniorClick(new HomeModuleSeniorTimeAdapter.OnSeniorClick()
        {
            @Override
            public void onClick(int position)
            {
                // The copy holds the same HomeSeniorTime objects, so setting the flags also
                // changes timeSelectList. Only the clicked position ends up selected; for example,
                // clicking position 2 leaves only the third option marked.
                ArrayList<HomeSeniorTime> clickList = new ArrayList<>();
                clickList.addAll(timeSelectList);
                for (int i = 0; i < clickList.size(); i++)
                {
                    if (i == position)
                    {
                        clickList.get(i).isSelected = true;
                    }
                    else
                    {
                        clickList.get(i).isSelected = false;
                    }
                }
                timeSelectAdapter.replaceAdapter(clickList);

            }
        });


        mShowView = v.findViewById(R.id.mShowView);
        mOtherView = v.findViewById(R.id.mOtherView);

        // setAllData fills mShowList and mOtherList and, when the module can be set, creates both
        // adapters.
        setAllData();
        // The adapters are still null when setListData returned early, so they are created here
        // over the empty lists it left.
        if (mShowAdapter == null)
        {
            mShowAdapter = new HomeModuleSeniorAdapter(mActivity, mShowList, false);
            mOtherAdapter = new HomeModuleSeniorAdapter(mActivity, mOtherList, true);
        }
        mShowView.setLayoutManager(new LinearLayoutManager(mActivity));
        mOtherView.setLayoutManager(new LinearLayoutManager(mActivity));

        mShowView.setAdapter(mShowAdapter);
        mOtherView.setAdapter(mOtherAdapter);
        // Touch handling is attached only to the shown list; the other list gets none.
        ItemTouchCallback callback = new ItemTouchCallback(mShowAdapter, mActivity);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mShowView);

        String widgetId = currentModuleData.tag;
        L.e("scliang8888", "widgetId---->" + widgetId);

        final HashMap<String, String> m = new HashMap<String, String>();
        // The module's tag is sent as the request id.
        m.put("id", widgetId);
        CPermissionManager.getInstance().getHomeSettingSortType(m, new OnRequestListener<SortJsonEntity>()
        {
            @Override
            public void onRequestSuccess(int id, SortJsonEntity entity)
            {
                List<SortJsonEntity.SortSubEntity> sub = entity.sub;
                // A null or empty reply keeps the split made by setListData.
                if (sub == null || sub.isEmpty())
                    return;
                // The fields are replaced, so the adapters and the click handlers below use the
                // same server split.
                mShowList = new ArrayList<>();
                mOtherList = new ArrayList<>();
                for (SortJsonEntity.SortSubEntity entity1 : sub)
                {
                    // Uses the same split rule as setListData: order "0" goes to the other list,
                    // and any other value, null included, goes to the shown list.
                    if ("0".equals(entity1.order))
                    {
                        mOtherList.add(entity1);
                    }
                    else
                    {
                        mShowList.add(entity1);
                    }
                }
                mShowAdapter.replaceAdapter(mShowList);
                mOtherAdapter.replaceAdapter(mOtherList);
            }

            @Override
            public void onRequestFailed(int id, VolleyEntity data)
            {

            }
        });

        mShowAdapter.setOnSortClick(new HomeModuleSeniorAdapter.OnSortClick()
        {
            @Override
            public void onClick(int position)
            {
                // At least one item must stay shown, so removing the last one only shows a toast.
                if (mShowList.size() == 1)
                {
                    Toast.makeText(mActivity, getString(R.string.tab_sort_add_tv21), Toast.LENGTH_SHORT).show();
                    return;
                }
                SortJsonEntity.SortSubEntity entity = mShowList.get(position);
                // Example: with shown [A, B, C], position 1 removes B, then A gets order "1" and C
                // gets "2"; B is appended to the other list with order "0".
                ArrayList<SortJsonEntity.SortSubEntity> mCurrentShowList = new ArrayList<>();
                mCurrentShowList.addAll(mShowList);
                mCurrentShowList.remove(entity);
                int order = 0;
                for (SortJsonEntity.SortSubEntity subEntity : mCurrentShowList)
                {
                    order++;
                    subEntity.order = String.valueOf(order);
                }
                mShowList = mCurrentShowList;
                ArrayList<SortJsonEntity.SortSubEntity> mCurrentOtherList = new ArrayList<>();
                mCurrentOtherList.addAll(mOtherList);
                // The contains check keeps an item from appearing twice in the other list.
                if (!mCurrentOtherList.contains(entity))
                    mCurrentOtherList.add(entity);
                for (SortJsonEntity.SortSubEntity subEntity : mCurrentOtherList)
                    subEntity.order = "0";
                mOtherList = mCurrentOtherList;

                mShowAdapter.replaceAdapter(mShowList);
                mOtherAdapter.replaceAdapter(mOtherList);

                if (!mCurrentOtherList.isEmpty())
                {
                    moreLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mOtherAdapter.setOnSortClick(new HomeModuleSeniorAdapter.OnSortClick()
        {
            @Override
            public void onClick(int position)
            {
                // The shown list is held at six: when six items are already shown, the click only
                // shows a toast.
                if (mShowList.size() == 6)
                {
                    Toast.makeText(mActivity, getString(R.string.tab_sort_add_tv22), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This reads the field, which holds the same list the adapter displays.
                SortJsonEntity.SortSubEntity entity = mOtherList.get(position);
                ArrayList<SortJsonEntity.SortSubEntity> mCurrentOtherList = new ArrayList<>();
                mCurrentOtherList.addAll(mOtherList);
                mCurrentOtherList.remove(entity);
                for (SortJsonEntity.SortSubEntity subEntity : mCurrentOtherList)
                    subEntity.order = "0";
                mOtherList = mCurrentOtherList;

                ArrayList<SortJsonEntity.SortSubEntity> mCurrentShowList = new ArrayList<>();
                mCurrentShowList.addAll(mShowList);
                // The moved item is appended, so it takes the last number; for example, shown [A,
                // B] plus X gives orders "1", "2", "3".
                if (!mCurrentShowList.contains(entity))
                    mCurrentShowList.add(entity);
                int order = 0;
                for (SortJsonEntity.SortSubEntity subEntity : mCurrentShowList)
                {
                    order++;
                    subEntity.order = String.valueOf(order);
                }

                mShowList = mCurrentShowList;

                mShowAdapter.replaceAdapter(mShowList);
                mOtherAdapter.replaceAdapter(mOtherList);

                // Hides the container once the last other item has moved up.
                if (mCurrentOtherList.isEmpty())
                {
                    moreLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Seeds the time list and the type label from the module returned by setListData, and does
     * nothing more when that is null.
     */
    private void setAllData()
    {
        SortJsonEntity entity = setListData();
        if (entity == null)
            return;
        ArrayList<HomeSeniorTime> mCurrentList = new ArrayList<>();
        mCurrentList.addAll(timeSelectList);
        // The time list is redrawn only when the module carries a dateType; otherwise each option
        // keeps its current flag.
        if (!TextUtils.isEmpty(entity.dateType))
        {
            for (HomeSeniorTime bean : mCurrentList)
            {
                bean.isSelected = entity.dateType.equals(bean.id);
            }
            timeSelectAdapter.replaceAdapter(mCurrentList);
        }
        List<String> algorithmModel = entity.algorithmModel;
        if (algorithmModel != null)
        {
            // Joins the first three non-null entries with commas, e.g. ["7", null, "9"] gives
            // "7,9," and then "7,9". Entries after the third are not used.
            String ids = "";
            if (algorithmModel.size() > 0 && algorithmModel.get(0) != null)
            {
                ids = algorithmModel.get(0) + ",";
            }
            if (algorithmModel.size() > 1 && algorithmModel.get(1) != null)
            {
                ids += algorithmModel.get(1) + ",";
            }
            if (algorithmModel.size() > 2 && algorithmModel.get(2) != null)
            {
                ids += algorithmModel.get(2) + ",";
            }
            // When no entry gave an id, selectTypeIds keeps its previous value.
            if (!TextUtil.isEmpty(ids) && ids.length() > 1)
            {
                selectTypeIds = ids.substring(0, ids.length() - 1);
            }
            // The count is the full list size, so it includes null entries and any entries past
            // the third.
            String text = String.format(getString(R.string.view_str_301), algorithmModel.size()) + "";
            tv_select_model.setText(text);
        }
    }


    /**
     * Rebuilds mAllList, mShowList and mOtherList from currentModuleData.sub and returns the
     * module. It returns null, leaving all three lists empty, when the module is null, its
     * ableSetting is not "1", or its sub is null.
     */
    public SortJsonEntity setListData()
    {
        mAllList = new ArrayList<>();
        mShowList = new ArrayList<>();
        mOtherList = new ArrayList<>();
        // Nothing is loaded for a missing module or one that cannot be set.
        if (null == currentModuleData || !"1".equals(currentModuleData.ableSetting))
            return null;
        List<SortJsonEntity.SortSubEntity> sub = currentModuleData.sub;
        if (null == sub)
            return null;
        mAllList.addAll(sub);
        // Entries with order "0" go to the other list and all others to the shown list, each
        // keeping the server order.
        for (SortJsonEntity.SortSubEntity entity : mAllList)
        {
            if ("0".equals(entity.order))
            {
                mOtherList.add(entity);
            }
            else
            {
                mShowList.add(entity);
            }
        }
        if (mOtherList.isEmpty())
        {
            moreLayout.setVisibility(View.GONE);
        }
        else
        {
            moreLayout.setVisibility(View.VISIBLE);
        }
        // The first call creates both adapters over the new lists; later calls swap the new lists
        // into the existing adapters.
        if (mShowAdapter == null)
        {
            mShowAdapter = new HomeModuleSeniorAdapter(mActivity, mShowList, false);
            mOtherAdapter = new HomeModuleSeniorAdapter(mActivity, mOtherList, true);
        }
        else
        {
            mShowAdapter.replaceAdapter(mShowList);
            mOtherAdapter.replaceAdapter(mOtherList);
        }
        return currentModuleData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return carrying "mSelectList" is applied.
        if (requestCode == HomeSortSeniorTypeActivity.REQUEST_CODE_HOME_SORT_SENIOR_TYPE)//选择类型结果
        {
            Gson gson = new Gson();
            if (data != null && data.hasExtra("mSelectList"))
            {
                // The extra is parsed as a JSON array of SmartModelBean.
                typeList = gson.fromJson(
                        data.getStringExtra("mSelectList"),
                        new TypeToken<List<SmartModelEntity.SmartModelBean>>()
                        {
                        }.getType());
                if (null != typeList)
                {
                    // Uses the same join as setAllData, but over model_id: the first three
                    // non-null ids, comma-separated, with the trailing comma cut.
                    String ids = "";
                    if (typeList.size() > 0 && typeList.get(0).model_id != null)
                    {
                        ids = typeList.get(0).model_id + ",";
                    }
                    if (typeList.size() > 1 && typeList.get(1).model_id != null)
                    {
                        ids += typeList.get(1).model_id + ",";
                    }
                    if (typeList.size() > 2 && typeList.get(2).model_id != null)
                    {
                        ids += typeList.get(2).model_id + ",";
                    }
                    if (!TextUtil.isEmpty(ids) && ids.length() > 1)
                    {
                        selectTypeIds = ids.substring(0, ids.length() - 1);
                    }
                    // The label shows the size of the whole returned list.
                    String text = String.format(getString(R.string.view_str_301), typeList.size()) + "";
                    tv_select_model.setText(text);
                }
            }

        }
    }
}
