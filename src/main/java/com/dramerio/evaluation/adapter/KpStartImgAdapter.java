/*
 * Shows a grid of picture and video thumbnails for one entry of a grouped form, followed by an
 * "add" placeholder while there is room for more pictures. The constructor copies the pictures
 * into mList and appends a Pic_list whose url is ADD_TAG; onBindViewHolder tells that placeholder
 * apart by its url and shows only the add icon on it. Taps go back to the host through
 * IAddDelEditCallback, tagged with the group and child positions given at construction, except
 * taps on a video thumbnail, which open CommPicsVideosActivity directly. setEditable flips
 * canEdit, drops the placeholder when editing stops and rebinds all rows.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.utils.Util;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.common.picvideo.CommPicsVideosActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity.Pic_list;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class KpStartImgAdapter extends RecyclerView.Adapter<KpStartImgAdapter.myViewHolder> {
    Context mContext;
    private int groupPosition;
    private int childPosition;
    public static final String ADD_TAG="add_tag";
    /**
     * With 3 pictures the list becomes 4 items (3 plus the placeholder); with 6 or more pictures
     * no placeholder is added.
     */
    public static final int MAX_ITEM_COUNT=6;
    List<Pic_list> mList = new ArrayList<>();

    /**
     * onAdd receives the child position as its index, while onDel and onEdit get the child
     * position plus the adapter position of the tapped picture.
     */
    public interface IAddDelEditCallback{
        void onAdd(int group_id,int index,boolean canEdit);
        void onDel(int group_id,int childId,int index,boolean canEdit);
        void onEdit(int group_id,int childId,int index,boolean canEdit);
    }

    private IAddDelEditCallback myCallback;

    public KpStartImgAdapter(Context context, List<Pic_list> list, int groupPosition, int childPosition, IAddDelEditCallback callback){
        this.mContext=context;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.myCallback=callback;
        mList.clear();
        // A null or empty list yields a single placeholder item, so the grid starts with only the
        // add button.
        if(list==null||list.isEmpty()){
            mList.add(new Pic_list(ADD_TAG));
            return;
        }
        mList.addAll(list);
        // append the "add" placeholder while there is room for more pictures
        if(list.size() < MAX_ITEM_COUNT){
            mList.add(new Pic_list(ADD_TAG));
        }
    }


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_start_img,parent,false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, final int position) {
        final Pic_list pic_list=mList.get(position);
        // Real rows show the thumbnail, and show the video label only when Util.isVideo accepts
        // video_url.
        if(ADD_TAG.equals(pic_list.url)){
            holder.check_rv_del_iv.setVisibility(View.GONE);
            holder.check_add_iv.setVisibility(View.VISIBLE);
            holder.check_rv_iv.setVisibility(View.GONE);
            holder.tv_video.setVisibility(View.GONE);
        }else{
            holder.check_rv_del_iv.setVisibility(View.VISIBLE);
            holder.check_add_iv.setVisibility(View.GONE);
            holder.check_rv_iv.setVisibility(View.VISIBLE);
            holder.check_rv_iv.setImageUrl(pic_list.url);
            if(Util.isVideo(pic_list.video_url)){
                holder.tv_video.setVisibility(View.VISIBLE);
            }else {
                holder.tv_video.setVisibility(View.GONE);
            }
            // Overrides the VISIBLE set above, so the delete icon on real pictures is hidden in
            // read-only mode.
            holder.check_rv_del_iv.setVisibility(canEdit?View.VISIBLE:View.GONE);

        }
        // Listeners are reattached on every bind because holders are recycled; position is
        // captured at bind time and is the value handed to onDel and onEdit.
        holder.check_add_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(myCallback!=null){
                    myCallback.onAdd(groupPosition,childPosition,canEdit);
                }
            }
        });

        holder.check_rv_del_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(myCallback!=null){
                    myCallback.onDel(groupPosition,childPosition,position,canEdit);
                }
            }
        });
        holder.check_rv_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(myCallback!=null){
                    // Video items open the viewer with a one-element list instead of calling
                    // onEdit, and even this runs only when a callback is set, because of the outer
                    // check.
                    if(Util.isVideo(pic_list.video_url)){
                        ArrayList<PictureBean>pictureBeanArrayList=new ArrayList<>();
                        PictureBean b=new PictureBean(pic_list.url,pic_list.video_url);
                        pictureBeanArrayList.add(b);
                        CommPicsVideosActivity.openActivity(mContext,pictureBeanArrayList);

                    }else {
                        myCallback.onEdit(groupPosition,childPosition,position,canEdit);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class myViewHolder extends RecyclerView.ViewHolder {
        CacheImageView check_rv_iv;
        ImageView check_rv_del_iv,check_add_iv;
        TextView tv_video;

        public myViewHolder(View view) {
            super(view);
            check_rv_iv = (CacheImageView) view.findViewById(R.id.check_rv_iv);
            check_rv_del_iv = (ImageView) view.findViewById(R.id.check_rv_del_iv);
            check_add_iv = (ImageView) view.findViewById(R.id.check_add_iv);
            tv_video=(TextView)view.findViewById(R.id.tv_video);
        }
    }
    /**
     * Starts true, so a fresh adapter shows delete icons; the click listeners read it when they
     * fire, so a later change affects the flag sent to the host.
     */
    boolean canEdit=true;
    /**
     * Switching to read-only removes the trailing placeholder and hides rv when no pictures
     * remain; switching back to editable only changes canEdit and rebinds.
     */
    public void setEditable(boolean isEdit, RecyclerView rv){
        this.canEdit=isEdit;
        if(!isEdit){
            // The placeholder is always the last element and is told apart by its url equal to
            // ADD_TAG.
            if(mList!=null&&!mList.isEmpty()&&ADD_TAG.equals(mList.get(mList.size()-1).url)){
                mList.remove(mList.size()-1);
                if(mList.isEmpty()){
                    rv.setVisibility(View.GONE);
                }else {
                    rv.setVisibility(View.VISIBLE);
                }
            }
        }
        notifyDataSetChanged();
    }
}
