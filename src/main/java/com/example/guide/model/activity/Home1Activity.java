/*
 * Runs the app's main screen, where four tab bars switch which of four fragments shows in one
 * content container. The screen also downloads and installs app updates and listens for push
 * broadcasts. onCreate builds all four fragments and adds them in one transaction, leaving only
 * the trip fragment visible. After that, each tab click hides three fragments, shows one, and
 * restyles the icons and labels. An update dialog's confirm button starts a background download; a
 * main-thread handler receives the outcome, dismisses the progress bar and opens the installer.
 * Two broadcast receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.example.guide.model.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.model.entity.UpdateInfo;
import com.example.guide.model.fragment.CalendarFragment;
import com.example.guide.model.fragment.MeFragment;
import com.example.guide.model.fragment.MessageFragment;
import com.example.guide.model.fragment.TripFragment;
import com.example.guide.model.showInter.PwdLoginInter;
import com.example.guide.model.view.CYDialog;
import com.example.guide.model.view.CYProgressBar;
import com.example.guide.util.FilePathUtils;
import com.example.guide.util.SharedPreferencesUtil;
import com.example.guide.util.UserUtils;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * Handles its own tab clicks through onClick, and implements the PwdLoginInter callbacks
 * submit_pwd and updateapp.
 */
public class Home1Activity extends BaseActivity implements View.OnClickListener, PwdLoginInter {

    private LinearLayout tripTab;
    private LinearLayout guideTab;
    private LinearLayout calendarTab;
    private LinearLayout myTab;

    private ImageView iv_tab01;
    private ImageView iv_tab02;
    private ImageView iv_tab03;
    private ImageView iv_tab04;

    private TextView tv_tab01;
    private TextView tv_tab02;
    private TextView tv_tab03;
    private TextView tv_tab04;

    /**
     * onClick and addAndSelectTab both start their transactions from this manager, which onCreate
     * sets from getSupportFragmentManager.
     */
    private FragmentManager fragmentManager;
    /**
     * Each fragment field starts null and gets one fresh instance in onCreate. onClick, the
     * receivers and the location methods all share those same instances.
     */
    private MessageFragment messageFragment = null;
    private MeFragment meFragment = null;
    private TripFragment tripFragment = null;
    private CalendarFragment calendarFragment = null;

    public GuideStadusBean guideStadusBean;
    /**
     * Each download creates a new progress bar. The download thread receives it, and the handler
     * dismisses it when the result message arrives.
     */
    private CYProgressBar pd;
    /**
     * Message codes posted by the download thread and matched in handleMessage. They only need to
     * differ from each other.
     */
    private int DOWN_ERROR = 100010;
    private int DOWN_OK = 10011;
    /**
     * The download thread writes this field before sending DOWN_OK, and the handler then reads it
     * to pass to installApk.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);

        // The first screen uses the same status-bar call as the my tab. The other three tabs
        // switch to setBaseStateBar when clicked.
        setBaseTransStateBar(0);
        // The fragments must exist before addAndSelectTab runs below, because it adds them and
        // checks isAdded on them.
        fragmentManager = getSupportFragmentManager();
        messageFragment = new MessageFragment();
        meFragment = new MeFragment();
        tripFragment = new TripFragment();
        calendarFragment = new CalendarFragment();

        tripTab = (LinearLayout) findViewById(R.id.trip_tab);
        tripTab.setOnClickListener(this);


        guideTab = (LinearLayout) findViewById(R.id.guide_tab);
        guideTab.setOnClickListener(this);


        calendarTab = (LinearLayout) findViewById(R.id.calendar_tab);
        calendarTab.setOnClickListener(this);

        myTab = (LinearLayout) findViewById(R.id.my_tab);
        myTab.setOnClickListener(this);

        iv_tab01 = (ImageView) findViewById(R.id.iv_tab01);
        iv_tab02 = (ImageView) findViewById(R.id.iv_tab02);
        iv_tab03 = (ImageView) findViewById(R.id.iv_tab03);
        iv_tab04 = (ImageView) findViewById(R.id.iv_tab04);

        tv_tab01 = (TextView) findViewById(R.id.tv_tab01);
        tv_tab02 = (TextView) findViewById(R.id.tv_tab02);
        tv_tab03 = (TextView) findViewById(R.id.tv_tab03);
        tv_tab04 = (TextView) findViewById(R.id.tv_tab04);
        // Adds the fragments and leaves the trip fragment visible. It runs after the tab views are
        // bound.
        addAndSelectTab();
        UserUtils.setPushTagsAndAlias();
        // Both receivers registered here are released in onDestroy; the unregister methods skip a
        // receiver that was never created.
        registerMessageReceiver();
        registerMessageReceiverTest();
    }

    @Override
    public void onClick(View v) {
        // Each click builds one transaction that hides three fragments and shows the chosen one.
        // Icons and label colours are swapped so exactly one tab looks selected.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.trip_tab:
                setBaseStateBar();
                transaction.hide(messageFragment).hide(meFragment).hide(calendarFragment).show(tripFragment);

                //切换icon
                iv_tab01.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab01_selected));
                iv_tab02.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab02));
                iv_tab03.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab03));
                iv_tab04.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab04));

                //切换文字
                tv_tab01.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
                tv_tab02.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab03.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab04.setTextColor(getResources().getColor(R.color.tab_text_color));
                // hide/show only fires onHiddenChanged, not onResume, so the trip fragment's
                // onResume is called directly to refresh it each time its tab is chosen.
                tripFragment.onResume();
                break;
            // The guide tab shows the message fragment and highlights the third icon and label,
            // not the second.
            case R.id.guide_tab:
                setBaseStateBar();
                transaction.hide(tripFragment).hide(meFragment).hide(calendarFragment).show(messageFragment);


                //切换icon
                iv_tab01.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab01));
                iv_tab02.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab02));
                iv_tab03.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab03_selected));
                iv_tab04.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab04));

                //切换文字
                tv_tab01.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab02.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab03.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
                tv_tab04.setTextColor(getResources().getColor(R.color.tab_text_color));
                break;
            // The calendar tab highlights the second icon and label.
            case R.id.calendar_tab:
                setBaseStateBar();
                transaction.hide(tripFragment).hide(messageFragment).hide(meFragment).show(calendarFragment);


                //切换icon
                iv_tab01.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab01));
                iv_tab02.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab02_selected));
                iv_tab03.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab03));
                iv_tab04.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab04));

                //切换文字
                tv_tab01.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab02.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
                tv_tab03.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab04.setTextColor(getResources().getColor(R.color.tab_text_color));

                break;
            case R.id.my_tab:
                // Only the my tab switches back to the transparent status-bar call.
                setBaseTransStateBar(0);
                transaction.hide(tripFragment).hide(messageFragment).hide(calendarFragment).show(meFragment);


                //切换icon
                iv_tab01.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab01));
                iv_tab02.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab02));
                iv_tab03.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab03));
                iv_tab04.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tab04_selected));

                //切换文字
                tv_tab01.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab02.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab03.setTextColor(getResources().getColor(R.color.tab_text_color));
                tv_tab04.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
                // As with the trip tab, onResume is called directly so the me fragment refreshes
                // whenever it is shown again.
                meFragment.onResume();
                break;
        }
        // commitAllowingStateLoss lets a click that arrives after onSaveInstanceState commit
        // without an IllegalStateException. The change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at t=10000 stores 10000. A press at 11500 gives 1500 ≤ 2000 and
        // finishes the activity. A press at 12500 gives 2500 and only shows the toast again.
        if ((currentTime - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            finish();
        }
    }

    /**
     * Adds the fragments to R.id.content in one transaction, guarded by isAdded checks. It then
     * hides every fragment except the trip one, which stays as the initial tab.
     */
    private void addAndSelectTab() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!tripFragment.isAdded()) {
            transaction.add(R.id.content, tripFragment);
        }
        if (!messageFragment.isAdded()) {
            transaction.add(R.id.content, messageFragment);
        }
        if (!meFragment.isAdded()) {
            transaction.add(R.id.content, meFragment);
        }
        if (!messageFragment.isAdded()) {
            transaction.add(R.id.content, calendarFragment);
        }
        transaction.hide(messageFragment).hide(meFragment).hide(calendarFragment);
        // A plain commit works here because the call happens during onCreate, before any state has
        // been saved.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the trip fragment only when both the request code and
        // EditActivity.resultCode match. Any other result is handled only by the superclass.
        if(requestCode == TripFragment.REQUESTCODE){
            if(resultCode == EditActivity.resultCode){
                tripFragment.onActivityResult(requestCode,resultCode,data);
            }
        }

    }

    /**
     * Lets other code stop or release location updates in the trip fragment without holding a
     * reference to it. The null checks cover calls before onCreate.
     */
    public void stopLocation() {
        if (tripFragment != null) {
            tripFragment.stopLocation();
        }
    }

    public void destroyLocation() {
        if (tripFragment != null) {
            tripFragment.destoryLocation();
        }
    }


    /**
     * Optional-update prompt: "no" only dismisses the dialog, and "yes" starts downLoadApk with
     * the given URL.
     */
    protected void showUpdataDialog(final String strUrl, String strVercode) {

        Dialog dlg = new CYDialog.Builder(this)
                .setLeftButton(R.string.common_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setRightButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        downLoadApk(strUrl);

                    }
                })
                .setTitle("版本升级")
                .setMessage("检测到新版本" + strVercode + ",请及时更新!")
                .create();
        // Because the dialog can't be cancelled, the back key and outside taps do nothing, so it
        // closes only through a button.
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Forced-update prompt with the same buttons and title as showUpdataDialog. Only the message
     * text differs, and the "no" button still just dismisses.
     */
    protected void showFossUpdataDialog(final String strUrl, String strVercode) {

        Dialog dlg = new CYDialog.Builder(this)
                .setLeftButton(R.string.common_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setRightButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        downLoadApk(strUrl);

                    }
                })
                .setTitle("版本升级")
                .setMessage("检测到新版本" + strVercode + ",您必须更新才能继续")
                .create();
        dlg.setCancelable(false);
        dlg.show();
    }

    protected void downLoadApk(final String url) {
        // The progress bar appears before the thread starts and stays up until the handler
        // receives either result code.
        pd = new CYProgressBar(this);
        pd.show();
        // The download runs on a separate thread because network work on the main thread throws
        // NetworkOnMainThreadException. Results return through the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    //把文件下载到指定目录，并返回该文件
                    file = UserDispatch.getInstance().downloadFile(url, FilePathUtils.getSaveDownloadAPK(), pd);
                    // This message is sent only after downloadFile returns, so file is already set
                    // when the handler reads it.
                    Message message = new Message();
                    message.what = DOWN_OK;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    // Any exception from the download, including a failure creating the save path,
                    // ends up here as DOWN_ERROR.
                    Message message = new Message();
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created with no Looper argument during activity construction on the main thread, so
     * handleMessage runs on the main thread and can dismiss the progress bar and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DOWN_ERROR) {
                pd.dismiss();
                Logger.d("下载失败");
            } else if (msg.what == DOWN_OK) {
                pd.dismiss();
                // installApk skips a null file, so a download that returns null opens no
                // installer.
                installApk(file);
                Logger.d("下载成功");
            }
        }
    };

    @Override
    public void submit_pwd(SessionResult sessionResult) {

    }

    @Override
    public void updateapp(UpdateInfo result) {
        String new_version;
        if (result != null) {
            if (result.isHas_new()) {
                new_version = result.getUrl();
            } else {
                new_version = result.getUrl();
            }

        }
    }

    /**
     * Opens the system package installer for the downloaded APK. The way the file is exposed
     * depends on the API level.
     */
    protected void installApk(File file) {
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7.0 on, the file is offered as a FileProvider content URI with a read
            // grant so the installer can open it. The authority must match a provider declared in
            // the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(this, "com.example.guide.fileprovider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),
                        "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two receivers registered in onCreate. If they stayed registered, the
        // destroyed activity would leak.
        unregisterMessageReceiver();
        unregisterMessageReceiverTest();
    }

    private MessageReceiverTest pushUpdateReceiverTest;

    public void registerMessageReceiverTest() {
        // Each call creates a new receiver and replaces the field, so only the latest one can be
        // unregistered later.
        pushUpdateReceiverTest = new MessageReceiverTest();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixraro.tg.push.notify.test");
        registerReceiver(pushUpdateReceiverTest, filter);
    }

    public void unregisterMessageReceiverTest() {
        if (pushUpdateReceiverTest != null) {
            unregisterReceiver(pushUpdateReceiverTest);
        }
    }


    public class MessageReceiverTest extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered for this action only, and it still checks the action
            // before reading the TEST preference.
            if (intent.getAction().equals("com.ixraro.tg.push.notify.test")) {
                SharedPreferencesUtil.getSharedPreferences("TEST", "TEST", "没有数据");

            }
        }
    }

    //注册推送消息的 Receiver
    private MessageReceiver pushUpdateReceiver;

    public void registerMessageReceiver() {
        // Each call creates a new receiver and replaces the field, so only the latest one can be
        // unregistered later.
        pushUpdateReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixraro.tg.push.notify");
        registerReceiver(pushUpdateReceiver, filter);
    }

    public void unregisterMessageReceiver() {
        if (pushUpdateReceiver != null) {
            unregisterReceiver(pushUpdateReceiver);
        }
    }


    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a push broadcast, the trip fragment's isShowRed is called. The null check covers
            // a broadcast that arrives before onCreate has created the fragments.
            if (intent.getAction().equals("com.ixraro.tg.push.notify")) {
                if (tripFragment != null) {
                    tripFragment.isShowRed();
                }
            }
        }
    }
}
