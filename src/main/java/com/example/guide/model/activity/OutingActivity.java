/*
 * Shows one practice record: an expandable list of the route plus header labels for guide type,
 * booking type and team join code, or an empty view when nothing comes back. onCreate builds the
 * views, shows a progress dialog and asks UserDispatch for either the record whose id came in the
 * intent or, without an id, the current one. The result arrives in onPractice or onFailed, each of
 * which dismisses the dialog. The map button passes the same id on to MapActivity.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.MyExpandAdapter;
import com.example.guide.model.entity.Agency;
import com.example.guide.model.entity.GuideInfo;
import com.example.guide.model.entity.Route;
import com.example.guide.model.showInter.PracticeInter;
import com.example.guide.util.CYProgress;

public class OutingActivity extends BaseActivity implements PracticeInter
{
	private TextView title;
	private ExpandableListView expandableListView;
	private ImageView backimg;
	private LinearLayout ll_team_psd;
	private ImageView save;
	private CYProgress progress;
	private RelativeLayout outing1;
	private RelativeLayout outing2;
	private TextView group_pass_txt;
	private TextView outing_top_txt1,outing_top_txt2;
	private Route myroute;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outing);
		setBaseStateBar();
		progress = new CYProgress(OutingActivity.this);

		// A null id selects getPractice below instead of getPracticeDetail; the id is also
		// forwarded unchanged to MapActivity.
		id = getIntent().getStringExtra("id");

		title = (TextView) findViewById(R.id.title);
		title.setText("执业信息");
		this.backimg = ((ImageView) findViewById(R.id.backimg));
		this.backimg.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		this.outing1 = ((RelativeLayout) findViewById(R.id.outing1));
		this.outing2 = ((RelativeLayout) findViewById(R.id.outing2));
		this.outing_top_txt1 = ((TextView) findViewById(R.id.outing_top_txt1));
		this.outing_top_txt2 = ((TextView) findViewById(R.id.outing_top_txt2));
		this.group_pass_txt = ((TextView) findViewById(R.id.group_pass_txt));

		this.ll_team_psd = ((LinearLayout) findViewById(R.id.ll_team_psd));
		this.save = ((ImageView) findViewById(R.id.save));
		this.expandableListView = ((ExpandableListView) findViewById(R.id.expandableListView));
		this.expandableListView.setGroupIndicator(null);

		// Returning true consumes group clicks, so groups cannot be collapsed after onPractice
		// expands them all.
		this.expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				return true;
			}
		});
		progress.show("数据加载中");
		if(id != null)
		{
			UserDispatch.getInstance().getPracticeDetail(id, this);
		} else
		{
			UserDispatch.getInstance().getPractice(this);
		}
		this.save.setImageResource(R.mipmap.path_map);
		// Handled by the onClick override below, which passes the view to the base class first.
		this.save.setOnClickListener(this);
	}

	@Override
	public void onPractice(Route route) {
		// A null route is treated like a failure: the content view and map button are hidden and
		// the empty view outing2 is shown.
		if (route != null) {
			this.outing2.setVisibility(View.GONE);
			this.outing1.setVisibility(View.VISIBLE);
			this.myroute = route;
			MyExpandAdapter adapter = new MyExpandAdapter(this,myroute);
			this.expandableListView.setAdapter(adapter);

			Agency agency = myroute.getAgency();
			// An agency with a non-empty name counts as a travel-agency booking; a missing agency
			// or a blank name gives the other label.
			if (agency != null && !TextUtils.isEmpty(agency.getName())) {
				outing_top_txt2.setText(" 旅行社预约");
			}
			else {
				outing_top_txt2.setText(" 非旅行社预约");
			}

			// Only the first guide decides the guide-type label; with no guides the label keeps
			// its layout text.
			if (myroute.getGuide_list() != null && myroute.getGuide_list().size() > 0) {
				GuideInfo guideInfo = myroute.getGuide_list().get(0);
				if (guideInfo.getIs_liberal()) {
					outing_top_txt1.setText(" 自由执业导游");
				}else{
					outing_top_txt1.setText(" 非自由执业导游");
				}
			}

			if (TextUtils.isEmpty(myroute.getJoin_code())) {
				ll_team_psd.setVisibility(View.GONE);
			}else {
				ll_team_psd.setVisibility(View.VISIBLE);
				group_pass_txt.setText(myroute.getJoin_code());
			}

			// Every group is expanded once the adapter is set, since the list has no group
			// indicator and group clicks are blocked.
			for (int i = 0, length = adapter.getGroupCount(); i < length; i++)
				this.expandableListView.expandGroup(i);
			this.save.setVisibility(View.VISIBLE);
		}else{
			this.outing1.setVisibility(View.GONE);
			this.outing2.setVisibility(View.VISIBLE);
			this.save.setVisibility(View.GONE);
		}
		progress.dismiss();
	}

	@Override
	public void onFailed(int requestCode, int errorCode, String msg, String url) {
		super.onFailed(requestCode, errorCode, msg, url);
		this.outing1.setVisibility(View.GONE);
		this.outing2.setVisibility(View.VISIBLE);
		this.save.setVisibility(View.GONE);
		progress.dismiss();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.save){
			Intent intent = new Intent(this, MapActivity.class);
			intent.putExtra("id",id);
			startActivity(intent);
		}
	}
}
