/*
 * Shows the signed-in guide's profile page: an avatar, a display name and a star rating, plus rows
 * that open related screens. Each time the fragment resumes it asks UserDispatch for the guide's
 * details, and onResult fills the header views that initView looked up. All row clicks go through
 * onClick. Logout is handled first and is never blocked; the other rows show a toast instead when
 * the host Home1Activity holds a status bean whose state is not 3. Both the logout and the status
 * check cast the host to Home1Activity, so this fragment expects to live in that activity.
 */
package com.example.guide.model.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.activity.CardActivity;
import com.example.guide.model.activity.CommentNewActivity;
import com.example.guide.model.activity.Home1Activity;
import com.example.guide.model.activity.InfoActivity;
import com.example.guide.model.activity.LoginPwdActivity;
import com.example.guide.model.activity.PracticalActivity;
import com.example.guide.model.activity.RecordActivity;
import com.example.guide.model.activity.SOSActivity;
import com.example.guide.model.activity.ScoreActivity;
import com.example.guide.model.activity.ViewActivity;
import com.example.guide.model.activity.WebActivity;
import com.example.guide.model.entity.GuideDetail;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.MeInfo;
import com.example.guide.model.showInter.CardFragInter;
import com.example.guide.model.view.CircleImageView;
import com.example.guide.model.view.RatingBarView;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.StringUtil;
import com.example.guide.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人fragment
 */
public class MeFragment extends BaseFragment implements View.OnClickListener,
		CardFragInter {
	private static final String TAG = "MeFragment";

	/**
	 * Root of the inflated layout. Every lookup in initView goes through it, so it must be
	 * assigned before initView runs.
	 */
	private View view;
	private CircleImageView user_head;
	private TextView user_name;

	private RelativeLayout sos_rl;// sos
	private RelativeLayout privacy_rl;// 隐私政策
	private RelativeLayout zhiye_rl;// 执业（导游执业备案）
	private RelativeLayout weixin_rl;// 微信
	private RelativeLayout card_rl;// 导游证
	private RelativeLayout news_rl;// 讯息（查看导游实务）
	private RelativeLayout comment_rl;// 点评
	private RelativeLayout score_rl;// 信用
	private RelativeLayout info_rl;// 信息（查看用户个人信息）
	private RelativeLayout logout_rl;// 退出登录

	private String name;// 导游姓名
	private String imgUrl;// 导游头像的地址

	private MeInfo mydetail = null;
	private RatingBarView ratingBarView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_me, null);
		initView();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The data is reloaded on every resume, so changes made in screens opened from this page
		// appear when the user comes back.
		initData();
	}

	private void initView() {
		user_head = (CircleImageView) view.findViewById(R.id.frag_me_head);
		user_name = (TextView) view.findViewById(R.id.user_name);
		weixin_rl = (RelativeLayout) view.findViewById(R.id.weixin_rl);
		card_rl = (RelativeLayout) view.findViewById(R.id.card_rl);
		news_rl = (RelativeLayout) view.findViewById(R.id.news_rl);
		comment_rl = (RelativeLayout) view.findViewById(R.id.comment_rl);
		score_rl = (RelativeLayout) view.findViewById(R.id.score_rl);
		zhiye_rl = (RelativeLayout) view.findViewById(R.id.zhiye_rl);
		info_rl = (RelativeLayout) view.findViewById(R.id.info_rl);
		logout_rl = (RelativeLayout) view.findViewById(R.id.logout_rl);
		sos_rl = (RelativeLayout) view.findViewById(R.id.sos_rl);
		privacy_rl = (RelativeLayout) view.findViewById(R.id.privacy_rl);

		ratingBarView = (RatingBarView) view.findViewById(R.id.ratingBarView);
		ratingBarView.setClickable(false);// 星级是否可以点击

		sos_rl.setOnClickListener(this);// SOS
		privacy_rl.setOnClickListener(this);// 隐私

		info_rl.setOnClickListener(this);// 个人资料
		zhiye_rl.setOnClickListener(this);// 导游执业备案
		score_rl.setOnClickListener(this);// 信用
		comment_rl.setOnClickListener(this);// 点评
		news_rl.setOnClickListener(this);// 资讯
		card_rl.setOnClickListener(this);// 导游证
		weixin_rl.setOnClickListener(this);// 微信
		logout_rl.setOnClickListener(this);// 退出登录
		user_head.setOnClickListener(this);

	}

	private void initData() {
		// The fragment passes itself as the CardFragInter callback for the reply. Success is
		// handled in onResult and errors in onFailed.
		UserDispatch.getInstance().getCardFrag(this);
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 点击事件
	 * */
	@Override
	public void onClick(View v) {
		// Logout is checked before the review-status gate, so a guide whose qualification is still
		// pending can still sign out.
		if (v.getId() == R.id.logout_rl) {// 注销
			MyDialogUtils.showMyDialog(getActivity(), "退出提示", "是否要退出当前账号?",
					"退出", "取消", new MyDialogUtils.OnDialogClickListener() {
						// On confirm, the host's location tracking is stopped and destroyed, and
						// the login screen is started. The host is then finished so that Back
						// cannot return to the logged-in pages.
						@Override
						public void onConfirm() {
							((Home1Activity) getActivity()).stopLocation();
							((Home1Activity) getActivity()).destroyLocation();
							Intent intent = new Intent(getActivity(),
									LoginPwdActivity.class);
							startActivity(intent);
							getActivity().finish();
						}

						@Override
						public void onCancel() {

						}
					});
			return;
		}
		// The gate blocks only when a status bean exists and its state differs from 3. A state of
		// 1, for example, shows the waiting toast and opens nothing. With no host or no bean yet,
		// the click goes on to the switch below.
		Home1Activity homeActivity = ((Home1Activity) getActivity());
		if (homeActivity != null) {
			GuideStadusBean guideStadusBean = homeActivity.guideStadusBean;
			if (guideStadusBean != null) {
				if (guideStadusBean.getState() != 3) {
					ToastUtil.toast("请等待导游资格审核");
					return;
				}
			}
		}
		switch (v.getId()) {
		case R.id.weixin_rl:// 微信
			startActivity(new Intent(getActivity(), ViewActivity.class));
			break;
		case R.id.score_rl:// 信用分
			startActivity(new Intent(getActivity(), ScoreActivity.class));
			break;
		case R.id.info_rl:// 个人信息
			startActivity(new Intent(getActivity(), InfoActivity.class));
			break;
		case R.id.zhiye_rl:// 导游执业备案
			startActivity(new Intent(getActivity(), RecordActivity.class));
			break;
		case R.id.card_rl:// 导游证
			startActivity(new Intent(getActivity(), CardActivity.class));
			break;
		case R.id.news_rl:// 导游实务
			startActivity(new Intent(getActivity(), PracticalActivity.class));
			break;
		case R.id.comment_rl:// 点评
			startActivity(new Intent(getActivity(), CommentNewActivity.class));
			break;
		case R.id.sos_rl:// SOS
			startActivity(new Intent(getActivity(), SOSActivity.class));
			break;
		case R.id.privacy_rl:// 隐私
			// The privacy policy is a web page shown in WebActivity. Its URL is the host from
			// UrlInterface.getHostWebUrl with a fixed path appended.
			Intent intent = new Intent(getContext(), WebActivity.class);
			intent.putExtra("title", "隐私政策");
			intent.putExtra(
					"url",
					UrlInterface.getHostWebUrl() + "/m/privacy.html"
					);
			startActivity(intent);
			break;
		}
	}

	public void makeException() {
		throw new NullPointerException("自定义异常抛出");
	}

	public void onResult(GuideDetail detail) {
		// The reply can arrive after the fragment has been detached. With no host activity, all
		// view updates and the image load are skipped.
		if (getActivity() == null) {
			return;
		}
		if (detail != null) {
			// The avatar is loaded as a centre-cropped bitmap, with a placeholder until it
			// arrives. Glide.with(this) ties the request to this fragment's lifecycle, and the
			// SimpleTarget writes the bitmap straight into the circular head view.
			imgUrl = detail.getPic_avatar();
			// 个人头像
			Glide.with(this).load(imgUrl).asBitmap().centerCrop()
					.placeholder(R.mipmap.user)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap bitmap,
								GlideAnimation<? super Bitmap> glideAnimation) {
							user_head.setImageBitmap(bitmap);
						}
					});

			// 设置显示的用户名
			name = detail.getName();
			// When the name is missing or empty, the guide card from the same detail is shown instead.
			if (name == null || name.isEmpty()) {
				user_name.setText(detail.getGuide_card());
			} else {
				user_name.setText(name);
			}
			// 信用分显示星级
			int stars = detail.getStars();
			// stars is halved with integer division before display, so 7 becomes 3 and 10 becomes
			// 5. Both rating-bar calls receive the same halved value.
			ratingBarView.setStarCount(stars / 2);
			// 是否可以点击评价
			ratingBarView.setStar(stars / 2, false);

		}
	}

	public void onPause() {
		super.onPause();
	}

	/*
	 * 失败回调
	 */
	public void onFailed(int requestCode, int errorCode, String errorMsg,
			String url) {
		super.onFailed(requestCode, errorCode, errorMsg, url);
		// Only messages that StringUtil.isChinese accepts are shown as a toast. Any other message
		// leads only to the log line below.
		if (StringUtil.isChinese(errorMsg)) {
			ToastUtil.toast(errorMsg);
		}

		Logger.i("失败");
	}

	/**
	 * 隐藏和显示时调用
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The simple class name is the page name reported to MobclickAgent, so the start and end
		// events pair up as the fragment is shown and hidden.
		String name = getClass().getSimpleName();
		if (!hidden) {
			MobclickAgent.onPageStart(name);
		} else {
			MobclickAgent.onPageEnd(name);
		}
	}
}
