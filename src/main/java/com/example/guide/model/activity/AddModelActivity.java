/*
 * Adds or edits one text template in a list that is stored as JSON in shared preferences. The
 * caller passes the whole list under "list"; with "modify" equal to 1 it also passes the index to
 * edit under "position". On save the entry is replaced or appended, the full list is written with
 * Gson under "myguide"/"model", and the activity finishes. A TextWatcher keeps a live character
 * count and cuts input beyond 200 characters.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.util.SharedPreferencesUtil;
import com.example.guide.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 添加模版
 *
 */

public class AddModelActivity extends BaseActivity implements TextWatcher,
		OnClickListener {

	private ImageView backimg;

	private TextView add;

	private EditText add_model_txt;

	private TextView txt_number;

	private CharSequence wordNum; // 记录输入的字数

	private int selectionStart;

	private int selectionEnd;

	/**
	 * Character limit enforced in afterTextChanged.
	 */
	private int num = 200;// 可以输入的字数

	private ArrayList<String> datalist;

	/**
	 * 1 means edit the datalist entry at editPosition; the default 0 means append.
	 */
	private int modify;

	private TextView title;

	private Bundle bundle;

	private String newmodel;

	private int editPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmodel);
		initview();
		setBaseStateBar();
	}

	private void initview() {
		backimg = (ImageView) findViewById(R.id.backimg);
		add = (TextView) findViewById(R.id.save);
		title = (TextView) findViewById(R.id.title);
		add_model_txt = (EditText) findViewById(R.id.add_model_txt);
		txt_number = (TextView) findViewById(R.id.txt_number);

		backimg.setOnClickListener(this);
		add.setText("保存");
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(this);
		add_model_txt.addTextChangedListener(this);// 添加输入监听
		bundle = getIntent().getExtras();
		if (bundle != null) {
			modify = bundle.getInt("modify");
			datalist = (ArrayList<String>) bundle.getSerializable("list");
		}
		// Edit mode needs both the list and "position" in the extras, or reading the entry fails.
		if (modify == 1) {
			title.setText("编辑模版");
			editPosition = bundle.getInt("position");
			add_model_txt.setText(datalist.get(editPosition));// 设置编辑好的内容到EditText中
		} else {
			title.setText("添加模版");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Holds the current text; afterTextChanged reads its length to test the limit.
		wordNum = s;// 实时记录输入的字数
	}

	@Override
	public void afterTextChanged(Editable s) {
		txt_number.setText(String.valueOf(s.length())); // 显示当前的字数

		/** 得到光标开始和结束位置 ,超过最大数后记录刚才的光标开始位置. **/
		selectionStart = add_model_txt.getSelectionStart();
		selectionEnd = add_model_txt.getSelectionEnd();

		// When over the limit, the text from one before the cursor to the selection end is cut.
		// Example: with 200 characters, typing a 201st at the end gives selectionStart 201, so
		// [200, 201) is deleted and the cursor goes back to 200.
		if (wordNum.length() > num) { // 如果输入的字数超过了限制
			s.delete(selectionStart - 1, selectionEnd); // 删除多出来的字符
			int tempSelection = selectionStart - 1;
			// setText runs the text watchers again with the shortened text.
			add_model_txt.setText(s);
			add_model_txt.setSelection(tempSelection); // 设置光标的位置
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backimg:
			finish();
			break;
		case R.id.save:
			// Trimming means text of only spaces is rejected as empty.
			String newmodel_txt = add_model_txt.getText().toString().trim();
			if (newmodel_txt == null || newmodel_txt.isEmpty()) {
				ToastUtil.toast("模版不能为空");
			} else {
				if (modify == 1) {
					datalist.set(editPosition, newmodel_txt);
				} else {
					if(datalist==null){
						datalist=new ArrayList<String>();
					}
					datalist.add(newmodel_txt);
				}
				// The whole list is serialized and overwrites the stored value, so the caller's
				// list defines everything kept.
				newmodel = new Gson().toJson(datalist);
				SharedPreferencesUtil.setSharedPreferences("myguide", "model",
						newmodel);
				ToastUtil.toast("保存成功");
				finish();
			}
			break;
		}

	}

}
