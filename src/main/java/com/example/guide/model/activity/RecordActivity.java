/*
 * Shows the guide's practice records in a pull-to-refresh list, ten per page, loaded through
 * UserDispatch with results delivered to onPracticeRecord or onFailed. The page field tells the
 * result handler whether to replace the list (page 1, from onCreate or refresh) or append to it
 * (load more). Tapping a record opens OutingActivity for that record's id.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.RecordAdapter;
import com.example.guide.model.entity.Record;
import com.example.guide.model.entity.RecordData;
import com.example.guide.model.showInter.PracticeRecordInter;
import com.example.guide.model.view.stretchablelistview.StretchableListView;
import com.example.guide.util.CYProgress;

import java.util.ArrayList;

public class RecordActivity extends BaseActivity implements StretchableListView.IXListViewListener, AdapterView.OnItemClickListener, PracticeRecordInter{
	private ImageView back;
	private StretchableListView record_list;
	private RecordAdapter record_adapter;
	private int page;
	private int pageSize;
	private CYProgress progress;
	private LinearLayout ll_empty_layout;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		progress = new CYProgress(RecordActivity.this);
		progress.show("正在加载执业信息");
		setContentView(R.layout.activity_record);
		setBaseStateBar();
		title = (TextView) findViewById(R.id.title);
		title.setText("执业记录");
		back = (ImageView) findViewById(R.id.backimg);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		record_list = (StretchableListView) findViewById(R.id.record_list);
		// The adapter starts with no data; rows arrive only through addData in onPracticeRecord.
		record_adapter = new RecordAdapter(this, null);
		record_list.setAdapter(record_adapter);
		record_list.setOnItemClickListener(this);
		page = 1;
		pageSize = 10;
		UserDispatch.getInstance().getPracticeRecord(page, pageSize, this);
		record_list.setPullLoadEnable(true);
		record_list.setPullRefreshEnable(true);
		record_list.setXListViewListener(this);
		ll_empty_layout = (LinearLayout) findViewById(R.id.ll_empty_layout);
	}
	@Override
	public void onRefresh(View view)
	{
		this.page = 1;
		UserDispatch.getInstance().getPracticeRecord(this.page, this.pageSize, this);
	}
	@Override
	public void more(View view)
	{
		if (this.record_adapter != null)
		{
			// Derives the next page from how many rows are already shown. With 10 rows, (10 + 2) /
			// 10 = 1, so page 2 is requested; with 20 rows, 22 / 10 = 2 gives page 3. Integer
			// division drops the remainder.
			this.page = 1 + (this.record_adapter.getCount() + 2) / this.pageSize;
			UserDispatch.getInstance().getPracticeRecord(this.page, this.pageSize, this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Record record = (Record) record_adapter.getItem(position);
		String temp_id = record.getId();
		Intent intent = new Intent();
		intent.setClass(RecordActivity.this, OutingActivity.class);
		// Passing the id makes OutingActivity load this record's detail instead of the current
		// practice.
		intent.putExtra("id",temp_id);
		startActivity(intent);
	}
	@Override
	public void onPracticeRecord(RecordData practiceRecord) {
		if(practiceRecord!=null){
			ArrayList<Record> list = practiceRecord.getList();
			if(list!=null){
				// Page 1 replaces the adapter contents, and any other page appends at the end. A
				// null result or null list leaves the rows untouched.
				if (this.page == 1)
				{
					record_adapter.clearData();
					record_adapter.addData(list,0);
				}
				else
				{
					record_adapter.addData(list,record_adapter.getCount());
				}	
			}	
		}
		//如果listview的数量小于1，则显示对应的为空的界面
		if(record_adapter.getCount()<1){
			ll_empty_layout.setVisibility(View.VISIBLE);
		}else{
			ll_empty_layout.setVisibility(View.GONE);
		}
		// Runs for every result, null or not, so the progress dialog and both pull indicators are
		// cleared each time a result arrives.
		progress.dismiss();
		record_list.stopRefresh();
		record_list.stopLoadMore();
	}

	@Override
	public void onFailed(int reqType, int errorCode, String msg,
			String url) {
		super.onFailed(reqType, errorCode, msg, url);
		// A failure keeps the rows already shown and only stops the dialog and the indicators, so
		// the user can pull again.
		progress.dismiss();
		record_list.stopRefresh();
		record_list.stopLoadMore();
	}

	@Override
	public void toUp(View view) {
	}

	@Override
	public void toDown(View view) {
		
	}
}
