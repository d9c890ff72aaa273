/*
 * An Android screen for editing ID card details: name, ID number, sex, birthday, nationality, and
 * front and back card photos. On start it fills the fields from either the intent's bean (type 1,
 * under review) or the locally stored copy from CYChangeInfoUtils. Tapping a photo opens the
 * camera. onActivityResult sends the file to UserDispatch.uploadFile with a tag, and onUpload
 * writes the returned URL into the shared `bean` and shows the image. Leaving through back()
 * copies the fields into `bean` and returns it as the result only when the photo rules pass;
 * otherwise a dialog asks the user to upload photos or drop the changes.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.ChangeCardInfoBean;
import com.example.guide.model.entity.UploadBean;
import com.example.guide.model.entity.UploadData;
import com.example.guide.model.showInter.NationInter;
import com.example.guide.model.showInter.UploadInter;
import com.example.guide.util.CYChangeInfoUtils;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.ToastUtil;
import com.maning.cameralibrary.utils.CameraUtil;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 修改身份证信息页面
 */
public class ChangeCardInfoActivity extends BaseActivity implements NationInter,UploadInter {
	
	private EditText et_name;
	private EditText et_id_num;
	private TextView tv_sex;
	private TextView tv_birthday;
	private TextView tv_nation;
	private OptionsPickerView<String> sexListPicker;
	private OptionsPickerView<String> nationListPicker;
	private ArrayList<String> nationList;
	private RelativeLayout rl_examle;
	private RelativeLayout rl_example_id;
	/**
	 * identity_font shows the front photo and identity_back the back photo; clicking them starts
	 * the camera with 0 or 1.
	 */
	private ImageView identity_font,identity_back;
	private ImageView backimg;
	/**
	 * Made visible only when type is 1; clicking it only shows the under-review toast.
	 */
	private RelativeLayout rl_click;
	private Button save;
	
	/**
	 * The record being edited: points to beanNet or beanThis depending on type. It may be null, in
	 * which case back() or onUpload creates an empty one. Upload URLs and field text are written
	 * into it.
	 */
	private ChangeCardInfoBean bean;
	
	/**
	 * Tags passed to uploadFile and handed back as `where` in onUpload, telling which photo slot a
	 * returned URL belongs to.
	 */
	private static final int UPLOADREQUESTFONT = 1;
	private static final int UPLOADREQUESTBACK = 2;
	private static final int UPLOADREQUESTIMAGE = 3;
	
	/**
	 * Read from the intent extra "type" with default 0; the value 1 means review mode.
	 */
	private int type;
	private ChangeCardInfoBean beanNet;
	private ChangeCardInfoBean beanThis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_card_info);
		
		setBaseStateBar();

		// Must run before initAllData, which sets text and visibility on the views found here.
		initView();
	
		initAllData();
	}
	
	
	private void initAllData() {
//		类型为1时显示传入的数据（资料审核中），否则显示本地保存的数据
		beanNet = (ChangeCardInfoBean)getIntent().getSerializableExtra("bean");
		beanThis = CYChangeInfoUtils.getIdCardDatas();
		
		// Both sources are read above; type decides which one becomes `bean`.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1){
			//资料更改审核中，textview不可编辑
			bean = beanNet;
			
			rl_click.setVisibility(View.VISIBLE);
			// Only the cursors are hidden here; in review mode, edits are answered by the rl_click
			// toast and the save check.
			et_id_num.setCursorVisible(false);  
			et_name.setCursorVisible(false);
		}else{
			bean = beanThis;
			rl_click.setVisibility(View.GONE);
		}
		// Called even when bean is null, so the pickers are still built and the fields stay empty.
		initData(bean);
		
		//软键盘处于第一次点击时不弹出
		SystemUtils.hideSoftInput(this);
		
	}


	private void initData(ChangeCardInfoBean bean) {
		
		if (bean != null){
			et_name.setText(bean.getName());
			et_id_num.setText(bean.getId_card());
			tv_sex.setText(bean.getSex());
			tv_birthday.setText(bean.getBirthday());
			tv_nation.setText(bean.getNationality());
			//加载 身份证照片
			if (!TextUtils.isEmpty(bean.getPic_idcard_1())){
				Glide.with(MyApplication.getInstance().getApplicationContext())
				.load(bean.getPic_idcard_1())
				.centerCrop()
				.crossFade()
				.into(identity_font);
			}
			
			if (!TextUtils.isEmpty(bean.getPic_idcard_2())){
				Glide.with(MyApplication.getInstance().getApplicationContext())
				.load(bean.getPic_idcard_2())
				.centerCrop()
				.crossFade()
				.into(identity_back);
			}
		}
		
		//生成选择器
		//民族
		UserDispatch.getInstance().getNation(this,0);
		//性别
		initSex();
	}
	
	private  void initView(){
		title = (TextView) findViewById(R.id.title);
		backimg = (ImageView) findViewById(R.id.backimg);
		
		title.setText("资料管理");
		backimg.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_id_num = (EditText) findViewById(R.id.et_id_num);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_sex.setOnClickListener(this);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_birthday.setOnClickListener(this);
		tv_nation = (TextView) findViewById(R.id.tv_nation);
		tv_nation.setOnClickListener(this);
		rl_examle = (RelativeLayout) findViewById(R.id.rl_examle);
		rl_example_id = (RelativeLayout) findViewById(R.id.rl_example_id);
		rl_examle.setOnClickListener(this);
		rl_example_id.setOnClickListener(this);
		identity_font=  (ImageView)findViewById(R.id.identity_font);
		identity_font.setOnClickListener(this);
		identity_back=  (ImageView)findViewById(R.id.identity_back);
		identity_back.setOnClickListener(this);
		rl_click = (RelativeLayout) findViewById(R.id.rl_click);
		rl_click.setOnClickListener(this);
		save = (Button) findViewById(R.id.save);
		// The button is relabeled; its handler clears stored data instead of saving.
		save.setText("清空");
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_examle:
			// rl_examle shows the rl_example_id panel, and tapping that panel hides it again.
			rl_example_id.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_example_id:
			rl_example_id.setVisibility(View.GONE);
			break;
		//上传身份证正面
		case R.id.identity_font:
			startCustomCamera(0);
			break;
		//上传身份证反面
		case R.id.identity_back:
			startCustomCamera(1);
			break;
	
		//backimg返回
		case R.id.backimg:
			back();
			break;
		
		//处于审核中状态的时候，点击事件无效
		case R.id.rl_click:
			ToastUtil.toast("资料审核中无法更改");
			break;
			
		case R.id.tv_birthday:
			// The picker is bounded by the two date strings. The callback text starts with the
			// date, so substring(0, 10) turns "1990-05-12 00:00" into "1990-05-12".
			TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
	            @Override
	            public void handle(String time) {
	            	String date = time.substring(0, 10);
	                tv_birthday.setText(date);
	            }
	        },"1949-01-01 00:00","2017-12-30 00:00");
			//设置模式
			timeSelector.setMode(TimeSelector.MODE.YMD);
			timeSelector.show();
			break;
		
		case R.id.tv_nation:
			SystemUtils.hideSoftInput(this);
			if (nationListPicker != null) {
				nationListPicker.show();
			}
			break;
		case R.id.tv_sex:
			SystemUtils.hideSoftInput(this);
			// No null check is needed here because initData always builds sexListPicker through
			// initSex.
			sexListPicker.show();
			break;
		
		case R.id.save:
			if (type == 1){
				ToastUtil.toast("资料审核中无法更改");
			}else{
				MyDialogUtils.showMyDialog(this, "清空", "确定要清除本页面数据吗?", "确认", "取消", new MyDialogUtils.OnDialogClickListener() {
					
					@Override
					public void onConfirm() {
						// Saving null wipes the local copy. The activity then restarts itself with
						// the same type so initAllData reloads from the emptied storage, and
						// finish drops the old instance.
						CYChangeInfoUtils.saveIdCardDatas(null);
						Intent intent = new Intent(ChangeCardInfoActivity.this,ChangeCardInfoActivity.class);
						intent.putExtra("type", type);
						startActivity(intent);
						finish();
					}
					@Override
					public void onCancel() {
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	private void back(){
		// bean is null when neither the intent nor local storage supplied one; it is created so
		// the field text can be copied in.
		if (bean == null){
			bean = new ChangeCardInfoBean();
		}
		
		bean.setName(et_name.getText().toString());
		bean.setId_card(et_id_num.getText().toString());
		bean.setSex(tv_sex.getText().toString());
		bean.setBirthday(tv_birthday.getText().toString());
		bean.setNationality(tv_nation.getText().toString());
		// When all five text fields are empty, the photos must be both present or both absent. For
		// example, front uploaded with back missing shows a dialog, while no photos at all returns
		// the empty bean.
		if (TextUtils.isEmpty(bean.getName()) && TextUtils.isEmpty(bean.getId_card()) && TextUtils.isEmpty(bean.getSex()) && TextUtils.isEmpty(bean.getBirthday()) && TextUtils.isEmpty(bean.getNationality())){
			if (!TextUtils.isEmpty(bean.getPic_idcard_1()) && TextUtils.isEmpty(bean.getPic_idcard_2())){
				// Confirm does nothing, so the user stays on the page to upload. Cancel replaces
				// bean and finishes without setResult, so the caller gets no bean.
				MyDialogUtils.showMyDialog(ChangeCardInfoActivity.this,"提示", "更改资料身份证照片必须上传正反两面照片", "返回上传照片", "取消更改", new MyDialogUtils.OnDialogClickListener(){

					@Override
					public void onCancel() {
						//清除本地数据
						bean = new ChangeCardInfoBean();
						finish();
					}

					@Override
					public void onConfirm() {
					}			
				});
			}else if (TextUtils.isEmpty(bean.getPic_idcard_1()) && !TextUtils.isEmpty(bean.getPic_idcard_2())){
				MyDialogUtils.showMyDialog(ChangeCardInfoActivity.this,"提示", "更改资料身份证照片必须上传征服照片", "返回上传照片", "取消更改", new MyDialogUtils.OnDialogClickListener(){

					@Override
					public void onCancel() {
						//清除本地数据
						bean = new ChangeCardInfoBean();
						finish();
					}

					@Override
					public void onConfirm() {
					}			
				});
			}
			//两张照片都为空或都已上传时，直接返回结果
			else{
				Intent intent = new Intent();
				intent.putExtra("bean", bean);
				setResult(RESULT_OK, intent);
				finish();
			}
		}else { 
			// Once any text field is filled, both photos are required.
			if ((TextUtils.isEmpty(bean.getPic_idcard_1()) || TextUtils.isEmpty(bean.getPic_idcard_2()))){
				MyDialogUtils.showMyDialog(ChangeCardInfoActivity.this,"提示", "更改资料身份证照片必须上传", "返回上传照片", "取消更改", new MyDialogUtils.OnDialogClickListener(){
		
					@Override
					public void onCancel() {
						//清除本地数据
						bean = new ChangeCardInfoBean();
						finish();
					}

					@Override
					public void onConfirm() {
					}			
				});
			}else{
				// Hands the bean to the caller under "bean" with RESULT_OK; nothing is saved
				// locally on this path.
				Intent intent = new Intent();
				intent.putExtra("bean", bean);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Hardware back runs the same checks instead of the default finish.
		back();
	}
	
	/**
	 * 调用自定义相机
	 *
	 * @param fontOrBack 拍摄的身份证正面还是反面
	 */
	private void startCustomCamera(int fontOrBack) {
		// onActivityResult reads request codes 0 and 1 as front and back, matching the values
		// passed here.
		CameraUtil.getInstance().camera(this,fontOrBack);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without result data there is no file path, so nothing is uploaded.
		if (data == null){
			return;
		}
		// The path is wrapped in a one-element list because uploadFile takes a list.
		String IntentKeyFilePath = data.getStringExtra("IntentKeyFilePath");
		
		List<String> select = new ArrayList<String>();
		select.add(IntentKeyFilePath);
		// Maps camera code 0 to UPLOADREQUESTFONT (1) and code 1 to UPLOADREQUESTBACK (2);
		// progress stays up until onUpload dismisses it.
		if (requestCode == 0){
			UserDispatch.getInstance().uploadFile(select, this,UPLOADREQUESTFONT);
			progress.show();
		}else if (requestCode == 1){
			UserDispatch.getInstance().uploadFile(select, this,UPLOADREQUESTBACK);
			progress.show();
		}
	}

	
	//对选择的图片进行处理
	private void managerResultPic(List<LocalMedia> resultList, int requestCode) {
		// Only the first selected item is used.
		if (resultList != null && resultList.size() > 0){
			LocalMedia localMedia = resultList.get(0);
			String compressPath = localMedia.getCompressPath();
			List<String> select = new ArrayList<String>();
			select.add(compressPath);
			//检验照片格式是否合法
			if (compressPath != null){
				// A path ending in gif is rejected with a toast, and nothing is shown or uploaded.
				if (compressPath.endsWith("gif")) {
					ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
					return;
				}
			}else{
				ToastUtil.toast("仅支持.jpg.bmp.png 图片文件.请重新上传!");
			}
			// Unlike onActivityResult, this path shows the local compressed image right away,
			// before the upload returns its URL.
			if (requestCode == 0){
				//身份证正面
				//加载身份证正面照片
				Glide.with(MyApplication.getInstance().getApplicationContext())
					.load(localMedia.getCompressPath())
					.centerCrop()
					.crossFade()
					.into(identity_font);
				UserDispatch.getInstance().uploadFile(select, this, UPLOADREQUESTFONT);
			}else if (requestCode == 1){
				//身份证反面
				//加载身份证反面照片
				Glide.with(MyApplication.getInstance().getApplicationContext())
					.load(localMedia.getCompressPath())
					.centerCrop()
					.crossFade()
					.into(identity_back);
				UserDispatch.getInstance().uploadFile(select, this, UPLOADREQUESTBACK);
			}
		}
	}

	@Override
	public void onNation(List<String> list) {
		// A null list leaves nationListPicker null, so tapping the nationality field does nothing.
		if(list != null){
			nationListPicker = new OptionsPickerView<String>(this);
			nationList = new ArrayList<>();
			// The copy is kept in a field because the listener below looks items up by index.
			for(int i =0 ; i< list.size() ; i++){
				nationList.add(list.get(i));
			}
			nationListPicker.setPicker(nationList);
			nationListPicker.setTitle(" 选择民族");
			nationListPicker.setCyclic(false);
			nationListPicker.setCancelable(true);
			nationListPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					// Only the first wheel is used, so options1 is the index into nationList.
					tv_nation.setText(nationList.get(options1));
				}
			});
		}
	}
	
	private void initSex(){
		// Declared final so the listener can read it; index 0 and 1 map to the two entries.
		final ArrayList<String> sexList = new ArrayList<String>();
		sexList.add("男");
		sexList.add("女");
		sexListPicker = new OptionsPickerView<String>(this);
		sexListPicker.setPicker(sexList);
		sexListPicker.setTitle("选择性别");
		sexListPicker.setCyclic(false);
		sexListPicker.setCancelable(true);
		sexListPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
					tv_sex.setText(sexList.get(options1));
			}
		});
	}


	@Override
	public void onUpload(UploadBean uploadBean,int where) {
		// Dismissed first so the progress dialog closes on every outcome.
		progress.dismiss();
		if (uploadBean != null){
			ArrayList<UploadData> res_data = uploadBean.getRes_data();
			if (res_data != null){
				// An empty res_data list changes nothing and shows no toast.
				if (res_data.size() > 0){
					// Created here when no bean was loaded, so the URL has somewhere to go.
					if (bean == null){
						bean = new ChangeCardInfoBean();
					}
					// `where` echoes the tag given to uploadFile; only the first returned URL is
					// used, and an empty URL is ignored.
					if (where == UPLOADREQUESTFONT){
						String url = res_data.get(0).getUrl();
						if (!TextUtils.isEmpty(url)){
							bean.setPic_idcard_1(url);
							Glide.with(MyApplication.getInstance().getApplicationContext())
								.load(url)
								.centerCrop()
								.crossFade()
								.into(identity_font);
						}
					}else if (where == UPLOADREQUESTBACK){
						String url = res_data.get(0).getUrl();
						if (!TextUtils.isEmpty(url)){
							bean.setPic_idcard_2(url);
							Glide.with(MyApplication.getInstance().getApplicationContext())
								.load(url)
								.centerCrop()
								.crossFade()
								.into(identity_back);
						}
					}
				}
			}
		}else{
			// The failure toast appears only when uploadBean itself is null.
			ToastUtil.toast("图片上传失败");
		}
	}

}
