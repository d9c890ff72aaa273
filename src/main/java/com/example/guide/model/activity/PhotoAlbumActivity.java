/*
 * Lists the photo albums passed in the intent as a serialized list under aibumList and returns the
 * tapped one to the caller. onItemClick reads the album id from the row's AibumAdapter.Hold tag
 * and sends it back as key, with the row position as aibumPosition, under RESULT_OK before
 * finishing.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.guide.R;
import com.example.guide.model.adapter.AibumAdapter;
import com.example.guide.model.entity.PhotoAibum;

import java.util.List;

public class PhotoAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView list;
	private List<PhotoAibum> aibumList;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		setContentView(R.layout.dialog_list_aibum);
		setBaseStateBar();
		list = (ListView) findViewById(R.id.aibum_list);
		aibumList = (List<PhotoAibum>) getIntent().getSerializableExtra("aibumList");
		list.setOnItemClickListener(this);
		AibumAdapter adapter = new AibumAdapter(aibumList,PhotoAlbumActivity.this);
		list.setAdapter(adapter);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The cast expects the adapter to have stored a Hold as each row's tag.
		AibumAdapter.Hold holder = (AibumAdapter.Hold) view.getTag();
		String key = holder.id;
		Intent mintent = new Intent();
		mintent.putExtra("key", key);
		mintent.putExtra("aibumPosition", position);
		PhotoAlbumActivity.this.setResult(RESULT_OK, mintent);
		finish();
	}
}
