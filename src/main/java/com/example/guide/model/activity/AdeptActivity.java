/*
 * Shows a list of specialities that the user can toggle on and off. The list starts empty;
 * onSpeciality turns each incoming name into an unselected SpecialityBean and hands them to
 * SpecialityAdapter. Each tap flips that item's flag and redraws the list.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.example.guide.R;
import com.example.guide.model.adapter.SpecialityAdapter;
import com.example.guide.model.entity.SpecialityBean;
import com.example.guide.model.showInter.SpecialityInter;

import java.util.ArrayList;
import java.util.List;

public class AdeptActivity extends BaseActivity implements SpecialityInter,
		OnItemClickListener {

	private ListView adeptList;

	private SpecialityAdapter adeptAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_adept);
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		adeptList = (ListView) findViewById(R.id.adept_list);
	}

	private void initData() {
		setTitle("擅长");
		// Starts with an empty list so the ListView has an adapter before any data arrives.
		adeptAdapter = new SpecialityAdapter(this, new ArrayList<SpecialityBean>());
		adeptList.setAdapter(adeptAdapter);
		adeptList.setOnItemClickListener(this);
	}

	@Override
	public void onSpeciality(List<String> speciality) {
		// A null list is ignored; otherwise all items are replaced and every earlier selection is
		// reset to false.
		if (speciality != null) {
			ArrayList<SpecialityBean> arrayList = new ArrayList<SpecialityBean>();
			for (String spec : speciality) {
				SpecialityBean bean = new SpecialityBean();
				bean.setName(spec);
				bean.setSelect(false);
				arrayList.add(bean);
			}
			adeptAdapter.setData(arrayList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection lives only in the bean held by the adapter, which is flipped in place;
		// notifyDataSetChanged then redraws the rows.
		SpecialityBean item = (SpecialityBean) parent.getAdapter().getItem(position);
		item.setSelect(!item.isSelect());
		((SpecialityAdapter)parent.getAdapter()).notifyDataSetChanged();
	}
}
