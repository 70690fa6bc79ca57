/*
 * Inflates a screen with three clickable rows and, on a tap, starts one of three activities. Each
 * intent goes through ActivityStackUtils.setPackageName before startActivity. The rows are looked
 * up and wired in onViewCreated, so onClick can fire only once the view exists.
 */
package com.dramerio.model.university.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.university.R;
import com.dramerio.model.university.activity.UniversityMyCollectionActivity;
import com.dramerio.model.university.activity.UniversityMyCourseActivity;
import com.dramerio.model.university.activity.UniversityMyDownloadActivity;
import com.dramerio.model.university.listener.FragmentChangeListener;

public class MySchoolFragment extends Fragment implements View.OnClickListener{

    /**
     * Bound in onViewCreated and null before that.
     */
    private LinearLayout llCourse,llDownload,llCollect;

    private FragmentChangeListener mListener;

    public MySchoolFragment(){
    }

    /**
     * The listener arrives only through this constructor; a fragment the system recreates
     * through the no-argument constructor has no listener.
     */
    public MySchoolFragment(FragmentChangeListener listener){
        mListener=listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_university_my_school,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the layout lacks any of these ids, findViewById returns null and the
        // setOnClickListener calls below would throw.
        llCourse=view.findViewById(R.id.ll_course);
        llDownload=view.findViewById(R.id.ll_download);
        llCollect=view.findViewById(R.id.ll_collect);

        llCourse.setOnClickListener(this);
        llDownload.setOnClickListener(this);
        llCollect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){

        // The three checks are separate ifs, not else-if, but a view has a single id, so a tap on
        // any row starts exactly one activity.
        if (R.id.ll_course==v.getId()){
            Intent intent=new Intent(getActivity(), UniversityMyCourseActivity.class);
            // getActivity() serves both as the intent's context and as the argument to
            // setPackageName, and it returns null while the fragment is detached.
            startActivity(ActivityStackUtils.setPackageName(intent, getActivity()));
        }
        if (R.id.ll_download==v.getId()){
            startActivity(ActivityStackUtils.setPackageName(new Intent(getActivity(),UniversityMyDownloadActivity.class), getActivity()));
        }
        if (R.id.ll_collect==v.getId()){
            startActivity(ActivityStackUtils.setPackageName(new Intent(getActivity(),UniversityMyCollectionActivity.class), getActivity()));
        }
    }
}
