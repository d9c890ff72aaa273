/*
 * Shows a privacy notice that must be answered with one of its two buttons. Everything is built in
 * the constructor: the body comes from HTML holding one link to the privacy page on the host
 * returned by UrlInterface. intercepteHtml then replaces each link so a tap opens that address in
 * WebActivity. Each button first calls its optional listener, then dismisses the dialog.
 */
package com.example.guide.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.activity.WebActivity;

/**
 * @ClassName: PrivacyDialog
 * @Description: 隐私说明弹窗
 */

public class PrivacyDialog extends Dialog {
    /**
     * Either listener may be null, in which case the button only dismisses the dialog.
     */
    public PrivacyDialog(Context context, final View.OnClickListener agreenListener,
                         final View.OnClickListener cancelListener) {
        super(context, R.style.dialog_style);
        // Together with the next line, this blocks the back key and outside touches, so only the
        // two buttons close the dialog.
        setCancelable(false);// 不可取消
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dg_privacy);
        Window window = getWindow();
        if (window != null) window.setGravity(Gravity.CENTER);
        TextView mTextView = findViewById(R.id.tv_content);
        // The link target is the web host joined with the privacy page path, so it changes with
        // whatever host getHostWebUrl returns.
        mTextView.setText(Html.fromHtml("欢迎使用全国导游之家！" +
                "为了保障客户端的正常运行及能够向您提供更全面的功能服务，我们将可能向系" +
                "统申请以下权限：<br/>SD卡读写权限，用于存储数据；" +
                "手机拍照权限，用于拍摄照片；" +
                "申请手机设备信息，包括IMEI、MAC等，为了记录您的登录设备和状态；" +
                "申请位置服务，方便执法管理。以上权限都是系统公开权限。<br/>" +
                "您可参考<a href='" + UrlInterface.getHostWebUrl() +
                "/m/privacy.html'>《隐私政策》</a>。"));
        // Without a movement method, the TextView would not pass taps to the clickable spans.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可以打开网页
        // Must run after setText, because it reads the link spans from the text that is currently
        // set.
        intercepteHtml(mTextView);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) cancelListener.onClick(view);
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreenListener != null) agreenListener.onClick(view);
                dismiss();
            }
        });
    }

    /**
     * 拦截html点击事件
     */
    private void intercepteHtml(TextView view) {
        CharSequence cs = view.getText();
        // If the text is not Spannable, it is left unchanged along with its original link
        // handling.
        if (cs instanceof Spannable) {
            int end = cs.length();
            Spannable sp = (Spannable) cs;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The URL spans and their positions are read from sp before the copy is cleared, so
            // the offsets used below still fit the copy.
            SpannableStringBuilder style = new SpannableStringBuilder(cs);
            // This drops all spans copied from the HTML, not just the links, so only the new
            // clickable spans remain.
            style.clearSpans();// should clear old spans
            for (final URLSpan url : urls) {
                //处理点击事件，修改其响应动作（跳转等等）
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The page title and the link's own address are passed as the title and
                        // url extras.
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("url", url.getURL());
                        //直接跳应用中的浏览器
                        getContext().startActivity(intent);
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The rebuilt text replaces the old one, so taps now reach the new spans.
            view.setText(style);
        }
    }
}
