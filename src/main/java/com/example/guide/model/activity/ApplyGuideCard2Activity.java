/*
 * Collects a guide's issuing authority, organization, education, nationality, speciality, contract
 * and ID-card dates, and pinyin name into one GuideSubInfoBean, then validates and saves it
 * through UserDispatch. On success it opens ApplyGuideCard3Activity with the bean. The form is
 * prefilled either from intent extras or from submitted info fetched through UserDispatch. Lookup
 * lists arrive asynchronously in the callback methods; each one builds its picker and decrements
 * the shared progressNum counter, and the progress dialog closes once that counter falls below
 * one. Row clicks open pickers, dialogs or child activities, and each of these writes its choice
 * back into both the bean and the row's text view.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.dialog.SpecialityDialog;
import com.example.guide.model.entity.EducationItem;
import com.example.guide.model.entity.GovChildItem;
import com.example.guide.model.entity.GovListItem;
import com.example.guide.model.entity.GuideInfoVerBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.ProvinceAndId;
import com.example.guide.model.entity.SpecialityBean;
import com.example.guide.model.showInter.EducationInter;
import com.example.guide.model.showInter.GovListInter;
import com.example.guide.model.showInter.GuideSubmitInfoInter;
import com.example.guide.model.showInter.NationInter;
import com.example.guide.model.showInter.SaveGuideInfoInter;
import com.example.guide.model.showInter.SpecialityInter;
import com.example.guide.model.view.CYDialogDate;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.StringUtil;
import com.example.guide.util.ToastUtil;
import com.example.guide.util.TransInformation;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * The activity passes itself to every UserDispatch request, so each loaded list or result comes
 * back through one of the overridden interface methods below. All of those methods write into the
 * same guideSubInfoBean.
 */
public class ApplyGuideCard2Activity extends BaseActivity implements GovListInter,
		SaveGuideInfoInter, GuideSubmitInfoInter, EducationInter, NationInter, SpecialityInter {

	/**
	 * Request codes. The values sent with UserDispatch calls come back to the matching callback.
	 * REGISTRATIONEQUEST and SEARCHUNIVERSITY are used with startActivityForResult and are matched
	 * in onActivityResult.
	 */
	private static final int GOVLISTREQUEST = 1;
	private static final int REGISTRATIONEQUEST = 2;
	private static final int GUIDESUBMITREQUEST = 0;
	private static final int SAVEGUIDEINFO = 1;
	private static final int SEARCHUNIVERSITY = 3;
	private static final int GUIDESUBMITINFO = 4;
	private static final int EDUCATIONREQUEST = 5;
	private static final int NATIONREQUEST = 6;
	private static final int SPECIALITY = 7;

	private LinearLayout line1Layout;
	private TextView line1_edit;

	private LinearLayout line2Layout;
	private TextView line2_edit;

	private LinearLayout line3Layout;
	private TextView line3_edit;

	private LinearLayout line4Layout;
	private TextView line4_edit;

	private TextView line4_edit_age;

	private TextView layout_line4_line;

	private LinearLayout layout_line4_age;

	private LinearLayout line5Layout;
	private TextView line5_edit;

	private EditText line6_edit;

	private LinearLayout line7Layout;
	private TextView line7_edit;

	private LinearLayout line8Layout;
	private TextView line8_edit;

	private LinearLayout line9Layout;
	private TextView line9_edit;

	private LinearLayout line11Layout;
	private TextView line11_edit;

	private LinearLayout line12Layout;
	private TextView line12_edit;

	private LinearLayout line13Layout;
	private EditText line13_edit;

	private LinearLayout line14Layout;
	private EditText line14_edit;

	private Button nest;

	private View line11;

	private TextView tv_chabox;

	private CheckBox checkbox;

	/**
	 * Raw education items from the last onEducation. setGuideInfo uses them to turn the numeric
	 * edu_bg into a display name. They stay null until that callback runs.
	 */
	private List<EducationItem> educations;

	private OptionsPickerView<String> line2PickerView;
	private ArrayList<String> registrationList;

	private OptionsPickerView<String> line8PickerView;
	private ArrayList<String> occupationaltTypeList;

	private OptionsPickerView<String> line4PickerView;
	private ArrayList<String> educationList;

	private OptionsPickerView<String> line7PickerView;
	private ArrayList<String> nationList;

	/**
	 * Stays null until onGovList receives a non-null list; until then, tapping the authority row
	 * only shows a toast.
	 */
	private OptionsPickerView linePickerView_gov;

	private List<GovListItem> govList;
	/**
	 * govRegistration and cityRegistration are filled in the same loop, so index i in one matches
	 * index i in the other: authority i and its child authorities.
	 */
	private ArrayList<ProvinceAndId> govRegistration;
	private ArrayList<String> govRegistrationName;

	private ArrayList<ArrayList<GovChildItem>> cityRegistration;

	private Button btn_quit_login;

	private String[] registrations;

	/**
	 * Display name of the chosen organization type. Submission stops while it is empty, and
	 * setGuideInfo sets it to null when the stored comp_type is out of range.
	 */
	private String registrationType;
	private String[] occupationalTypes;

	/** Number of pending loads; the progress dialog closes when it drops below one. */
	private int progressNum = 3;
	private List<String> speciality;
	private GuideSubInfoBean guideSubInfoBean;
	private List<SpecialityBean> specialityBeanList;
	private SpecialityDialog specialityDialog;
	private String stringToday;

	/**
	 * Set when a tap on the education row has to reload the list. onEducation then opens the
	 * picker as soon as the data arrives and clears the flag.
	 */
	private boolean getEduBgList = false;

	public static final String FROM = "from";

	/**
	 * Date-only birthday from the date selector. On submit it is overwritten with the bean's
	 * birthday when the ID card check fails.
	 */
	private String birthday = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so the layout already exists while the
		// base class's onCreate runs. initBir runs last so it sees any ID card stored by initData.
		setContentView(R.layout.activity_apply_guide_card2);
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initBir();
	}

	/***
	 * Shows the birthday row only when the stored ID card number is not valid.
	 */
	private void initBir() {
		String user_id_card = MyApplication.UserIDCard;
		if (user_id_card != null) {
			boolean personIdValidation = PhoneUtil.personIdValidation(user_id_card);
			if (personIdValidation) {
				layout_line4_line.setVisibility(View.GONE);
				layout_line4_age.setVisibility(View.GONE);
			} else {
				layout_line4_age.setVisibility(View.VISIBLE);
				layout_line4_line.setVisibility(View.VISIBLE);
			}
		} else {
			// With no stored ID card the birthday row is hidden.
			layout_line4_line.setVisibility(View.GONE);
			layout_line4_age.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up every row and wires a click listener on each row that opens a chooser. The major
	 * and pinyin rows have no listener because they are typed directly into EditTexts.
	 */
	private void initView() {
		line1Layout = (LinearLayout) findViewById(R.id.layout_line1);
		line1Layout.setOnClickListener(this);
		line1_edit = (TextView) findViewById(R.id.line1_edit);

		line2Layout = (LinearLayout) findViewById(R.id.layout_line2);
		line2Layout.setOnClickListener(this);
		line2_edit = (TextView) findViewById(R.id.line2_edit);

		line3Layout = (LinearLayout) findViewById(R.id.layout_line3);
		line3Layout.setOnClickListener(this);
		line3_edit = (TextView) findViewById(R.id.line3_edit);

		line4Layout = (LinearLayout) findViewById(R.id.layout_line4);
		line4Layout.setOnClickListener(this);
		line4_edit = (TextView) findViewById(R.id.line4_edit);
		layout_line4_line = (TextView) findViewById(R.id.layout_line4_line);

		layout_line4_age = (LinearLayout) findViewById(R.id.layout_line4_age);
		layout_line4_age.setOnClickListener(this);
		line4_edit_age = (TextView) findViewById(R.id.line4_edit_age);

		line5Layout = (LinearLayout) findViewById(R.id.layout_line5);
		line5Layout.setOnClickListener(this);
		line5_edit = (TextView) findViewById(R.id.line5_edit);

		line6_edit = (EditText) findViewById(R.id.line6_edit);

		line7Layout = (LinearLayout) findViewById(R.id.layout_line7);
		line7Layout.setOnClickListener(this);
		line7_edit = (TextView) findViewById(R.id.line7_edit);

		line8Layout = (LinearLayout) findViewById(R.id.layout_line8);
		line8Layout.setOnClickListener(this);
		line8_edit = (TextView) findViewById(R.id.line8_edit);

		line9Layout = (LinearLayout) findViewById(R.id.layout_line9);
		line9Layout.setOnClickListener(this);
		line9_edit = (TextView) findViewById(R.id.line9_edit);

		line11Layout = (LinearLayout) findViewById(R.id.layout_line11);
		line11 = findViewById(R.id.line11);
		line11Layout.setOnClickListener(this);
		line11_edit = (TextView) findViewById(R.id.line11_edit);

		line12Layout = (LinearLayout) findViewById(R.id.layout_line12);
		line12Layout.setOnClickListener(this);
		line12_edit = (TextView) findViewById(R.id.line12_edit);

		line13Layout = (LinearLayout) findViewById(R.id.layout_line13);
		line13_edit = (EditText) findViewById(R.id.line13_edit);

		line14Layout = (LinearLayout) findViewById(R.id.layout_line14);
		line14_edit = (EditText) findViewById(R.id.line14_edit);

		// Both pinyin fields show their text through TransInformation instead of the default
		// transformation.
		line13_edit.setTransformationMethod(new TransInformation());
		line14_edit.setTransformationMethod(new TransInformation());

		nest = (Button) findViewById(R.id.nest);
		nest.setOnClickListener(this);

		btn_quit_login = (Button) findViewById(R.id.btn_quit_login);
		btn_quit_login.setOnClickListener(this);

		tv_chabox = (TextView) findViewById(R.id.tv_chabox);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
	}

	private void initData() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		stringToday = sdf.format(date);

		title.setText("\u7533\u9886\u7535\u5b50\u5bfc\u6e38\u8bc1");
		tv_chabox.setText("(1) \u65e0\u6c11\u4e8b\u884c\u4e3a\u80fd\u529b\u6216\u8005\u9650\u5236\u6c11\u4e8b\u884c\u4e3a\u80fd\u529b\u7684;\n"
				+ "(2) \u60a3\u6709\u7532\u7c7b\u4f20\u67d3\u75be\u75c5\u53ca\u4e59\u7c7b\u4f20\u67d3\u75be\u75c5\u4e2d\u6309\u7167\u7532\u7c7b\u6807\u51c6\u6267\u884c\u9884\u9632\u548c\u63a7\u5236\u7684\u75be\u75c5\u3002\n"
				+ "(3) \u53d7\u8fc7\u5211\u4e8b\u5904\u7f5a\u7684,\u8fc7\u5931\u72af\u7f6a\u7684\u9664\u5916;\n" + "(4) \u88ab\u540a\u9500\u4e4b\u65e5\u8d77\u672a\u903e3\u5e74\u7684\u3002\n");

		// setGuideInfo indexes these arrays by fulltime and comp_type, so they must be loaded
		// before the extras are applied further down.
		registrations = getResources().getStringArray(R.array.registration_type);
		occupationalTypes = getResources().getStringArray(R.array.occupational_type);

		Bundle bundleExtras = getIntent().getExtras();

		// The type pickers come only from resources, so they are ready right away. The authority
		// picker waits for the getGovList callback.
		initPickerView();
		UserDispatch.getInstance().getGovList(this, GOVLISTREQUEST);

		// A bean passed under "GuideSubInfoBean" becomes the working bean, and its ID card
		// replaces MyApplication.UserIDCard before the form is filled and the birthday row is
		// re-evaluated.
		if (bundleExtras != null && bundleExtras.getSerializable("GuideSubInfoBean") != null) {
			guideSubInfoBean = (GuideSubInfoBean) bundleExtras.getSerializable("GuideSubInfoBean");
			MyApplication.UserIDCard = guideSubInfoBean.getId_card();
			setGuideInfo(guideSubInfoBean);
			initBir();
		}

		// Guarantees a non-null bean for every later click and picker listener, even when no
		// extras were passed.
		if (guideSubInfoBean == null) {
			guideSubInfoBean = new GuideSubInfoBean();
		}
		// A verification bean overlays only the ID card, guide card, name and qualification; every
		// other field keeps its earlier value.
		if (bundleExtras != null) {
			GuideInfoVerBean guideInfoVerBean = (GuideInfoVerBean) bundleExtras
					.getSerializable("guideInfoVerBean");
			if (guideInfoVerBean != null) {
				guideSubInfoBean.setId_card(guideInfoVerBean.getId_card());
				guideSubInfoBean.setGuide_card(guideInfoVerBean.getGuide_card());
				guideSubInfoBean.setName(guideInfoVerBean.getName());
				guideSubInfoBean.setQualification(guideInfoVerBean.getQualification());
			}
		}
		boolean getSubBean = false;
		if (bundleExtras != null) {
			getSubBean = bundleExtras.getBoolean("getSubBean");
		}
		// The dialog is shown only while the activity is not finishing.
		if (isFinishing() == false) {
			progress.show("\u6570\u636e\u52a0\u8f7d\u4e2d...");
		}
		UserDispatch.getInstance().getNation(this, NATIONREQUEST);

		UserDispatch.getInstance().getSpecialityList(this, SPECIALITY);
		UserDispatch.getInstance().getEduBgList(this, EDUCATIONREQUEST);

		// Unless the caller sets getSubBean, the saved submission is also fetched, so one more
		// callback must decrement the counter.
		if (getSubBean == false) {
			progressNum++;
			// load the previously submitted guide info
			UserDispatch.getInstance().getGuideSubmitInfo(this, GUIDESUBMITINFO);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_line1:
			if (linePickerView_gov != null) {
				linePickerView_gov.show();
				// Both indexes default to 0. Example: if gov_lvl_1 is "12" and entry 2 has id 12,
				// and its child at index 1 has gov_id equal to gov_lvl_2, the picker opens at (2,
				// 1). If no child matches, the second column stays at 0.
				int oldOption1 = 0;
				int oldOption2 = 0;
				if (guideSubInfoBean != null && guideSubInfoBean.getGov_lvl_2() != null && guideSubInfoBean.getGov_lvl_1() != null) {
					// preselect the previously chosen authority by id
					for (int i = 0; i < govRegistration.size(); i++) {
						int id = govRegistration.get(i).getId();
						if(guideSubInfoBean.getGov_lvl_1().equals(id+"")){
							oldOption1 = i;
							ArrayList<GovChildItem> govChildItems = cityRegistration.get(i);
							for (int j = 0; j < govChildItems.size(); j++) {
								GovChildItem govChildItem = govChildItems.get(j);
								int id1 = govChildItem.getGov_id();
								if(guideSubInfoBean.getGov_lvl_2().equals(id1+"")){
									oldOption1 = i;
									oldOption2 = j;
								}
							}
						}
					}
				}
				linePickerView_gov.setSelectOptions(oldOption1, oldOption2);
			} else {
				ToastUtil.toast("\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u7a0d\u540e\u8bf7\u91cd\u8bd5");
			}

			break;
		case R.id.layout_line2:
			if (line2PickerView != null) {
				line2PickerView.show();
				// Remembers the type as it was when the picker opened; the picker listener
				// compares the new choice against it to decide whether to clear the chosen
				// organization.
				line2PickerView.setSelectOptions(guideSubInfoBean.getComp_type());
				oldComp_type = guideSubInfoBean.getComp_type();
			} else {
				ToastUtil.toast("\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u7a0d\u540e\u8bf7\u91cd\u8bd5");
			}

			break;
		case R.id.layout_line3:
			// An organization can only be looked up after an authority is chosen. Either stored
			// level name being non-empty is enough to proceed.
			if (TextUtils.isEmpty(guideSubInfoBean.getGov_lvl_1_name()) && TextUtils.isEmpty(guideSubInfoBean.getGov_lvl_2_name())) {
				ToastUtil.toast("\u8bf7\u9009\u62e9\u53d1\u8bc1\u673a\u5173");
			} else {
				Intent registrationSelectIntent = new Intent(ApplyGuideCard2Activity.this, RegistrationSelectActivity.class);
				String gov_lvl_1 = guideSubInfoBean.getGov_lvl_1();
				String gov_lvl_2 = guideSubInfoBean.getGov_lvl_2();
				int id1 = 0;
				int id2 = 0;
				try{
					id1 = Integer.valueOf(gov_lvl_1);
					id2 = Integer.valueOf(gov_lvl_2);
				}catch(Exception e){
					// unparsable ids fall back to 0
				}
				// Prefers the level-2 id when it is positive, and otherwise uses the level-1 id.
				// For example, "5" and "17" send 17, while "5" and "0" send 5. If parsing fails,
				// the ids keep whatever was parsed before the exception, and unparsed ones stay 0.
				int id = 0;
				if(id2>0){
					id = id2;
				}else if(id1>-1){
					id = id1;
				}
				registrationSelectIntent.putExtra("govId", id);
				registrationSelectIntent.putExtra("compId",guideSubInfoBean.getComp_type());
				ApplyGuideCard2Activity.this.startActivityForResult(registrationSelectIntent, REGISTRATIONEQUEST);
			}

			break;
		case R.id.layout_line4:
			if (educationList != null) {
				Logger.d("educationList.size=" + educationList.size());
			}
			if (line4PickerView != null) {
				line4PickerView.show();
				// The picker is preselected by finding the stored education name in the display
				// list.
				int education = educationList.indexOf(guideSubInfoBean.getEduName());
				line4PickerView.setSelectOptions(education);
			} else {
				// The picker does not exist yet, so education is requested again with getEduBgList
				// set; onEducation opens the picker once the data arrives.
				progress.show("");
				getEduBgList = true;
				UserDispatch.getInstance().getEduBgList(this, EDUCATIONREQUEST);
				ToastUtil.toast("\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u7a0d\u540e\u8bf7\u91cd\u8bd5");
			}
			break;
		case R.id.layout_line4_age:
			TimeSelector selector = new TimeSelector(this, new TimeSelector.ResultHandler() {
				@Override
				public void handle(String time) {
					// Keeps only the first ten characters. For example, "1990-05-12 00:00" becomes
					// "1990-05-12", which goes to both the field and the bean.
					String substring = time.substring(0, 10);
					birthday = substring;
					line4_edit_age.setText(substring);
					if (guideSubInfoBean != null) {
						guideSubInfoBean.setBirthday(substring);
					}
				}
			}, "1949-01-01 00:00", "2017-12-30 00:00");
			selector.setMode(TimeSelector.MODE.YMD);
			selector.show();

			break;
		case R.id.layout_line5:
			Intent searchUniveristy = new Intent(ApplyGuideCard2Activity.this, SearchUniversityActivity.class);
			startActivityForResult(searchUniveristy, SEARCHUNIVERSITY);
			break;
		case R.id.layout_line7:
			if (line7PickerView != null) {
				line7PickerView.show();
				int nationalityOption = nationList.indexOf(guideSubInfoBean.getNationality());
				line7PickerView.setSelectOptions(nationalityOption);
			} else {
				ToastUtil.toast("\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u7a0d\u540e\u8bf7\u91cd\u8bd5");
			}

			break;
		case R.id.layout_line8:
			if (line8PickerView != null) {
				line8PickerView.show();
				line8PickerView.setSelectOptions(guideSubInfoBean.getFulltime());
			} else {
				ToastUtil.toast("\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u7a0d\u540e\u8bf7\u91cd\u8bd5");
			}

			break;
		case R.id.layout_line9:
			if (specialityBeanList != null && specialityBeanList.size() > 0) {
				// The dialog is built once, from the list that exists at that moment. Later
				// rebuilds of specialityBeanList in setSpecialityStatus are not passed to it.
				if (specialityDialog == null && speciality != null) {
					specialityDialog = new SpecialityDialog(this, specialityBeanList);
				}
				if (specialityDialog != null && specialityDialog.isShowing() == false) {
					specialityDialog.show();
				}
			}
			break;
		case R.id.layout_line11:
			// The dialog opens on the current contract date. The confirm listener stores the
			// result; the cancel listener does nothing.
			CYDialogDate.Builder builder = new CYDialogDate.Builder(
					this, guideSubInfoBean.getComp_contract());
			builder.setClickListener(null, new CYDialogDate.OnBackClickListener() {

				@Override
				public void back(String result) {
					guideSubInfoBean.setComp_contract(result);
					// The sentinel date 9999-01-01 is saved in the bean as is, but the row shows a
					// fixed label instead of the date.
					if ("9999-01-01".equals(result)) {
						line11_edit.setText("\u957f\u671f\u6709\u6548");
					} else {
						line11_edit.setText(result);
					}
				}
			}, new CYDialogDate.OnBackClickListener() {

				@Override
				public void back(String result) {

				}
			});
			builder.create().show();

			break;
		case R.id.layout_line12:
			// Same flow as the contract row, but for the ID card expiry date, with the same
			// 9999-01-01 sentinel handling.
			CYDialogDate.Builder builder2 = new CYDialogDate.Builder(
					this, guideSubInfoBean.getIdcard_expired_at());
			builder2.setClickListener(null, new CYDialogDate.OnBackClickListener() {

				@Override
				public void back(String result) {
					guideSubInfoBean.setIdcard_expired_at(result);
					if ("9999-01-01".equals(result)) {
						line12_edit.setText("\u957f\u671f\u6709\u6548");
					} else {
						line12_edit.setText(result);
					}
				}
			}, new CYDialogDate.OnBackClickListener() {

				@Override
				public void back(String result) {

				}
			});
			builder2.create().show();
			break;
		case R.id.nest:
			// Each check below stops at the first failure with a toast, so fields are validated in
			// a fixed order: authority, birthday, organization type, organization name, education,
			// college, nationality, contract, ID expiry, pinyin names, then the pledge checkbox.
			if (guideSubInfoBean == null) {
				ToastUtil.toast("\u63d0\u4ea4\u4fe1\u606f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
				return;
			}
			if (TextUtils.isEmpty(guideSubInfoBean.getGov_lvl_2())) {
				ToastUtil.toast("\u8bf7\u9009\u62e9\u7ec4\u7ec7\u673a\u6784");
				return;
			}

			String user_id_card = MyApplication.UserIDCard;

			// The same text this row uses as its hint is treated as no birthday, so an unset row
			// stores an empty string.
			String birth_day = line4_edit_age.getText().toString();
			if (birth_day.equals("\u8bf7\u9009\u62e9")) {
				birth_day = "";
			}
			guideSubInfoBean.setBirthday(birth_day);
			// A birthday is required only when PhoneUtil.personIdValidation rejects the stored ID
			// card.
			boolean personIdValidation = PhoneUtil.personIdValidation(user_id_card);
			if (personIdValidation) {
				// a valid ID card number needs no separate birthday
			} else {
				birthday = guideSubInfoBean.getBirthday();
				if (TextUtils.isEmpty(birthday)) {
					ToastUtil.toast("\u8bf7\u586b\u5199\u751f\u65e5");
					return;
				}
			}

			if (TextUtils.isEmpty(registrationType)) {
				ToastUtil.toast("\u8bf7\u9009\u62e9\u6240\u5728\u673a\u6784\u7c7b\u578b");
				return;
			}
			if (TextUtils.isEmpty(guideSubInfoBean.getComp_name())) {
				ToastUtil.toast("\u8bf7\u9009\u62e9\u6240\u5728\u673a\u6784\u540d\u79f0");
				return;
			}
			if (guideSubInfoBean.getEdu_bg() < 1) {
				ToastUtil.toast("\u8bf7\u9009\u62e9\u5b66\u5386");
				return;
			}
			if (TextUtils.isEmpty(guideSubInfoBean.getCollege())) {
				ToastUtil.toast("\u8bf7\u9009\u62e9\u6bd5\u4e1a\u9662\u6821");
				return;
			}
			if (TextUtils.isEmpty(guideSubInfoBean.getNationality())) {
				ToastUtil.toast("\u8bf7\u9009\u62e9\u6c11\u65cf");
				return;
			}
			// Type index 0 needs a contract date; for any other type, a leftover contract date is
			// cleared before saving.
			if (guideSubInfoBean.getComp_type() == 0) {
				if (TextUtils.isEmpty(guideSubInfoBean.getComp_contract())) {
					ToastUtil.toast("\u8bf7\u586b\u5199\u5408\u540c\u671f\u9650");
					return;
				}
			} else {
				guideSubInfoBean.setComp_contract("");
			}
			if (TextUtils.isEmpty(guideSubInfoBean.getIdcard_expired_at())) {
				ToastUtil.toast("\u8bf7\u586b\u5199\u8eab\u4efd\u8bc1\u6709\u6548\u671f\u6b62");
				return;
			}
			// The pinyin fields are copied into the bean first and then checked, so a blank field
			// always blocks submission.
			String pinyin_family_name = line13_edit.getText().toString();
			String pinyin_given_name = line14_edit.getText().toString();
			guideSubInfoBean.setPinyin_family_name(pinyin_family_name);
			guideSubInfoBean.setPinyin_given_name(pinyin_given_name);
			if (TextUtils.isEmpty(guideSubInfoBean.getPinyin_family_name())) {
				ToastUtil.toast("\u8bf7\u586b\u5199\u62fc\u97f3\u59d3");
				return;
			}
			if (TextUtils.isEmpty(guideSubInfoBean.getPinyin_given_name())) {
				ToastUtil.toast("\u8bf7\u586b\u5199\u62fc\u97f3\u540d");
				return;
			}
			if (checkbox.isChecked() == false) {
				ToastUtil.toast("\u8bf7\u52fe\u9009\u4e0a\u8ff0\u627f\u8bfa");
				return;
			}
			// Major is optional. An empty field leaves whatever major the bean already held.
			String major = line6_edit.getText().toString();
			if (!TextUtils.isEmpty(major)) {
				if (guideSubInfoBean != null) {
					guideSubInfoBean.setMajor(major);
				}
			}

			// The confirm flag is set only once every check has passed. onSave continues the flow
			// after the save succeeds.
			guideSubInfoBean.setIs_confirm(true);
			progress.show("\u6b63\u5728\u63d0\u4ea4\u6570\u636e...");
			UserDispatch.getInstance().saveGuideInfo(this, guideSubInfoBean, SAVEGUIDEINFO);
			break;
		case R.id.btn_quit_login:
			// Opens the password login screen and finishes this one.
			Intent intent = new Intent(ApplyGuideCard2Activity.this, LoginPwdActivity.class);
			startActivity(intent);
			finish();

			break;
		}
	}

	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
	}

	/** Builds the organization type and employment type pickers. */
	private void initPickerView() {

		line2PickerView = new OptionsPickerView<String>(this);
		registrationList = new ArrayList<String>();

		// The organization-type picker lists the registration_type resource entries in order. The
		// chosen index becomes comp_type.
		for (int i = 0; i < registrations.length; i++) {
			registrationList.add(registrations[i]);
		}

		line2PickerView.setPicker(registrationList);
		line2PickerView.setTitle("");
		line2PickerView.setCyclic(false);
		line2PickerView.setCancelable(true);

		line2PickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				line2_edit.setText(registrationList.get(options1));

				registrationType = registrationList.get(options1);
				// indexOf returns the first equal entry, so it equals options1 unless the resource
				// array repeats a name.
				int indexOf = registrationList.indexOf(registrationType);
				guideSubInfoBean.setComp_type(indexOf);
				// Changing the type invalidates the chosen organization, so its id, name and row
				// text are cleared. Picking the same type keeps them.
				if (oldComp_type != indexOf) {
					line3_edit.setHint("\u8bf7\u9009\u62e9");
					line3_edit.setText("");
					guideSubInfoBean.setComp_id("");
					guideSubInfoBean.setComp_name("");
				}
				// The contract row is shown only for type index 0, which matches the submit rule
				// that only type 0 needs a contract date.
				if (indexOf != 0) {
					line11Layout.setVisibility(View.GONE);
					line11.setVisibility(View.GONE);
				} else {
					line11Layout.setVisibility(View.VISIBLE);
					line11.setVisibility(View.VISIBLE);
				}

			}
		});
		line8PickerView = new OptionsPickerView<String>(this);
		occupationaltTypeList = new ArrayList<String>();

		for (int i = 0; i < occupationalTypes.length; i++) {
			occupationaltTypeList.add(occupationalTypes[i]);
		}

		line8PickerView.setPicker(occupationaltTypeList);
		line8PickerView.setTitle("");
		line8PickerView.setCyclic(false);
		line8PickerView.setCancelable(true);

		line8PickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				line8_edit.setText(occupationaltTypeList.get(options1));

				// Stores the index of the last entry that matches the chosen name, ignoring case.
				// With unique names this equals options1.
				for (int j = 0; j < occupationaltTypeList.size(); j++) {
					if (occupationaltTypeList.get(options1).equalsIgnoreCase(occupationaltTypeList.get(j))) {
						guideSubInfoBean.setFulltime(j);
					}
				}
			}
		});

	}

	/**
	 * Builds the two-level authority picker from the loaded list.
	 */
	@Override
	public void onGovList(List<GovListItem> response) {
		
		// Builds the first column from the authority names and the second column from each
		// authority's child list. Even when the response is null, the progress counter still
		// drops.
		if(response != null){
			govList = response;
			linePickerView_gov = new OptionsPickerView<>(this);
			govRegistration = new ArrayList<>();
			govRegistrationName = new ArrayList<>();
			cityRegistration = new ArrayList<ArrayList<GovChildItem>>();

			for (GovListItem govListItem : response) {
				govRegistration.add(new ProvinceAndId(govListItem.getGov_name(), govListItem.getGov_id()));
				govRegistrationName.add(govListItem.getGov_name());

				ArrayList<String> govNamelist = new ArrayList<>();

				if (govListItem.getChild_list() != null) {
					for (int i = 0; i < govListItem.getChild_list().size(); i++) {
						govNamelist.add(govListItem.getChild_list().get(i).getGov_name());
					}
				}

				cityRegistration.add(govListItem.getChild_list());
			}

			linePickerView_gov.setPicker(govRegistrationName, cityRegistration, true);
			linePickerView_gov.setTitle("");
			linePickerView_gov.setCyclic(false);
			linePickerView_gov.setCancelable(true);
			linePickerView_gov.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					// A province without authorities of its own gives nothing to choose.
					if (cityRegistration.get(options1) == null || cityRegistration.get(options1).isEmpty()) {
						return;
					}
					// The row shows the child's name, or the parent's name if the child name is
					// empty. Both ids are stored as decimal strings, for example 12 becomes "12".
					line1_edit.setText(cityRegistration.get(options1).get(option2).getGov_name());

					int lvl2Id = 0;
					int lvl1Id = response.get(options1).getGov_id();
					lvl2Id = cityRegistration.get(options1).get(option2).getGov_id();

					String gov_name1 = response.get(options1).getGov_name();
					String gov_name2 = cityRegistration.get(options1).get(option2).getGov_name();
					if (!TextUtils.isEmpty(gov_name2)) {
						line1_edit.setText(gov_name2);
					} else if (!TextUtils.isEmpty(gov_name1)) {
						line1_edit.setText(gov_name1);
					}
					guideSubInfoBean.setGov_lvl_2(lvl2Id + "");
					guideSubInfoBean.setGov_lvl_1(lvl1Id + "");
					guideSubInfoBean.setGov_lvl_1_name(gov_name1);
					guideSubInfoBean.setGov_lvl_2_name(gov_name2);

					// A new authority invalidates the chosen organization, because the
					// organization lookup is keyed by authority id.
					line3_edit.setHint("\u8bf7\u9009\u62e9");
					line3_edit.setText("");
					guideSubInfoBean.setComp_id("");
					guideSubInfoBean.setComp_name("");

				}
			});
		}

		// Every load callback decrements the same counter. The dialog closes once it falls below
		// one.
		progressNum--;
		if (progressNum < 1) {
			progress.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch updates the field only when the returned value is non-empty, so backing out
		// of a child screen leaves the current choice in place.
		if (requestCode == SEARCHUNIVERSITY) {
			if (resultCode == SearchUniversityActivity.resultCode) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String college = bundle.getString("college");
					if (!TextUtils.isEmpty(college)) {
						line5_edit.setText(college);
						guideSubInfoBean.setCollege(college);
					}
				}
			}
		} else if (requestCode == REGISTRATIONEQUEST) {
			if (resultCode == RegistrationSelectActivity.resultCode) {
				Bundle bundle = data.getExtras();
				String comp_id = bundle.getString("comp_id");
				String comp_name = bundle.getString("comp_name");
				if (!TextUtils.isEmpty(comp_name)) {
					line3_edit.setText(comp_name);
					guideSubInfoBean.setComp_id(comp_id);
					guideSubInfoBean.setComp_name(comp_name);
				}
			}
		}
	}

	/**
	 * Public entry point for a comma-separated speciality string. An empty string only resets the
	 * hint and leaves the bean unchanged.
	 */
	public void setSpeciality(String speciality) {

		if (TextUtils.isEmpty(speciality)) {
			line9_edit.setHint("\u8bf7\u9009\u62e9");
		} else {
			line9_edit.setText(speciality);
			if (guideSubInfoBean != null) {
				guideSubInfoBean.setSpeciality(speciality);
			}

			String[] split = speciality.split(",");

		}

	}

	@Override
	public void onSave(int requestCode) {
		// Passes the saved bean to the next step under the key "guideSubInfoBean" (lower-case g)
		// and finishes this screen.
		progress.dismiss();
		Intent intent = new Intent(this, ApplyGuideCard3Activity.class);
		Bundle mbundle = new Bundle();
		mbundle.putSerializable("guideSubInfoBean", guideSubInfoBean);
		intent.putExtras(mbundle);
		startActivity(intent);
		finish();
	}

	@Override
	public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
		// requestCode is not checked, so any failed request, including the save, decrements the
		// load counter. When a tap-triggered education reload is pending, the dialog is also
		// closed directly, and getEduBgList stays set.
		super.onFailed(requestCode, errorCode, errorMsg, url);
		progressNum--;
		if (progressNum < 1) {
			progress.dismiss();
		}
		if (getEduBgList) {
			progress.dismiss();
		}
	}

	@Override
	public void onInfo(GuideSubInfoBean response) {
		// Applies the fetched submission like an extras bean, then rebuilds speciality selections
		// against it. setSpecialityStatus decrements the counter on its own, so this callback
		// lowers it twice.
		MyApplication.UserIDCard = response.getId_card();
		setGuideInfo(response);
		initBir();
		setSpecialityStatus();
		progressNum--;
		if (progressNum < 1) {
			progress.dismiss();
		}

	}

	/**
	 * Type index recorded when the organization-type picker opens; see the picker listener in
	 * initPickerView.
	 */
	private int oldComp_type;

	private void setGuideInfo(GuideSubInfoBean response) {
		if (response != null) {
			// Replaces the working bean with the response, so fields typed earlier but not yet
			// saved are lost. Each row then shows the stored value, or a hint when that value is
			// empty.
			guideSubInfoBean = response;
			int eduBg = response.getEdu_bg();
			// The education name can be shown only if the education list has already arrived. If
			// it has not, onEducation does the same id-to-name lookup later.
			synchronized (line4_edit) {
				if (educations != null && educations.size() > 0) {
					for (int i = 0; i < educations.size(); i++) {
						EducationItem educationItem = educations.get(i);

						int educationId = educationItem.getId();
						String educationString = educationItem.getName();
						if (educationId == eduBg) {
							if (!StringUtil.isEmpty(educationString)) {
								line4_edit.setText(educationString);
								if (response != null) {
									response.setEduName(educationString);
								}
								break;
							} else {
								line4_edit.setHint("\u8bf7\u9009\u62e9");
							}
						}
					}
				}
			}
			if (!TextUtils.isEmpty(response.getCollege())) {
				line5_edit.setText(response.getCollege());
			} else {
				line5_edit.setHint("\u8bf7\u9009\u62e9");
			}

			if (!TextUtils.isEmpty(response.getMajor())) {
				// The literal "undefined", in any case, counts as no major.
				if ("undefined".equalsIgnoreCase(response.getMajor())) {
					line6_edit.setHint("\u8bf7\u586b\u5199");
				} else {
					line6_edit.setText(response.getMajor());
				}
			} else {
				line6_edit.setHint("\u8bf7\u586b\u5199");
			}

			if (!TextUtils.isEmpty(response.getNationality())) {
				line7_edit.setText(response.getNationality());
			} else {
				line7_edit.setHint("\u8bf7\u586b\u5199");
			}
			if (!TextUtils.isEmpty(response.getBirthday())) {
				line4_edit_age.setText(response.getBirthday());

			} else {
				line4_edit_age.setHint("\u8bf7\u9009\u62e9");
			}

			String comp_name = response.getComp_name();
			if (!TextUtils.isEmpty(comp_name)) {
				line3_edit.setText(comp_name);
			} else {
				line3_edit.setHint("\u8bf7\u9009\u62e9");
			}
			String gov_lvl_2_name = response.getGov_lvl_2_name();
			String gov_lvl_1_name = response.getGov_lvl_1_name();
			if (!TextUtils.isEmpty(gov_lvl_2_name)) {
				line1_edit.setText(gov_lvl_2_name);
			} else if (!TextUtils.isEmpty(gov_lvl_1_name)) {
				line1_edit.setText(gov_lvl_1_name);
			} else {
				line1_edit.setHint("\u8bf7\u9009\u62e9");
			}
			String speciality = response.getSpeciality();
			if (!TextUtils.isEmpty(speciality)) {
				line9_edit.setText(speciality);
			} else {
				line9_edit.setHint("\u8bf7\u9009\u62e9");
			}
			// Stored indexes are shown only when they fall inside the resource arrays. For
			// example, a fulltime of 5 with three entries leaves the hint.
			if (response.getFulltime() > -1) {
				if (response.getFulltime() < occupationalTypes.length) {
					line8_edit.setText(occupationalTypes[response.getFulltime()]);
				} else {
					line8_edit.setHint("\u8bf7\u9009\u62e9");
				}
			} else {
				line8_edit.setHint("\u8bf7\u9009\u62e9");
			}
			if (response.getComp_type() > -1) {

				// An out-of-range or negative comp_type clears registrationType, which blocks
				// submission until a type is picked again.
				if (response.getComp_type() < registrations.length) {
					line2_edit.setText(registrations[response.getComp_type()]);
					registrationType = registrations[response.getComp_type()];
				} else {
					line2_edit.setHint("\u8bf7\u9009\u62e9");
					registrationType = null;
				}
			} else {
				line2_edit.setHint("\u8bf7\u9009\u62e9");
				registrationType = null;
			}


			// Here only type 1 hides the contract row; every other value shows it, together with
			// the stored date or the sentinel label.
			if (response.getComp_type() == 1) {
				line11Layout.setVisibility(View.GONE);
				line11.setVisibility(View.GONE);
			} else {
				String comp_contract = response.getComp_contract();

				line11Layout.setVisibility(View.VISIBLE);
				line11.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(comp_contract)) {
					if ("9999-01-01".equals(comp_contract)) {
						line11_edit.setText("\u957f\u671f\u6709\u6548");
					} else {
						line11_edit.setText(comp_contract);
					}
				} else {
					line11_edit.setHint("\u8bf7\u9009\u62e9");
				}
			}

			String idcard_expired_at = response.getIdcard_expired_at();
			if (!TextUtils.isEmpty(idcard_expired_at)) {
				if ("9999-01-01".equals(idcard_expired_at)) {
					line12_edit.setText("\u957f\u671f\u6709\u6548");
				} else {
					line12_edit.setText(idcard_expired_at);
				}
			} else {
				line12_edit.setHint("\u8bf7\u9009\u62e9");
			}

			if (!TextUtils.isEmpty(response.getPinyin_family_name())) {
				line13_edit.setText(response.getPinyin_family_name());
			} else {
				line13_edit.setHint("\u8bf7\u586b\u5199");
			}
			if (!TextUtils.isEmpty(response.getPinyin_given_name())) {
				line14_edit.setText(response.getPinyin_given_name());
			} else {
				line14_edit.setHint("\u8bf7\u586b\u5199");
			}

		}
	}

	@Override
	public void onEducation(List<EducationItem> response) {
		// A null response leaves line4PickerView unset, so the next tap on the row triggers a
		// reload instead of opening the picker.
		if(response != null){
			educations = response;
			educationList = new ArrayList<String>();
	
			line4PickerView = new OptionsPickerView<String>(this);
			educationList = new ArrayList<String>();
			// The picker's items, in the order of educationList.
			final List<EducationItem> named = new ArrayList<EducationItem>();
			// Only named items go into the picker. named keeps the same order, so picker index i
			// maps to named.get(i). For example, [A id1, "" id2, B id3] gives the list [A, B], and
			// picking index 1 sets edu_bg 3.
			for (int i = 0; i < response.size(); i++) {
				String educationString = response.get(i).getName();
				if (!TextUtils.isEmpty(educationString)) {
					educationList.add(educationString);
					named.add(response.get(i));
				}
			}
			// Labels the row with the item whose id equals the bean's edu_bg and records that
			// name. The scan stops at the first match.
			for (int i = 0; i < response.size(); i++) {
				EducationItem educationItem = response.get(i);
				String educationString = educationItem.getName();
				int id = educationItem.getId();
	
				if (guideSubInfoBean != null) {
					if (id == guideSubInfoBean.getEdu_bg()) {
						line4_edit.setText(educationString);
						guideSubInfoBean.setEduName(educationString);
						break;
					} else {
						line4_edit.setHint("\u8bf7\u9009\u62e9");
					}
				}
	
			}
			line4PickerView.setPicker(educationList);
			line4PickerView.setTitle("");
			line4PickerView.setCyclic(false);
			line4PickerView.setCancelable(true);
	
			line4PickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					// The row text comes from educationList, while the id and name come from the
					// matching entry in named.
					line4_edit.setText(educationList.get(options1));
					if (named.size() > options1) {
						EducationItem educationItem = named.get(options1);
						int educationId = educationItem.getId();
						String educationString = educationItem.getName();
						if (!TextUtils.isEmpty(educationString)) {
							guideSubInfoBean.setEduName(educationString);
						}
	
						if (guideSubInfoBean != null) {
							guideSubInfoBean.setEdu_bg(educationId);
						}
					}
				}
			});
		}
	

		// The picker is opened only after the counter update, and only if a tap requested it while
		// the data was missing.
		progressNum--;
		if (progressNum < 1) {
			progress.dismiss();
		}
		if (getEduBgList && line4PickerView != null) {
			line4PickerView.show();
			getEduBgList = false;
		}

	}

	@Override
	public void onNation(List<String> response) {
		// Nationality is stored as the chosen string itself, and the row's picker preselects by
		// looking that string up in nationList.
		if(response != null){
			line7PickerView = new OptionsPickerView<String>(this);
			nationList = new ArrayList<String>();
			for (int i = 0; i < response.size(); i++) {
				nationList.add(response.get(i));
			}
			line7PickerView.setPicker(nationList);
			line7PickerView.setTitle("");
			line7PickerView.setCyclic(false);
			line7PickerView.setCancelable(true);
	
			line7PickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					line7_edit.setText(nationList.get(options1));
					guideSubInfoBean.setNationality(nationList.get(options1));
				}
			});
		}
	

		progressNum--;
		if (progressNum < 1) {
			progress.dismiss();
		}
	}

	@Override
	public void onSpeciality(List<String> response) {
		// The raw names are kept here because the speciality row checks this list before it builds
		// the dialog.
		speciality = response;
		setSpecialityStatus();
	}

	private void setSpecialityStatus() {
		// Rebuilds the selectable list from the loaded names, marking each one that appears in the
		// bean's comma-separated speciality, ignoring case. For example, a saved value "a,b" with
		// names ["A","C"] marks only A as selected.
		if (speciality != null && speciality.size() > 0) {
			specialityBeanList = new ArrayList<>();
			for (int i = 0; i < speciality.size(); i++) {
				String speCialityStr = speciality.get(i);
				SpecialityBean bean = new SpecialityBean();
				bean.setName(speCialityStr);
				if (guideSubInfoBean != null) {
					String speciality2 = guideSubInfoBean.getSpeciality();
					if (!TextUtils.isEmpty(speciality2)) {
						String[] split = speciality2.split(",");
						for (int j = 0; j < split.length; j++) {
							String string = split[j];
							if (speCialityStr != null && speCialityStr.equalsIgnoreCase(string)) {
								bean.setSelect(true);
								break;
							}
						}

					}
					// A bean is added only while guideSubInfoBean is non-null; otherwise the
					// rebuilt list stays empty.
					specialityBeanList.add(bean);
				}

			}

		}
		// The counter drops even when the speciality list is null or empty.
		progressNum--;
		if (progressNum < 1) {
			progress.dismiss();
		}
	}
}
