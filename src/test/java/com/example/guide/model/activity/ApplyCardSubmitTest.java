/*
 * Drives the guide-card application through the app's screens against the test server: logging in,
 * going from step 2 to step 3, taking or picking photos, and reaching the confirmation and audit
 * screens. uploads() can make uploads fail for a while. Each caller's finally block returns them
 * to the stub server, so that later steps and tests upload normally. saved() and affirmIntent()
 * rebuild a guide's stored details from the stub server and open step 3 or the confirmation with
 * them, skipping the earlier screens.
 */
package com.example.guide.model.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.entity.AttachmentsBean;
import com.example.guide.model.entity.GuideSubInfoBean;
import com.example.guide.model.entity.LaborContractBean;
import com.example.guide.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.activity.CardSteps.camera;
import static com.example.guide.model.activity.CardSteps.pick;
import static com.example.guide.model.activity.CardSteps.picture;
import static com.example.guide.model.activity.CardSteps.row;
import static com.example.guide.model.activity.CardSteps.settle;
import static com.example.guide.model.activity.CardSteps.toast;
import static com.example.guide.model.activity.CardSteps.upload;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J17-J19: the guide uploads the application's photos, looks at them and submits the application.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardSubmitTest {
    static {
        TestServer.start();
    }

    /** J17 */
    @After
    public void close() throws InterruptedException {
        // Destroys every screen the test opened, so that nothing carries over into the next test.
        Driver.close();
    }

    @Test
    public void photosAreTakenPickedAndUploaded() throws Exception {
        // This account's login lands on step 2, which next() asserts.
        ApplyGuideCard2Activity card2 = login("13800000064", "Guide@064", ApplyGuideCard2Activity.class);
        ApplyCardTest.loaded(card2);
        ((CheckBox) card2.findViewById(R.id.checkbox)).setChecked(true);
        click(card2, R.id.nest);
        ApplyGuideCard3Activity card3 = next(card2, ApplyGuideCard3Activity.class);
        // The next upload answers error code 5 with this message, which the app shows in a dialog.
        // The finally block puts uploads back on the stub server even if an assertion fails.
        uploads("{\"error_code\":5,\"error_msg\":\"身份证照片不清晰\"}");
        try {
            camera(card3, R.id.identity_font);
            MaterialDialog refused = (MaterialDialog) dialog();
            assertEquals("身份证照片不清晰", refused.getContentView().getText().toString());
            clickText(refused, "确定");
        } finally {
            uploads(null);
        }
        // The front photo is taken again after the refused attempt; its file is compared with what
        // the server serves at the end.
        File front = camera(card3, R.id.identity_font);
        camera(card3, R.id.identity_back);
        picture("contract1.png", 600, 800);
        picture("contract2.png", 600, 800);
        picture("avatar.png", 400, 600);
        click(card3, R.id.photo_select1);
        pick("contract1.png", "contract2.png");
        settle();
        click(card3, R.id.nest);
        // Two contract pages are picked but no avatar yet, so pressing next is refused with this
        // toast.
        assertEquals("请选择证件照片", ShadowToast.getTextOfLatestToast());

        click(card3, R.id.photo_select);
        pick("avatar.png");
        // info is the stub server's record for this guide. The wait below polls it until the
        // avatar and the back of the ID card are both stored, which shows that their uploads
        // finished.
        final JsonObject info = TestServer.stub().guide("13800000064").info;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.has("pic_avatar") && info.has("pic_idcard_2");
            }
        });
        click(card3, R.id.nest);
        AffirmActivity affirm = next(card3, AffirmActivity.class);
        GuideSubInfoBean bean = (GuideSubInfoBean) affirm.getIntent().getSerializableExtra("GuideSubInfoBean");
        // Both picked contract pages reach the confirmation as attachments.
        assertEquals(2, bean.getLabor_contract().getAttachments().size());
        assertEquals(info.get("pic_idcard_1").getAsString(), bean.getPic_idcard_1());
        // Fetches the front photo from the URL in the bean and checks that it holds the same bytes
        // as the file the camera step wrote.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(bean.getPic_idcard_1()).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(front.toPath()), served.body().bytes());
        }
    }

    /** J17: a contract page that failed to upload leaves the grid; a deleted one leaves the application. */
    @Test
    public void contractPagesFailedOrDeletedAreNotSent() {
        // Only the session is needed here; the test opens step 3 itself with a prepared bean.
        login("13800000064", "Guide@064", ApplyGuideCard2Activity.class);
        GuideSubInfoBean bean = saved("13800000064");
        // One uploaded image fills every photo field, and the ?0, ?1 and ?2 queries give the three
        // pages distinct URLs.
        String url = upload(CardSteps.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg"), 600, 800));
        bean.setPic_idcard_1(url);
        bean.setPic_idcard_2(url);
        bean.setPic_avatar(url);
        ArrayList<AttachmentsBean> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AttachmentsBean page = new AttachmentsBean();
            page.setUrl(url + "?" + i);
            pages.add(page);
        }
        bean.setLabor_contract(new LaborContractBean());
        bean.getLabor_contract().setAttachments(pages);
        Bundle extras = new Bundle();
        // Step 3 reads its bean under a key with a lower-case g, whereas the confirmation uses an
        // upper-case G.
        extras.putSerializable("guideSubInfoBean", bean);
        ApplyGuideCard3Activity card3 = open(ApplyGuideCard3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyGuideCard3Activity.class).putExtras(extras));

        picture("contract3.png", 600, 800);
        // While uploads fail with this server error, the picked page never joins the grid.
        uploads("{\"error_code\":12301500,\"error_msg\":\"服务器繁忙\"}");
        try {
            click(card3, R.id.photo_select1);
            pick("contract3.png");
            settle();
        } finally {
            uploads(null);
        }
        RecyclerView grid = (RecyclerView) card3.findViewById(R.id.recyclerView);
        // Three pages: the prepared ones, without the failed fourth.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Deleting row 0 and confirming with the dialog drops the ?0 page, so two pages are sent
        // and the first of them is ?1.
        row(grid, 0, R.id.tv_del).performClick();
        clickText(dialog(), "是");
        click(card3, R.id.nest);
        GuideSubInfoBean sent = (GuideSubInfoBean) next(card3, AffirmActivity.class).getIntent().getSerializableExtra("GuideSubInfoBean");
        assertEquals(2, sent.getLabor_contract().getAttachments().size());
        assertEquals(url + "?1", sent.getLabor_contract().getAttachments().get(0).getUrl());
    }

    /** J18: a second submission of the same card is refused. */
    @Test
    public void applicationIsSubmittedForAudit() {
        // This account's login lands on step 2; the test then opens the confirmation directly with
        // the stored details.
        login("13800000065", "Guide@065", ApplyGuideCard2Activity.class);
        Intent intent = affirmIntent(saved("13800000065"));
        AffirmActivity affirm = open(AffirmActivity.class, intent);
        assertEquals("四川中国青年旅行社", text(affirm, R.id.line3_edit));
        assertEquals("导游服务管理机构", text(affirm, R.id.line2_edit));
        click(affirm, R.id.nest);
        WaitAuditActivity wait = next(affirm, WaitAuditActivity.class);
        // The audit screen is told that it was reached by a fresh submission.
        assertTrue(wait.getIntent().getBooleanExtra(AffirmActivity.isSubmint, false));
        // The stub server now holds state 0 for this guide.
        assertEquals(0, TestServer.stub().guide("13800000065").status.state);
        // Submitting also sets the AffirmActivity flag in shared preferences.
        assertTrue(SharedPreferencesUtil.getSharedPreferences(AffirmActivity.AffirmActivity, AffirmActivity.AffirmActivity, false));

        // Reusing the same intent submits the same card a second time, which must end in the
        // refusal toast.
        AffirmActivity again = open(AffirmActivity.class, intent);
        click(again, R.id.nest);
        toast("此导游证已经申请过电子导游证请用其他导游证申请");
    }

    /** J19 */
    @Test
    public void uploadedPhotoIsShownFullScreen() {
        // This account's login lands on the home screen.
        login("13800000001", "Guide@001", Home1Activity.class);
        GuideSubInfoBean bean = saved("13800000001");
        // Uploads a 640 by 400 image and uses its URL as the front ID photo.
        bean.setPic_idcard_1(upload(CardSteps.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg"), 640, 400)));
        AffirmActivity affirm = open(AffirmActivity.class, affirmIntent(bean));
        click(affirm, R.id.identity_font);
        BigImageActivity big = next(affirm, BigImageActivity.class);
        final ImageView image = (ImageView) big.findViewById(R.id.big_image);
        // Waits until the image has loaded; clicking it must then close the screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        image.performClick();
        assertTrue(big.isFinishing());

        // A picture that cannot be had closes the loading dialog as well.
        open(BigImageActivity.class, new Intent(affirm, BigImageActivity.class).putExtra(BigImageActivity.URL,
                bean.getPic_idcard_1() + ".gone"));
        // The latest dialog right after this screen opens is its loading dialog. The wait passes
        // once the ".gone" URL has failed and the dialog is hidden.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
    }

    /** Makes uploads answer reply, or be answered by the stand-in again for null. */
    private static void uploads(final String reply) {
        // Replaces any earlier handler for the upload path, because answer keys its handlers by
        // path.
        TestServer.answer(UrlInterface.UPLOADFILE, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // reply is fixed when the handler is made, and null hands each upload to the stub
                // server.
                if (reply != null) {
                    TestServer.reply(exchange, 200, reply);
                } else {
                    TestServer.stub().handle(exchange);
                }
            }
        });
    }

    /** The guide's saved details, as step 3 holds them. */
    private static GuideSubInfoBean saved(String phone) {
        // Reads the stored JSON back through Gson, giving new bean objects that tests can change
        // without touching the server's record.
        return new Gson().fromJson(TestServer.stub().guide(phone).info.toString(), GuideSubInfoBean.class);
    }

    /** The intent step 3 opens the confirmation with. */
    private static Intent affirmIntent(GuideSubInfoBean bean) {
        Bundle extras = new Bundle();
        extras.putSerializable("GuideSubInfoBean", bean);
        // The key has an upper-case G, the key the confirmation reads.
        return new Intent(RuntimeEnvironment.getApplication(), AffirmActivity.class).putExtras(extras);
    }
}
