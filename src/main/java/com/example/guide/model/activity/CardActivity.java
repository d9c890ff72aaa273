/*
 * Shows a guide's certificate as a web page. If the intent carries a non-empty "result" string, it
 * is sent to the server through UserDispatch. The reply arrives either in onSaosao, which picks
 * the user id and qr value for the page, or in onFailed, which closes the screen. Without that
 * string, the logged-in user's own page is loaded directly. The progress dialog opened in onCreate
 * stays up until the page finishes loading or reports an error. The bottom button is made visible
 * only for the logged-in user's own scanned card, and it opens the current schedule.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.entity.SearchData;
import com.example.guide.model.entity.SearchResult;
import com.example.guide.model.showInter.SaosaoInter;
import com.example.guide.util.ToastUtil;
import com.example.guide.util.UserUtils;
import com.orhanobut.logger.Logger;

/**
 * 导游卡详情
 */
public class CardActivity extends BaseActivity implements View.OnClickListener,SaosaoInter{

    private ImageView iv_back;
    private TextView tv_title;
    private WebView webView;
    /**
     * Query value sent with the page; it holds the intent's result first and is replaced by the
     * server's qr once a lookup succeeds.
     */
    private String qr;
    private TextView tv_bottom_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_card);
        setBaseStateBar();
        initView();
        // Shown before initData because both of its branches end in an asynchronous load that
        // dismisses it.
        progress.show("导游信息加载");
        initData();
    }

    private void initData() {
        String result = getIntent().getStringExtra("result");
        qr = result;
        if(!TextUtils.isEmpty(result)){
            // Uses request code 0 with this activity as the callback, so the reply lands in
            // onSaosao or onFailed.
            UserDispatch.getInstance().getSaoSao("qr",result,this,0);
        }else {
            // No lookup happens here, so qr keeps the value from the intent and the bottom
            // button's visibility is not changed.
            initWebView(UserUtils.getUserId());
        }
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.backimg);
        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("导游证");
        iv_back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        tv_bottom_btn = (TextView) findViewById(R.id.tv_bottom_btn);
        tv_bottom_btn.setOnClickListener(this);
    }

    @Override
    public void onFailed(int requestCode, int code, String message, String url) {
        super.onFailed(requestCode, code, message, url);
        progress.dismiss();
        ToastUtil.toast("未查到导游信息");
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backimg:
                finish();
                break;
            case R.id.tv_bottom_btn:
                // The schedule id is held by the application object; without one, no outing screen
                // is opened.
                String id = MyApplication.getCurrentScheduleID();
                if(TextUtils.isEmpty(id)){
                    ToastUtil.toast("没有当前执业信息");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this,OutingActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSaosao(SearchResult result) {
        if(result!=null){
            SearchData res_data = result.getRes_data();
            if(res_data!=null){
                int userId = res_data.getUser_id();
                qr = res_data.getQr();
                // The button is made visible only when the scanned card belongs to the logged-in
                // user; otherwise its visibility is left as it was.
                if(userId==UserUtils.getUserId()){
                    tv_bottom_btn.setVisibility(View.VISIBLE);
                }
                initWebView(userId);
            }else {
                ToastUtil.toast("未查到导游信息");
                finish();
            }
        }else {
            ToastUtil.toast("未查到导游信息");
            finish();
        }
    }

    /**
     * 加载导游卡界面
     * @param userId
     */
    private void initWebView(int userId) {
        final WebSettings webSettings = webView.getSettings();
        //使用网页的视口设置
        webSettings.setUseWideViewPort(true);
        //设置页面适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // The page is never served from the WebView cache, so each load fetches it again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String session = UserUtils.getSessionId();
        // Session and qr are percent-encoded with Uri.encode, so characters such as & or = inside
        // them cannot split the query string; userId is an int and needs no encoding.
        String url = UrlInterface.getHostWebUrl() + "/m/cert.html?user_id="+userId+"&session_id="+Uri.encode(session)+"&qr="+Uri.encode(qr);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21. It keeps a page served over https from
        // loading http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.i("onPageFinished");
                // Ends the dialog opened in onCreate; onReceivedError below does the same, so a
                // failed load does not leave it showing.
                progress.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.i("onPageStarted");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.e("onReceivedError:" + error);
                progress.dismiss();
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){});

    }
}
