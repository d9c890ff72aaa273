/*
 * Screen with a search box, an ok button and a list backed by UniversityAdapter. It registers
 * itself for text changes, item taps and gov list results, and those handlers have empty bodies
 * here.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.guide.R;
import com.example.guide.model.adapter.UniversityAdapter;
import com.example.guide.model.entity.GovListItem;
import com.example.guide.model.showInter.GovListInter;

import java.util.List;

public class GovListActivity extends BaseActivity implements GovListInter,
		TextWatcher, AdapterView.OnItemClickListener {

	private EditText searchText;
	private Button ok;
	private ListView universityList;
	private UniversityAdapter universityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, unlike in the other activities.
		setContentView(R.layout.activity_registration);
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		searchText = (EditText) findViewById(R.id.search_text);
		// The activity gets every keystroke through its TextWatcher methods.
		searchText.addTextChangedListener(this);

		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(this);

		universityList = (ListView) findViewById(R.id.university_list);
		universityList.setOnItemClickListener(this);
	}

	private void initData() {
		// The adapter is created from the context alone; no items are passed in at creation.
		universityAdapter = new UniversityAdapter(this);
		universityList.setAdapter(universityAdapter);
	}

	@Override
	public void onGovList(List<GovListItem> govListItems) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
