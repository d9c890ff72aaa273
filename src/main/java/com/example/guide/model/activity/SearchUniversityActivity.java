/*
 * Requests the full college list once at creation and then filters it locally in UniversityAdapter
 * as the user types, with no further requests. Unlike the area search, ok returns whatever text
 * the box holds, whether it was typed or filled in by a tap on a row of the filtered list.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.UniversityAdapter;
import com.example.guide.model.entity.UniversityItem;
import com.example.guide.model.showInter.UniversityInter;
import com.example.guide.util.ToastUtil;

import java.util.List;

/**
 * 选择毕业院校: the college list is loaded once and filtered as the user types. A tapped row fills
 * the search box, and ok returns the text as "college" with result code 1001.
 */
public class SearchUniversityActivity extends BaseActivity implements UniversityInter, TextWatcher, AdapterView.OnItemClickListener {

    public static final int resultCode = 1001;
    private EditText searchText;
    private ListView universityList;
    private UniversityAdapter universityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registration);
        super.onCreate(savedInstanceState);
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.search_back).setOnClickListener(this);
        universityList = (ListView) findViewById(R.id.university_list);
        universityList.setOnItemClickListener(this);
        universityAdapter = new UniversityAdapter(this);
        universityList.setAdapter(universityAdapter);
        // onUniversity dismisses this dialog once the list arrives.
        progress.show("数据加载中...");
        UserDispatch.getInstance().getUniversity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.delete:
                searchText.setText("");
                break;
            case R.id.ok:
                // Any non-empty text is accepted, including a name that matches no listed college.
                String college = searchText.getText().toString();
                if (TextUtils.isEmpty(college)) {
                    ToastUtil.toast("请选择毕业院校");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("college", college);
                setResult(resultCode, intent);
                finish();
                break;
        }
    }

    @Override
    public void onUniversity(List<UniversityItem> result) {
        progress.dismiss();
        universityAdapter.setData(result);
        // Text typed while the list was loading is applied now, because the search calls made
        // earlier ran before setData.
        universityAdapter.search(searchText.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering is done in the adapter on the loaded data; no request is sent per keystroke.
        universityAdapter.search(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the adapter that draws the rows, so the position refers to the
        // filtered row on screen. Setting the text then runs onTextChanged, which narrows the list
        // to that name.
        searchText.setText(((UniversityItem) parent.getAdapter().getItem(position)).getName());
    }
}
