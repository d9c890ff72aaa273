/*
 * Lets the user pick an organisation and returns it to the caller. The list is loaded from
 * UserDispatch using the govId and compId extras, and every change to the search text queries
 * again with that text. Tapping a row copies its name into the search field and remembers its id
 * and type; OK then sends the id, name and type back under result code 1002. onRegistration
 * narrows each answer to the requested type before handing it to the adapter.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.RegistrationAdapter;
import com.example.guide.model.entity.RegistrationBean;
import com.example.guide.model.showInter.RegistrationInter;
import com.example.guide.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增机构 选择机构页面
 */
public class RegistrationSelectActivity extends BaseActivity implements RegistrationInter, TextWatcher, AdapterView.OnItemClickListener {

    private EditText searchText;
    private ListView registrationList;
    private Button ok;

    private RegistrationAdapter registrationAdapter;
    /**
     * Id and type of the last tapped row, held as strings; comp_id stays null until a row is
     * tapped, and the OK check depends on that.
     */
    private String comp_id;
    private String comp_type;
    private int comType;
    private int govId;
    public static final int resultCode = 1002;
    private ImageView searchBack;
    private ImageView clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registration);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(this);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        registrationList = (ListView) findViewById(R.id.university_list);
        registrationList.setOnItemClickListener(this);
        clear = (ImageView)findViewById(R.id.delete);
        clear.setOnClickListener(this);
        searchBack = (ImageView) findViewById(R.id.search_back);
        searchBack.setOnClickListener(this);
    }

    private void initData() {
        registrationAdapter = new RegistrationAdapter(this);
        registrationList.setAdapter(registrationAdapter);
        Intent intent = getIntent();
        govId = intent.getIntExtra("govId", -1);
        // comType is read from the compId extra; -1 when the extra is missing, which makes
        // onRegistration apply no type filter.
        comType = intent.getIntExtra("compId", -1);
        UserDispatch.getInstance().getRegistration(this, govId,comType, "", 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.ok:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String compName = searchText.getText().toString();
                // Needs both text in the field and a tapped row, so a typed name on its own is not
                // accepted.
                if (TextUtils.isEmpty(compName) || TextUtils.isEmpty(comp_id)) {
                    ToastUtil.toast("请选择所在机构");
                    return;
                }
                bundle.putString("comp_id", comp_id);
                bundle.putString("comp_name", compName);
                bundle.putString("comp_type", comp_type);
                intent.putExtras(bundle);
                setResult(resultCode, intent);
                finish();
                break;
            case R.id.delete:
                searchText.setText("");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the setText calls from onItemClick and the clear button.
        // Picking a row therefore queries again with its name, and clearing queries again with an
        // empty search.
        UserDispatch.getInstance().getRegistration(this,govId,comType, s.toString(), 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's bean comes from the adapter; its id and type are turned into strings by
        // concatenation.
        String comp_name = ((RegistrationBean) (parent.getAdapter().getItem(position))).getComp_name();
        comp_id = ((RegistrationBean) (parent.getAdapter().getItem(position))).getComp_id() + "";
        comp_type = ((RegistrationBean) (parent.getAdapter().getItem(position))).getComp_type() + "";
        searchText.setText(comp_name);
    }

    @Override
    public void onRegistration(List<RegistrationBean> registrationBeen, int requestType) {
        // The filtered list is always built but is used only when a type was requested. For
        // example, comType 2 keeps only beans whose comp_type is 2, while comType -1 shows the
        // answer unfiltered. A null answer gives an empty filtered list.
        List<RegistrationBean> registrationBeanList = new ArrayList<>();
        if (registrationBeen != null) {
            for (RegistrationBean registrationBean : registrationBeen) {
                if (registrationBean.getComp_type() == (comType)){
                    registrationBeanList.add(registrationBean);
                }
            }
        }
        if(comType==-1){
            registrationAdapter.setData(registrationBeen);
        }else {
            registrationAdapter.setData(registrationBeanList);
        }
        registrationAdapter.search(null);
    }
}
