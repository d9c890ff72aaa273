/*
 * Lets the user view and edit education details (level, college, major and a certificate photo)
 * and hands them back to the calling screen as a ChangeEduBean. On start it takes a bean from the
 * intent (type 1, read-only review mode) or from locally saved data, fills the views, and asks
 * UserDispatch for the education level list, which onEducation turns into a picker. The college
 * comes back from SearchUniversityActivity through onActivityResult. The photo is picked through
 * PictureConfig, shown from the local file, uploaded through UserDispatch, and the URL the server
 * returns is kept in finalUrl. Leaving the screen runs back(), which either returns the bean with
 * RESULT_OK or asks for the photo first.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.entity.ChangeEduBean;
import com.example.guide.model.entity.EducationItem;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.EducationInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.util.CYChangeInfoUtils;
import com.example.guide.util.CYProgress;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.ToastUtil;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements EducationInter and UploadInter so UserDispatch can deliver the level list and upload
 * results here, and every clickable view reports to the single onClick below.
 */
public class ChangeEDUInfoActivity extends BaseActivity implements EducationInter,UploadInter {
	private LinearLayout ll_change_edu_back;
	private LinearLayout ll_change_callage;
	private TextView tv_edu_back;
	private TextView tv_edu_callage;
	private EditText et_major;
	private ImageView photo_select;
	private ImageView identity_image;// 证件照
	private Button save;
	/**
	 * Request codes: UPLOADREQUESTIMAGE tags the upload that onUpload switches on,
	 * EDUCATIONREQUEST tags the level-list call, and SEARCHUNIVERSITY is matched in
	 * onActivityResult.
	 */
	private static final int UPLOADREQUESTIMAGE = 1;
	private static final int EDUCATIONREQUEST = 5, SEARCHUNIVERSITY = 3;
	private OptionsPickerView<String> educationPickerView;
	private ArrayList<String> educationList;
	private ImageView backimg;
	/**
	 * beanNet comes from the intent, beanThis from locally saved data, and bean is whichever of
	 * the two is shown, edited and returned.
	 */
	private ChangeEduBean beanNet,beanThis,bean;
	/**
	 * progress1 covers the level-list request and progress2 covers the photo upload.
	 */
	private CYProgress progress1,progress2;
	/**
	 * Server URL of the certificate photo, which back() writes into the returned bean.
	 */
	private String finalUrl;
	private TextView image_hint;
	private RelativeLayout rl_example_head;
	private RelativeLayout rl_click;
	private RelativeLayout ll_examle;
	private int type;//页面类型，1为审核中不可修改，其他为本地修改

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_edu_info);
		setBaseStateBar();
		initView();
		initAllData();
	}

	private void initAllData() {
		beanNet = (ChangeEduBean) getIntent().getSerializableExtra("bean");
		beanThis = CYChangeInfoUtils.getEduDatas();
		type = getIntent().getIntExtra("type",0);
		// In review mode the intent bean is shown, the major field hides its cursor, and rl_click
		// is made visible so touching it only shows the "under review" toast.
		if (1 == type){
			bean=beanNet;
			et_major.setCursorVisible(false);
			rl_click.setVisibility(View.VISIBLE);
		}else {
			bean=beanThis;
			rl_click.setVisibility(View.GONE);
		}
		// bean may be null here (no extra, or nothing saved), in which case initData only sets up
		// the progress dialogs and the list request.
		initData(bean);
		SystemUtils.hideSoftInput(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		progress1.dismiss();
		progress2.dismiss();
	}

	/**
	 * Rewrites the numeric edu_bg code in place to its label, for example "4" becomes 本科, and
	 * leaves any value outside "1"–"7" unchanged. Because the bean is changed in place, the same
	 * object later returned by back() carries the label, not the code.
	 */
	private void initData(ChangeEduBean bean) {
		ChangeEduBean bean1=bean;
		if (bean1!=null){
			String edu_bg = bean1.getEdu_bg();
			if (edu_bg != null) {
				if (bean1.getEdu_bg().equals("1")) {
					bean1.setEdu_bg("初中及以下");
				} else if(bean1.getEdu_bg().equals("2")){
					bean1.setEdu_bg("高中");
				} else if(bean1.getEdu_bg().equals("3")){
					bean1.setEdu_bg("专科");
				} else if(bean1.getEdu_bg().equals("4")){
					bean1.setEdu_bg("本科");
				} else if(bean1.getEdu_bg().equals("5")){
					bean1.setEdu_bg("硕士");
				} else if(bean1.getEdu_bg().equals("6")){
					bean1.setEdu_bg("博士及以上");
				} else if(bean1.getEdu_bg().equals("7")){
					bean1.setEdu_bg("中专及职高");
				}
			}
			tv_edu_back.setText(bean1.getEdu_bg());
			tv_edu_callage.setText(bean1.getCollege());
			et_major.setText(bean1.getMajor());
			String url1;
			// A null or empty step anywhere along this chain gives "", which leaves the
			// placeholder photo_select visible and finalUrl unchanged.
			try {
				url1 = bean1.getEdu_cert_info().getAttachments().get(0).getUrl();
			} catch (Exception e) {
				url1 = "";
			}
			if (!TextUtils.isEmpty(url1)) {
				identity_image.setVisibility(View.VISIBLE);
				photo_select.setVisibility(View.GONE);
				Glide.with(MyApplication.getInstance().getApplicationContext()).load(url1).crossFade().into(identity_image);
				finalUrl = url1;
			}
		}
		// Both dialogs are created here and nowhere else, so onDestroy and onFailed depend on
		// initData having run during onCreate.
		progress1 = new CYProgress(ChangeEDUInfoActivity.this);
		progress2 = new CYProgress(this);
		bean1 = new ChangeEduBean();
		// The level list is requested whether or not a bean exists, and the result arrives in
		// onEducation or onFailed.
		UserDispatch.getInstance().getEduBgList(this, EDUCATIONREQUEST);
		progress1.show();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		backimg = (ImageView) findViewById(R.id.backimg);
		backimg.setOnClickListener(this);
		title.setText("资料管理");
		et_major = (EditText) findViewById(R.id.et_major);
		rl_example_head = (RelativeLayout) findViewById(R.id.rl_example_head);
		rl_example_head.setOnClickListener(this);
		ll_examle = (RelativeLayout) findViewById(R.id.ll_examle);
		ll_examle.setOnClickListener(this);
		image_hint = (TextView) findViewById(R.id.image_hint);
		SpannableString hint = new SpannableString("上传要求\n1.支持的图片格式:jpg、bmp、png。\n2.单张图片不要超过2M,否则会被压缩处理。\n");
		image_hint.setText(hint);
		ll_change_edu_back = (LinearLayout) findViewById(R.id.ll_change_edu_back);
		ll_change_edu_back.setOnClickListener(this);
		ll_change_callage = (LinearLayout) findViewById(R.id.ll_change_callage);
		ll_change_callage.setOnClickListener(this);
		tv_edu_back = (TextView) findViewById(R.id.tv_edu_back);
		tv_edu_callage = (TextView) findViewById(R.id.tv_edu_callage);
		photo_select = (ImageView) findViewById(R.id.photo_select);
		photo_select.setOnClickListener(this);
		identity_image = (ImageView) findViewById(R.id.certificate);
		identity_image.setOnClickListener(this);
		rl_click = (RelativeLayout) findViewById(R.id.rl_click);
		rl_click.setOnClickListener(this);
		save = (Button) findViewById(R.id.save);
		save.setText("清空");
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backimg:
				SystemUtils.hiddenInput(et_major);
				back();
				break;
			case R.id.ll_change_edu_back:
				SystemUtils.hiddenInput(et_major);
				// The picker exists only after onEducation got a non-null list, so until then a
				// tap sends the request again and asks the user to retry.
				if (educationPickerView != null) {
					educationPickerView.show();
				} else {
					progress1.show("");
					UserDispatch.getInstance().getEduBgList(this, EDUCATIONREQUEST);
					ToastUtil.toast("数据正在加载稍后请重试");
				}
				break;
			case R.id.photo_select:
				SystemUtils.hiddenInput(et_major);
				getPhoto(2);
				break;
			case R.id.ll_change_callage:
				SystemUtils.hiddenInput(et_major);
				Intent search = new Intent(this, SearchUniversityActivity.class);
				startActivityForResult(search, SEARCHUNIVERSITY);
				break;
			case R.id.certificate:
				SystemUtils.hiddenInput(et_major);
				getPhoto(2);
				break;
			// This button is labelled 清空 (clear) in initView, and in review mode it is blocked.
			case R.id.save:
				SystemUtils.hiddenInput(et_major);
				if (type == 1) {
					ToastUtil.toast("资料审核中无法更改");
				} else {
					MyDialogUtils.showMyDialog(this, "清空", "确定要清除本页面数据吗?", "确认", "取消", new MyDialogUtils.OnDialogClickListener() {
						@Override
						public void onCancel() {

						}

						@Override
						public void onConfirm() {
							// Wipes the saved local data and restarts this screen with the same
							// type, so initAllData reloads an empty local bean and every view
							// starts blank.
							CYChangeInfoUtils.saveEduDatas(null);
							Intent intent = new Intent(ChangeEDUInfoActivity.this, ChangeEDUInfoActivity.class);
							intent.putExtra("type", type);
							startActivity(intent);
							finish();
						}
					});

				}
				break;
			case R.id.rl_click:
				ToastUtil.toast("资料审核中无法更改");
				break;
			case R.id.rl_example_head:
				SystemUtils.hiddenInput(et_major);
				rl_example_head.setVisibility(View.GONE);
				break;
			case R.id.ll_examle:
				SystemUtils.hiddenInput(et_major);
				rl_example_head.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Copies the current view contents and finalUrl into bean, creating a bean if none exists. The
	 * photo rule follows from that.
	 */
	private void back() {
		if (bean==null){
			bean=new ChangeEduBean();
		}
		bean.setCollege(tv_edu_callage.getText().toString());
		bean.setEdu_bg(tv_edu_back.getText().toString());
		bean.setMajor(et_major.getText().toString());
		ArrayList<AttachmentsBean> arrayList = new ArrayList<AttachmentsBean>();
		arrayList.add(new AttachmentsBean("image/jpg", finalUrl));
		bean.setEdu_cert_info(new ChangeEduBean.EduCertInfoBean(arrayList));
		// The dialog opens only when at least one text field is filled and the photo URL is empty.
		// For example, a college with no uploaded photo opens it, while all fields empty returns
		// the bean with RESULT_OK.
		if (!((TextUtils.isEmpty(bean.getCollege()) && TextUtils.isEmpty(bean.getEdu_bg()) && TextUtils
				.isEmpty(bean.getMajor())) || !TextUtils.isEmpty(bean.getEdu_cert_info()
				.getAttachments().get(0).getUrl()))) {
			MyDialogUtils.showMyDialog(this, "提示", "更改资料证件照片必须上传", "返回上传照片", "取消更改", new MyDialogUtils.OnDialogClickListener() {
				@Override
				public void onCancel() {
					// Cancelling discards the edits: the activity finishes without setting a
					// result.
					bean=new ChangeEduBean();
					finish();
				}

				@Override
				public void onConfirm() {
				}
			});
		} else {
			Intent intent = new Intent();
			intent.putExtra("bean", bean);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * 选择证件照
	 *
	 * @param type 2是证件照
	 */
	private void getPhoto(final int type) {

		// Configures single selection of one image, with pixel compression and no crop. Only type
		// 2 opens the picker, and any other value builds the config without using it.
		FunctionConfig config = new FunctionConfig();
		config.setType(1);//设置选择或预览的类型
		config.setShowCamera(true);//是否显示拍照按钮
		config.setSelectMode(1);//设置是否单选或多选
		config.setMaxSelectNum(1);//设置图片最大选择数量
		config.setImageSpanCount(4);//每行显示个数
		config.setShowCamera(true);//是否显示拍照键
		config.setCompress(true); //设置是否压缩
		config.setEnablePixelCompress(true); //是否启用像素压缩
		config.setEnableQualityCompress(false);  //是否启用质量压缩
		config.setCompressFlag(1);//设置压缩方式
		config.setEnablePreview(true); // 是否可预览图片
		config.setEnableCrop(false); // 是否裁剪
		config.setThemeStyle(ContextCompat.getColor(this, R.color.header_bg));
		config.setCheckedBoxDrawable(R.drawable.pic_select_checkbox); //设置自定义样式
		if (type == 2) {
			config.setShowCamera(true);
			PictureConfig.init(config);
			PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
		}
	}

	/**
	 * @param resultList
	 * @param type       2是证件照
	 */
	private void managerResultPic(List<LocalMedia> resultList, final int type) {
		// Only the first item's compressed path is used. A null path or one ending in "gif" is
		// rejected with a toast before the displayed image or finalUrl changes.
		String path = null;
		if (resultList != null && resultList.size() > 0) {
			LocalMedia localMedia = resultList.get(0);
			path = localMedia.getCompressPath();
			// The upload API takes a list, so the single path is wrapped in one.
			List<String> strings = new ArrayList<String>();
			strings.add(path);
			if (path != null) {
				if (path.endsWith("gif")) {
					ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
					return;
				}
			} else {
				ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
				return;
			}
			if (type == 2) {
				identity_image.setVisibility(View.VISIBLE);
				photo_select.setVisibility(View.GONE);
				// Shows the local compressed file at once, before the upload finishes. The earlier
				// URL no longer matches it.
				finalUrl = null;
				Glide.with(MyApplication.getInstance().getApplicationContext()).load(localMedia.getCompressPath()).crossFade().into(identity_image);
				// No extra parameters are sent, and the result comes back to onUpload tagged with
				// UPLOADREQUESTIMAGE.
				HashMap<String, Object> paramsUrl = new HashMap<String, Object>();
				UserDispatch.getInstance().uploadFile(strings, paramsUrl, this, UPLOADREQUESTIMAGE);
				progress2.show();
			}
		}
	}

	/**
	 * Called by the picker after a selection, and every selection is handled as a certificate
	 * photo (type 2).
	 */
	private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
		@Override
		public void onSelectSuccess(List<LocalMedia> resultList) {
			managerResultPic(resultList, 2);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A college is accepted only from SearchUniversityActivity's own result code with data
		// attached, and an empty name leaves the field as it was.
		if (requestCode == SEARCHUNIVERSITY && resultCode == SearchUniversityActivity.resultCode && data != null) {
			Bundle bd = data.getExtras();
			String college = bd.getString("college");
			if (!TextUtils.isEmpty(college)) {
				tv_edu_callage.setText(college);
			}
		}
	}

	@Override
	public void onEducation(List<EducationItem> result) {
		// A null result leaves educationPickerView null, so the next tap on the level row requests
		// the list again.
		progress1.dismiss();
		if (result != null) {
			educationList = new ArrayList<String>();
			educationPickerView = new OptionsPickerView<String>(this);
			educationList = new ArrayList<String>();
			// Empty names are skipped, so picker indexes follow the filtered list. For example,
			// names A, "", B give the list [A, B], and choosing index 1 shows B.
			for (int i = 0; i < result.size(); i++) {
				String name = result.get(i).getName();
				if (!TextUtils.isEmpty(name)) {
					educationList.add(name);
				}
			}
			for (int i = 0; i < result.size(); i++) {
				EducationItem educationItem = result.get(i);
				educationItem.getName();
				educationItem.getId();
			}
			educationPickerView.setPicker(educationList);
			educationPickerView.setTitle("");
			educationPickerView.setCyclic(false);
			educationPickerView.setCancelable(true);
			educationPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					// Only the level's display name goes into the text view, which back() then
					// stores as edu_bg.
					tv_edu_back.setText(educationList.get(options1));
				}
			});
		}
	}

	@Override
	public void onFailed(int requestID, int errType, String reason, String json) {
		// Either request can fail, and the failing one is not checked, so both progress dialogs
		// are dismissed.
		super.onFailed(requestID, errType, reason, json);
		progress1.dismiss();
		progress2.dismiss();
	}

	@Override
	public void onUpload(UploadBean result, int requestType) {
		// A null result shows an upload-failure toast, while an empty res_data or an empty URL
		// ends silently and leaves finalUrl unchanged.
		progress2.dismiss();
		if (result != null) {
			ArrayList<UploadData> res_data = result.getRes_data();
			if (res_data != null && res_data.size() > 0) {
				switch (requestType) {
					case UPLOADREQUESTIMAGE:
						String url = res_data.get(0).getUrl();
						if (!TextUtils.isEmpty(url)) {
							// finalUrl is set only when an upload returns a non-empty URL. Until
							// then, or after a failure, it stays empty, so back() asks for the
							// photo.
							finalUrl = url;
						}
						break;
					default:
						break;
				}
			}
		} else {
			ToastUtil.toast("图片上传失败");
		}
	}


}
