/*
 * Shows a fixed screen of four news rows under the title set in initData, with a back arrow in the
 * header. onCreate inflates the layout, applies the base status bar, then finds the views and
 * registers this activity as click listener for the back image and all four rows; onClick finishes
 * the activity when the back image is tapped.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;

public class NewsActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backimg;
	private TextView title;
	private RelativeLayout news01;
	private RelativeLayout news02;
	private RelativeLayout news03;
	private RelativeLayout news04;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		setBaseStateBar();
		initView();
		initData();
	}
	private void initView(){
		backimg = (ImageView) findViewById(R.id.backimg);
		backimg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		news01 = (RelativeLayout) findViewById(R.id.news01);
		news01.setOnClickListener(this);
		news02 = (RelativeLayout) findViewById(R.id.news02);
		news02.setOnClickListener(this);
		news03 = (RelativeLayout) findViewById(R.id.news03);
		news03.setOnClickListener(this);
		news04 = (RelativeLayout) findViewById(R.id.news04);
		news04.setOnClickListener(this);
		
	}
	private void initData(){
		title.setText("实用信息");
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the view id; any id other than the back image falls to the default branch.
		switch (v.getId()) {
		case R.id.backimg:
			finish();
			break;
		default:
			break;
		}
	}
}
