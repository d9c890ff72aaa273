/*
 * Tells the guide that the card application was rejected, showing the reason text fetched through
 * UserDispatch.getGuideStadus with request code 0. onStadus fills detail_text with the returned
 * tip and sets type according to the returned state. The cancel button, the only view given a
 * listener here, sends the user to ApplyGuideCard2Activity and closes this screen.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.showInter.GuideCardSdatusInter;

public class RefuseActivity extends BaseActivity implements GuideCardSdatusInter{
	private TextView detailText;
	private Button cacell;
	//提示文字的状态
	private int type = 2;
	//新办理状态
	private static int type_input = 2;
	//续办状态
	private static int type_guide = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_refuse);
		super.onCreate(savedInstanceState);
		cacell = (Button)findViewById(R.id.cacell);
		//添加点击事件用回当前的类
		cacell.setOnClickListener(this);
		detailText = (TextView)findViewById(R.id.detail_text);
		setTitle("审核未通过");
		UserDispatch.getInstance().getGuideStadus(this , 0);
	}

	@Override
	public void onClick(View v) {
		// Every click that reaches this handler, after the base class has seen it, opens the
		// application form and finishes this activity, so going back does not return here.
		super.onClick(v);

		Intent intent = new Intent(this, ApplyGuideCard2Activity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onStadus(GuideStadusBean guideStadusBean, int requestCode) {
		if(guideStadusBean != null){
			String tip = guideStadusBean.getTip();
			if(guideStadusBean.getState() == 2){
				// State 2 selects type_guide and state 12 selects type_input; other states keep the
				// current value.
				this.type = type_guide;
			}
			else if(guideStadusBean.getState() == 12){
				this.type = type_input;
			}
			detailText.setText(tip);
		}
	}
}
