/*
 * Shows a three-page onboarding pager built in code. Only the image on the third page listens for
 * clicks, so the user must reach the last page to continue. That click records that the guide was
 * shown for the current app version name. It then routes the user: a logged-in user flagged to
 * change their password gets a dialog leading to ChangePwdActivity; another logged-in user goes to
 * Home1Activity; a user with no id goes to LoginPwdActivity.
 */
package com.example.guide.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.guide.R;
import com.example.guide.model.adapter.PhotoSelectAdapter;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.SharedPreferencesUtil;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnClickListener {

	private ViewPager guideView;

	private List<ViewGroup> guideList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhoneUtil.hintBottom(this);
		guideList = new ArrayList<ViewGroup>();
		setContentView(R.layout.activity_guide);
		guideView = (ViewPager) findViewById(R.id.guide_view);
		// 创建引导页
		createGuideView();
		// The pages must all be in guideList before the adapter receives it; createGuideView fills
		// the list in page order.
		PhotoSelectAdapter adapter = new PhotoSelectAdapter(guideList);
		guideView.setAdapter(adapter);
	}

	/**
	 * 创建引导页
	 */
	private void createGuideView() {
		// These parameters are shared by the first two pages and all three images.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout linLayout = new LinearLayout(this);
		// 设置LinearLayout的参数
		linLayout.setLayoutParams(layoutParams);
		// 设置第一张引导页
		ImageView imageView = new ImageView(this);
		// 图片的拉伸方式
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.mipmap.cy_icon_guide01);
		// 设置ImageView的参数,这里的layoutParams参数同上的linLayout参数
		imageView.setLayoutParams(layoutParams);
		linLayout.addView(imageView);// 添加到linLayout中
		guideList.add(linLayout);

		// 设置第二张引导页
		LinearLayout linLayout02 = new LinearLayout(this);
		// 设置LinearLayout的参数
		linLayout02.setLayoutParams(layoutParams);
		ImageView imageView02 = new ImageView(this);
		// 图片的拉伸方式
		imageView02.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView02.setImageResource(R.mipmap.cy_icon_guide02);
		// 设置ImageView的参数,这里的layoutParams参数同上的linLayout参数
		imageView02.setLayoutParams(layoutParams);
		linLayout02.addView(imageView02);// 添加到linLayout中
		guideList.add(linLayout02);

		// 设置第三张引导页
		RelativeLayout linLayout03 = new RelativeLayout(this);
		// 设置RelativeLayout的参数
		linLayout03.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		ImageView imageView03 = new ImageView(this);
		// 图片的拉伸方式
		imageView03.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// This is the only click listener in the pager, so the first two pages cannot leave the
		// guide.
		imageView03.setOnClickListener(this);
		imageView03.setImageResource(R.mipmap.cy_icon_guide03);
		// 设置ImageView的参数,这里的layoutParams参数同上的linLayout参数
		imageView03.setLayoutParams(layoutParams);
		Button button = new Button(this);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(40,
				250);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		button.setLayoutParams(rllp);
		linLayout03.addView(imageView03);// 添加到linLayout中
		guideList.add(linLayout03);

	}

	@Override
	public void onClick(View v) {
		// 设置引导页已显示
		SharedPreferencesUtil.setSharedPreferences(
				"SP_GuidePage",
				"SP_GuidePage" + SystemUtils.getAppVersionName(this),
				true);
		// A user id of 0 means nobody is logged in, so the login screen is opened instead.
		if (UserUtils.getUserId() != 0) {
			SessionResult sessionResult = UserUtils.getSessionResult();
			// Only changePwd equal to 1 triggers the dialog; a null session result or any other
			// value goes straight to the home screen.
			if (sessionResult != null && sessionResult.getChangePwd() == 1) {
				MyDialogUtils.showSingleDialog(
						this,
						"提示",
						"为提升全国旅游监管服务平台安全防护水平，按照国家网络安全等级保护相关要求，需要各位用户对平台账户密码进行强化，请按照以下提示完成密码修改操作。",
						"去修改密码", new MyDialogUtils.OnDialogClickListener() {

							@Override
							public void onConfirm() {
								// The guide is not finished here, so it stays underneath
								// ChangePwdActivity; cancelling leaves the user on the last page.
								startActivity(new Intent(GuideActivity.this,
										ChangePwdActivity.class));
							}

							@Override
							public void onCancel() {

							}
						});
			} else {
				// finish() after each forward navigation keeps the guide out of the back stack.
				startActivity(new Intent(this, Home1Activity.class));
				this.finish();
			}
		} else {
			startActivity(new Intent(this, LoginPwdActivity.class));
			this.finish();
		}
	}

}
