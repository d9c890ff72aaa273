/*
 * Walks the profile-change screens end to end under Robolectric: each test logs in through Driver,
 * goes from the profile screen to the management screen, drives the child screens by clicks,
 * pickers and results handed back by hand, then checks toasts, dialogs and the records the stub
 * server keeps in its seed JSON. Private helpers share the waiting and dialog handling:
 * waitForNoProgress polls until no progress dialog shows, material waits for a MaterialDialog, and
 * forResult pulls the screen started for a result so its answer can be passed back with
 * receiveResult. Endpoints overridden with TestServer.answer are put back with restore in a
 * finally block, and Driver.close runs after each test.
 */
package com.example.guide.model.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.entity.ChangeCardInfoBean;
import com.example.guide.model.entity.ChangeEduBean;
import com.example.guide.model.entity.ChangeLanguageBean;
import com.example.guide.model.entity.RegistrationBean;
import com.example.guide.util.CYChangeInfoUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.maning.cameralibrary.CaptureActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J60-J67: changes to the profile, from the profile management screen (InfoAdministartionActivity)
 * as an approved guide reaches it. Guides 1101 and 1102 are this class's own, for the jobs that
 * submit changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileChangeTest {
    static {
        // Runs once when the class loads, so the server is up before the first test creates any
        // activity.
        TestServer.start();
    }

    /** J60: with nothing chosen nothing is submitted; a new organisation waits for review. */
    @After
    public void close() throws InterruptedException {
        // As an @After method this runs after every test, whether it passed or failed.
        Driver.close();
    }

    @Test
    public void agencyChangeWaitsForReview() {
        InfoAdministartionActivity admin = admin("13800001101", "Guide@1101");
        // govs is the live seed array the stub serves for the region list, so appending here
        // changes what the area picker offers within this test.
        JsonArray govs = TestServer.stub().seed.getAsJsonArray("govs");
        govs.add(JsonParser.parseString("{\"gov_id\":460000,\"gov_name\":\"海南省\",\"child_list\":[]}"));
        click(admin, R.id.ll_area);
        ChangeAreaActivity area = next(admin, ChangeAreaActivity.class);
        // The area screen shows a progress dialog while regions load; tv_area_now is only filled
        // once it closes.
        waitForNoProgress(); // the regions have come
        assertEquals("北京市文化和旅游局", text(area, R.id.tv_area_now));
        click(area, R.id.bt_submit);
        assertEquals("资料无变化,无需申请变更", ShadowToast.getTextOfLatestToast());

        // A province without authorities of its own gives no area.
        click(area, R.id.ll_change_area_new);
        // Picks the sixth top-level entry; the test expects it to have no child authorities, so
        // the new-area field stays empty afterwards.
        pick(5);
        // Taking the sixth entry back out returns the shared seed array to its length from before
        // the append, so later tests see the usual region list.
        govs.remove(5);
        assertEquals("", text(area, R.id.tv_area_new));
        click(area, R.id.ll_change_area_new);
        // Chooses the first item in the first two picker columns, a province and then one
        // authority under it.
        pick(0, 0);
        click(area, R.id.ll_change_area_name);
        // Robolectric records started activities without launching them, so the search screen is
        // built by hand from the recorded intent and its result fed back below.
        IntentForResult search = forResult(area);
        RegistrationSelectActivity select = open(RegistrationSelectActivity.class, search.intent);
        final ListView list = (ListView) select.findViewById(R.id.university_list);
        // The organisation list fills from the server asynchronously; clicking before it has rows
        // would have nothing to select.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        // An organisation that is no travel agency needs no contract.
        int other = 0;
        // Skips rows with comp_type 0 and stops at the first other one, e.g. with types 0, 0, 2 it
        // stops at index 2.
        while (((RegistrationBean) list.getAdapter().getItem(other)).getComp_type() == 0) {
            other++;
        }
        shadowOf(list).performItemClick(other);
        click(select, R.id.ok);
        // Delivers the selection screen's result code and intent to the area screen as if it had
        // returned on its own.
        shadowOf(area).receiveResult(search.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        click(area, R.id.bt_submit);
        WaitOrganActivity wait = next(area, WaitOrganActivity.class);
        assertTrue(text(wait, R.id.detail_text).contains("等待旅游主管部门审核"));
        // The stub stores the application under the guide's id; the gov_id must be the authority
        // chosen by pick(0, 0).
        JsonObject apply = TestServer.stub().seed.getAsJsonObject("agency_applies").getAsJsonObject("1101");
        assertEquals("110100", apply.get("gov_id").getAsString());
    }

    /** J61: a pending agency change is shown, and recalled. */
    @Test
    public void pendingAgencyChangeIsRecalled() {
        InfoAdministartionActivity admin = admin("13800001102", "Guide@1102");
        // Guide 1102's seed already holds a pending organisation change, so the organisation row
        // opens the waiting screen rather than the change screen.
        click(admin, R.id.ll_organ);
        WaitOrganActivity wait = next(admin, WaitOrganActivity.class);
        assertTrue(text(wait, R.id.detail_text).contains("所属机构:北京青年旅行社"));
        click(wait, R.id.ok);
        // Recalling returns to a new management screen; next fails the test if no such screen was
        // started.
        next(wait, InfoAdministartionActivity.class);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        // Once recalled, the stub's record for 1102 no longer carries an apply_id.
        assertFalse(TestServer.stub().seed.getAsJsonObject("agency_applies").getAsJsonObject("1102").has("apply_id"));
    }

    /**
     * J62: saving asks for a language first; a gif is refused; the chosen language and type stay
     * shown when photos are added and one is deleted, and are kept with the photo left.
     */
    @Test
    public void languageCertificateIsSaved() throws Exception {
        InfoAdministartionActivity admin = admin("13800001101", "Guide@1101");
        click(admin, R.id.ll_language);
        final ImageInfoLanguageActivity language = next(admin, ImageInfoLanguageActivity.class);
        waitForNoProgress(); // the record and the languages have come
        // With no language chosen yet, saving is refused with a toast and no record is written.
        click(language, R.id.bt_save);
        assertEquals("请先选择语种", ShadowToast.getTextOfLatestToast());

        // The files must exist in the Pictures folder before the picker opens, since it lists what
        // is there.
        picture("cert.gif");
        picture("cert.png");
        picture("cert2.png");
        RecyclerView grid = (RecyclerView) language.findViewById(R.id.recyclerView);
        // Adapter position 0 is the head row holding the language and level choosers and the add
        // button.
        View head = grid.findViewHolderForAdapterPosition(0).itemView;
        head.findViewById(R.id.ll_change_language).performClick();
        pick(0);
        head.findViewById(R.id.ll_change_level).performClick();
        // Second entry of the level column for the language picked just before.
        pick(1);
        // The holder is fetched again rather than reusing head, since the grid may have rebound
        // its rows after the two picks.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_add).performClick();
        choosePicture("cert.gif");
        assertEquals("仅支持.jpg.bmp.png 图片文件.请重新上传!", ShadowToast.getTextOfLatestToast());
        // After the refusal the picker dialog is also closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_add).performClick();
        CardSteps.pick("cert.png", "cert2.png");
        // Waits until the adapter reports four items, the point at which both photos count as
        // added.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) language.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4;
            }
        });
        assertEquals("英语", ((TextView) CardSteps.row(grid, 0, R.id.tv_language)).getText().toString());
        assertEquals("大学英语六级", ((TextView) CardSteps.row(grid, 0, R.id.tv_language_level)).getText().toString());
        CardSteps.row(grid, 1, R.id.tv_del).performClick();
        ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the deletion has reached the adapter before the rows
        // are read again.
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen language and level must survive the photo deletion unchanged.
        assertEquals("英语", ((TextView) CardSteps.row(grid, 0, R.id.tv_language)).getText().toString());
        assertEquals("大学英语六级", ((TextView) CardSteps.row(grid, 0, R.id.tv_language_level)).getText().toString());
        click(language, R.id.bt_save);
        toast("保存成功");
        JsonObject cert = TestServer.stub().seed.getAsJsonObject("language_certs").getAsJsonObject("1101");
        assertEquals("英语", cert.get("language").getAsString());
        assertEquals("大学英语六级", cert.get("cert_type").getAsString());
        // Two photos were added and one deleted, so exactly one attachment is kept.
        assertEquals(1, cert.getAsJsonArray("attachments").size());

        // Reopened while the language/level tree has not come (its request fails): the level
        // picker waits for it.
        TestServer.answer(UrlInterface.CHANGE_AGENCY_LANGUAGE_LEVEL, 500, "");
        try {
            click(admin, R.id.ll_language);
            final RecyclerView reopened = (RecyclerView) next(admin, ImageInfoLanguageActivity.class).findViewById(R.id.recyclerView);
            // No progress wait helps here, so the test waits directly for the head row to be laid
            // out.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return reopened.findViewHolderForAdapterPosition(0) != null;
                }
            });
            reopened.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_change_level).performClick();
            assertEquals("数据正在加载稍后请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored even if an assertion fails, so later tests get the normal stub answer.
            TestServer.restore(UrlInterface.CHANGE_AGENCY_LANGUAGE_LEVEL);
        }
    }

    /**
     * J63: a request with no change is refused; one with a name and a college alone is sent, shown
     * pending and withdrawn.
     */
    @Test
    public void infoChangeIsSubmittedAndWithdrawn() {
        ChangeInfoActivity change = changeInfo("13800001101", "Guide@1101");
        // With no drafts and no notes, committing only shows the no-change toast.
        click(change, R.id.bt_commit);
        toast("资料无变化,无需申请变更");
        type(change, R.id.et_notes, "民族登记有误");
        ChangeCardInfoBean card = new ChangeCardInfoBean();
        card.setName("吴静");
        // Writes the drafts straight to storage instead of going through the card and education
        // screens; the change screen reads them on commit.
        CYChangeInfoUtils.saveIdCardDatas(card);
        ChangeEduBean edu = new ChangeEduBean();
        edu.setCollege("北京大学");
        CYChangeInfoUtils.saveEduDatas(edu);
        click(change, R.id.bt_commit);
        // material waits for the confirmation dialog before its confirm button is clicked.
        clickText(material(), "确认");
        // A successful submit starts a new change screen that shows the pending request.
        final ChangeInfoActivity pending = next(change, ChangeInfoActivity.class);
        JsonObject sent = TestServer.stub().seed.getAsJsonObject("change_infos").getAsJsonObject("1101");
        assertEquals("吴静", sent.getAsJsonObject("updated_base_info").get("name").getAsString());
        assertEquals("北京大学", sent.getAsJsonObject("updated_edu_info").get("college").getAsString());
        // The commit button's label switches to the withdraw text only after the pending status
        // has loaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "撤回修改申请".equals(text(pending, R.id.bt_commit));
            }
        });
        // The notes sent with the request are shown again on the pending screen.
        assertEquals("民族登记有误", text(pending, R.id.et_notes));
        click(pending, R.id.bt_commit);
        clickText(material(), "确认撤回");
        toast("撤回成功");
        JsonObject record = TestServer.stub().seed.getAsJsonObject("change_infos").getAsJsonObject("1101");
        // Withdrawal leaves the record in place with state -1 rather than deleting it.
        assertEquals("-1", record.get("state").getAsString());
    }

    /**
     * Drafts left unsent are offered on leaving; they go out as codes (sex, degree) with only the
     * changed sections, and lock the sections while pending.
     */
    @Test
    public void unsentDraftsAreSubmittedAsCodesAndLocked() {
        ChangeInfoActivity change = changeInfo("13800001102", "Guide@1102");
        ChangeCardInfoBean card = new ChangeCardInfoBean();
        card.setName("吴静");
        card.setSex("男");
        // Both ID photo URLs are set because a card draft is not accepted with only one (see
        // idCardDraftNeedsBothPhotos).
        card.setPic_idcard_1("http://127.0.0.1/1.jpg");
        card.setPic_idcard_2("http://127.0.0.1/2.jpg");
        CYChangeInfoUtils.saveIdCardDatas(card);
        ChangeEduBean edu = new ChangeEduBean();
        edu.setEdu_bg("硕士");
        CYChangeInfoUtils.saveEduDatas(edu);
        // Leaving with unsent drafts offers to submit them instead of just closing.
        change.onBackPressed();
        clickText(material(), "提交申请");
        clickText(material(), "确认");
        final ChangeInfoActivity pending = next(change, ChangeInfoActivity.class);
        waitForNoProgress();
        JsonObject record = TestServer.stub().seed.getAsJsonObject("change_infos").getAsJsonObject("1102");
        // The labels set above go out as codes: 男 arrives as "1" and 硕士 as "5".
        assertEquals("1", record.getAsJsonObject("updated_base_info").get("sex").getAsString());
        assertEquals("5", record.getAsJsonObject("updated_edu_info").get("edu_bg").getAsString());
        // Only the sections with drafts are sent; the photo and scale sections are absent from the
        // record.
        assertFalse(record.has("updated_profile_pic") || record.has("updated_scales"));
        click(pending, R.id.rl_change_idcard);
        // While the request is pending, saving the ID card section is refused with a toast.
        click(next(pending, ChangeCardInfoActivity.class), R.id.save);
        assertEquals("资料审核中无法更改", ShadowToast.getTextOfLatestToast());
    }

    /** J63, J64: when the request's status and the nation list fail, the sections still open. */
    @Test
    public void sectionsOpenWithoutTheStatus() {
        InfoAdministartionActivity admin = admin("13800000001", "Guide@001");
        // busy answers HTTP 200 with a non-zero error_code, so both calls fail at the app level
        // rather than the HTTP level.
        busy(UrlInterface.CHANGE_INFO_SHOW);
        busy(UrlInterface.ETHNICITYLIST);
        try {
            click(admin, R.id.ll_update_info);
            ChangeInfoActivity change = next(admin, ChangeInfoActivity.class);
            waitForNoProgress();
            click(change, R.id.rl_change_idcard);
            // The card screen is opened from the intent the change screen recorded, as the app
            // would start it.
            ChangeCardInfoActivity card = open(ChangeCardInfoActivity.class, forResult(change).intent);
            click(card, R.id.tv_nation);
            // Tapping the nation field while the nation list failed must not close the screen.
            assertFalse(card.isFinishing());
        } finally {
            TestServer.restore(UrlInterface.CHANGE_INFO_SHOW);
            TestServer.restore(UrlInterface.ETHNICITYLIST);
        }
    }

    /** J64: one ID photo alone is refused; with both and a name the draft is kept. */
    @Test
    public void idCardDraftNeedsBothPhotos() throws Exception {
        ChangeInfoActivity change = changeInfo("13800000001", "Guide@001");
        click(change, R.id.rl_change_idcard);
        IntentForResult edit = forResult(change);
        final ChangeCardInfoActivity card = open(ChangeCardInfoActivity.class, edit.intent);
        // Only the front photo is taken, so leaving must be refused.
        camera(card, R.id.identity_font);
        card.onBackPressed();
        assertEquals("更改资料身份证照片必须上传正反两面照片", dialogText());
        // The dialog's return button keeps the user on the card screen to finish the photos.
        clickText(ShadowDialog.getLatestDialog(), "返回上传照片");
        camera(card, R.id.identity_back);
        type(card, R.id.et_name, "张维");
        card.onBackPressed();
        // With both photos and a name, the back press saves and finishes.
        assertTrue(card.isFinishing());
        shadowOf(change).receiveResult(edit.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        ChangeCardInfoBean draft = CYChangeInfoUtils.getIdCardDatas();
        assertEquals("张维", draft.getName());
        // Both photos were uploaded, so the draft holds server URLs, not local paths.
        assertTrue(draft.getPic_idcard_1().startsWith("http") && draft.getPic_idcard_2().startsWith("http"));
    }

    /** J65: a gif is refused; an uploaded ID photo becomes the draft. */
    @Test
    public void idPhotoDraftIsUploaded() throws Exception {
        ChangeInfoActivity change = changeInfo("13800000001", "Guide@001");
        click(change, R.id.rl_change_idphoto);
        IntentForResult edit = forResult(change);
        ChangeIdPhotoInfoActivity photo = open(ChangeIdPhotoInfoActivity.class, edit.intent);
        picture("anim.gif");
        // The gif goes through photo_select; the png below uses the certificate button, so both
        // entry points are exercised.
        click(photo, R.id.photo_select);
        choosePicture("anim.gif");
        assertEquals("仅支持.jpg.bmp.png 图片文件.请重新上传!", ShadowToast.getTextOfLatestToast());
        picture("face.png");
        click(photo, R.id.certificate);
        choosePicture("face.png");
        // The upload runs behind a progress dialog; leaving before it closes would return no URL.
        waitForNoProgress();
        photo.onBackPressed();
        shadowOf(change).receiveResult(edit.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertTrue(CYChangeInfoUtils.getIdPhotoDatas().startsWith("http"));
    }

    /**
     * J66: a degree without its certificate photo is refused; with the photo the draft is kept, and
     * cleared again.
     */
    @Test
    public void educationDraftNeedsPhoto() throws Exception {
        ChangeInfoActivity change = changeInfo("13800000001", "Guide@001");
        click(change, R.id.rl_change_edu);
        IntentForResult edit = forResult(change);
        ChangeEDUInfoActivity edu = open(ChangeEDUInfoActivity.class, edit.intent);
        waitForNoProgress();
        click(edu, R.id.ll_change_edu_back);
        // Fifth entry of the degree picker; its label is read back so the draft can be compared
        // with it.
        pick(4);
        String degree = text(edu, R.id.tv_edu_back);
        edu.onBackPressed();
        // A degree without its certificate photo is refused on leaving.
        assertEquals("更改资料证件照片必须上传", dialogText());
        clickText(ShadowDialog.getLatestDialog(), "返回上传照片");
        picture("diploma.png");
        click(edu, R.id.photo_select);
        choosePicture("diploma.png");
        waitForNoProgress();
        edu.onBackPressed();
        shadowOf(change).receiveResult(edit.intent, shadowOf(edu).getResultCode(), shadowOf(edu).getResultIntent());
        assertEquals(degree, CYChangeInfoUtils.getEduDatas().getEdu_bg());
        assertTrue(CYChangeInfoUtils.getEduDatas().getEdu_cert_info().getAttachments().get(0).getUrl().startsWith("http"));

        // "清空" leaves no draft, and the hub is then left without a prompt.
        click(change, R.id.rl_change_edu);
        ChangeEDUInfoActivity cleared = open(ChangeEDUInfoActivity.class, forResult(change).intent);
        click(cleared, R.id.save);
        // Confirms clearing the education draft; with no drafts left, the back press below
        // finishes without a prompt.
        clickText(material(), "确认");
        change.onBackPressed();
        assertTrue(change.isFinishing());
    }

    /** J67: a new language needs its qualification number and both photos before it is kept. */
    @Test
    public void newQualificationLanguageNeedsItsDetails() throws Exception {
        ChangeInfoActivity change = changeInfo("13800000001", "Guide@001");
        click(change, R.id.rl_change_level);
        IntentForResult edit = forResult(change);
        final ChangeLevelLanguageInfoActivity level = open(ChangeLevelLanguageInfoActivity.class, edit.intent);
        // linePickerView_language is set once the offered languages have loaded; rows are not
        // usable before that.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return level.linePickerView_language != null;
            }
        });
        // Row 0 is the guide's existing language; its add button appends a new row at index 1.
        language(level, 0).findViewById(R.id.btn_bottom_add).performClick();
        View added = language(level, 1);
        added.findViewById(R.id.ll_language_choose).performClick();
        pick(0);
        String chosen = ((TextView) added.findViewById(R.id.tv_language_name)).getText().toString();
        level.onBackPressed();
        // The new language is missing its number and photos, so leaving is refused and names it as
        // language 2.
        assertEquals("语种2的资格证照片页不存在,请补全信息", dialogText());
        clickText(ShadowDialog.getLatestDialog(), "补全信息");

        ((EditText) added.findViewById(R.id.et_language_number)).setText("DY-9999-0001");
        picture("number.png");
        added.findViewById(R.id.iv_choose_pic01).performClick();
        choosePicture("number.png");
        waitForNoProgress();
        picture("photo.png");
        // The row is fetched again after the first upload, after the main looper has run, instead
        // of reusing added.
        language(level, 1).findViewById(R.id.iv_choose_pic02).performClick();
        choosePicture("photo.png");
        waitForNoProgress();
        level.onBackPressed();
        // Both photos and the number are in, so this back press saves and its result goes to the
        // change screen.
        shadowOf(change).receiveResult(edit.intent, shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
        // The first draft entry is checked against the row added at index 1.
        ChangeLanguageBean draft = CYChangeInfoUtils.getLanguageDatas().get(0);
        assertEquals(chosen, draft.getLanguages());
        assertEquals("DY-9999-0001", draft.getQualification());
        assertTrue(draft.getImageUrl02().startsWith("http"));
    }

    /** Makes the call to url fail as a busy server does. */
    private static void busy(String url) {
        // The body carries a non-zero error_code with HTTP 200, which the app treats as a server
        // error.
        TestServer.answer(url, 200, "{\"error_code\":12301500,\"error_msg\":\"服务器繁忙\"}");
    }

    /** J67: with no languages to offer, the screen loads without a language picker. */
    @Test
    public void levelScreenLoadsWithoutLanguagesToOffer() {
        ChangeInfoActivity change = changeInfo("13800000001", "Guide@001");
        // An empty res_data gives the screen no languages to offer.
        TestServer.answer(UrlInterface.LANGUAGE_LIST, 200, "{\"error_code\":0,\"res_data\":[]}");
        // The guide's own languages come second.
        TestServer.answer(UrlInterface.CHANGE_SHOW_LANGUAGE, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // handle may only throw IOException, so the interruption is wrapped in one.
                    throw new IOException(e);
                }
                TestServer.stub().handle(exchange);
            }
        });
        try {
            click(change, R.id.rl_change_level);
            ChangeLevelLanguageInfoActivity level = open(ChangeLevelLanguageInfoActivity.class, forResult(change).intent);
            waitForNoProgress();
            // With nothing to offer, the language picker is never created.
            assertNull(level.linePickerView_language);
        } finally {
            TestServer.restore(UrlInterface.LANGUAGE_LIST);
            TestServer.restore(UrlInterface.CHANGE_SHOW_LANGUAGE);
        }
    }

    /** Logs in and opens the management screen from the profile screen, as the app does. */
    private static InfoAdministartionActivity admin(String phone, String password) {
        // Login must land on Home1Activity before the profile screen is opened.
        login(phone, password, Home1Activity.class);
        final InfoActivity info = open(InfoActivity.class);
        // The profile list's adapter is only set once the profile has loaded; the management
        // button is clicked after that.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) info.findViewById(R.id.info_list)).getAdapter() != null;
            }
        });
        click(info, R.id.save);
        return next(info, InfoAdministartionActivity.class);
    }

    /**
     * Adds one step to admin: opens the change hub and waits for its loading dialog to close
     * before returning it.
     */
    private static ChangeInfoActivity changeInfo(String phone, String password) {
        InfoAdministartionActivity admin = admin(phone, password);
        click(admin, R.id.ll_update_info);
        final ChangeInfoActivity change = next(admin, ChangeInfoActivity.class);
        waitForNoProgress();
        return change;
    }

    private static void waitForNoProgress() {
        // Progress dialogs are told apart from other dialogs by containing R.id.dialog_view; the
        // wait ends once none of them is showing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog.findViewById(R.id.dialog_view) != null) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Polls rather than asserting once, because the toast may appear only after a server answer.
     */
    private static void toast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for a message dialog to show, and returns it. */
    private static MaterialDialog material() {
        // Waits for the latest dialog to be a showing MaterialDialog, so a picker or progress
        // dialog still open keeps it waiting.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof MaterialDialog && dialog.isShowing();
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        // Reads the content text of the next message dialog, waiting for it through material.
        return material().getContentView().getText().toString();
    }

    /** Puts a picture in the device's Pictures folder, where the picture picker looks. */
    private static void picture(String name) throws Exception {
        // mkdirs' result is not checked, since the folder may already exist from an earlier call.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Writes a 60×90 black RGB image; the format is the text after the first dot, e.g.
        // "cert.png" gives "png".
        ImageIO.write(new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB), name.substring(name.indexOf('.') + 1),
                new File(dir, name));
    }

    /** Ticks the named picture in the picker and confirms. */
    private static void choosePicture(String name) {
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        // Every row whose label equals the name is ticked; a name with no matching row ticks
        // nothing and the picker is confirmed as is.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i).toString())) {
                shadowOf(list).performItemClick(i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the confirm click so the picked file is handled before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the item at each level of the options picker and confirms. */
    private static void pick(int... items) {
        Dialog picker = dialog();
        // The picker's view tree is walked by position: the content's first child, then its second
        // child, which holds one ListView per column.
        ViewGroup lists = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        lists = (ViewGroup) lists.getChildAt(1);
        for (int i = 0; i < items.length; i++) {
            // items[i] is clicked in column i, so pick(0, 0) sets two columns and any further
            // columns stay as they were.
            shadowOf((ListView) lists.getChildAt(i)).performItemClick(items[i]);
        }
        clickText(picker, "确定");
    }

    /** Takes a picture with the camera stand-in for the button, and hands it back to the screen. */
    private static void camera(Activity screen, int button) throws Exception {
        // The button starts CaptureActivity for a result; that screen in turn starts a camera
        // intent for a result with an EXTRA_OUTPUT Uri.
        click(screen, button);
        IntentForResult toCap = forResult(screen);
        CaptureActivity cap = open(CaptureActivity.class, toCap.intent);
        IntentForResult capture = forResult(cap);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 90×60 jpg where the capture screen expects it: its external Pictures folder
        // under the Uri's last path segment.
        ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(cap.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // RESULT_OK with null data reports a picture saved at the requested output.
        shadowOf(cap).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Passes the capture screen's own result back to the calling screen, then waits for the
        // upload's progress dialog to close.
        shadowOf(screen).receiveResult(toCap.intent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
        waitForNoProgress();
    }

    /** The screen the screen started for a result. */
    private static IntentForResult forResult(Activity screen) {
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Also pops the same start from the plain started-activity queue, so a later
        // getNextStartedActivity does not return it again.
        shadowOf(screen).getNextStartedActivity();
        return started;
    }

    /** Row i of the qualification languages on the language and level screen. */
    private static View language(Activity screen, int i) {
        // Running the main looper first lets both lists bind their rows before holders are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView outer = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The outer list's position 0 holds the inner list of qualification languages.
        RecyclerView list = (RecyclerView) outer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mRecyclerView);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
