/*
 * Lets the user narrow an event list by an expiration status (all, normal or timeout) and then a
 * handle status, and returns the choice to the caller as an activity result. onCreate finds the
 * views, reads both statuses from the launching intent and marks the current choice. Picking "all"
 * returns at once. Picking normal or timeout only changes the screen and reveals the right column.
 * Picking one of the three handle rows ends the activity with both status codes and a combined
 * display label. The fields hold the current choice between these clicks.
 */
package com.dramerio.model.event.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.utils.Constant;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

public class EventStatusActivity extends BaseViewStubActivity implements View.OnClickListener {

    /**
     * The left-column TextViews (all, normal, timeout) take clicks themselves; in the right column
     * the RelativeLayout rows take the clicks and the TextViews only show selection.
     */
    private TextView tvAll,tvNormal,tvTimeOut, tvdcl, tvdys, tvycl;
    private RelativeLayout relAll,relNormal,relTimeOut, relDcl, relDys, relYcl;
    /**
     * The two status codes come in through the intent and go back out in the result; eventLeftName
     * and eventHandleName are display labels that are joined into the returned name.
     */
    private String eventHandleStatus,eventExpirationStatus,eventHandleName,eventLeftName;
    private ImageView imgBackEvent;
    private LinearLayout lay_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.event_status_v31);
            initView();
            initData();
            // setSelectBg needs both the views from initView and the statuses from initData, so it
            // has to run last.
            setSelectBg();
    }

    private void initView() {
        imgBackEvent = (ImageView)findViewById(R.id.imgBackEvent);
        imgBackEvent.setOnClickListener(this);

        lay_right = (LinearLayout)findViewById(R.id.lay_right);

        tvAll = (TextView) findViewById(R.id.tvAll);
        relAll = (RelativeLayout)findViewById(R.id.relAll);
        tvAll.setOnClickListener(this);

        tvNormal = (TextView) findViewById(R.id.tvNormal);
        relNormal = (RelativeLayout)findViewById(R.id.relNormal);
        tvNormal.setOnClickListener(this);

        tvTimeOut = (TextView) findViewById(R.id.tvTimeOut);
        relTimeOut = (RelativeLayout) findViewById(R.id.relTimeOut);
        tvTimeOut.setOnClickListener(this);

        tvdcl = (TextView) findViewById(R.id.tvdcl);
        relDcl = (RelativeLayout) findViewById(R.id.relDcl);
        relDcl.setOnClickListener(this);

        tvdys = (TextView) findViewById(R.id.tvdys);
        relDys = (RelativeLayout) findViewById(R.id.relDys);
        relDys.setOnClickListener(this);

        tvycl = (TextView) findViewById(R.id.tvycl);
        relYcl = (RelativeLayout) findViewById(R.id.relYcl);
        relYcl.setOnClickListener(this);
    }

    private void initData(){

        // Either extra may be absent, which yields null; a missing or empty expiration status puts
        // the screen into the "all events" state.
        eventHandleStatus = getIntent().getStringExtra("event_handle_status");
        eventExpirationStatus  = getIntent().getStringExtra("event_expiration_status");
    }

    private void setSelectBg() {

        // With no expiration status, "all" is the only marked item and the right column is made
        // invisible, since handle statuses apply only after normal or timeout is chosen.
        if (TextUtil.isEmpty(eventExpirationStatus)){
            eventLeftName = getString(R.string.all_event_v31);
            lay_right.setVisibility(View.INVISIBLE);
            tvAll.setSelected(true);
            tvNormal.setSelected(false);
            tvTimeOut.setSelected(false);
            tvdcl.setSelected(false);
            tvdys.setSelected(false);
            tvycl.setSelected(false);

        }else{
            // The right column is shown whenever a specific expiration status came in, even if it
            // matches neither constant below.
            lay_right.setVisibility(View.VISIBLE);

            if (Constant.EVENT_expiration_status_NORMAL.equals(eventExpirationStatus)){
                eventLeftName = getString(R.string.event_str_nomal);
                tvAll.setSelected(false);
                tvNormal.setSelected(true);
                tvTimeOut.setSelected(false);

            }else if (Constant.EVENT_expiration_status_TIMEOUT.equals(eventExpirationStatus)){
                eventLeftName = getString(R.string.event_str_timeout);
                tvAll.setSelected(false);
                tvNormal.setSelected(false);
                tvTimeOut.setSelected(true);

            }

            // The handle status selects exactly one of the three right-column rows; any other
            // value leaves all three unmarked.
            if(eventHandleStatus.equals(Constant.EVENT_handle_status_DAICHULI)){
                tvdcl.setSelected(true);
                tvdys.setSelected(false);
                tvycl.setSelected(false);
            }else if(eventHandleStatus.equals(Constant.EVENT_handle_status_DAIYANSHOU)){
                tvdcl.setSelected(false);
                tvdys.setSelected(true);
                tvycl.setSelected(false);
            }else if(eventHandleStatus.equals(Constant.EVENT_handle_status_YICHULI)){
                tvdcl.setSelected(false);
                tvdys.setSelected(false);
                tvycl.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Choosing "all" clears both statuses and finishes with only the name extra, carrying no
        // status extras, so the caller receives just the all-events label.
        if(R.id.tvAll == v.getId()){ 
            eventExpirationStatus = "";
            eventLeftName = getString(R.string.all_event_v31);
            eventHandleStatus = "";
            eventHandleName = "";
            Intent intent = new Intent();
            intent.putExtra("event_handle_NAME",eventLeftName+eventHandleName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else if(R.id.tvNormal == v.getId()){
            // Normal and timeout do not finish. They switch the left choice, reveal the right
            // column and clear its marks, so the user picks a handle status next.
            eventExpirationStatus = Constant.EVENT_expiration_status_NORMAL;
            eventLeftName = getString(R.string.event_str_nomal);
            lay_right.setVisibility(View.VISIBLE);
            tvAll.setSelected(false);
            tvNormal.setSelected(true);
            tvTimeOut.setSelected(false);
            tvdcl.setSelected(false);
            tvdys.setSelected(false);
            tvycl.setSelected(false);
        }else if(R.id.tvTimeOut == v.getId()){
            eventExpirationStatus = Constant.EVENT_expiration_status_TIMEOUT;
            eventLeftName = getString(R.string.event_str_timeout);
            lay_right.setVisibility(View.VISIBLE);
            tvAll.setSelected(false);
            tvNormal.setSelected(false);
            tvTimeOut.setSelected(true);
            tvdcl.setSelected(false);
            tvdys.setSelected(false);
            tvycl.setSelected(false);
        }else if (R.id.relDcl == v.getId()) {
            // A handle row finishes with both statuses. The name is the left label followed by the
            // handle label: picking normal and then this row returns the normal label directly
            // joined to the pending label.
            eventHandleStatus = Constant.EVENT_handle_status_DAICHULI;
            eventHandleName = getString(R.string.dcl_event_v31);
            Intent intent = new Intent();
            intent.putExtra("event_expiration_status",eventExpirationStatus);
            intent.putExtra("event_handle_status",eventHandleStatus);
            intent.putExtra("event_handle_NAME",eventLeftName+eventHandleName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else if (R.id.relDys == v.getId()) {
            eventHandleStatus = Constant.EVENT_handle_status_DAIYANSHOU;
            eventHandleName = getString(R.string.dys_event_v31);
            Intent intent = new Intent();
            intent.putExtra("event_expiration_status",eventExpirationStatus);
            intent.putExtra("event_handle_status",eventHandleStatus);
            intent.putExtra("event_handle_NAME",eventLeftName+eventHandleName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (R.id.relYcl == v.getId()) {
            eventHandleStatus = Constant.EVENT_handle_status_YICHULI;
            eventHandleName = getString(R.string.ycl_event_v31);
            Intent intent = new Intent();
            intent.putExtra("event_expiration_status",eventExpirationStatus);
            intent.putExtra("event_handle_status",eventHandleStatus);
            intent.putExtra("event_handle_NAME",eventLeftName+eventHandleName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else if (R.id.imgBackEvent == v.getId()){
            // Back returns no data, so the caller keeps its previous filter.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

}
