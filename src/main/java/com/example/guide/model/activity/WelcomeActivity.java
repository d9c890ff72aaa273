/*
 * Launch screen that decides where the app opens. After the privacy consent, which is asked once
 * and stored in preferences, it checks for an app update. The update dialogs either download and
 * install a new APK or, when no update is taken, hand off to toWelcomeOrHome. That method waits
 * two seconds and goes to the intro guide, to login, or to a guide status request. onStadus,
 * onInfo and onFailed then pick the next activity. The APK is downloaded on a worker thread and
 * installed from handler on the main thread, and only when its package name and signatures match
 * the installed app.
 */
package com.example.guide.model.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.example.guide.MyApplication;
import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.dialog.PrivacyDialog;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.model.entity.UpdateInfo;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.showInter.GuideSubmitInfoInter;
import com.example.guide.model.showInter.PwdLoginInter;
import com.example.guide.model.view.CYDialog;
import com.example.guide.model.view.CYProgressBar;
import com.example.guide.util.FilePathUtils;
import com.example.guide.util.MyDialogUtils;
import com.example.guide.util.PhoneUtil;
import com.example.guide.util.SharedPreferencesUtil;
import com.example.guide.util.SystemUtils;
import com.example.guide.util.UserUtils;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class WelcomeActivity extends Activity implements GuideCardSdatusInter, GuideSubmitInfoInter, PwdLoginInter {

    private CYProgressBar pd;
    private File file;
    private  String apkUrl;
    /**
     * Message codes that the download thread posts to handler; they only have to differ from each
     * other.
     */
    private int DOWN_ERROR = 100010;
    private int DOWN_OK = 10011;
    /**
     * Created on the main thread together with the activity, so handleMessage runs there and may
     * touch the progress bar and start the installer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DOWN_ERROR){
                pd.dismiss();
                Logger.d("下载失败");
            } else
            if (msg.what == DOWN_OK){
                pd.dismiss();
                // file was assigned by the download thread before it posted DOWN_OK.
                installApk(file);
                Logger.d("下载成功");
            }
        }
    };
    /**
     * Used only to delay the routing in toWelcomeOrHome.
     */
    private Handler myHandler = new Handler();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app is relaunched into a task that already has activities, this screen closes
        // instead of restarting the flow, unless ISTIMEOUT asks for it.
        if (!isRoot()) {
            finish();
            return;
        }
        PhoneUtil.hintBottom(this);
        setContentView(R.layout.activity_welcome);
        setVisible(true);

        // Until consent is stored as true, nothing else starts before the user accepts, and
        // rejecting closes the activity.
        if(!SharedPreferencesUtil.getSharedPreferences("guide", "agree_privacy", false)) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtil.setSharedPreferences("guide", "agree_privacy", true);

                    MyApplication.getInstance().getAndroidId();

                    //检查app更新
                    UserDispatch.getInstance().updateApp(WelcomeActivity.this, 0);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            privacyDialog.show();
        }else {
            MyApplication.getInstance().getAndroidId();
            //检查app更新
            UserDispatch.getInstance().updateApp(this, 0);
        }

    }

    private boolean isRoot() {
        boolean isTimeout = getIntent().getBooleanExtra("ISTIMEOUT",false);
        return isTaskRoot() || isTimeout;
    }



    /**
     * requestCode 111 matches the request in getPermission; a grant for any other code, or any
     * denial, shows the dialog that leads to the settings page.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 这里的requestCode就是申请时设置的requestCode。
            switch (requestCode) {
                case 111: {
                    // apkUrl was set by the update dialog before the permission request.
                    downLoadApk(apkUrl);
                    break;
                }
                default:
                    toSetting();
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            toSetting();
        }
    };

    public void getPermission() {
        //调用AndPermission动态获取权限

        AndPermission.with(this).requestCode(111).permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").callback(listener).start();


    }

    /**
     * Offers to open this app's details page in system settings so the user can grant storage
     * access by hand; cancelling does nothing.
     */
    private void toSetting() {
        MyDialogUtils.showSingleDialog(this, "权限异常",
                "为保证app正常更新,请允许手机访问存储卡权限", "确定", new MyDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(
                                "android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package",
                                getPackageName(), null));
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onStadus(GuideStadusBean guideStadusBean, int requestCode) {
        // A null status leaves the user on the welcome screen.
        if (guideStadusBean != null) {
            switch (guideStadusBean.getState()) {
                // States -2 and -1 fetch the submitted info so onInfo can choose an apply screen;
                // 2 and 10 open the refusal screens; every other state, including under review and
                // approved, goes on to the password check.
                case -2: //未完善资料
                case -1:
                    UserDispatch.getInstance().getGuideSubmitInfo(this,0);
                    break;
                case 2:
                    Intent intent4 = new Intent(this, RefuseActivity.class);
                    startActivity(intent4);
                    finish();
                    break;
                case 10:  //拉黑
                    Intent intent5 = new Intent(this, RefuseWebBlockActivity.class);
                    startActivity(intent5);
                    finish();
                    break;
                case 0:  //审核中
                case 1:  //审核中
                case 3:  //审核通过
                default:

                    SessionResult sessionResult = UserUtils.getSessionResult();
                    // When the session asks for a password change, confirming the dialog opens
                    // ChangePwdActivity without finishing this screen; otherwise Home1Activity
                    // gets the status bean as a serializable extra.
                    if(sessionResult !=null && sessionResult.getChangePwd()==1) {
                        MyDialogUtils.showSingleDialog(this, "提示", "为提升全国旅游监管服务平台安全防护水平，按照国家网络安全等级保护相关要求，需要各位用户对平台账户密码进行强化，请按照以下提示完成密码修改操作。", "去修改密码", new MyDialogUtils.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(WelcomeActivity.this,ChangePwdActivity.class));
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }else {
                        Intent intent3 = new Intent(this, Home1Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("guideStadusBean", guideStadusBean);
                        intent3.putExtras(bundle);
                        startActivity(intent3);
                        finish();
                    }
                    break;

            }
        }
    }

    @Override
    public void onFailed(int requestCode, int responseCode, String responseMessage, String url) {
        // This response code, per its comment, opens the first apply screen; any other failure
        // reported here sends the user to login.
        if (responseCode == 12301501) { //还没有申请导游证
            Intent intent = new Intent(this, ApplyGuideCardActivity.class);
            startActivity(intent);
            finish();


        } else {
            Intent intent = new Intent(this, LoginPwdActivity.class);
            startActivity(intent);
            finish();
        }
    }



    @Override
    public void onInfo(GuideSubInfoBean guideSubInfoBean) {

        if (guideSubInfoBean != null) {
            // The id card is kept in a static field of MyApplication before routing.
            MyApplication.UserIDCard = guideSubInfoBean.getId_card();
            // A missing name, qualification or id card starts again at the first apply screen;
            // with all three present the user continues on the second.
            if(TextUtils.isEmpty(guideSubInfoBean.getName())|| TextUtils.isEmpty(guideSubInfoBean.getQualification()) ||
                    TextUtils.isEmpty(guideSubInfoBean.getId_card())) {


                Intent intent = new Intent(this, ApplyGuideCardActivity.class);
                startActivity(intent);
                finish();
            }else {

                Intent intent = new Intent(this, ApplyGuideCard2Activity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void updateapp(UpdateInfo updateInfo) {
        // Missing update info is treated like no new version.
        if (updateInfo==null){
            toWelcomeOrHome();
            return;
        }
        if (updateInfo.isHas_new()) {
            // A forced update can only be accepted or quit; an optional one can be skipped.
            if (updateInfo.isForce_update()) {
                showFossUpdataDialog(updateInfo.getUrl(), updateInfo.getVersion());
            } else {
                showUpdataDialog(updateInfo.getUrl(), updateInfo.getVersion());
            }
        }else {
            toWelcomeOrHome();
        }
    }

    private void toWelcomeOrHome() {
        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The intro guide flag is keyed by the app version name, so the guide appears once
                // for each new version name.
                if (!SharedPreferencesUtil.getSharedPreferences("SP_GuidePage", "SP_GuidePage" + SystemUtils.getAppVersionName(WelcomeActivity.this), false)) {
                    Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A zero user id routes to login; any other id asks for the guide status,
                    // answered in onStadus or onFailed.
                    if (UserUtils.getUserId() != 0) {
                        UserDispatch.getInstance().getGuideStadus(WelcomeActivity.this, 0);
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, LoginPwdActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, 2000);
    }
    protected void showUpdataDialog(final String strUrl, String msg) {
        Dialog dialog=new CYDialog.Builder(this)
                .setLeftButton(R.string.common_no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Skipping an optional update continues the normal launch flow.
                        toWelcomeOrHome();
                    }
                }).setRightButton(R.string.common_yes,new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL is kept in a field because the permission callback starts the
                        // download later.
                        apkUrl = strUrl;
                        getPermission();

                    }
                }).setTitle("版本升级")
                .setMessage("检测到新版本" + msg + ",请及时更新!")
                .create();
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    protected void showFossUpdataDialog(final String strUrl, String msg) {
        Dialog dialog = new CYDialog.Builder(this)
                .setLeftButton(R.string.common_no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Refusing a forced update closes this screen instead of continuing.
                        finish();
                    }
                }).setRightButton(R.string.common_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        apkUrl = strUrl;
                        getPermission();
                    }
                }).setTitle("版本升级")
                .setMessage("检测到新版本" + msg + ",您必须更新才能继续")
                .create();
        dialog.setCancelable(false);
        dialog.show();

    }
    //下载APK文件
    protected void downLoadApk(final String strUrl) {

        // The progress bar is also passed to downloadFile and stays up until handler receives
        // either message.
        pd = new CYProgressBar(this);
        pd.show();
        new Thread() {
            public void run() {
                try {
                    // Any exception, including one from downloadFile, posts DOWN_ERROR, and
                    // nothing is installed.
                    file = UserDispatch.getInstance().downloadFile(strUrl,FilePathUtils.getSaveDownloadAPK(), pd);
                    Message message =new Message();
                    message.what = DOWN_OK;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Message message =new Message();
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                    e.printStackTrace();
                }

            }
        }.start();
    }
    //安装APK文件
    protected void installApk(File file) {
        if(file != null){
            // A package whose name or signatures differ from the installed app is deleted instead
            // of installed.
            if (!hasSameSignature(file)) {
                Logger.d("安装包签名不一致");
                file.delete();
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N, a file URI given to another app throws, so a FileProvider content
            // URI with a read grant is used; the authority must match the provider declared for
            // the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(MyApplication.getInstance().getApplicationContext(), "com.example.guide.fileprovider", file);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            }else {
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(i);
        }


    }

    private boolean hasSameSignature(File apk) {
        PackageManager pm = getPackageManager();
        // Returns false when the archive cannot be parsed, names another package or carries no
        // signatures.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element, so every signature
            // must match in the same order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



    @Override
    public void submit_pwd(SessionResult sessionResult) {

    }
}
