package com.example.guide.model.activity;

import android.app.Dialog;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.model.dialog.GuideCarHintDialog;
import com.example.guide.model.view.CYDialog;
import com.example.guide.util.SharedPreferencesUtil;
import com.example.guide.util.SystemUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20-J24: the guide follows the card application's state: waits, withdraws, sees a refusal or the
 * blocked notice, and follows the status hint on the Trip tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CardAuditTest {
    static {
        TestServer.start();
    }

    /** J20: the first withdraw dialog is answered no. */
    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void waitingApplicationIsWithdrawn() {
        login("13800000068", "Guide@068", Home1Activity.class);
        WaitAuditActivity wait = open(WaitAuditActivity.class);
        shows(wait, "您的电子导游证申请已提交，请耐心等待审核");
        click(wait, R.id.cacell);
        clickText(question(), "取消");
        assertFalse(wait.isFinishing());

        click(wait, R.id.cacell);
        clickText(question(), "确定");
        next(wait, ApplyGuideCard2Activity.class);
        assertEquals(-2, TestServer.stub().guide("13800000068").status.state);
    }

    /** J21 */
    @Test
    public void refusalIsShownAndTheFormReopens() {
        RefuseActivity refuse = login("13800000004", "Guide@004", RefuseActivity.class);
        shows(refuse, "您的申请未通过审核：导游证号与姓名不符");
        click(refuse, R.id.cacell);
        next(refuse, ApplyGuideCard2Activity.class);
    }

    /** J22: the first logout question is cancelled. */
    @Test
    public void blockedNoticeLeadsToLogout() {
        RefuseWebBlockActivity blocked = login("13800000005", "Guide@005", RefuseWebBlockActivity.class);
        shows(blocked, "您的导游信息已录入，请等待旅游主管部门核实");
        assertEquals("退出登录", text(blocked, R.id.save));
        click(blocked, R.id.save);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(null, shadowOf(blocked).getNextStartedActivity());

        click(blocked, R.id.save);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        next(blocked, LoginPwdActivity.class);
    }

    /** J23 */
    @Test
    public void tourismBureauAuditIsAwaited() {
        Home1Activity home = login("13800000069", "Guide@069", Home1Activity.class);
        WaitTouristAuditActivity wait = follow(home, WaitTouristAuditActivity.class);
        shows(wait, "您的申请已通过机构审核，请等待旅游主管部门审核");
        click(wait, R.id.ok);
        next(wait, Home1Activity.class);
    }

    /**
     * J24: on a start with the guide logged in, the hint dialog shows once, and the status hint leads
     * to the waiting screen.
     */
    @Test
    public void statusHintOnTheTripTabLeadsToTheState() {
        login("13800000003", "Guide@003", Home1Activity.class);
        // The guide has agreed to the privacy policy and seen the guide pages on an earlier start.
        SharedPreferencesUtil.setSharedPreferences("guide", "agree_privacy", true);
        String pages = "SP_GuidePage" + SystemUtils.getAppVersionName(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.setSharedPreferences("SP_GuidePage", pages, true);
        Home1Activity home = next(open(WelcomeActivity.class), Home1Activity.class);
        Dialog hint = hints().get(0);
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.ok).performClick();
        follow(home, WaitAuditActivity.class);

        next(open(WelcomeActivity.class), Home1Activity.class);
        assertEquals(1, hints().size());
    }

    private static List<Dialog> hints() {
        List<Dialog> hints = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof GuideCarHintDialog) {
                hints.add(dialog);
            }
        }
        return hints;
    }

    /** Waits for the question dialog (the loading one shows first). */
    private static Dialog question() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CYDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the status hint on the Trip tab, taps it and opens the screen it leads to. */
    private static <T extends android.app.Activity> T follow(final Home1Activity home, Class<T> screen) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.status_hint).getVisibility() == View.VISIBLE;
            }
        });
        click(home, R.id.status_hint);
        return next(home, screen);
    }

    /** Waits for the state's tip on the screen. */
    private static void shows(final android.app.Activity screen, final String tip) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tip.equals(text(screen, R.id.detail_text));
            }
        });
    }
}
