/*
 * Robolectric tests that drive the guide app from login through card verification into the
 * supplementary-information form, against the TestServer started once in the static block. The
 * shared helper form logs in with an account seeded on the server, submits a card and follows the
 * verification screen to InputGuideInfoActivity. Each test then works on rows of that screen's
 * RecyclerView through the CardSteps helpers. It checks both what the screen shows and the guide's
 * state held by TestServer.stub(). Driver.close runs after every test, so no test relies on
 * screens left open by another.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.view.CYDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.activity.CardSteps.call;
import static com.example.guide.model.activity.CardSteps.option;
import static com.example.guide.model.activity.CardSteps.pick;
import static com.example.guide.model.activity.CardSteps.picture;
import static com.example.guide.model.activity.CardSteps.row;
import static com.example.guide.model.activity.CardSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25-J28: a guide whose card the register does not know gives the supplementary data, abandons or
 * recalls it, and confirms the level and languages on file.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplementaryDataTest {
    static {
        // A static initializer runs once when the class loads, so the server is up before the
        // first login call reaches it.
        TestServer.start();
    }

    /** J25: the pledge is left unticked at first. */
    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void supplementaryDataIsSubmittedForReview() {
        InputGuideInfoActivity input = form("13800000062", "Guide@062", "严冬", "D-4401-888888");
        // Row 0 holds the region and ID-card photo controls, row 1 the language and guide-card
        // page controls, and row 2 the pledge checkbox, submit and back buttons.
        RecyclerView list = (RecyclerView) input.findViewById(R.id.recyclerView);
        // The three files are registered before any row is clicked, so each later pick call can
        // supply one of them by name.
        picture("front.png", 640, 400);
        picture("back.png", 640, 400);
        picture("page.png", 400, 600);
        option(row(list, 0, R.id.rl_gov), 0, 0);
        row(list, 0, R.id.iv_id_card_front).performClick();
        pick("front.png");
        row(list, 0, R.id.iv_id_card_back).performClick();
        pick("back.png");
        option(row(list, 1, R.id.rl_languages), 3, -1);
        row(list, 1, R.id.im_guidecard1).performClick();
        pick("page.png");
        row(list, 1, R.id.im_guidecard2).performClick();
        pick("page.png");
        // Submitting with the pledge unticked must be refused with a toast, without leaving the
        // form.
        row(list, 2, R.id.bt_submit).performClick();
        assertEquals("请勾选承诺选项", ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(list, 2, R.id.checkbox)).setChecked(true);
        row(list, 2, R.id.bt_submit).performClick();
        // After a successful submission the form moves to the waiting screen, whose "ID" extra
        // must be positive; the default of 0 would mean it was never set.
        InputWaitActivity wait = next(input, InputWaitActivity.class);
        assertTrue(wait.getIntent().getIntExtra("ID", 0) > 0);
        // The server's stored state for this guide must become 10 once the record is accepted.
        assertEquals(10, TestServer.stub().guide("13800000062").status.state);
        // The record is read back from INPUT_BLOCKED as raw text and checked by substring for the
        // chosen region id, the chosen language and an uploaded picture.
        String record = call(UrlInterface.INPUT_BLOCKED, null);
        assertTrue(record.contains("\"gov_id\":\"110100\"") && record.contains("\"languages\":\"英语\""));
        // The entry named pic2 must hold a URL beginning with http rather than the local file
        // name.
        assertTrue(record.contains("\"name\":\"pic2\",\"url\":\"http"));
    }

    /**
     * J25: qualifications are added, their level part opened, one deleted and the list scrolled;
     * each row keeps the number typed into it.
     */
    @Test
    public void qualificationRowsKeepWhatIsTyped() {
        InputGuideInfoActivity input = form("13800000066", "Guide@066", "唐静", "DZG-5101-2018-0066");
        RecyclerView list = (RecyclerView) input.findViewById(R.id.recyclerView);
        final TextView gov = row(list, 0, R.id.tv_gov);
        // Waiting for the region name ensures the form has filled row 0 with the account's data
        // before rows are added below it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "成都市文化广电旅游局".equals(gov.getText().toString());
            }
        });
        // For i = 2 and 3 the add control at position i is clicked and "DY-i" is typed at that
        // position, so positions 2 and 3 hold DY-2 and DY-3.
        for (int i = 2; i <= 3; i++) {
            row(list, i, R.id.rl_add_item).performClick();
            ((EditText) row(list, i, R.id.et_guide_card_id)).setText("DY-" + i);
        }
        // Opening the level part of row 2 rebinds the rows; the number typed there must survive
        // it.
        row(list, 2, R.id.tv_show_level_btn).performClick();
        assertEquals("DY-2", number(list, 2));

        ((EditText) row(list, 3, R.id.et_guide_card_id)).setText("DY-3b");
        // Deleting row 2 and confirming shifts the later row up, so position 2 must now show
        // DY-3b, the text last typed at position 3.
        row(list, 2, R.id.ll_delete_btn).performClick();
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("DY-3b", number(list, 2));

        // A third round of add, type and rebind checks all three rows together: DY-4 at 3, DY-3b
        // at 2, and the card number typed in form at 1.
        row(list, 3, R.id.rl_add_item).performClick();
        ((EditText) row(list, 3, R.id.et_guide_card_id)).setText("DY-4");
        row(list, 1, R.id.tv_show_level_btn).performClick();
        assertEquals("DY-4", number(list, 3));
        assertEquals("DY-3b", number(list, 2));
        assertEquals("DZG-5101-2018-0066", number(list, 1));
    }

    /** The qualification number the row shows, once the list has laid out and animated its changes. */
    private static String number(RecyclerView list, int position) {
        // Idling the main looper for one second of simulated time runs queued layout and animation
        // work before the row is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return ((EditText) row(list, position, R.id.et_guide_card_id)).getText().toString();
    }

    /** J26: the first exit question is cancelled; a region listed without child regions offers no choice. */
    @Test
    public void supplementarySubmissionIsAbandoned() {
        // The seeded region list is deep-copied, so appending the extra region leaves the seed
        // untouched for other tests.
        JsonArray govs = TestServer.stub().seed.getAsJsonArray("govs").deepCopy();
        JsonObject bare = new JsonObject();
        bare.addProperty("gov_id", 990000);
        bare.addProperty("gov_name", "无下级地区");
        govs.add(bare);
        // The reply wraps the enlarged list in the envelope with error_code 0 and res_data, the
        // same shape as a normal answer.
        final String reply = "{\"error_code\":0,\"error_msg\":\"\",\"res_data\":" + govs + "}";
        TestServer.answer(UrlInterface.GOVLIST, 200, reply);
        InputGuideInfoActivity input;
        // The finally block restores the normal GOVLIST answer even if opening the form throws, so
        // the override cannot reach later tests.
        try {
            input = form("13800000066", "Guide@066", "唐静", "DZG-5101-2018-0066");
        } finally {
            TestServer.restore(UrlInterface.GOVLIST);
        }
        final TextView gov = row((RecyclerView) input.findViewById(R.id.recyclerView), 0, R.id.tv_gov);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "成都市文化广电旅游局".equals(gov.getText().toString());
            }
        });
        // The appended region is the last entry, at index govs.size() - 1; picking it with -1 must
        // leave the shown region unchanged.
        option(row((RecyclerView) input.findViewById(R.id.recyclerView), 0, R.id.rl_gov), govs.size() - 1, -1);
        assertEquals("成都市文化广电旅游局", gov.getText().toString());
        // The first back press is answered NEGATIVE, which must keep the form open.
        input.onBackPressed();
        ((MaterialDialog) dialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(input.isFinishing());

        // The row-2 back button, confirmed POSITIVE, abandons the form and returns to the
        // card-application screen.
        row((RecyclerView) input.findViewById(R.id.recyclerView), 2, R.id.bt_back).performClick();
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        next(input, ApplyGuideCardActivity.class);
        // After abandoning, the record query must carry no res_data, so nothing was stored.
        assertFalse(call(UrlInterface.INPUT_BLOCKED, null).contains("res_data"));
    }

    /** J27: the first recall question is answered no. */
    @Test
    public void supplementaryDataUnderReviewIsRecalled() {
        // Logging in this account lands on RefuseWebBlockActivity; the waiting screen is then
        // opened directly with record ID 703.
        login("13800000067", "Guide@067", RefuseWebBlockActivity.class);
        InputWaitActivity wait = open(InputWaitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputWaitActivity.class).putExtra("ID", 703));
        click(wait, R.id.ok);
        // Cancelling the recall question must keep the waiting screen open; the second attempt
        // below confirms it.
        clickText(question(), "取消");
        assertFalse(wait.isFinishing());

        click(wait, R.id.ok);
        clickText(question(), "确定");
        InputGuideInfoActivity input = next(wait, InputGuideInfoActivity.class);
        // A confirmed recall sets the guide's server state to -1 and returns to the form, whose
        // name field is then refilled from the recalled record.
        assertEquals(-1, TestServer.stub().guide("13800000067").status.state);
        final EditText name = row((RecyclerView) input.findViewById(R.id.recyclerView), 0, R.id.et_name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "许可".equals(name.getText().toString());
            }
        });
    }

    /** J28: back is pressed by mistake first. */
    @Test
    public void levelAndLanguagesAreConfirmed() {
        login("13800000070", "Guide@070", ApplyGuideCard2Activity.class);
        InputWaitActivity wait = open(InputWaitActivity.class);
        // For this account the ok button shows a toast that the current state cannot be recalled,
        // then moves to the check screen.
        click(wait, R.id.ok);
        CheckInfoActivity check = next(wait, CheckInfoActivity.class);
        assertEquals("当前状态无法撤回", ShadowToast.getTextOfLatestToast());
        RecyclerView levels = (RecyclerView) check.findViewById(R.id.recyclerView);
        // Row 1 of the levels list must show the language on file.
        assertEquals("法语", ((TextView) row(levels, 1, R.id.my_language)).getText().toString());
        check.onBackPressed();
        assertFalse(check.isFinishing());

        // The change button must start a screen with type 4 and a serializable type4bean extra;
        // that screen is not opened here.
        click(check, R.id.btn_change);
        Intent change = shadowOf(check).getNextStartedActivity();
        assertEquals(4, change.getIntExtra("type", 0));
        assertNotNull(change.getSerializableExtra("type4bean"));

        // A new check screen is built from the first one's intent, so it gets the same extras.
        CheckInfoActivity again = open(CheckInfoActivity.class, check.getIntent());
        click(again, R.id.btn_next);
        next(again, ApplyGuideCard2Activity.class);
        // Confirming with next moves on to ApplyGuideCard2Activity and must set is_confirm to true
        // in the guide's server info.
        assertTrue(TestServer.stub().guide("13800000070").info.get("is_confirm").getAsBoolean());
    }

    /**
     * Logs in, types a card the register doesn't know, and goes from the verification result to the
     * supplementary form.
     */
    private static InputGuideInfoActivity form(String phone, String password, String name, String card) {
        ApplyGuideCardActivity apply = login(phone, password, ApplyGuideCardActivity.class);
        type(apply, R.id.name, name);
        // The same ID number is used for every account; only the name and card number differ
        // between callers.
        type(apply, R.id.number, "510104199505050022");
        type(apply, R.id.guide_card_id, card);
        click(apply, R.id.btn_submit);
        VerificationActivity verification = next(apply, VerificationActivity.class);
        click(verification, R.id.btn_input);
        InputGuideInfoActivity input = next(verification, InputGuideInfoActivity.class);
        // settle runs before returning, so each caller starts from the same point after the form
        // opens.
        settle();
        return input;
    }

    /**
     * Waits until the latest dialog is a CYDialog and returns it; the recall questions are this
     * type, unlike the MaterialDialog prompts cast from dialog() elsewhere.
     */
    private static CYDialog question() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CYDialog;
            }
        });
        return (CYDialog) ShadowDialog.getLatestDialog();
    }
}
