package com.example.guide.model.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.entity.PunishmentsBean;
import com.google.gson.Gson;

/**
 * Shows one reward or punishment record passed in as the "bean" extra.
 */
public class RPdetailActivity extends BaseActivity
{
	private ImageView iv_back;
	private TextView tv_title;
	private PunishmentsBean bean;
	private TextView	tv_text1;
	private TextView	tv_text2;
	private TextView	tv_text3;
	private TextView	tv_text4;
	private TextView	tv_text5;
	private TextView	tv_text6;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_r_p);
		setBaseStateBar();
		initTitle();
		initView();
		// Read after the views are found and before initData, which uses bean without a null
		// check, so the extra is required. A reward comes as a RewardsBean, which has the same
		// fields, so the extra is copied into a PunishmentsBean through its JSON.
		bean = new Gson().fromJson(new Gson().toJson(getIntent().getSerializableExtra("bean")), PunishmentsBean.class);
		initData();
	}

	private void initView(){
		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text3 = (TextView) findViewById(R.id.tv_text3);
		tv_text4 = (TextView) findViewById(R.id.tv_text4);
		tv_text5 = (TextView) findViewById(R.id.tv_text5);
		tv_text6 = (TextView) findViewById(R.id.tv_text6);
	}

	private void initData(){
		String decision_date = bean.getDecision_date();
		String execution_date = bean.getExecution_date();
		String enforcement = bean.getEnforcement();
		String question = bean.getQuestion();
		String publishment = bean.getPublishment();
		String reason = bean.getReason();

		// The six fields go to tv_text1 through tv_text6 in this order. A null field leaves its
		// view empty.
		tv_text1.setText(decision_date);
		tv_text2.setText(execution_date);
		tv_text3.setText(enforcement);
		tv_text4.setText(question);
		tv_text5.setText(publishment);
		tv_text6.setText(reason);
	}

	private void initTitle()
	{
		setTitle("奖惩记录");
		iv_back = (ImageView) findViewById(R.id.backimg);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("奖惩记录");

		// Handled by onClick below, which reacts only to the back arrow.
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId()==R.id.backimg){
			finish();
		}
	}
}
