/*
 * Displays the guide's WeChat account: onCreate binds the name and QR views, shows a loading
 * dialog and asks UserDispatch for the page config with itself as callback; onPageConfig closes
 * the dialog and fills both views from res_data.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.PageConfig;
import com.example.guide.model.showInter.WechatIdInter;

/**
 * 微信: the WeChat service account that tourists follow to get the guide's group messages. Its
 * name and QR code come from the "guide_wechat" page config.
 */
public class ViewActivity extends BaseActivity implements WechatIdInter {

    private TextView tv_wechat_name;
    private ImageView iv_qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, the same order WebActivity keeps for
        // BaseActivity.
        setContentView(R.layout.activity_view);
        super.onCreate(savedInstanceState);
        setTitle("微信");
        tv_wechat_name = (TextView) findViewById(R.id.tv_wechat_name);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        progress.show("数据加载中...");
        UserDispatch.getInstance().getPageConfig(this);
    }

    @Override
    public void onPageConfig(PageConfig result) {
        // Dismissed before the checks so the dialog closes even when res_data is null.
        progress.dismiss();
        PageConfig.ResDataBean data = result.getRes_data();
        // isFinishing skips the update if the reply comes after the screen started closing.
        if (data != null && !isFinishing()) {
            tv_wechat_name.setText("微信号：" + data.getWechat_id());
            Glide.with(this).load(data.getQrcode()).into(iv_qrcode);
        }
    }

    @Override
    public void onDocument(BaseBean result) {
    }
}
