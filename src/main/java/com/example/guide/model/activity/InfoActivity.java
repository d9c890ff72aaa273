/*
 * Loads a profile record (MeInfo) and shows it in a list, with a button that opens the
 * data-management screen. onCreate requests the record before wiring the views. onInfo keeps the
 * ids and names from the reply and builds the list adapter. The button then forwards those values
 * as extras.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.adapter.InfoAdapter;
import com.example.guide.model.entity.MeInfo;
import com.example.guide.model.showInter.MeInfoInter;
import com.example.guide.util.CYProgress;

public class InfoActivity extends BaseActivity implements MeInfoInter {

    private TextView title;

    /**
     * govId, authorityName and gov_name stay null until onInfo runs, and are passed on to
     * InfoAdministartionActivity as they stand.
     */
    private String govId;
    private String authorityName;
    private ImageView back;
    private Button infoButton;
    private String gov_name;
    private MeInfo info;
    private ListView info_list;
    private InfoAdapter adapter;
    private CYProgress progress;
    private int comp_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setBaseStateBar();
        progress = new CYProgress(this);
        progress.show("数据加载中");
        // The dialog opened here is closed in onInfo or onFailed.
        UserDispatch.getInstance().getMinInfo(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("基本资料");
        back = (ImageView) findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        infoButton = (Button) findViewById(R.id.save);
        infoButton.setText("管理资料");
        infoButton.setOnClickListener(this);
        info_list = (ListView) findViewById(R.id.info_list);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // The extra keys govId, Authority and gov_name are the ones
                // InfoAdministartionActivity reads.
                Intent intent = new Intent(this, InfoAdministartionActivity.class);
                intent.putExtra("govId", govId);
                intent.putExtra("Authority", authorityName);
                intent.putExtra("gov_name", gov_name);
                startActivity(intent);
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    /**
     * A null reply keeps the earlier values and sets no adapter; the dialog is closed either way.
     */
    @Override
    public void onInfo(MeInfo info) {
        if (info!=null) {
            this.info = info;
            govId = this.info.getGov_Id();
            authorityName= this.info.getComp_name();
            gov_name = this.info.getGov_name();
            comp_type = this.info.getComp_type();
            // comp_type goes to the adapter alongside the record.
            adapter = new InfoAdapter(this, this.info, comp_type);
            info_list.setAdapter(adapter);
        }
        progress.dismiss();

    }

    @Override
    public void onFailed(int requestType, int errorCode, String errorMessage, String failString) {
        super.onFailed(requestType, errorCode, errorMessage, failString);
        progress.dismiss();
    }

}
