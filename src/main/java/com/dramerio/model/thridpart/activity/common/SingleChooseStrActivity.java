/*
 * Lets the user pick one entry from a fixed list built from string resources, chosen by a String
 * type extra, and returns it to the caller. onCreate binds the adapter, then updateAdapter fills
 * alllist and marks the option whose label equals the passed-in bean's name. The title bar text
 * also depends on the type. A tap marks the tapped bean, returns it under EXTRA_SELECT_BEAN with
 * RESULT_OK and closes the screen.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class SingleChooseStrActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Read here as a String extra, whereas the HTTP picker reads the same key as an int. The type
     * constants below are its accepted values.
     */
    public static final String EXTRA_TYPE="extra_type";
    public static final String EXTRA_SELECT_BEAN="select_bean";

    public static final String EXTRA_KP_KPGL_MY_TYPE="kp_kpgl_my_type";//考评管理-我的考评
    public static final String EXTRA_KP_KPGL_SHGL_TYPE="kp_kpgl_shgl_type";//考评管理-考评审核

    //type
    public static final String EXTRA_DJLX_TYPE="djlx";
    public static final String EXTRA_RWZT_TYPE="twzt";
    //智能点检点检任务状态
    public static final String EXTRA_DJRW_ZNDJ_ZT_TYPE="djrw_zndj_zt";
    //普通点检点检任务状态
    public static final String EXTRA_DJRW_PTDJ_ZT_TYPE="djrw_ptdj_zt";
    //奖罚管理
    public static final String EXTRA_REWARD_PUNISH_TYPE="extra_reward_punish_type";
    public static final String EXTRA_REWARD_PUNISH_LEVEL_SORT="extra_reward_punish_level_sort";


    //智能点检点检数据状态
    public static final String EXTRA_DJSJ_ZNDJ_ZT_TYPE="djsj_zndj_zt";
    //普通点检点检数据状态
    public static final String EXTRA_DJSJ_PTDJ_YDJ_ZT_TYPE="djsj_ptdj_ydj_zt";

    private ListView mListView;
    private SingleChooseStrAdapter adapter;
    /**
     * Option list for the current type; the adapter holds these same bean objects.
     */
    List<SingleChooseStrBean> alllist=new ArrayList<SingleChooseStrBean>();
    /**
     * The adapter must be bound before updateAdapter pushes the list into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_single_choose_str);
        initViews();
        fillAdapter();
        updateAdapter();
    }

    private void initViews() {
        mListView=(ListView)findViewById(R.id.listview);
    }

    private void fillAdapter() {
        adapter=new SingleChooseStrAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * A null, empty or unknown type yields an empty list. Each option pairs a label resource with
     * a string id returned to the caller. Most lists start with an entry whose id is "", while the
     * two reward lists start at "0".
     */
    private void updateAdapter() {
        alllist.clear();
        String type=getIntent().getStringExtra(EXTRA_TYPE);
        // A missing extra gives null, and then no option starts marked.
        SingleChooseStrBean serializableExtra = (SingleChooseStrBean)getIntent().getSerializableExtra(EXTRA_SELECT_BEAN);
        if(!TextUtils.isEmpty(type)){
            if(type.equals(EXTRA_DJLX_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra, getString(R.string.comm_select_single_djlxall), ""));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_djlxwdj),"2"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_djlxyqwj),"1"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_djlxbhg),"3"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_djlxhg),"4"));
            }else if(type.equals(EXTRA_RWZT_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra, getString(R.string.comm_select_single_rwztall), ""));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_rwztykq),"0"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_rwztyjy),"1"));
            }else if(type.equals(EXTRA_DJSJ_ZNDJ_ZT_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt1),""));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt2),"1"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt3),"0"));
            }else if(type.equals(EXTRA_KP_KPGL_MY_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_kp_zt1),""));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_kp_zt2),"0"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_kp_zt3),"1"));
            }else if(type.equals(EXTRA_KP_KPGL_SHGL_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_kp_zt1),""));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_kp_zt2),"0"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_kp_zt3),"1"));
                // The review list adds a fourth option, id "2", to the three options of the
                // own-review list.
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.comm_select_single_kp_zt4),"2"));
            }else if(type.equals(EXTRA_DJSJ_PTDJ_YDJ_ZT_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt1),""));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt2),"1"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djsj_zt3),"0"));
            }else if(type.equals(EXTRA_DJRW_ZNDJ_ZT_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djrw_zt1),""));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djrw_zt2),"0"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djrw_zt3),"1"));
            }else if(type.equals(EXTRA_DJRW_PTDJ_ZT_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djrw_zt1),""));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djrw_zt2),"0"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_djrw_zt3),"1"));
            }else if(type.equals(EXTRA_REWARD_PUNISH_TYPE)){
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_reward_punish_0),"0"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_reward_punish_1),"1"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_reward_punish_2),"2"));
            }else if(type.equals(EXTRA_REWARD_PUNISH_LEVEL_SORT)){
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_reward_level_0),"0"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_reward_level_1),"1"));
                alllist.add(getSingleChooseStrBean(serializableExtra,getString(R.string.inspect_comm_select_single_reward_level_2),"2"));
            }

        }
        adapter.updateAdapter(alllist);

    }

    /**
     * Matches on name only, ignoring id: a passed bean {name "X", id "5"} marks an option labelled
     * "X" whatever its id. Labels come from getString, so the comparison uses label text in the
     * current language.
     */
    private SingleChooseStrBean getSingleChooseStrBean(SingleChooseStrBean serializableExtra,String title,String id){
        if(serializableExtra!=null&&title!=null&&serializableExtra.name!=null&&serializableExtra.name.equals(title)){
            return new SingleChooseStrBean(title,true,id);
        }else{
            return new SingleChooseStrBean(title,false,id);
        }
    }
    /**
     * The default title is set first so a missing type, and types without a title of their own,
     * still show one. Three types override it, and two of them share the same text.
     */
    @Override
    protected void onChangedTitleBarStyle(TextView titleTV, TextView subTitleTV, TextView hisMsgTV) {
        super.onChangedTitleBarStyle(titleTV, subTitleTV, hisMsgTV);
        String type=getIntent().getStringExtra(EXTRA_TYPE);
        titleTV.setText(R.string.comm_module_tip3);
        if(!TextUtils.isEmpty(type)){
            if(type.equals(EXTRA_DJLX_TYPE)){
                titleTV.setText(R.string.comm_select_single_djlx);
            }else if(type.equals(EXTRA_RWZT_TYPE)){
                titleTV.setText(R.string.comm_select_single_rwzt);
            }else if(type.equals(EXTRA_DJSJ_ZNDJ_ZT_TYPE)){
                titleTV.setText(R.string.comm_select_single_rwzt);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the previous mark on every option before marking the tapped one.
        for(SingleChooseStrBean all:alllist){
            all.isChoose=false;
        }
        // There is no search here, so the adapter position follows alllist's order directly.
        adapter.getItem(position).isChoose=true;
        adapter.notifyDataSetChanged();

        Intent intent=new Intent();
        // The result carries the bean with isChoose true, and its name lets the caller pass it
        // back as the preselection.
        intent.putExtra(EXTRA_SELECT_BEAN,adapter.getItem(position));

        setResult(RESULT_OK,intent);
        finish();
    }
}
