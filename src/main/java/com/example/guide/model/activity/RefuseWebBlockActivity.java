/*
 * Shows a status screen with a single log-out action. Creation asks UserDispatch for the guide
 * status with request code 0, and the answer arrives in onStadus, which writes its tip into the
 * detail text. The save button is relabelled as log out and the cancel button is hidden, so the
 * only action left is confirming the log-out dialog, which opens LoginPwdActivity.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.util.MyDialogUtils;

public class RefuseWebBlockActivity extends BaseActivity implements GuideCardSdatusInter {
    private Button save,cacell;
    private TextView detailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refuse);
        super.onCreate(savedInstanceState);

        cacell = (Button) findViewById(R.id.cacell);
        save = (Button) findViewById(R.id.save);
        save.setText("退出登录");
        save.setOnClickListener(this);
        cacell.setVisibility(View.GONE);
        detailText = (TextView) findViewById(R.id.detail_text);
        setTitle("");
        // The response is delivered asynchronously to onStadus, because this activity is passed in
        // as the GuideCardSdatusInter callback.
        UserDispatch.getInstance().getGuideStadus(RefuseWebBlockActivity.this,0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save://确定
                MyDialogUtils.showMyDialog(this, "", "是否要退出当前账号?", "", "", new MyDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(RefuseWebBlockActivity.this, LoginPwdActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    @Override
    public void onStadus(GuideStadusBean guideStadusBean, int requestCode) {
        // A null bean leaves the detail text as it was.
        if(guideStadusBean != null){
            String tip = guideStadusBean.getTip();
            detailText.setText(tip);
        }
    }
}
