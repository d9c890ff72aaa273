/*
 * Shows a non-cancelable progress dialog with a bar and two text views for the percentage. The
 * constructor inflates the layout and builds the dialog. setMax and setProgress update the bar
 * directly and store the values as floats. setProgress then posts a message so MyHandle recomputes
 * the percentage text on the handler's thread. setMax should come before the first setProgress,
 * because the percentage divides by max.
 */
package com.example.guide.model.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.guide.R;

/**
 * 实现带进度条的dialog弹窗
 * 功能：显示进度 和 当前的进度百分比
 */
public class CYProgressBar {


    private Dialog dialog;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the constructor must
     * run on a thread that has one, normally the UI thread.
     */
    private Handler handler;
    private float progress,max;//当前的数据和最大值


    private TextView progress_percent;//这个是下面的显示百分比的文字
    private TextView progress_number;//这个是下面的显示百分比/100的文字
    private ProgressBar progressBar;


    private Context context;

    /**
     * 功能：初始化当前布局，获取当前控件
     * @param context
     */
    public CYProgressBar(Context context) {
        //初始化dialog对话框 和 布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_progress_bar, null);
        //获取布局文件view,再通过view的findby id实例化相应控件
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.dialog_view);
        //获取布局文件中的控件
        progressBar = contentView.findViewById(R.id.progress);
        progress_percent = contentView.findViewById(R.id.progress_percent);
        progress_number = contentView.findViewById(R.id.progress_number);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);//定义自己的动画样式
        //点击dialog之外 的地方也不会取消dialog
        dialog.setCancelable(false);
        //将资源布局 layout 加载到窗口
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.dialog=dialog;
        handler=new CYProgressBar.MyHandle();

    }

    /**
     * 功能：显示布局
     */
    public void show(){
        dialog.show();

    }

    /**
     * 功能：执行销毁当前的布局
     */
    public void dismiss() {
        // A second call, or a call before show(), does nothing.
        if (dialog != null && dialog.isShowing()) {

            dialog.setOnKeyListener(null);
            dialog.dismiss();
        }
    }

    /**
     * 功能：设置进度条的 -最大值
     * @param max
     */
    public void setMax(int max){

        this.max=max;
        progressBar.setMax(max);

    }

    /**
     *功能 ： 识别当前的进度变化
     * @param progress
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
        this.progress=progress;
        // The handler ignores the message's contents and only rereads the progress and max fields.
        handler.sendEmptyMessage(1);

    }


    private class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: progress 37 and max 150 give 0.2466…, truncated to 24, shown as "24%" and
            // "24/100". With max 0 the float division gives NaN or Infinity instead of throwing.
            float present = progress/max;
            int present_int= (int) (present*100);
            Log.e("--------------","present:"+present);
            progress_percent.setText(present_int+"%");
            progress_number.setText(present_int+"/100");
        }
    }
}
