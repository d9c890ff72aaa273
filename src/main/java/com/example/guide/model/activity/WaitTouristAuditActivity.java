/*
 * Fetches the guide status on start and shows its tip. Every click handled by this activity takes
 * the user to Home1Activity and closes the screen.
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

public class WaitTouristAuditActivity extends BaseActivity implements GuideCardSdatusInter {

    private TextView detailText;
    private Button save,ok;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_tourist_audit);
        ok = (Button)findViewById(R.id.ok);
        save = (Button)findViewById(R.id.save);
        save.setVisibility(View.GONE);
        ok.setOnClickListener(this);
        detailText = (TextView)findViewById(R.id.detail_text);
        setTitle("等待审核");
        // The 0 tag comes back as requestCode in onStadus but is not used there.
        UserDispatch.getInstance().getGuideStadus(this, 0);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent(this, Home1Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStadus(GuideStadusBean guideStadusBean, int requestCode) {
        // Replaces the detail text with the tip from the status response.
        String tip = guideStadusBean.getTip();
        detailText.setText(tip);

    }
}
