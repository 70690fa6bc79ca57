/*
 * Shows one tab of an evaluation detail as a grouped, expandable list. onCreateView binds the
 * layout, initView installs the layout manager, the pinned-header decoration and the header click
 * handling, and initData builds the adapter from entity. Depending on currentDetailTab, groups are
 * either shown as they are, or rebuilt to keep only their lost-score, full-score or ignored items,
 * with empty groups dropped. Pictures then get a video_url, taken from the entity's video list or
 * from their own url. Each group is wrapped as an ExpandGroupItemEntity, and only the first starts
 * expanded.
 */
package com.dramerio.evaluation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.frame.lib.utils.Util;
import com.dramerio.evaluation.adapter.PatrolGroupAdapter;
import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.evaluation.view.CustomLayoutEvDetailTitle2;
import com.dramerio.library.model.evaluation.databinding.FragmentEvdetailTabLayoutBinding;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview.ExpandGroupItemEntity;
import com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview.PinnedHeaderItemDecoration;
import com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview.PinnedHeaderRecyclerView;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EvDtetailTabFragment extends Fragment {
    private FragmentEvdetailTabLayoutBinding binding;
    View view;

    /**
     * Tab kinds. ALL shows every group unchanged, and the other three filter items as initData
     * does.
     */
    public interface EVDetailType {
        public final int ALL = 1;
        public final int SHI_FEN = 2;
        public final int MAN_FEN = 3;
        public final int HU_LUE = 4;
    }

    public int currentDetailTab = EVDetailType.ALL;
    /**
     * Source data. When it is null, for example after the no-argument constructor, initData
     * installs an adapter but never calls setData.
     */
    public EvaluationManagerDetailEntity entity;
    public int currentType;
    private PatrolGroupAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    public EvDtetailTabFragment() {
    }

    /**
     * The values live only in fields, not in fragment arguments. A fragment that Android recreates
     * through the empty constructor therefore comes back with a null entity and the ALL tab.
     */
    public EvDtetailTabFragment(int currentDetailTab, EvaluationManagerDetailEntity entity, int currentType) {
        this.currentDetailTab = currentDetailTab;
        this.entity = entity;
        this.currentType = currentType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /** 绑定布局*/
        binding = FragmentEvdetailTabLayoutBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        initView();
        initData();
        return view;
    }

    private void initView() {
        binding.recyclerOrderList.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));
        binding.recyclerOrderList.addItemDecoration(new PinnedHeaderItemDecoration());

        binding.recyclerOrderList.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
            @Override
            public void onPinnedHeaderClick(float mDownX, float mDownY, int adapterPosition) {
                // mAdapter is read when the click happens, so this is the adapter set by the
                // latest initData. The header's row must be an ExpandGroupItemEntity whose parent
                // is a Content.
                EvaluationManagerDetailEntity.Content content = (EvaluationManagerDetailEntity.Content) ((ExpandGroupItemEntity) mAdapter.getData().get(adapterPosition)).getParent();

                // "2": fraction group, tapping its left part shows the red-line tip
                if ("2".equals(content.item_type) && mDownX < 150) {
                    ShowTipPopwindow pop = new ShowTipPopwindow(getActivity());
                    String tipStr = CustomLayoutEvDetailTitle2.getGroupRedDetail(getActivity(), content);

                    pop.showPopupWindow(binding.recyclerOrderList, tipStr, (int) mDownX, (int) mDownY);
                } else {
                    // Any other header tap toggles that group and scrolls it to the top.
                    expandOnlyOne(adapterPosition);
                }

            }
        });
    }

    /**
     * Toggles the group at position through the adapter, then scrolls so that position sits at the
     * top edge with offset 0. expandOnlyOne2 toggles without scrolling.
     */
    public void expandOnlyOne(int position) {
        mAdapter.switchExpand(position);
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void expandOnlyOne2(int position) {
        mAdapter.switchExpand(position);
    }

    /**
     * Builds a new adapter on every call, so calling it again after changing entity or
     * currentDetailTab redisplays the list.
     */
    public void initData() {
        mAdapter = new PatrolGroupAdapter();
        binding.recyclerOrderList.setAdapter(mAdapter);
        List<EvaluationManagerDetailEntity.Content> contentList = new ArrayList<>();

        if (entity != null && entity.data != null && entity.data.content != null) {
            // For the filtered tabs, each group is first cloned into a new Content with its own
            // items and event lists, so the clear and addAll below change only the copies. The
            // Items objects are still shared with entity, and originalContent keeps a link to the
            // source group.
            if (EVDetailType.SHI_FEN == currentDetailTab || EVDetailType.MAN_FEN == currentDetailTab || EVDetailType.HU_LUE == currentDetailTab) {
                List<EvaluationManagerDetailEntity.Content> tempList = new ArrayList<>();
                EvaluationManagerDetailEntity.Content tempContent;
                for (EvaluationManagerDetailEntity.Content content : entity.data.content) {
                    tempContent = new EvaluationManagerDetailEntity.Content();
                    if (content.items != null && !content.items.isEmpty()) {
                        tempContent.items = new ArrayList<>(content.items);
                    } else {
                        tempContent.items = new ArrayList<>();
                    }

                    if (content.event != null && !content.event.isEmpty()) {
                        tempContent.event = new ArrayList<>(content.event);
                    } else {
                        tempContent.event = new ArrayList<>();
                    }
                    tempContent.title = content.title;
                    tempContent.categories_id = content.categories_id;
                    tempContent.item_type = content.item_type;
                    tempContent.red_line = content.red_line;
                    tempContent.red_scope = content.red_scope;
                    tempContent.originalContent = content;

                    tempList.add(tempContent);
                }
                if (EVDetailType.SHI_FEN == currentDetailTab) {   //失分tab
                    for (EvaluationManagerDetailEntity.Content content : tempList) {
                        List<EvaluationManagerDetailEntity.Items> list = new ArrayList<>();

                        for (EvaluationManagerDetailEntity.Items item : content.items) {
                            // Loss rule for non-ignored items: value_type "1" is kept when
                            // StringUtils.scoreIsHeGe rejects the score, "2" when the score is not
                            // 0, and any other type when the score differs from total_score. For
                            // example, total "10" with score "8" is kept. floatEqual returns false
                            // for unparsable or null scores, so such items count as lost here.
                            if (!item.isIgnore()) {
                                if ("1".equals(item.value_type)) {
                                    if (!StringUtils.scoreIsHeGe(item.score)) {
                                        list.add(item);
                                    }
                                } else if ("2".equals(item.value_type)) {
                                    if (!floatEqual("0", item.score)) {
                                        list.add(item);
                                    }
                                } else {
                                    if (!floatEqual(item.total_score, item.score)) {
                                        list.add(item);
                                    }
                                }
                            }
                        }

                        // Groups with no remaining items are dropped, so this tab may show fewer
                        // groups than entity has.
                        if (list.size() > 0) {
                            content.items.clear();
                            content.items.addAll(list);

                            contentList.add(content);
                        }
                    }

                } else if (EVDetailType.MAN_FEN == currentDetailTab) {  //满分tab
                    for (EvaluationManagerDetailEntity.Content content : tempList) {
                        List<EvaluationManagerDetailEntity.Items> list = new ArrayList<>();

                        for (EvaluationManagerDetailEntity.Items item : content.items) {
                            // Mirror of the loss filter: each non-ignored item lands in exactly
                            // one of the two tabs, and unparsable scores go to the loss tab.
                            if (!item.isIgnore()) {
                                if ("1".equals(item.value_type)) {
                                    if (StringUtils.scoreIsHeGe(item.score)) {
                                        list.add(item);
                                    }
                                } else if ("2".equals(item.value_type)) {
                                    if (floatEqual("0", item.score)) {
                                        list.add(item);
                                    }
                                } else {
                                    if (floatEqual(item.total_score, item.score)) {
                                        list.add(item);
                                    }
                                }
                            }
                        }

                        if (list.size() > 0) {
                            content.items.clear();
                            content.items.addAll(list);

                            contentList.add(content);
                        }
                    }

                } else if (EVDetailType.HU_LUE == currentDetailTab) {   //忽略tab
                    for (EvaluationManagerDetailEntity.Content content : tempList) {
                        List<EvaluationManagerDetailEntity.Items> list = new ArrayList<>();

                        for (EvaluationManagerDetailEntity.Items item : content.items) {
                            // Keeps only ignored items, whatever their type or score.
                            if (item.isIgnore()) {
                                list.add(item);
                            }
                        }

                        if (list.size() > 0) {
                            content.items.clear();
                            content.items.addAll(list);

                            contentList.add(content);
                        }
                    }

                }
            } else {
                // The ALL tab marks each group as its own original and uses entity's list
                // directly. contentList becomes the same list object as entity.data.content, with
                // no copy made.
                for (EvaluationManagerDetailEntity.Content content : entity.data.content) {
                    content.originalContent = content;
                }
                contentList = entity.data.content;
            }


            // Runs for every tab. Because Items objects are shared, video_url is written onto the
            // entity's own pictures as well. A video_list match wins. Otherwise a picture whose
            // url Util.isVideo accepts uses that url, and otherwise video_url keeps its old value.
            for (EvaluationManagerDetailEntity.Content content : contentList) {
                if (null != content && null != content.items) {
                    for (EvaluationManagerDetailEntity.Items items : content.items) {
                        if (null != items && null != items.pic_list) {
                            for (EvaluationManagerDetailEntity.Pic_list pic_items : items.pic_list) {
                                if (null != pic_items && !TextUtils.isEmpty(pic_items.examine_pic_id)) {
                                    String video_id = getVideoUrl(entity.data.video_list, pic_items.examine_pic_id);

                                    if (!TextUtils.isEmpty(video_id)) {
                                        pic_items.video_url = video_id;
                                    } else if (Util.isVideo(pic_items.url)) {
                                        pic_items.video_url = pic_items.url;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            List<ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content, EvaluationManagerDetailEntity.Items>> mDataList = obtainDataList(contentList);
            mAdapter.setData(mDataList, this);
        }
    }

    /**
     * Wraps the groups in order, and only index 0 starts expanded. The child list is the group's
     * items list itself, not a copy.
     */
    private List<ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content,
            EvaluationManagerDetailEntity.Items>> obtainDataList(List<EvaluationManagerDetailEntity.Content> groups) {
        List<ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content, EvaluationManagerDetailEntity.Items>> list = new ArrayList<>();

        for (int i = 0; i < groups.size(); i++) {
            EvaluationManagerDetailEntity.Content content = groups.get(i);
            ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content,
                    EvaluationManagerDetailEntity.Items> entity = new ExpandGroupItemEntity<>();
            entity.setExpand(i == 0 ? true : false);
            entity.setParent(content);
            entity.setChildList(content.items);
            list.add(entity);
        }

        return list;
    }

    /**
     * Compares two numeric strings as floats. Any parse failure, including a null argument, yields
     * false rather than an exception. "10" and "10.0" are equal, but "-0" and "0" are not, since
     * Float.compare orders -0.0 below 0.0.
     */
    private boolean floatEqual(String value1, String value2) {
        try {
            int result = Float.compare(Float.parseFloat(value1), Float.parseFloat(value2));
            if (result == 0) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Linear search that returns the url of the first entry whose examine_pic_id equals id. It
     * returns null when the list is null or empty, when id is empty, or when nothing matches.
     */
    private String getVideoUrl(List<EvaluationManagerDetailEntity.VideoList> list, String id) {
        if (list != null && !list.isEmpty()) {
            for (EvaluationManagerDetailEntity.VideoList item : list) {
                if (item != null && !TextUtils.isEmpty(id) && id.equals(item.examine_pic_id)) {
                    return item.url;
                }
            }
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the view hierarchy is not held after destruction. binding is null from here
        // until the next onCreateView, so nothing may use it in between.
        binding = null;
    }

}
