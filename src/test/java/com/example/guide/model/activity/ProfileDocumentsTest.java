/*
 * Drives the guide's profile screens under Robolectric against the shared TestServer stub. It
 * covers the read-only detail list and its hand-off to the management screen, the passport form
 * with its date dialog and area search, and the photo grids for the contract, education and
 * language certificates. Helpers log in through MeTabTest.row and step from the profile into
 * management and then into a sub-screen. Replies arrive asynchronously, so most checks wait on an
 * adapter or on the attachments the stub has stored. The passport and photo tests change the
 * stub's record for PHONE, and some read back their own saves.
 */
package com.example.guide.model.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.clickText;
import static com.example.guide.Driver.dialog;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.fragment.MeTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J57-J59: the basic profile, passports and permits, and the contract and education-certificate
 * photos. The saving jobs use guide 13800001091, which no other test changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileDocumentsTest {
    static {
        // The static initializer runs once, when the class loads, so every test in the class talks
        // to the same started stub.
        TestServer.start();
    }

    /**
     * The account the saving tests write to; the first test reads a different guide, so its
     * expectations don't depend on those saves.
     */
    private static final String PHONE = "13800001091";

    /**
     * Runs after every test, failing ones included, so each test begins by logging in again
     * through row or login.
     */
    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void profileListsTheGuidesDetailsAndLeadsToTheirManagement() {
        // row is given the account, its password, the Me-tab row to tap and the screen class
        // expected next.
        final InfoActivity info = row("13800000001", "Guide@001", R.id.info_rl, InfoActivity.class);
        // The profile arrives asynchronously, and rows() calls getAdapter().getCount(), which
        // would throw on a null adapter, so the adapter is waited for first.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) info.findViewById(R.id.info_list)).getAdapter() != null;
            }
        });
        Map<String, String> rows = rows((ListView) info.findViewById(R.id.info_list));
        assertEquals("张伟", rows.get("姓名"));
        assertEquals("13800000001", rows.get("联系电话"));
        assertEquals("本科", rows.get("学历"));
        assertEquals("历史文化,自然风光", rows.get("特长"));
        assertEquals("短期合同", rows.get("合同期限"));
        assertEquals("2027-12-31", rows.get("合同到期日"));
        assertEquals("英语", rows.get("语种一"));
        // On this screen the save button leads to management; the extras checked below carry the
        // guide's authority to it.
        click(info, R.id.save);
        InfoAdministartionActivity admin = next(info, InfoAdministartionActivity.class);
        assertEquals("110100", admin.getIntent().getStringExtra("govId"));
        assertEquals("北京青年旅行社", admin.getIntent().getStringExtra("Authority"));
    }

    @Test
    public void passportIsSavedWithPinyinNameAndBirthplaceAndComesBack() {
        // passport() ends on the passport form for PHONE, having checked its title.
        CardAdministartionDetailActivity passport = passport();
        type(passport, R.id.et_input_01, "E12345678");
        type(passport, R.id.et_input_03, "北京");
        // Tapping the expiry field opens a date dialog instead of taking typed text.
        click(passport, R.id.et_input_02);
        Dialog picker = dialog();
        ((DatePicker) find(picker.getWindow().getDecorView(), DatePicker.class)).updateDate(2030, 5, 30);
        clickText(picker, "确定");
        assertEquals("2030-06-30", text(passport, R.id.et_input_02));
        type(passport, R.id.et_input_04, "ZHENG");
        // The pinyin given name (et_input_05) is still empty, so the save is refused with a toast.
        click(passport, R.id.btn_save);
        assertEquals("请填写拼音名", ShadowToast.getTextOfLatestToast());

        type(passport, R.id.et_input_05, "LI");
        click(passport, R.id.et_input_06);
        // Robolectric records the area search's intent instead of starting it, so the test opens
        // that screen itself from the intent and later hands its result back.
        Intent started = shadowOf(passport).getNextStartedActivity();
        final SearchAreaActivity search = open(SearchAreaActivity.class, started);
        type(search, R.id.search_text, "朝阳");
        final ListView areas = search.findViewById(R.id.university_list);
        // The search filters asynchronously; exactly one match must be listed before row 0 is
        // picked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return areas.getAdapter().getCount() == 1;
            }
        });
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        click(search, R.id.ok);
        // Delivers the search screen's result code and intent to the form, as onActivityResult
        // would, which fills in the province-city-district text.
        shadowOf(passport).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("北京市-北京市-朝阳区", text(passport, R.id.et_input_06));
        click(passport, R.id.btn_save);
        // The save is asynchronous; its success toast marks the moment the stub holds the record.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A fresh trip through the screens reloads the passport from the stub, so these checks
        // prove that the saved fields come back.
        final CardAdministartionDetailActivity again = passport();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(again, R.id.et_input_01).equals("E12345678") && text(again, R.id.et_input_05).equals("LI");
            }
        });
        assertEquals("2030-06-30", text(again, R.id.et_input_02));
        assertEquals("北京市-北京市-朝阳区", text(again, R.id.et_input_06));
    }

    @Test
    public void contractPhotosAreAddedUpToTwentyViewedAndDeleted() throws Exception {
        // Nineteen photos are seeded, so one more addition reaches the limit of twenty.
        JsonArray held = new JsonArray();
        for (int i = 0; i < 19; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("type", "png");
            // Each seeded photo points at an image that the stub itself serves, so the grid can
            // load it.
            photo.addProperty("url", TestServer.stub().baseUrl() + "/m/wechat_qr.png");
            held.add(photo);
        }
        JsonObject contract = new JsonObject();
        contract.add("attachments", held);
        // Replaces the guide's labor_contract entry on the stub before the screen loads it.
        TestServer.stub().guide(PHONE).info.add("labor_contract", contract);
        picture("contract.png");
        final ImageInfoActivity photos = photos(R.id.ll_contract);
        final RecyclerView grid = photos.findViewById(R.id.recyclerView);
        // Twenty items: the add cell at position 0 plus the 19 photos. After one addition the grid
        // holds 21.
        waitForItems(grid, 20);
        pick(grid, "contract.png");
        waitForKept("labor_contract", 20);
        waitForItems(grid, 21);
        // The newest attachment is index 19; a url under /files/ shows the picked file was
        // uploaded and not copied from the seed.
        String added = TestServer.stub().guide(PHONE).info.getAsJsonObject("labor_contract").getAsJsonArray("attachments")
                .get(19).getAsJsonObject().get("url").getAsString();
        assertTrue(added, added.contains("/files/"));
        // The 21st photo is refused before the picker opens.
        item(grid, 0, R.id.im_add).performClick();
        assertEquals("最多只能上传20张图片", ShadowToast.getTextOfLatestToast());

        // Position 20 is the added photo. The viewer pages through photos only, without the add
        // cell, so it opens on index 19.
        item(grid, 20, R.id.iv_pic).performClick();
        Dialog viewer = dialog();
        assertEquals(19, ((ViewPager) find(viewer.getWindow().getDecorView(), ViewPager.class)).getCurrentItem());
        viewer.dismiss();
        // Deleting asks for confirmation; after it, both the stub and the grid drop back by one.
        item(grid, 20, R.id.tv_del).performClick();
        clickText(dialog(), "是");
        waitForKept("labor_contract", 19);
        waitForItems(grid, 20);
    }

    @Test
    public void aGifIsRefusedAndACertificatePhotoIsKept() throws Exception {
        // Both files are written before the screen opens, so the picker lists them.
        picture("animation.gif");
        picture("diploma.png");
        ImageInfoActivity photos = photos(R.id.ll_edu);
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        waitForItems(grid, 1);
        // picture() writes PNG bytes even for animation.gif, so the refusal rests on the file name
        // alone; the picker dialog must be closed afterwards.
        pick(grid, "animation.gif");
        assertEquals("仅支持.jpg.bmp.png 图片文件.请重新上传!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pick(grid, "diploma.png");
        // The education grid starts with only its add cell, so one kept photo gives a grid of two.
        waitForKept("edu_cert_info", 1);
        waitForItems(grid, 2);
    }

    @Test
    public void photosCanBeAddedWhenTheProfileComesBackEmpty() {
        InfoActivity info = row(PHONE, "Guide@1091", R.id.info_rl, InfoActivity.class);
        click(info, R.id.save);
        InfoAdministartionActivity admin = next(info, InfoAdministartionActivity.class);
        // The stub now answers MYINFO with success but no data, so the screens get an empty
        // profile; finally restores the usual reply for later tests.
        TestServer.answer(UrlInterface.MYINFO, 200, "{\"error_code\":0,\"error_msg\":\"\"}");
        try {
            click(admin, R.id.ll_edu);
            RecyclerView grid = next(admin, ImageInfoActivity.class).findViewById(R.id.recyclerView);
            // One item is the add cell alone, and it must still open the file picker.
            waitForItems(grid, 1);
            item(grid, 0, R.id.im_add).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            TestServer.restore(UrlInterface.MYINFO);
        }
    }

    @Test
    public void languageCertificateGridOpensEmpty() {
        // Logs PHONE in first, so the directly opened screen has a session.
        row(PHONE, "Guide@1091", R.id.info_rl, InfoActivity.class);
        // The type extra 3 selects the language-certificate grid, as the title confirms.
        ImageInfoActivity photos = open(ImageInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageInfoActivity.class).putExtra("type", 3));
        assertEquals("语言证书管理", text(photos, R.id.title));
        waitForItems((RecyclerView) photos.findViewById(R.id.recyclerView), 1);
    }

    private static CardAdministartionDetailActivity passport() {
        InfoActivity info = row(PHONE, "Guide@1091", R.id.info_rl, InfoActivity.class);
        click(info, R.id.save);
        InfoAdministartionActivity admin = next(info, InfoAdministartionActivity.class);
        click(admin, R.id.ll_card);
        CardAdministartionActivity cards = next(admin, CardAdministartionActivity.class);
        RecyclerView grid = cards.findViewById(R.id.recyclerView);
        // Idles the main looper so the RecyclerView lays out its rows;
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // The card at position 0 is the passport, as the title check below confirms.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        CardAdministartionDetailActivity passport = next(cards, CardAdministartionDetailActivity.class);
        assertEquals("护照", text(passport, R.id.title));
        return passport;
    }

    /**
     * row is the management screen's view id to tap, for example R.id.ll_contract or R.id.ll_edu.
     */
    private static ImageInfoActivity photos(int row) {
        InfoActivity info = row(PHONE, "Guide@1091", R.id.info_rl, InfoActivity.class);
        click(info, R.id.save);
        InfoAdministartionActivity admin = next(info, InfoAdministartionActivity.class);
        click(admin, row);
        return next(admin, ImageInfoActivity.class);
    }

    /** Picks the picture in the picker that the grid's add button opens. */
    private static void pick(RecyclerView grid, String name) {
        item(grid, 0, R.id.im_add).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView files = picker.getListView();
        // Selects every entry whose text equals the name; if none matches, nothing is selected,
        // yet the positive button is still pressed.
        for (int i = 0; i < files.getCount(); i++) {
            if (name.equals(files.getItemAtPosition(i))) {
                shadowOf(files).performItemClick(i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive button run before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a picture into the device's Pictures folder, where the picker finds it. */
    private static void picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A solid 40 by 30 bitmap, compressed as PNG at quality 100 whatever the file name says.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        // An existing file of that name is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static View item(RecyclerView grid, int position, int id) {
        // Scrolls and lays out first, because a position that is off screen has no view holder to
        // search.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void waitForItems(final RecyclerView grid, final int items) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid may not have an adapter yet, so null counts as not ready.
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == items;
            }
        });
    }

    /** Waits until the server keeps that many photos under the key. */
    private static void waitForKept(final String key, final int photos) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the stub's live record on each poll, so the wait ends once an upload or
                // delete has been applied.
                JsonObject kept = TestServer.stub().guide(PHONE).info.getAsJsonObject(key);
                return kept.getAsJsonArray("attachments").size() == photos;
            }
        });
    }

    /** The profile's rows, label to value. */
    private static Map<String, String> rows(ListView list) {
        Map<String, String> rows = new HashMap<>();
        // Each row is inflated through the adapter directly, so rows that are off screen are read
        // too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.info_name)).getText().toString();
            // The first row with a given label wins; later rows with the same label are ignored.
            if (!rows.containsKey(name)) {
                rows.put(name, ((TextView) row.findViewById(R.id.info_value)).getText().toString());
            }
        }
        return rows;
    }

    /**
     * Searches depth first, the root included, and returns the first view of the type, or null if
     * there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
