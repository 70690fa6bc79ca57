/*
 * Builds list rows for trade records flagged as unusual. Each row shows a type icon, a label and a
 * content text that is wrapped by hand. The constructor and updateAdapter both pass the incoming
 * list through getFaseTradeInfos, so only items whose is_unusual is "1" reach getView. getView
 * splits each title at the full-width colon and measures the text with the title's Paint against
 * widths derived from the screen. It inserts line breaks itself, partly through changeFormat. For
 * type "6" it places an ai badge either beside the content block or, through updateAIIcon, at a
 * computed left margin.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalEntity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.ScreenUtil;
import com.dramerio.storemanager.R;

import java.util.ArrayList;
import java.util.List;

public class AbnormalTradeInfoAdapter extends BaseAdapter {

    /**
     * Filtered list built by getFaseTradeInfos; it is replaced as a whole on update and is never
     * edited in place by this class.
     */
    private List<AbnormalEntity.TradeInfo> mList;
    private Context mContext;
    public AbnormalTradeInfoAdapter(Context context, List<AbnormalEntity.TradeInfo> list){
        mList = new ArrayList<>();
        mList = getFaseTradeInfos(list);
        mContext = context;
    }

    /**
     * Returns a new list holding, in the original order, only the items whose is_unusual equals
     * "1". Comparing from the literal side means an item with a null is_unusual is just skipped.
     * An empty input gives an empty list, so getCount returns 0.
     */
    private List<AbnormalEntity.TradeInfo> getFaseTradeInfos(List<AbnormalEntity.TradeInfo> list) {
        List<AbnormalEntity.TradeInfo> infos = new ArrayList<>();
        for(AbnormalEntity.TradeInfo info:list){
            if("1".equals(info.is_unusual)){
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Refilters the new list and asks the attached list view to redraw its rows.
     */
    public void updateAdapter(List<AbnormalEntity.TradeInfo> list){
        mList = getFaseTradeInfos(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new view and holder are built only when convertView is null;
        // otherwise the holder stored as the view's tag is reused. Every view field below must
        // therefore be set on each call, to overwrite values left from an earlier row.
        ViewHolder holder;
        if( convertView == null ){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.abnormal_tradeinfo_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.abnormal_icon);
            holder.title = (TextView) convertView.findViewById(R.id.abnormal_title);
            holder.content = (TextView) convertView.findViewById(R.id.abnormal_content);
            holder.ai = (ImageView) convertView.findViewById(R.id.abnormal_ai);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        //目前类型6类型才做ai展示
        if("6".equals(mList.get(position).type)){
            // Type "6" rows get the ai badge, anchored right of content_ll with a small left
            // margin. Re-adding RIGHT_OF here matters because updateAIIcon removes that rule, and
            // the view may be a recycled one.
            holder.ai.setImageResource(R.drawable.icon_abnormal_ai);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)(holder.ai.getLayoutParams());
            lp.setMargins((int)mContext.getResources().getDimension(R.dimen.textsize_dp_2),0,0,0);
            lp.addRule(RelativeLayout.RIGHT_OF,R.id.content_ll);
            holder.ai.setLayoutParams(lp);
        }else{
            // Resource 0 clears the badge, so a recycled view from a type-6 row does not keep it.
            holder.ai.setImageResource(0);
        }
        // maxWidth is the screen width minus a fixed dimension. labelWidth is the measured width
        // of one reference string, used below as a unit of space kept free for the badge.
        float offset = mContext.getResources().getDimension(R.dimen.textsize_dp_55);
        int screenWidth = ScreenUtil.getInstance(mContext).getScreenWidth();
        int  maxWidth = screenWidth - (int)offset ;
        Paint labelPaint = holder.title.getPaint();
        float labelWidth = labelPaint.measureText(mContext.getString(R.string.storemanager_str_29));
        // labelText is the title up to and including the first full-width colon, e.g. "Name：A;B"
        // gives "Name：" with content "A;B". With no colon, indexOf returns -1, so labelText is
        // empty and the whole title becomes content.
        int space = mList.get(position).title.indexOf("：") ;
        String labelText = mList.get(position).title.substring(0, space + 1);
        float labelLineWidth = labelPaint.measureText(labelText);
        // Two widths: labelotherlineWidth, for the first line of the row at position 0, leaves
        // five labelWidth units free. lineWidth, for other lines, keeps only a 20-pixel margin
        // beyond the label.
        float labelotherlineWidth = maxWidth - labelLineWidth - labelWidth*5;
        float lineWidth = maxWidth - labelLineWidth - 20;

        StringBuffer sb = new StringBuffer();

        // A title containing ";" is shown one segment per line. Each segment's overflow is wrapped
        // by changeFormat at lineWidth, and only the first segment at position 0 uses the narrower
        // width.
        if(mList.get(position).title.indexOf(";")>=0){
            String label = mList.get(position).title.substring(space+1,mList.get(position).title.indexOf(";"));
            label = mList.get(position).title.substring(space+1);
            String values[] = label.split(";");
            for(int i=0;i<values.length;i++){
                String text = values[i];
                int len = labelPaint.breakText(text,true, position==0&&i==0?labelotherlineWidth:lineWidth,null);
                if(len>0){
                    sb.append(text.substring(0,len));
                    if(len<text.length()){
                        sb.append(changeFormat(text.substring(len),lineWidth,labelPaint,"\n"));
                    }
                }
                // A newline goes between segments but not after the last one, so "A;B" becomes
                // "A\nB" when both segments fit.
                int l = values.length;
                if((l-1)!=i){
                    sb.append("\n");
                }
            }
            holder.title.setText(labelText);
            holder.content.setText(sb.toString());
        }else{
            // Without ";" the text after the label is wrapped as one piece. Outside position 0 the
            // first line gets lineWidth, reduced by one labelWidth for type "6" to leave room for
            // the badge.
            String contentText = mList.get(position).title.substring(space + 1);
            if(position!=0){
                if("6".equals(mList.get(position).type)){
                    labelotherlineWidth = lineWidth - labelWidth;
                }else{
                    labelotherlineWidth = lineWidth;
                }
            }
            // breakText returns how many characters fit the first-line width. When the content is
            // longer, the rest is appended through changeFormat, each chunk on its own line.
            int len = labelPaint.breakText(contentText,true, labelotherlineWidth,null);
            if(len>0){
                sb.append(contentText.substring(0,len));
                if(len<contentText.length()){
                    sb.append(changeFormat(contentText.substring(len),lineWidth,labelPaint,"\n"));
                    //设置ai位置
                    if("6".equals(mList.get(position).type)){
                        // When a type-6 text wraps, the badge leaves its place beside the content
                        // and moves to a left margin near the end of the first line. That margin
                        // is maxWidth minus five labelWidth units at position 0, and maxWidth
                        // minus one unit elsewhere.
                        float top = 0;
                        if(position==0){
                            top = maxWidth - labelWidth*5;
                        }else{
                            top = maxWidth - labelWidth;
                        }
                        updateAIIcon(top,holder.ai);
                    }
                }
                // When len is 0 nothing was appended, so contentText keeps the unwrapped text.
                contentText = sb.toString();
            }
            holder.title.setText(labelText);
            holder.content.setText(contentText);
        }

        // Maps the type code to its icon. Codes "1" to "15" each have their own drawable; any
        // other code shows the same icon as "6".
        int resId;
        switch (mList.get(position).type){
            case "1":
                resId = R.drawable.icon_huiyuan;
                break;
            case "2":
                resId = R.drawable.icon_dadan;
                break;
            case "3":
                resId = R.drawable.icon_liandai;
                break;
            case "4":
                resId = R.drawable.icon_zhekou;
                break;
            case "5":
                resId = R.drawable.icon_tuidan;
                break;
            case "6":
                resId = R.drawable.icon_jiaoyi;
                break;
            case "7":
                resId = R.drawable.icon_zhifu;
                break;
            case "8":
                resId = R.drawable.icon_tuidantuihuo;
                break;
            case "9":
                resId = R.drawable.icon_fanjiezhang;
                break;
            case "10":
                resId = R.drawable.icon_dazhedan;
                break;
            case "11":
                resId = R.drawable.icon_waimaituidan;
                break;
            case "12":
                resId = R.drawable.icon_jujuedingdan;
                break;
            case "13":
                resId = R.drawable.icon_yichangquxiao;
                break;
            case "14":
                resId = R.drawable.icon_yichangtuidan;
                break;
            case "15":
                resId = R.drawable.icon_miandan;
                break;
            default:
                resId = R.drawable.icon_jiaoyi;
                break;
        }
        holder.icon.setImageResource(resId);
        return convertView;
    }

    /**
     * Views looked up once per inflated row and kept in the row's tag.
     */
    private class ViewHolder{
        ImageView icon,ai;
        TextView title;
        TextView content;
    }

    /**
     * Cuts content into pieces that each fit width with the given Paint, putting start before
     * every piece, so a non-empty result begins with start. E.g. with three characters fitting per
     * line, "abcdefg" gives "\nabc\ndef\ng". The loop ends when breakText returns 0, as it does
     * for an empty remainder.
     */
    private String changeFormat(String content,float width,Paint paint,String start){
        StringBuffer sb = new StringBuffer();
        int len = paint.breakText(content,true, width,null);
        while(len > 0){
            sb.append(start);
            String text = content.substring(0,len);
            sb.append(text);
            content = content.substring(len);
            len = paint.breakText(content,true, width,null);
        }
        return  sb.toString();
    }

    /**
     * Positions the badge by an absolute left margin: top plus a fixed dimension. Removing
     * RIGHT_OF makes that margin count from the parent's left edge rather than from content_ll.
     */
    private void updateAIIcon(float top,ImageView ai){
        int x = (int) (top + mContext.getResources().getDimension(R.dimen.textsize_dp_12));
        ai.setImageResource(R.drawable.icon_abnormal_ai);
        RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) ai.getLayoutParams();
        ly.setMargins(x,0,0,0);
        ly.removeRule(RelativeLayout.RIGHT_OF);
        ai.setLayoutParams(ly);
    }
}
