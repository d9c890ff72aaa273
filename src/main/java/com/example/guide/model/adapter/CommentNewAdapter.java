/*
 * Renders comment entries with time, nickname, origin, optional text and optional quick-comment
 * tags. The type string given at construction picks one variant for every row. "好评" shows the
 * three score fields and possibly the like icon. Any other value hides the scores and may show the
 * dislike icon. updateDatas swaps in a new list and redraws.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.example.guide.R;
import com.example.guide.model.entity.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentNewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CommentBean.ListEntity> items;
	/**
	 * Compared with equals in getView, so it must not be null.
	 */
	private String type;

	public CommentNewAdapter(Context context, List<CommentBean.ListEntity> items, String type) {
		this.context = context;
		this.items = items;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list by reference. getCount calls size on it, so it must not be null.
	 */
	public void updateDatas(List<CommentBean.ListEntity> items){
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_comment_new, parent, false);
			holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
			holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ll_good_comment_service = (LinearLayout) convertView.findViewById(R.id.ll_good_comment_service);
			holder.tagView = (TagContainerLayout) convertView.findViewById(R.id.tagView);
			holder.iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
			holder.iv_unrecommend = (ImageView) convertView.findViewById(R.id.iv_unrecommend);
			holder.tv_service = (TextView) convertView.findViewById(R.id.tv_service);
			holder.tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);
			holder.tv_image = (TextView) convertView.findViewById(R.id.tv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 补充 是否要显示的逻辑
		holder.iv_recommend.setVisibility(View.GONE);
		// Both icons are hidden first because rows are recycled; the branch below shows at most
		// one of them again.
		holder.iv_unrecommend.setVisibility(View.GONE);
		CommentBean.ListEntity entity = items.get(position);
		holder.tv_comment_time.setText(entity.getCreate_date());
		holder.tv_comment_name.setText(entity.getNickname());
		holder.tv_from.setText(entity.getFrom());
		String other_content = entity.getOther_content();  //文本留言
		// The text view is shown only for non-null, non-empty text; otherwise it is removed from
		// the layout.
		if (other_content!=null && !other_content.isEmpty()){
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(entity.getOther_content());
		}else {
			holder.tv_content.setVisibility(View.GONE);
		}

		// Tag names are collected in order into a new list for each bind. With no tags, the tag
		// view is hidden but keeps its previous tags.
		List<String> strings = new ArrayList<>();
		List<CommentBean.TagEntity> tagEntityList =  entity.getTags();
		if (tagEntityList!=null && tagEntityList.size()>0){ //快捷留言
			holder.tagView.setVisibility(View.VISIBLE);
			for(int i=0;i<tagEntityList.size();i++){
				strings.add(tagEntityList.get(i).getName());
			}
			holder.tagView.setTags(strings);
		}else {
			holder.tagView.setVisibility(View.GONE);
		}

		// Each score is shown with "分" appended; a service score of 5 displays "5分".
		if (type.equals("好评")) {
			holder.ll_good_comment_service.setVisibility(View.VISIBLE);
			holder.tv_service.setText(entity.getService() + "分");
			holder.tv_explain.setText(entity.getExplain() + "分");
			holder.tv_image.setText(entity.getImage() + "分");
			if (entity.isLike()){
				holder.iv_recommend.setVisibility(View.VISIBLE);  //真点赞
			}
		} else {
			holder.ll_good_comment_service.setVisibility(View.GONE);
			// Outside the "好评" variant, only an unliked entry shows the dislike icon.
			if(entity.isUnlike()){
				holder.iv_unrecommend.setVisibility(View.VISIBLE);  //踩
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_comment_time;
		TextView tv_comment_name;
		TextView tv_from;
		TextView tv_content;
		LinearLayout ll_good_comment_service;
		TagContainerLayout tagView;
		ImageView iv_recommend;
		ImageView iv_unrecommend;
		TextView tv_service;
		TextView tv_explain;
		TextView tv_image;
	}

}
