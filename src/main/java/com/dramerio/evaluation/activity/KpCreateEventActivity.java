/*
 * Lets the user create one event per chosen item from a serialized KpEventBean list passed in the
 * intent, then links the created events to an examine ID. At startup it looks up the shop owner
 * for the first item's id as the default assignee, then fills the list adapter. Confirming checks
 * a function permission, makes sure every chosen item has an assignee, checks that a store widget
 * has not expired, and sends one create request per chosen item. onEventMainThread receives
 * KPCreateEventEntity results from EventBus, and the req, suc and fail counters track the batch;
 * once every response is in, the collected event ids are linked and the activity finishes. Batch
 * assignee and follower picks come back through onActivityResult and are applied to every chosen
 * item.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.evaluation.adapter.KpCreateEventAdapter;
import com.dramerio.evaluation.bean.KPCreateEventBean;
import com.dramerio.evaluation.bean.KpEventBean;
import com.dramerio.evaluation.utils.EvaluationPostMgrUtils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KPCreateEventEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.CheckStoreWidgetEntity;
import com.dramerio.model.thridpart.module.bean.Shopowner;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ErrorUtils;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KpCreateEventActivity extends BaseTitleBarActivity implements View.OnClickListener, KpCreateEventAdapter.ChooseListener {
	private RelativeLayout kpCreateEvent_head_createHint;
	private LinearLayout lay_piliang;
	private TextView tv_piliang_guangzhu;
	private TextView tv_piliang_zhipai;
	private LinearLayout lay_cancel_sure;
	private TextView tv_cancel;
	private TextView tv_sure;

	private PullToRefreshListView listView;
	private KpCreateEventAdapter adapter;

	/**
	 * Read from the "isScore" extra and handed to the adapter, but only when there are items.
	 */
	private String isScore;

	/**
	 * Default assignee, set only when the lookup returns an ownerId that is non-empty and not "0";
	 * request falls back to it for chosen items with no explicit assignees.
	 */
	private Shopowner shopowner;

	/**
	 * The batch is complete when suc + fail == req; onEventMainThread and onStop both depend on
	 * this.
	 */
	private int req = 0;//请求次数
	private int suc = 0;//成功次数
	private int fail = 0;//失败次数
	public List<KpEventBean> mList;
	/**
	 * Comma-terminated ids of created events, for example "12,15,"; eventLink cuts the trailing
	 * comma before sending.
	 */
	private String eventIds = "";
	/**
	 * When this is empty, events are still created but eventLink finishes without linking them.
	 */
	private String createEvent_examine_id;

	/**
	 * When true, the header and the add-reward entry are hidden and the title text changes.
	 */
	public static final String EXTRA_FROM_KPGL = "EXTRA_FROM_KPGL";
	/*获取关联事件跳转后标识*/
	public static final String EXTRA_IS_INSPECTION = "is_inspection";

	private String template_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kpcreateevent);
		// onStart registers only if not already registered, so registering here does not register
		// twice.
		EventBus.getDefault().register(this);
		createEvent_examine_id = getIntent().getStringExtra("createEvent_examine_id");
		initView();
	}

	public void initView() {
		kpCreateEvent_head_createHint = (RelativeLayout) findViewById(R.id.kpCreateEvent_head_createHint);
		lay_piliang = (LinearLayout) findViewById(R.id.lay_piliang);
		tv_piliang_guangzhu = (TextView) findViewById(R.id.tv_piliang_guangzhu);
		tv_piliang_zhipai = (TextView) findViewById(R.id.tv_piliang_zhipai);
		lay_cancel_sure = (LinearLayout) findViewById(R.id.lay_cancel_sure);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_sure = (TextView) findViewById(R.id.tv_sure);

		listView = (PullToRefreshListView) findViewById(R.id.kpCreateEvent_listview);
		listView.setCanPullUpAndDowm(false, false);
		adapter = new KpCreateEventAdapter(this,true);
		adapter.setChooseListener(this);
		listView.setAdapter(adapter);

		mList = (List<KpEventBean>) getIntent().getSerializableExtra("KpEventBeans");
		template_id = getIntent().getStringExtra("extra_template_id");
		// With no items there is no owner lookup, and the create hint and the cancel/confirm bar
		// are hidden.
		if (mList != null && mList.size() > 0) {
			initData(mList.get(0).id);
		} else {
			kpCreateEvent_head_createHint.setVisibility(View.GONE);
			lay_cancel_sure.setVisibility(View.GONE);
		}
		findViewById(R.id.kpRelevanceEvent_head).setVisibility(View.GONE);
		findViewById(R.id.tv_add_jl).setOnClickListener(v -> ActivityRoute.getInstance().jumpFromExamineToAddRewardActivity(
				KpCreateEventActivity.this,
				createEvent_examine_id,
				getIntent().getStringExtra("extra_storeid"),
				getIntent().getStringExtra("extra_storename")));
		tv_piliang_guangzhu.setOnClickListener(this);
		tv_piliang_zhipai.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_sure.setOnClickListener(this);

		if (getIntent().getBooleanExtra(EXTRA_FROM_KPGL, false)) {
			findViewById(R.id.lay_head).setVisibility(View.GONE);
			findViewById(R.id.tv_add_jl).setVisibility(View.GONE);
		}

	}

	private void setAdapter() {
		if (mList != null && mList.size() > 0) {
			isScore = getIntent().getStringExtra("isScore");
			adapter.setIsScore(isScore);
			adapter.updateAdapter(mList);
		}
		// This runs even with an empty list, so the batch bar is hidden in that case.
		initChooseButton();
	}

	public void initData(String store_id) {
		showViewStubLoading();

		// Both callbacks end in setAdapter, so the list shows even when the lookup fails; only the
		// success path can set a default assignee.
		CStoreManager.getInstance().queryStoreShopowner(store_id, new BaseIF<Shopowner>() {
			@Override
			public void onSuccess(Shopowner shopowner) {
				hideViewStubLoading();
				// An ownerId of "0" or an empty one counts as no owner, which leaves shopowner
				// null, so every chosen item then needs its own assignees.
				if(shopowner != null && shopowner.ownerId != null && shopowner.ownerId.length()>0 && !shopowner.ownerId.equals("0")){
					KpCreateEventActivity.this.shopowner = shopowner;
					adapter.setShopowner(shopowner);
				}
				setAdapter();
			}

			@Override
			public void onFailed(VolleyEntity volleyEntity) {
				hideViewStubLoading();
				setAdapter();
			}
		});
	}

	@Override
	protected void onChangedTitleBarStyle(TextView title_left, TextView title_center, TextView title_right) {
		super.onChangedTitleBarStyle(title_left, title_center, title_right);
		title_left.setText(R.string.kp_str_new8);
		title_right.setVisibility(View.GONE);
		if(getIntent().getBooleanExtra(EXTRA_FROM_KPGL, false)){
			title_left.setText(R.string.kp_str_new9);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Request code 4 sets followers (later concern_ids) and code 3 sets assignees;
		// onActivityResult applies either one to every chosen item.
		if (id == R.id.tv_piliang_guangzhu) {
			Intent guanzhu = new Intent(KpCreateEventActivity.this, CommChooseAssignorActivity.class);
			guanzhu.putExtra("EXTRA_STORE_ID", getIntent().getStringExtra("extra_storeid"));
			guanzhu.putExtra("EXTRA_TITLE", getString(R.string.comm_thirdpart_kp_xdt_8));
			startActivityForResult(guanzhu, 4);
		} else if (id == R.id.tv_piliang_zhipai) {
			Intent zhipai = new Intent(KpCreateEventActivity.this, CommChooseAssignorActivity.class);
			zhipai.putExtra("EXTRA_STORE_ID", getIntent().getStringExtra("extra_storeid"));
			zhipai.putExtra("EXTRA_TITLE", getString(R.string.comm_thirdpart_kp_xdt_7));
			startActivityForResult(zhipai, 3);
		} else if (id == R.id.tv_cancel) {
			finish();
		} else if (id == R.id.tv_sure) {
			// 判断创建事件权限  ---start
			EvaluationPostMgrUtils.getInstance().getPermissionFactory().checkUserFunction("10001005", new IPermissionCallback<Boolean>() {
				@Override
				public void onPermissionResult(Boolean isGranted) {
					L.i("hb-4", "是否有创建事件的权限：" + isGranted);
					if (!isGranted) {
						Toast.makeText(KpCreateEventActivity.this, R.string.kp_event_permission_create_none, Toast.LENGTH_SHORT).show();
						return;
					} else {
						request();
					}
				}
			});
			// 判断创建事件权限  ---end
		}
	}

	private void request() {
		// The counters are reset so each confirm starts a fresh batch.
		req = 0;
		suc = 0;
		fail = 0;
		if (adapter.mList != null && adapter.mList.size() > 0) {
			// This is a validation pass only: a chosen item needs its own assignees or a known
			// shop owner, and the first item lacking both aborts the whole batch before any
			// request. Afterward req equals the number of chosen items.
			for (KpEventBean item : adapter.mList) {
				if (item.isChoose) {
					if (item.treeBeen != null && item.treeBeen.size() != 0) {
					} else if (shopowner != null && shopowner.ownerId != null && shopowner.ownerId.length() != 0) {
					} else {
						Toast.makeText(KpCreateEventActivity.this, R.string.kpCreateEvent_choosedesignate, Toast.LENGTH_SHORT).show();
						return;
					}
					req++;
				}
			}

			if (req == 0) {
				Toast.makeText(KpCreateEventActivity.this, R.string.kpevent_createNokp, Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			Toast.makeText(KpCreateEventActivity.this, R.string.kpevent_createNokp, Toast.LENGTH_SHORT).show();
			return;
		}
		// The widget check uses only the first chosen item's id; for example, with items "A" and
		// "B" chosen, only "A" is checked.
		String store_id = "";
		for (KpEventBean item : adapter.mList) {
			if (item.isChoose) {
				store_id = item.id;
				break;
			}
		}
		NameValueUtils nvu = new NameValueUtils();
		nvu.put("store_ids", store_id);
		nvu.put("widget_id", "1000067");
		showViewStubLoading();
		StoreManager.getInstance().check_store_widget(nvu, new BaseIF<CheckStoreWidgetEntity>() {
			@Override
			public void onSuccess(CheckStoreWidgetEntity entity) {
				hideViewStubLoading();
				// The widget counts as usable only when the first returned item has
				// is_widget_expired "0"; a null entity or an empty item list counts as unusable.
				boolean right = entity != null
						&& entity.data != null
						&& entity.data.items != null
						&& entity.data.items.size() > 0
						&& "0".equals(entity.data.items.get(0).is_widget_expired);
				if (right) {
					// Loading stays visible until the batch completes and eventLink or finish
					// hides it.
					showViewStubLoading();
					for (KpEventBean item : adapter.mList) {
						if (item.isChoose) {
							KPCreateEventBean bean = new KPCreateEventBean();
							bean.store_id = item.id;
							bean.event_description = item.event_description;
							bean.event_type = item.event_type;
							bean.pic_info = item.pic_info;
							bean.priority = item.priority;
							bean.property_ids = item.property_ids;
							bean.template_id = template_id;
							// Assignee ids are joined with commas and the last comma is cut, so
							// ids 3 and 7 give "3,7"; the validation pass guarantees the owner
							// fallback has a non-empty id.
							if (item.treeBeen != null && item.treeBeen.size() != 0) {
								StringBuffer stringBuffer = new StringBuffer();
								for (TreeBean treeBean : item.treeBeen) {
									stringBuffer.append(treeBean.itemId);
									stringBuffer.append(",");
								}
								bean.user_ids = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
							} else {
								bean.user_ids = shopowner.ownerId;
							}
							// Followers are optional; without them concern_ids is left unset, and
							// reflectReq then leaves it out.
							if (item.treeGzrBeen != null && item.treeGzrBeen.size() > 0) {
								StringBuffer stringBuffer = new StringBuffer();
								for (TreeBean treeBean : item.treeGzrBeen) {
									stringBuffer.append(treeBean.itemId);
									stringBuffer.append(",");
								}
								bean.concern_ids = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
							}
							bean.score = item.scoreJson;
							NameValueUtils nameValueUtils = new NameValueUtils();
							// Request parameters are the bean's field names mapped to their string
							// values.
							Map<String, String> mParams = reflectReq(bean);
							nameValueUtils.params = mParams;
							EvaluationManager.getInstance().relevanceEventAdd(nameValueUtils);
						}
					}
				} else {
					showContent(KpCreateEventActivity.this, R.string.comm_no_store_widget);
				}
			}

			@Override
			public void onFailed(VolleyEntity volleyEntity) {
				hideViewStubLoading();
				ErrorUtils.showEventError(KpCreateEventActivity.this, volleyEntity);
			}
		});
	}

	/**
	 * Each response updates the counters, and the batch ends when suc + fail reaches req. For
	 * example, with req = 3 and responses success, failure, success, the third response sees suc =
	 * 2 and fail = 1, so it shows that count and links the two ids.
	 */
	public void onEventMainThread(KPCreateEventEntity entity) {
		if (entity.getCode().equals("0")) {
			eventIds += entity.data.event_id + ",";
			suc++;
			if (suc + fail == req) {
				// Any success triggers linking. If there is no examine ID, eventLink hides the
				// loading view and finishes without linking.
				eventLink();
				Toast.makeText(KpCreateEventActivity.this, this.getString(R.string.kpevent_createNum, "" + suc, "" + fail), Toast.LENGTH_SHORT).show();
			}
		} else {
			fail++;
			if (suc + fail == req) {
				Toast.makeText(KpCreateEventActivity.this, this.getString(R.string.kpevent_createNum, "" + suc, "" + fail), Toast.LENGTH_SHORT).show();
				if (suc > 0) {
					eventLink();
					return;
				}
				hideViewStubLoading();
				// Reached only when every response in the batch failed; otherwise the created
				// events are linked through eventLink.
				finish();
			}
		}
	}

	/**
	 * Does nothing when no id was collected. A failed link also sets RESULT_OK and finishes, so
	 * the caller gets the same result either way.
	 */
	private void eventLink() {
		if (eventIds != null && eventIds.length() > 0) {
			if (createEvent_examine_id == null || createEvent_examine_id.length() <= 0) {
				hideViewStubLoading();
				setResult(RESULT_OK);
				finish();
				return;
			}
			// "12,15," becomes "12,15".
			eventIds = eventIds.substring(0, eventIds.length() - 1);
			NameValueUtils nameValueUtils = new NameValueUtils();
			nameValueUtils.put("examine_id", createEvent_examine_id);
			nameValueUtils.put("event_id", eventIds);
			// The intent's boolean is sent as "1" or "0".
			nameValueUtils.put(EXTRA_IS_INSPECTION,getIntent().getBooleanExtra(EXTRA_IS_INSPECTION,false)?"1":"0");
			EvaluationManager.getInstance().eventLink(nameValueUtils, new BaseIF<BaseEntity>() {
				@Override
				public void onSuccess(BaseEntity baseEntity) {
					hideViewStubLoading();
					setResult(RESULT_OK);
					finish();
				}

				@Override
				public void onFailed(VolleyEntity volleyEntity) {
					hideViewStubLoading();
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	/**
	 * Reads only the fields declared on obj's own class, not inherited ones. A null field makes
	 * toString throw, the catch absorbs it, and that field is left out; empty strings are left out
	 * as well.
	 */
	private Map<String, String> reflectReq(Object obj) {
		Map<String, String> mParams = new HashMap<String, String>();
		Class c = obj.getClass();
		Field[] fields = c.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			try {
				String value = fields[i].get(obj).toString();
				if (value != null && value.length() > 0) {
					mParams.put(fields[i].getName(), value);
				}
			} catch (Exception e) {
			}
		}
		return mParams;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 update the single row given by the pos extra, and nothing changes when pos
		// is -1 or the returned list is empty.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				int pos = data.getIntExtra("pos", -1);
				if (pos != -1) {
					ArrayList<TreeBean> mList = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
					if (mList != null && mList.size() > 0) {
						adapter.updateAdapter(pos, mList);
					}
				}
			} else if (requestCode == 2) {
				int pos = data.getIntExtra("pos", -1);
				if (pos != -1) {
					ArrayList<TreeBean> mList = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
					if (mList != null && mList.size() > 0) {
						adapter.updateGzrAdapter(pos, mList);
					}
				}
			} else if (requestCode == 3) {
				ArrayList<TreeBean> mList = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
				for (KpEventBean item : adapter.mList) {
					if (item.isChoose) {
						item.treeBeen = mList;
					}
				}
				adapter.notifyDataSetChanged();
			} else if (requestCode == 4) {
				ArrayList<TreeBean> mList = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
				for (KpEventBean item : adapter.mList) {
					if (item.isChoose) {
						item.treeGzrBeen = mList;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registers again after onStop may have unregistered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop() {
		// Unregisters here only when no create responses are pending, and again in onDestroy;
		// onStart re-registers after a stop.
		if (suc + fail == req) {
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void choose() {
		// Called when the item selection changes, so the batch bar tracks the number of chosen
		// items.
		initChooseButton();
	}

	private void initChooseButton() {
		int co = 0;
		for (KpEventBean item : adapter.mList) {
			if (item.isChoose) {
				co++;
			}
		}
		// The batch buttons are shown only when more than one item is chosen: one chosen hides
		// them, two show them.
		lay_piliang.setVisibility(co > 1 ? View.VISIBLE : View.GONE);
	}
}
