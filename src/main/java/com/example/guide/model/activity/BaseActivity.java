/*
 * Base screen for the app's activities. On create it tints the status bar, registers the activity
 * with MyApplication, wires an optional back image and title view from the subclass layout, and
 * creates the shared progress dialog. Lifecycle hooks report page starts and ends to MobclickAgent
 * and resume or pause Glide requests. onFailed turns server errors into toasts and sends the user
 * to LoginPwdActivity for three error codes. Subclasses must call setContentView before
 * super.onCreate, or title and backing stay null.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.ErrorCash;
import com.example.guide.dispatch.ErrorObject;
import com.example.guide.model.showInter.BaceShowInter;
import com.example.guide.util.CYProgress;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.StatusBarUtil;
import com.example.guide.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

public class BaseActivity extends FragmentActivity implements BaceShowInter, View.OnClickListener {
    /**
     * Null when the layout lacks R.id.title or R.id.backimg. setTitle and onCreate check for this,
     * but subclasses writing title directly need a layout that has it.
     */
    protected TextView title;
    /**
     * Created in onCreate and dismissed in onDestroy. Subclasses show it before their async calls.
     */
    protected CYProgress progress;
    protected ImageView backing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseStateBar();
        // Paired with finishActivity in onDestroy, so the application's list drops the activity
        // when it is destroyed.
        MyApplication.getInstance().addActivity(this);
        this.backing = (ImageView) findViewById(R.id.backimg);
        if (this.backing != null) {
            this.backing.setOnClickListener(this);
        }
        this.title = (TextView) findViewById(R.id.title);
        this.progress = new CYProgress(this);
    }

    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence), so the text goes
     * to the layout's title view. Nothing happens when that view is absent.
     */
    protected void setTitle(String s) {
        if (this.title != null) {
            this.title.setText(s);
        }
    }

    public void setBaseStateBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.header_bg), 0);
    }

    public void setBaseTransStateBar(int color) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, color, null);
    }

    /**
     * Reports the page end and session pause to MobclickAgent under the runtime class's simple
     * name, so each subclass is tracked under its own name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String mCurrentActivity = getClass().getSimpleName();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        if (!"Home1Activity".equals(mCurrentActivity) && !"CommentNewActivity".equals(mCurrentActivity) && !"NewsNoticeActivity".equals(mCurrentActivity) && !"ScoreActivity".equals(mCurrentActivity) && !"TouristCommentActivity".equals(mCurrentActivity)) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String mCurrentActivity = getClass().getSimpleName();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        if (!"Home1Activity".equals(mCurrentActivity) && !"CommentNewActivity".equals(mCurrentActivity) && !"NewsNoticeActivity".equals(mCurrentActivity) && !"ScoreActivity".equals(mCurrentActivity) && !"TouristCommentActivity".equals(mCurrentActivity)) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Glide requests resume before super.onStart and pause before super.onStop. Both steps are
     * skipped once the activity is finishing.
     */
    @Override
    protected void onStart() {
        if (!isFinishing()) {
            Glide.with(this).onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (!isFinishing()) {
            Glide.with(this).onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a showing dialog from outliving its activity's window.
        this.progress.dismiss();
        MyApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * A Chinese message is shown as is. Any other message is matched against ErrorCash.list using
     * an ErrorObject built from code, msg and url, and the matched description is mapped to a
     * Chinese text.
     */
    public void onFailed(int requestCode, int code, String msg, String url) {
        this.progress.dismiss();
        String msg_backRespons = "";
        // Built once so every list entry is compared with it through ErrorObject.equals. The first
        // match ends the loop.
        ErrorObject obj = new ErrorObject(code, msg, url);
        if (!PhoneUtil.isChinese(msg)) {
            Iterator<ErrorObject> it = ErrorCash.list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ErrorObject er = it.next();
                if (er.equals(obj)) {
                    msg_backRespons = er.getDescription();
                    // A matched description containing "service busy try again later" becomes a
                    // server-error text. Request-expired and other-device descriptions become
                    // login texts, and any other description is shown as is.
                    if (TextUtils.isEmpty(msg_backRespons) || !msg_backRespons.contains("service busy try again later")) {
                        if (!TextUtils.isEmpty(msg_backRespons) && msg_backRespons.contains("user's request expired")) {
                            msg_backRespons = "登录过期,请重新登录";
                        } else if (!TextUtils.isEmpty(msg_backRespons) && msg_backRespons.contains("logged in from other device")) {
                            msg_backRespons = "此用户在其他设备登录";
                        }
                    } else {
                        msg_backRespons = "服务器异常,请稍后再试。";
                    }
                    break;
                }
            }
            // These checks on the raw msg run after the loop and override its result. For example,
            // a msg containing "service busy try again later" yields the busy text even when a
            // list entry matched.
            if (!TextUtils.isEmpty(msg) && msg.contains("service busy try again later")) {
                msg_backRespons = "服务器繁忙,稍后再试";
            } else if (!TextUtils.isEmpty(msg) && msg.contains("user's request expired")) {
                msg_backRespons = "登录过期,请重新登录";
            } else if (!TextUtils.isEmpty(msg_backRespons) && msg_backRespons.contains("logged in from other device")) {
                msg_backRespons = "此用户在其他设备登录";
            }
            // Nothing is shown when neither the list nor the checks produced any text.
            if (!TextUtils.isEmpty(msg_backRespons)) {
                ToastUtil.toast(msg_backRespons, this);
            }
        } else {
            ToastUtil.toast(msg);
        }
        // Runs for Chinese and non-Chinese messages alike. Codes 12301101, 12301211 and 12301105
        // open LoginPwdActivity with ISTIMEOUT true and finish this screen.
        switch (code) {
            case 12301101:
            case 12301211:
            case 12301105:
                Intent intent = new Intent(this, LoginPwdActivity.class);
                intent.putExtra("ISTIMEOUT", true);
                startActivity(intent);
                finish();
                return;
        }
    }

    public void onClick(View v) {
        // Only the back image is handled here. Subclasses call super.onClick first and then switch
        // on their own ids.
        if (v.getId() == R.id.backimg) {
            finish();
        }
    }
}
