/*
 * Shows live camera channels in pages of four. Each entry in hashMap maps a page position to that
 * page's channel list, and instantiateItem inflates a two-row, four-cell player layout for it. The
 * references to that page's players, name labels, loading views, rows and cells are kept in a
 * PlayView stored in playViewHashMap under the same position, where outside callers and zoom reach
 * them. zoom then resizes those rows and cells to show one channel full size or all four, so it
 * needs the page to have been instantiated first.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.play.UluPlayerView;
import com.dramerio.uikit.VideoPlayLoadView;

import java.util.HashMap;
import java.util.List;

public class ViewPagerFourChannelRealTimeAdapter extends PagerAdapter {
	private HashMap<Integer, List<IStoreToken>> hashMap;
	/**
	 * Public so that callers can reach a page's players. An entry is replaced when its page is
	 * instantiated again, and destroyItem does not remove it.
	 */
	public HashMap<Integer,PlayView> playViewHashMap;
	private final int SIZE = 4;// 获取4个视频
	private LayoutInflater layoutInflater;

	public ViewPagerFourChannelRealTimeAdapter(HashMap<Integer, List<IStoreToken>> hashMap, Context mContext){
		this.hashMap = hashMap;
		playViewHashMap = new HashMap<Integer, PlayView>();
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null or empty map yields no pages.
		if(hashMap != null && hashMap.size() > 0) {
			return hashMap.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
		// which also rebuilds that page's PlayView.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Channel lists are looked up by page position, so the keys must run from 0 to size minus
		// 1. A missing or empty list gives a null view and nothing is added to the container.
		View view = getView(hashMap.get(position),position);
		if(view != null) {
			container.addView(view);
		}
		return view;
	}

	/**
	 * 获取四个播放控件
	 * @param channels 四个通道
	 */
	private View getView(List<IStoreToken> channels,int position){
		if (channels == null || channels.size() == 0) {
			return null;
		}
		// A new PlayView is made for each page. Its arrays are filled in the same index order, so
		// index i refers to the same cell in each array.
		PlayView playView = new PlayView();

		View view = layoutInflater.inflate(R.layout.four_play_layout, null);
		playView.surface[0] = (UluPlayerView) view.findViewById(R.id.surfaceView1);
		playView.surface[1] = (UluPlayerView) view.findViewById(R.id.surfaceView2);
		playView.surface[2] = (UluPlayerView) view.findViewById(R.id.surfaceView3);
		playView.surface[3] = (UluPlayerView) view.findViewById(R.id.surfaceView4);

		playView.cameraName[0] = (TextView) view.findViewById(R.id.cameraName1);
		playView.cameraName[1] = (TextView) view.findViewById(R.id.cameraName2);
		playView.cameraName[2] = (TextView) view.findViewById(R.id.cameraName3);
		playView.cameraName[3] = (TextView) view.findViewById(R.id.cameraName4);

		playView.loadView[0] = (VideoPlayLoadView) view.findViewById(R.id.vplv_video_play_loading_1);
		playView.loadView[0].clearLoadingText();

		playView.loadView[1] = (VideoPlayLoadView) view.findViewById(R.id.vplv_video_play_loading_2);
		playView.loadView[1].clearLoadingText();

		playView.loadView[2] = (VideoPlayLoadView) view.findViewById(R.id.vplv_video_play_loading_3);
		playView.loadView[2].clearLoadingText();

		playView.loadView[3] = (VideoPlayLoadView) view.findViewById(R.id.vplv_video_play_loading_4);
		playView.loadView[3].clearLoadingText();

		playView.llView[0] = view.findViewById(R.id.layLine1);
		playView.llView[1] = view.findViewById(R.id.layLine2);

		playView.view[0] = view.findViewById(R.id.relVideo1);
		playView.view[1] = view.findViewById(R.id.relVideo2);
		playView.view[2] = view.findViewById(R.id.relVideo3);
		playView.view[3] = view.findViewById(R.id.relVideo4);

		// Records the size of the channel list, which is not limited to the four cells laid out
		// here.
		playView.playChannelCount = channels.size();
		playViewHashMap.put(position,playView);
		return view;
	}

	public void zoom(int postion,int diaplayCount) {

		// A position without an instantiated page gives null here, and the first dereference below
		// throws.
		PlayView playView = playViewHashMap.get(postion);
		LinearLayout.LayoutParams paraFilltoXY = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		paraFilltoXY.width = -1;
		paraFilltoXY.height = -1;
		LinearLayout.LayoutParams paraNull = new LinearLayout.LayoutParams(0,0);

		paraNull.width = 0;
		paraNull.height = 0;
		RelativeLayout.LayoutParams relativeLayoutParamsNull = new RelativeLayout.LayoutParams(0,0);

		RelativeLayout.LayoutParams relativeLayoutParamsNot = new RelativeLayout.LayoutParams(-1,-1);
		// Both rows are first collapsed to zero size, so each case only has to expand the row it
		// shows.
		playView.llView[0].setLayoutParams(paraNull);
		playView.llView[1].setLayoutParams(paraNull);

		paraFilltoXY.weight = 1;
		// Cases 1 to 4 pick one cell: the row holding it is set to fill the page, and its
		// neighbour in that row shrinks to zero. Example: 3 expands the second row and collapses
		// cell index 3, leaving cell index 2 full size. Any other count gives both rows weight 1,
		// sets all four cells to full size and shows every name.
		switch (diaplayCount) {
			case 1:
				playView.llView[0].setLayoutParams(paraFilltoXY);
				changRelativeLayoutLp(playView.view[1], false);

				playView.cameraName[1].setVisibility(View.GONE);
				break;
			case 2:
				playView.llView[0].setLayoutParams(paraFilltoXY);
				changRelativeLayoutLp(playView.view[0], false);
				playView.cameraName[0].setVisibility(View.GONE);
				playView.loadView[0].setVisibility(View.GONE);
				break;
			case 3:
				playView.llView[1].setLayoutParams(paraFilltoXY);

				changRelativeLayoutLp(playView.view[3], false);

				playView.cameraName[3].setVisibility(View.GONE);
				break;
			case 4:
				playView.llView[1].setLayoutParams(paraFilltoXY);
				changRelativeLayoutLp(playView.view[2], false);

				playView.cameraName[2].setVisibility(View.GONE);
				playView.loadView[2].setVisibility(View.GONE);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			default:
				playView.llView[0].setLayoutParams(paraFilltoXY);
				playView.llView[1].setLayoutParams(paraFilltoXY);
				changRelativeLayoutLp(playView.view[0], true);
				changRelativeLayoutLp(playView.view[1], true);
				changRelativeLayoutLp(playView.view[2], true);
				changRelativeLayoutLp(playView.view[3], true);

				playView.cameraName[0].setVisibility(View.VISIBLE);
				playView.cameraName[1].setVisibility(View.VISIBLE);
				playView.cameraName[2].setVisibility(View.VISIBLE);
				playView.cameraName[3].setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * true sets both dimensions to MATCH_PARENT (-1), and false sets them to zero. The cast
	 * requires the cell's parent to be a LinearLayout.
	 */
	private void changRelativeLayoutLp(View view,boolean isSmall){
		LinearLayout.LayoutParams relativeLayoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
		if (isSmall) {
			relativeLayoutParams.height = -1;
			relativeLayoutParams.width = -1;
		}else {
			relativeLayoutParams.height = 0;
			relativeLayoutParams.width = 0;
		}
		view.setLayoutParams(relativeLayoutParams);

	}

	/**
	 * Holds the view references for one page, sized for four cells arranged in two rows.
	 */
	public class PlayView {
		// 四个UluPlayerView 摄像头通道播放的视频
		public UluPlayerView[] surface = new UluPlayerView[SIZE];

		// 显示通道名称
		public TextView[] cameraName = new TextView[SIZE];
		// 四个摄像头通道视图
		public VideoPlayLoadView[] loadView = new VideoPlayLoadView[SIZE];

		// 当前摄像头显示的个数
		public int playChannelCount = 0;

		/**
		 * zoom pairs row 0 with cells 0 and 1 and row 1 with cells 2 and 3.
		 */
		public View[] llView = new View[2];

		/**
		 * The four cells zoom resizes, indexed like surface, cameraName and loadView.
		 */
		public View[] view = new View[SIZE];

	}
}
