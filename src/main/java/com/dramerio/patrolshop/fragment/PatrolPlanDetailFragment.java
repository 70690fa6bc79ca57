/*
 * Shows a patrol plan's check templates in one list and the items of the selected template in a
 * second list, and collects photos, scores and comments for those items. The host activity hands
 * template data to setMubanList or setMubanListConstantData, which fill alllist and select the
 * first entry; tapping a template row calls showMubanIndex to load that template's items into the
 * detail adapter. Callbacks from the detail adapter open the camera, the picture library screen, a
 * comment popup or a score dialog. Results come back through onActivityResult, which inserts
 * pictures into the item remembered in takePhotoItemsBean or chooseTukuItemsBean. The host must be
 * a PatrolPlanDetailActivity, since several methods cast getActivity() to it.
 */
package com.dramerio.patrolshop.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList;
import com.dramerio.model.thridpart.popup.ShowEditTextPopWindow;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.PatrolPlanDetailActivity;
import com.dramerio.patrolshop.activity.PatrolPlanTakePhotoActivity;
import com.dramerio.patrolshop.activity.PatrolPlanTuKuListActivity;
import com.dramerio.patrolshop.adapter.PatrolPlanMubanDetailListAdapter;
import com.dramerio.patrolshop.adapter.PatrolPlanMubanListAdapter;
import com.dramerio.patrolshop.pop.PhotoPinglunPopwidow;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the camera permission result forwarded
 * from onRequestPermissionsResult reaches onPermissionsGranted or onPermissionsDenied.
 */
public class PatrolPlanDetailFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    ListView mListview, mDetailListview;
    PatrolPlanMubanListAdapter adapter;
    PatrolPlanMubanDetailListAdapter detailAdapter;
    /**
     * Templates in display order; a row position in mListview is an index into this list, because
     * adapter.updateAdapter receives this same list. Code here only appends to it and never clears
     * it.
     */
    public ArrayList<PlanCheckItemInfoEntity.PlanCheckItemInfoBean> alllist = new ArrayList<PlanCheckItemInfoEntity.PlanCheckItemInfoBean>();
    ShowEditTextPopWindow pop;
    PhotoPinglunPopwidow pinglunPopwidow;
    /**
     * Decides which items setMubanList keeps, and is passed to the template adapter when initUI
     * builds it.
     */
    PatrolType currentType;
    /**
     * File the camera writes to; it must survive from the capture launch until the USER_CAMERA
     * result is handled.
     */
    File mHeaderFile;
    /**
     * Request codes: camera capture, then the take-photo screen (USER_CROPPER), then the picture
     * library picker (USER_TUKU).
     */
    public static final int USER_CAMERA = 1;
    public static final int USER_CROPPER = 2;
    public static final int USER_TUKU = 3;
    /**
     * Number of picture slots per item; while there is room, the trailing add-button placeholder
     * counts toward this length.
     */
    public static final int MaxSize = 3;

    /**
     * currentType is set directly on the instance, not through arguments, and must be in place
     * before initUI creates the template adapter, which receives it at construction.
     */
    public static PatrolPlanDetailFragment newInstance(PatrolType type) {
        PatrolPlanDetailFragment patrolPlanDetailFragment = new PatrolPlanDetailFragment();
        patrolPlanDetailFragment.currentType = type;

        return patrolPlanDetailFragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_patrol_plan_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public enum PatrolType {
        xxxc,
        zdjt,
        znxc
    }


    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mListview = (ListView) v.findViewById(R.id.lv_muban);
        adapter = new PatrolPlanMubanListAdapter(getActivity(), currentType);
        mListview.setAdapter(adapter);


        mDetailListview = (ListView) v.findViewById(R.id.lv_muban_detail);
        // The detail adapter is given the template adapter, and the cast means the host activity
        // must be a PatrolPlanDetailActivity.
        detailAdapter = new PatrolPlanMubanDetailListAdapter((PatrolPlanDetailActivity) getActivity(), adapter);
        mDetailListview.setAdapter(detailAdapter);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mListview.setOnItemClickListener(this);
        // The detail adapter calls these methods when the user acts on an item row.
        detailAdapter.setCallBackListener(new PatrolPlanMubanDetailListAdapter.CallBackListener() {
            @Override
            public void takephoto(PlanCheckItemInfoEntity.ItemsBean itemsBean) {
                executeToOpenCamera(itemsBean);
            }

            @Override
            public void tuku(PlanCheckItemInfoEntity.ItemsBean itemsBean) {
                executeToOpenTuKu(itemsBean);
            }

            @Override
            public void benzhuclick(PlanCheckItemInfoEntity.ItemsBean mDetailBean, String comment_content, final int itemPosition, View view, final PatrolPlanMubanDetailListAdapter.CallBackListener callBackListener) {
                // A new popup is built on each tap and kept in pinglunPopwidow so onActivityResult
                // can tell it to refresh its image list. mRefreshAdapter is passed in so the popup
                // can redraw both lists.
                pinglunPopwidow = new PhotoPinglunPopwidow(getActivity());
                pinglunPopwidow.showPopupWindow();
                PatrolPlanDetailActivity activity = (PatrolPlanDetailActivity) getActivity();

                pinglunPopwidow.setItemBean(mDetailBean, comment_content, activity, callBackListener, mRefreshAdapter);
            }

            @Override
            public void defenclick(final PlanCheckItemInfoEntity.ItemsBean mDetailBean, final int itemPosition, View view) {
                // Opens a full-screen translucent dialog for typing the item's score.
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);
                dialog.setContentView(contentView);
                dialog.show();
                final TextView textView = (TextView) view;
                // The tapped score view stays selected while the dialog is open; the dismiss
                // listener clears it however the dialog closes.
                textView.setSelected(true);
                final EditText edittext = (EditText) contentView.findViewById(R.id.edittext);
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (!TextUtils.isEmpty(mDetailBean.real_score)) {
                    edittext.setText(mDetailBean.real_score);
                } else {
                    edittext.setText("");
                }
                // The item's maximum score bounds the accepted input to 0..max and fills the hint;
                // for example, a score of "10" lets the user type values from 0 to 10 and shows 10
                // in the hint.
                int maxscroce = PatrolShopUtls.getIntStr(mDetailBean.score);

                edittext.setHint(String.format(getString(R.string.patrolshop_str58), maxscroce));
                EditTextUtils.setEditTextRange(edittext, 0, maxscroce, null);
                contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the trimmed text even when it is empty, so clearing the field
                        // clears real_score. Both adapters are notified so the item row and the
                        // template row redraw.
                        String scroce = edittext.getText().toString().trim();
                        mDetailBean.real_score = scroce;
                        dialog.dismiss();
                        detailAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }
                });
                // Tapping toplayout closes the dialog without saving.
                contentView.findViewById(R.id.toplayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        textView.setSelected(false);
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Key code 4 is KeyEvent.KEYCODE_BACK, so Back closes the dialog;
                        // returning false also leaves the event to default handling.
                        if (keyCode == 4) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Joins the non-empty pic_id values of the item's pictures with commas and drops the trailing
     * comma. For example, ids "11" and "12" plus a placeholder with no id give "11,12". A null
     * item or an empty list gives "".
     */
    private String getChoosePicIds(PlanCheckItemInfoEntity.ItemsBean mDetailBean) {
        StringBuilder builder = new StringBuilder();
        if (mDetailBean != null && mDetailBean.pic != null && mDetailBean.pic.size() > 0) {
            for (PlanCheckItemInfoEntity.PatrolPlanImageBean bean : mDetailBean.pic) {
                if (!TextUtils.isEmpty(bean.pic_id)) {
                    builder.append(bean.pic_id);
                    builder.append(",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    /**
     * Redraws both the template list and the detail list; the comment popup calls this after it
     * changes an item.
     */
    CallBackAdapterNotifyListener mRefreshAdapter = new CallBackAdapterNotifyListener() {
        @Override
        public void refresh() {
            adapter.notifyDataSetChanged();
            detailAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Remaining picture slots: MaxSize minus the number of pictures that have a pic_id. For
     * example, two pictures with ids plus a placeholder with none give 3 - 2 = 1. The clamp keeps
     * the result at zero or above when more than MaxSize pictures carry ids.
     */
    private int getShouldChooseSize(PlanCheckItemInfoEntity.ItemsBean choose_task_id) {
        int size = PatrolPlanDetailFragment.MaxSize;
        if (choose_task_id != null && choose_task_id.pic != null && choose_task_id.pic.size() > 0) {
            for (PlanCheckItemInfoEntity.PatrolPlanImageBean itemsBean : choose_task_id.pic) {
                if (!TextUtils.isEmpty(itemsBean.pic_id)) {
                    size--;
                }
            }
        }
        if (size < 0) {
            size = 0;
        }
        return size;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position i is used directly as an index into alllist.
        showMubanIndex(i);
    }

    /**
     * Highlights row i and loads that template's items and plan_items_id into the detail list; i
     * must be a valid index in alllist.
     */
    private void showMubanIndex(int i) {
        adapter.setSelectItem(i);
        detailAdapter.updateAdapter(alllist.get(i).items, alllist.get(i).plan_items_id);
    }


    /**
     * Builds one new template bean per input entry and copies its header fields, but reuses the
     * item objects, so the pic changes made below also change the caller's items. Templates left
     * with no matching items are dropped, and the results are appended to alllist.
     */
    public void setMubanList(ArrayList<PlanCheckItemInfoEntity.PlanCheckItemInfoBean> plan_check_item_info) {
        if (plan_check_item_info != null) {

            for (int j = 0; j < plan_check_item_info.size(); j++) {
                PlanCheckItemInfoEntity.PlanCheckItemInfoBean checkItemInfoBean = plan_check_item_info.get(j);

                PlanCheckItemInfoEntity.PlanCheckItemInfoBean bean = new PlanCheckItemInfoEntity.PlanCheckItemInfoBean();
                bean.title = checkItemInfoBean.title;
                bean.templates_id = checkItemInfoBean.templates_id;
                bean.value_type = checkItemInfoBean.value_type;
                bean.plan_id = checkItemInfoBean.plan_id;
                bean.plan_items_id = checkItemInfoBean.plan_items_id;
                bean.server_time = checkItemInfoBean.server_time;
                ArrayList<PlanCheckItemInfoEntity.ItemsBean> beanslist = new ArrayList<PlanCheckItemInfoEntity.ItemsBean>();
                for (PlanCheckItemInfoEntity.ItemsBean itemsBean : checkItemInfoBean.items) {

                    // keep only items whose check_type matches the current patrol type
                    if (currentType == PatrolType.xxxc && "0".equals(itemsBean.check_type)) {
                        if (!"2".equals(itemsBean.check_type)) {
                            // Below MaxSize pictures, an add-button placeholder is appended (the
                            // list is created first if null); otherwise the list is cut to its
                            // first MaxSize entries. For example, two photos become [p1, p2, add],
                            // and four photos become [p1, p2, p3].
                            if (itemsBean.pic == null || itemsBean.pic.size() < MaxSize) {
                                if (itemsBean.pic == null) itemsBean.pic = new ArrayList<>();
                                PlanCheckItemInfoEntity.PatrolPlanImageBean imageBean = new PlanCheckItemInfoEntity.PatrolPlanImageBean();
                                imageBean.addButtonFlag = true;
                                itemsBean.pic.add(imageBean);
                            } else {
                                if (itemsBean != null && itemsBean.pic != null && itemsBean.pic.size() >= MaxSize) {
                                    ArrayList<PlanCheckItemInfoEntity.PatrolPlanImageBean> tempBean = new ArrayList<>();
                                    for (int i = 0; i < MaxSize; i++) {
                                        tempBean.add(itemsBean.pic.get(i));
                                    }
                                    itemsBean.pic = tempBean;
                                }
                            }
                        }
                        beanslist.add(itemsBean);
                    } else if (currentType == PatrolType.zdjt && "1".equals(itemsBean.check_type)) {
                        if (!"2".equals(itemsBean.check_type)) {
                            if (itemsBean.pic == null || itemsBean.pic.size() < MaxSize) {
                                if (itemsBean.pic == null) itemsBean.pic = new ArrayList<>();
                                PlanCheckItemInfoEntity.PatrolPlanImageBean imageBean = new PlanCheckItemInfoEntity.PatrolPlanImageBean();
                                imageBean.addButtonFlag = true;
                                itemsBean.pic.add(imageBean);
                            } else {
                                if (itemsBean != null && itemsBean.pic != null && itemsBean.pic.size() >= MaxSize) {
                                    ArrayList<PlanCheckItemInfoEntity.PatrolPlanImageBean> tempBean = new ArrayList<>();
                                    for (int i = 0; i < MaxSize; i++) {
                                        tempBean.add(itemsBean.pic.get(i));
                                    }
                                    itemsBean.pic = tempBean;
                                }
                            }
                        }
                        beanslist.add(itemsBean);
                    } else if (currentType == PatrolType.znxc && "2".equals(itemsBean.check_type)) {
                        beanslist.add(itemsBean);
                    }

                }


                if (beanslist.size() > 0) {
                    bean.items = beanslist;
                    alllist.add(bean);
                }
            }
            // The template adapter gets alllist itself, and the first template is shown
            // automatically when any exist.
            adapter.updateAdapter(alllist);
            if (!alllist.isEmpty()) {
                showMubanIndex(0);
            }
        }
    }

    /**
     * Appends the templates exactly as given: no filtering by currentType, no placeholder, no
     * trimming.
     */
    public void setMubanListConstantData(ArrayList<PlanCheckItemInfoEntity.PlanCheckItemInfoBean> plan_check_item_info) {
        if (plan_check_item_info != null) {
            alllist.addAll(plan_check_item_info);
            adapter.updateAdapter(alllist);
            if (!alllist.isEmpty()) {
                showMubanIndex(0);
            }
        }

    }

    /**
     * The item a camera or library flow was started for; the later result is written into this
     * item's pic list.
     */
    PlanCheckItemInfoEntity.ItemsBean takePhotoItemsBean;
    PlanCheckItemInfoEntity.ItemsBean chooseTukuItemsBean;

    private void executeToOpenCamera(PlanCheckItemInfoEntity.ItemsBean itemsBean) {
        takePhotoItemsBean = itemsBean;

        boolean hasCameraPermission = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA);
        // Without camera permission, the method only requests it with code RequectCodes.CAMERA and
        // returns. onPermissionsGranted does nothing, so the user has to tap again once permission
        // is granted.
        if (!hasCameraPermission) {
            EasyPermissions.requestPermissions(this, getString(R.string.patrolshop_str59), RequectCodes.CAMERA, Manifest.permission.CAMERA);
            return;
        }
        try {
            // The file name is built from the current time to the second and placed under
            // F.getYxScreenShotFile(). Any exception while building or launching the intent is
            // printed, and the camera is not opened.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.getDefault());
            String time = simpleDateFormat.format(new Date());
            String fileName = String.format("IMG_%s.jpg", time);
            mHeaderFile = new File(F.getYxScreenShotFile(), fileName);
            Intent cameraIntent = FileProviderUtils.getImageCaptureIntent(getActivity(), mHeaderFile);
            startActivityForResult(cameraIntent, USER_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The library screen receives the store id, a flag marking it as a picker, the comma-joined
     * ids of pictures already chosen, and the number of free slots from getShouldChooseSize.
     */
    private void executeToOpenTuKu(PlanCheckItemInfoEntity.ItemsBean itemsBean) {
        chooseTukuItemsBean = itemsBean;
        Intent intent = new Intent(getActivity(), PatrolPlanTuKuListActivity.class);

        PatrolPlanDetailActivity activity = (PatrolPlanDetailActivity) getActivity();
        intent.putExtra("storeid", activity.mExtraData.storeid);
        intent.putExtra("isfromchoose", true);
        intent.putExtra("choose_pic_ids", getChoosePicIds(itemsBean));
        intent.putExtra("choose_max_num", getShouldChooseSize(itemsBean));
        startActivityForResult(intent, USER_TUKU);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera flow has two steps. A successful capture opens PatrolPlanTakePhotoActivity
        // with the photo path and store and location details, and that screen's result then
        // arrives here as USER_CROPPER.
        if (resultCode == Activity.RESULT_OK && requestCode == USER_CAMERA) {
            Intent intent = new Intent(getActivity(), PatrolPlanTakePhotoActivity.class);
            Bundle bundle = new Bundle();
            PatrolPlanDetailActivity activity = (PatrolPlanDetailActivity) getActivity();
            bundle.putString("crop_path", mHeaderFile.getAbsolutePath());

            // Location and store extras are added only when the host activity has mExtraData.
            if (activity.mExtraData != null) {
                bundle.putString("lat", activity.mExtraData.lat);
                bundle.putString("lng", activity.mExtraData.lng);
                bundle.putString("address", activity.mExtraData.address);
                bundle.putString("model_name", activity.mExtraData.storename);
                bundle.putString("storeid", activity.mExtraData.storeid);
                bundle.putString("provinces", activity.mExtraData.provinces);
                if (!TextUtils.isEmpty(activity.mExtraData.provinces)) {
                    bundle.putString("provinces", activity.mExtraData.provinces);
                }
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, USER_CROPPER);


        } else if (resultCode == Activity.RESULT_OK && requestCode == USER_CROPPER) {
            // The returned pic_url and pic_id become a new image bean for the item that started
            // the camera flow.
            if (null != data) {
                String templates_id = data.getStringExtra("pic_url");
                String server_time = data.getStringExtra("pic_id");

                PlanCheckItemInfoEntity.PatrolPlanImageBean bean = new PlanCheckItemInfoEntity.PatrolPlanImageBean();
                bean.url = templates_id;
                bean.pic_id = server_time;
                // Inserts before the last entry, which is the add-button placeholder while the
                // item has room, then trims back to MaxSize. For example, [a, b, add] becomes [a,
                // b, new, add] with size 4, which exceeds 3, so the last entry is removed, leaving
                // [a, b, new].
                takePhotoItemsBean.pic.add(takePhotoItemsBean.pic.size() - 1, bean);
                if (takePhotoItemsBean.pic.size() > MaxSize) {
                    takePhotoItemsBean.pic.remove(takePhotoItemsBean.pic.size() - 1);
                }
                detailAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                if (pinglunPopwidow != null) {
                    pinglunPopwidow.notifyImageList();
                }

            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == USER_TUKU && null != data) {
            ArrayList<PlatrolPlanTukuList.PlatrolPlanTukuBean> mlist = (ArrayList<PlatrolPlanTukuList.PlatrolPlanTukuBean>) data.getSerializableExtra("return_choose_pictures");
            // Each chosen picture is inserted the same way. Starting from [a, add] with picks x
            // and y: [a, x, add], then [a, x, y, add], trimmed to [a, x, y].
            for (PlatrolPlanTukuList.PlatrolPlanTukuBean b : mlist) {
                PlanCheckItemInfoEntity.PatrolPlanImageBean bean = new PlanCheckItemInfoEntity.PatrolPlanImageBean();
                bean.url = b.url;
                bean.pic_id = b.pic_id;
                chooseTukuItemsBean.pic.add(chooseTukuItemsBean.pic.size() - 1, bean);
                if (chooseTukuItemsBean.pic.size() > MaxSize) {
                    chooseTukuItemsBean.pic.remove(chooseTukuItemsBean.pic.size() - 1);
                }
                // The detail list is notified after each picture; the template list and the popup
                // are notified once after the loop.
                detailAdapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
            if (pinglunPopwidow != null) {
                pinglunPopwidow.notifyImageList();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a short toast; the camera flow is not started.
        Toast.makeText(getActivity(), R.string.patrolshop_str60, Toast.LENGTH_SHORT).show();
    }


    /**
     * Lets the comment popup ask this fragment to redraw both lists after it changes an item.
     */
    public interface CallBackAdapterNotifyListener {
        void refresh();
    }
}
