/*
 * Sends an area search on every change of the search box, starting with an empty keyword at
 * creation, and lists each returned area under its joined name. areaList keeps the returned beans
 * in row order, so a tap maps its position back to a bean, and ok returns that bean rather than
 * the typed text.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.AreaBean;
import com.example.guide.model.showInter.AreaInter;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;

/**
 * 选择出生地: searches the areas on every text change. A tapped row fills the search box, and ok
 * returns its "province-city-county" text as "Area" and the area as "Bean" with result code 1001.
 */
public class SearchAreaActivity extends BaseActivity implements AreaInter, TextWatcher, AdapterView.OnItemClickListener {

    public static final int resultCode = 1001;
    private EditText searchText;
    private ArrayAdapter<String> areaAdapter;
    /**
     * Row i of areaAdapter shows getAreaName of element i here, because onArea refills both
     * together; onItemClick depends on this.
     */
    private ArrayList<AreaBean> areaList = new ArrayList<>();
    private AreaBean areaBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registration);
        super.onCreate(savedInstanceState);
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.search_back).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.university_list);
        listView.setOnItemClickListener(this);
        areaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(areaAdapter);
        // An empty keyword fills the list before anything is typed.
        UserDispatch.getInstance().getArea(this, "");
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
                // Only a tapped row counts, not typed text.
                if (areaBean == null) {
                    ToastUtil.toast("请选择出生地");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("Area", getAreaName(areaBean));
                intent.putExtra("Bean", areaBean);
                setResult(resultCode, intent);
                finish();
                break;
        }
    }

    /**
     * Joined as CardAdministartionDetailActivity shows a birthplace: "A-B-C", "A-B" or "A".
     */
    private String getAreaName(AreaBean bean) {
        // The county is added only when the city is present. Province P, city C and county D give
        // "P-C-D", but an empty city gives "P" even if a county is set.
        String name = bean.getProvince();
        if (!TextUtils.isEmpty(bean.getCity())) {
            name = name + "-" + bean.getCity();
            if (!TextUtils.isEmpty(bean.getCounty())) {
                name = name + "-" + bean.getCounty();
            }
        }
        return name;
    }

    @Override
    public void onArea(ArrayList<AreaBean> list) {
        // A null reply is kept as an empty list, so the loop and later taps have a list to read.
        // The rows are cleared first, so each reply replaces the last.
        areaList = list == null ? new ArrayList<AreaBean>() : list;
        areaAdapter.clear();
        for (AreaBean bean : areaList) {
            areaAdapter.add(getAreaName(bean));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also runs when onItemClick sets the box text, so a tap starts a new search for the
        // full joined name, which replaces both the rows and areaList.
        UserDispatch.getInstance().getArea(this, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // areaBean is set only here and typing never clears it, so ok returns the last tapped area
        // even after the text has been edited.
        areaBean = areaList.get(position);
        searchText.setText(getAreaName(areaBean));
    }
}
