/*
 * Edits one travel document chosen by the title passed in the intent: a passport, a Taiwan pass, a
 * Hong Kong/Macau pass or a border pass. On creation the title sets a numeric card type, then the
 * card list and the member info are both requested, and each response fills the form. Saving sends
 * the card fields and, for a passport only, a second request with the pinyin name and birthplace.
 * Four progress dialogs track the four requests, and the countShow counter holds back the success
 * toast until every save that was sent has answered.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.MeInfo;
import com.example.guide.model.entity.PobBean;
import com.example.guide.model.entity.UpdateCardInfoBean;
import com.example.guide.model.entity.UpdateCardInfoResult;
import com.example.guide.model.entity.UpdatePinYinBean;
import com.example.guide.model.showInter.GetCardInfoInter;
import com.example.guide.model.showInter.MeInfoInter;
import com.example.guide.model.showInter.UpdateCardInter;
import com.example.guide.model.showInter.UpdatePinYinInter;
import com.example.guide.util.CYProgress;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 类说明：证件信息管理
 */

public class CardAdministartionDetailActivity extends BaseActivity implements GetCardInfoInter, UpdateCardInter, MeInfoInter, UpdatePinYinInter {

    /**
     * The extra under this key is shown as the page title and also chooses the card type in
     * initViews.
     */
    public static final String IntentKey_Title = "IntentKey_Title";
    private ImageView back;
    private TextView title;
    private String titleString = "";
    private EditText et_input_01;//证件号码
    private TextView et_input_02;//有效期
    private EditText et_input_03;//签发地
    private EditText et_input_04;//姓拼音
    private EditText et_input_05;//名拼音
    /**
     * Shows the birthplace text, either built from the member info or returned by
     * SearchAreaActivity.
     */
    private TextView et_input_06;

    private TextView tv_left_01;
    private TextView tv_left_02;
    private TextView tv_left_03;
    private Button btn_save;
    private RelativeLayout rl_py_01;
    private RelativeLayout rl_py_02;

    private RelativeLayout rl_address;
    private TimePickerView mTimePickerView;
    /**
     * Birthplace object sent with the pinyin save; set from member info or from the area picker,
     * and required before a passport is saved.
     */
    private PobBean upAreaBean;
    /**
     * Type code sent with the card save and matched against fetched cards; it stays 0 when the
     * title matches none of the four known names.
     */
    private int type = 0;

    /**
     * One dialog per request: 1 card fetch, 2 member fetch, 3 pinyin save, 4 card save; each
     * success callback dismisses its own, onFailed dismisses all four.
     */
    private CYProgress progress1;
    private CYProgress progress2;
    private CYProgress progress3;
    private CYProgress progress4;

    /**
     * Number of save requests still awaiting a response; the success toast is shown only when it
     * falls back to zero.
     */
    private int countShow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_cardadmin_detail);
        progress1 = new CYProgress(this);
        progress2 = new CYProgress(this);
        progress3 = new CYProgress(this);
        progress4 = new CYProgress(this);
        setBaseStateBar();
        // initIntent must run before initViews, because initViews reads titleString to set type,
        // and type must be set before the fetched cards are filtered.
        initIntent();
        initViews();
        initData();
        initDatePacker();
    }

    private void initData() {
        // Request code 0 marks the fetch, so onFailed can show the fetch-failure text for it.
        UserDispatch.getInstance().getCardInfo(this, 0);//获取证件信息
        UserDispatch.getInstance().getMinInfo(this);//获取成员信息
        progress1.show();
        progress2.show();
    }


    private void initIntent() {
        titleString = getIntent().getStringExtra(IntentKey_Title);

    }


    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.backimg);
        tv_left_01 = (TextView) findViewById(R.id.tv_left_01);
        tv_left_02 = (TextView) findViewById(R.id.tv_left_02);
        tv_left_03 = (TextView) findViewById(R.id.tv_left_03);

        et_input_01 = (EditText) findViewById(R.id.et_input_01);
        et_input_02 = (TextView) findViewById(R.id.et_input_02);
        et_input_03 = (EditText) findViewById(R.id.et_input_03);
        et_input_04 = (EditText) findViewById(R.id.et_input_04);
        et_input_05 = (EditText) findViewById(R.id.et_input_05);
        et_input_06 = (TextView) findViewById(R.id.et_input_06);

        rl_py_01 = (RelativeLayout) findViewById(R.id.rl_py_01);
        rl_py_02 = (RelativeLayout) findViewById(R.id.rl_py_02);

        rl_address = (RelativeLayout) findViewById(R.id.rl_address);

        btn_save = (Button) findViewById(R.id.btn_save);
        // Touch-down turns the cursor back on after the date field hid it; returning false leaves
        // normal EditText focus and keyboard handling in place.
        et_input_01.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    et_input_01.setCursorVisible(true);
                return false;
            }
        });
        et_input_03.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    et_input_03.setCursorVisible(true);
                return false;
            }
        });
        et_input_04.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    et_input_04.setCursorVisible(true);
                return false;
            }
        });
        et_input_05.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    et_input_05.setCursorVisible(true);
                return false;
            }
        });


        et_input_02.setOnClickListener(this);
        et_input_06.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        back.setOnClickListener(this);
        title.setText(titleString);


        // Passport-only rows are hidden first, so the other card types show only number, validity
        // and issuing place.
        rl_py_01.setVisibility(View.GONE);
        rl_py_02.setVisibility(View.GONE);
        rl_address.setVisibility(View.GONE);

        // Only a passport shows the pinyin and birthplace rows and gets type 2; the other titles
        // map to 3, 4 and 5.
        if ("护照".equals(titleString)) {
            rl_py_01.setVisibility(View.VISIBLE);
            rl_py_02.setVisibility(View.VISIBLE);
            rl_address.setVisibility(View.VISIBLE);
            tv_left_01.setText("护照号码");
            tv_left_02.setText("有效期");
            tv_left_03.setText("签发地");
            et_input_01.setHint("请输入护照号码");
            type = 2;


        } else if ("赴台证".equals(titleString)) {
            tv_left_01.setText("赴台通行证号");
            tv_left_02.setText("有效期");
            tv_left_03.setText("签发地");
            et_input_01.setHint("请输入赴台通行证号");
            type = 3;


        } else if ("港澳通行证".equals(titleString)) {
            tv_left_01.setText("港澳通行证号");
            tv_left_02.setText("有效期");
            tv_left_03.setText("签发地");
            et_input_01.setHint("请输入港澳通行证号");
            type = 4;


        } else if ("边境通行证".equals(titleString)) {
            tv_left_01.setText("边境通行证号");
            tv_left_02.setText("有效期");
            tv_left_03.setText("签发地");
            et_input_01.setHint("请输入边境通行证号");
            type = 5;
        }


    }

    @Override
    public void getCardInfo(UpdateCardInfoResult bean, int requestCode) {
        progress1.dismiss();
        if (bean != null) {
            ArrayList<UpdateCardInfoBean> list = bean.getRes_data();
            if (list != null && list.size() > 0)
                for (int i = 0; i < list.size(); i++) {
                    UpdateCardInfoBean cardInfo = list.get(i);
                    if (cardInfo.getType() == type) {
                        et_input_01.setText(cardInfo.getNo());
                        et_input_02.setText(cardInfo.getValid_to());
                        et_input_03.setText(cardInfo.getArea());
                    }
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 pairs with the startActivityForResult call for the birthplace field in
        // onClick.
        if (requestCode == 3) {//选地址
            if (resultCode == SearchAreaActivity.resultCode && data != null) {
                Bundle bundle = data.getExtras();
                String area_value = bundle.getString("Area");
                // The returned bean replaces upAreaBean even when the area text is empty, in which
                // case the old text stays on screen.
                upAreaBean = (PobBean) bundle.getSerializable("Bean");
                if (!TextUtils.isEmpty(area_value)) {
                    et_input_06.setText(area_value);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                finish();
                break;

            case R.id.btn_save:
                // Save reads the number, the validity date text and the issuing place as typed;
                // they are not checked before sending.
                SystemUtils.hideSoftInput(this);
                String no = et_input_01.getText().toString();
                String vald_no = et_input_02.getText().toString();
                String sign_area = et_input_03.getText().toString();


                // For a passport every check runs before any request, so a failed check returns
                // early and the card fields are not saved either.
                if ("护照".equals(titleString)) {
                    String py01 = et_input_04.getText().toString();
                    String py02 = et_input_05.getText().toString();

                    UpdatePinYinBean bean = new UpdatePinYinBean();
                    bean.setPob(upAreaBean);
                    bean.setPinyin_family_name(py01);
                    bean.setPinyin_given_name(py02);

                    if (TextUtil.isEmpty(py01)) {
                        ToastUtil.toast("请填写拼音姓");
                        return;
                    }
                    if (TextUtil.isEmpty(py02)) {
                        ToastUtil.toast("请填写拼音名");
                        return;
                    }

                    // Both names must be ASCII letters only: "Zhang" passes, while "Zhang San"
                    // fails on the space and a Chinese character fails too.
                    if ((!py01.matches("^[A-Za-z]+$")) || (!py02.matches("^[A-Za-z]+$"))) {
                        ToastUtil.toast("请使用拼音填写姓名");
                        return;
                    }


                    if (upAreaBean == null) {
                        ToastUtil.toast("请选择出生地");
                        return;
                    }

                        // The pinyin save is counted here and the card save below, so for a
                        // passport countShow reaches 2 and the toast waits for both replies.
                        countShow++;
                    progress3.show();
                    // Request code 2 identifies the pinyin save in onFailed.
                    UserDispatch.getInstance().updatePinyin(this, bean, 2);//保存拼音及出生地

                }

                // For the other card types this is the only increment, so countShow goes from 0 to
                // 1.
                countShow++;
                UpdateCardInfoBean bean = new UpdateCardInfoBean(type, no, sign_area, vald_no);
                UserDispatch.getInstance().updateCard(this, bean, 1);//保存证件信息
                progress4.show("正在保存...");
                break;

            case R.id.et_input_02:
                // The validity field is a TextView that opens the date picker, so the keyboard and
                // all text cursors are hidden while it is showing.
                showDateChoose();
                SystemUtils.hideSoftInput(this);
                et_input_01.setCursorVisible(false);
                et_input_03.setCursorVisible(false);
                et_input_04.setCursorVisible(false);
                et_input_05.setCursorVisible(false);
                et_input_06.setCursorVisible(false);

                break;


            case R.id.et_input_06:
                Intent intent_gj = new Intent(this, SearchAreaActivity.class);
                // Request code 3 is checked in onActivityResult to read the chosen area.
                startActivityForResult(intent_gj, 3);
                break;

            default:
                // Any other view sharing this listener turns the cursors back on.
                et_input_01.setCursorVisible(true);
                et_input_03.setCursorVisible(true);
                et_input_04.setCursorVisible(true);
                et_input_05.setCursorVisible(true);
                et_input_06.setCursorVisible(true);

                break;

        }
    }


    private void initDatePacker() {
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {


            public void onTimeSelect(Date date) {

                if (date == null) {
                    return;
                }


                // Formats as four-digit year, two-digit month and day with dashes; this text is
                // sent as the validity date.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                et_input_02.setText(dateString);
            }
        });
        // The picker opens on the current date.
        mTimePickerView.setTime(new Date());
    }


    private void initDatePacker1() {
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {

            public void handle(String time) {
                // The first ten characters of the returned time string are its yyyy-MM-dd part.
                String date = time.substring(0, 10);
            }
        }, "1949-01-01 00:00", "2017-12-30 00:00");

        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.show();

    }

    private void showDateChoose() {

        mTimePickerView.show();

    }

    @Override
    public void onFailed(final int requestCode, final int errcode, String err_msg, String url) {
        // Every dialog is dismissed here because a failure does not say which dialog belongs to
        // it.
        super.onFailed(requestCode, errcode, err_msg, url);
        progress1.dismiss();
        progress2.dismiss();
        progress3.dismiss();
        progress4.dismiss();
        // A failed save (request 1 or 2) is no longer outstanding.
        if (requestCode == 1 || requestCode == 2) {
            countShow--;
        }
        if (!TextUtils.isEmpty(err_msg)) {
            ToastUtil.toast(err_msg);
        } else {
            // With no server message, a fallback text plus the error code is shown only for the
            // fetch (0) and the card save (1).
            if (requestCode == 0) {
                ToastUtil.toast("获取信息失败" + errcode);

            }

            if (requestCode == 1) {
                ToastUtil.toast("保存失败，请检查网络或稍后再试" + errcode);
            }

        }
    }

    @Override

    public void onInfo(MeInfo bean) {
        progress2.dismiss();
        if (bean != null) {
            et_input_04.setText(bean.getPinyin_family_name());
            et_input_05.setText(bean.getPinyin_given_name());

            upAreaBean = bean.getPob();
            if (upAreaBean != null) {
                String al_area_id = upAreaBean.getArea_id();
                String al_area_province = upAreaBean.getProvince();
                String al_area_city = upAreaBean.getCity();
                String al_area_county = upAreaBean.getCounty();

                // Joins only the non-empty parts: province "P" with city "C" and county "X" gives
                // "P-C-X", with empty county "P-C", and with empty city just "P" whatever the
                // county holds.
                String al_area = al_area_province;

                if (!TextUtil.isEmpty(al_area_city)) {
                    if (TextUtil.isEmpty(al_area_county)) {
                        al_area = al_area_province + "-" + al_area_city;
                    } else {
                        al_area = al_area_province + "-" + al_area_city + "-" + al_area_county;

                    }
                }

                et_input_06.setText(al_area);
            }
        }
    }

    @Override
    public void updateCard(BaseBean bean, int requestCode) {
        progress4.dismiss();
        countShow--;
        if (countShow == 0) {
            if (bean != null && bean.getError_code() == 0) {
                ToastUtil.toast("保存成功");
            }
        }
    }

    @Override
    public void updatePinYin(BaseBean bean, int requestCode) {
        progress3.dismiss();
        countShow--;
        if (countShow == 0) {
            if (bean != null && bean.getError_code() == 0) {
                ToastUtil.toast("保存成功");
            }
        }
    }
}
