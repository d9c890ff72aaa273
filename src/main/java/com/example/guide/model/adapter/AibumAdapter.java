/*
 * Supplies a list view with one row per PhotoAibum, showing a small thumbnail and a "name
 * (count)" label. getView inflates item_aibum only when no recycled row is passed in. It caches
 * the two child views in a Hold stored as the row's tag, then rebinds that row from the album at
 * its position.
 */
package com.example.guide.model.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.PhotoAibum;

import java.util.List;

public class AibumAdapter extends BaseAdapter {
	private List<PhotoAibum> aibumList;
	private LayoutInflater inflater;
	private Context context;
	
	public AibumAdapter(List<PhotoAibum> aibumList, Context context) {
		super();
		this.aibumList = aibumList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty and yields zero rows.
		return aibumList == null ? 0 : aibumList.size();
	}

	@Override
	public Object getItem(int position) {
		return aibumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold hold = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_aibum, null);
			hold = new Hold();
			hold.aibumIcon = (ImageView)convertView.findViewById(R.id.aibum_icon);
			hold.aibumNameText = (TextView)convertView.findViewById(R.id.aibum_name);
			convertView.setTag(hold);
		}
		
		hold = (Hold)convertView.getTag();
		PhotoAibum photo = aibumList.get(position);
		// The thumbnail is fetched synchronously through the content resolver, using the album's
		// getBitmap value as the image id; MICRO_KIND asks for the smallest thumbnail size.
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), 
			aibumList.get(position).getBitmap(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
		hold.aibumIcon.setImageBitmap(bitmap);
		hold.aibumNameText.setText(photo.getName() + "  (" + photo.getCount() + ")");
		// Hold.id keeps the bound album's id on the row's tag, so code holding the row view can
		// read which album it shows.
		hold.id = photo.getId();
		return convertView;
	}

	public class Hold{
		public ImageView aibumIcon;
		public TextView aibumNameText;
		public String id;
	}
}
