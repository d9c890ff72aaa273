/*
 * Lets the user pick at most one trip category from a list passed in and returns the chosen one to
 * the caller. The incoming bundle supplies the current type id, which preselects the matching
 * category, and the list is shown through CategoryAdapter. Tapping a row toggles it and clears the
 * rest, and the submit button returns the selected category.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.model.adapter.CategoryAdapter;
import com.example.guide.model.entity.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener{
	private TextView title_name;
	private Button submit;
	private ImageView backimg;
	private ListView categoryListview;

	private List<Category> list;
	private CategoryAdapter adapter;
	private int type;

	/**
	 * Result code the caller checks before reading the "category" extra.
	 */
	public static final int  resultCode=100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		setBaseStateBar();
		title_name= (TextView) findViewById(R.id.title);
		title_name.setText("行程类别选择");
		backimg= (ImageView) findViewById(R.id.backimg);
		submit= (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		categoryListview= (ListView) findViewById(R.id.category_list);
		categoryListview.setOnItemClickListener(this);
		Intent intent = getIntent();
		// The extras must hold a bundle under "bundle" with a "type" id (default -1, which matches
		// nothing) and a serializable "category_list".
		Bundle bundle=  intent.getBundleExtra("bundle");
		type=bundle.getInt("type", -1);
		list = (List<Category>) bundle
				.getSerializable("category_list");
		if (list != null) {
			for (Category category : list) {
				if (category.getId() == type) {
					category.setSelect(true);
				}
			}
			adapter = new CategoryAdapter(this,
					list);
			categoryListview.setAdapter(adapter);
		}
	}

	/**
	 * Replaces the shown list and applies the same preselection as onCreate; a null list leaves
	 * the current one.
	 */
	public void onCatergory(ArrayList<Category> categoryList) {
		if (categoryList!=null){
			this.list=categoryList;
			for (Category category : list) {
				if (category.getId() == type) {
					category.setSelect(true);
				}
			}
			adapter = new CategoryAdapter(this,
					list);
			categoryListview.setAdapter(adapter);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		for (int i = 0; i < list.size(); i++) {
			Category category = list.get(i);
			if (position == i) {
				category.setSelect(!category.getSelect());
				
			} else {
				category.setSelect(false);
			}

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.submit){
			// Returns the first selected category; if none is selected, nothing is returned and
			// the screen stays open.
			for (int i = 0; i <list.size(); i++) {
				Category category = list.get(i);
				if (category.getSelect()){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("category", category);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					finish();
					break;
				}

			}

		}
	}
}
