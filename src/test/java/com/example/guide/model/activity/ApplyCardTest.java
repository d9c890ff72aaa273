/*
 * These Robolectric tests drive the guide-card application screens against a local HTTP test
 * server. Each test logs in as a seeded account and types and taps through the Driver and
 * CardSteps helpers. It then checks the latest toast, the next screen, and what the server stub
 * recorded for that account. The server starts once when the class loads. After each test the
 * screens close and the education-list endpoint goes back to the stub's own handler. Tests on the
 * second form call loaded before picking options, so its lists and saved details are in place
 * first.
 */
package com.example.guide.model.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.entity.GuideInfoVerBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.login;
import static com.example.guide.Driver.next;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static com.example.guide.model.activity.CardSteps.date;
import static com.example.guide.model.activity.CardSteps.option;
import static com.example.guide.model.activity.CardSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13-J16: a guide verifies the identity and fills in the application's basic information, choosing
 * the organisation and the college.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardTest {
    static {
        // A static initializer runs once when the class loads, so all tests in the class use the
        // same started server.
        TestServer.start();
    }

    /** J13 */
    @After
    public void close() throws InterruptedException {
        Driver.close();
        // Two tests replace the education-list answer; passing null here hands the endpoint back
        // to the stub, so the next test sees the normal list.
        educations(null);
    }

    @Test
    public void newApplicantVerifiesIdentity() {
        ApplyGuideCardActivity apply = login("13800000061", "Guide@061", ApplyGuideCardActivity.class);
        type(apply, R.id.number, "330102199406060026");
        type(apply, R.id.guide_card_id, "DZG-3301-2016-0061");
        // The name is still empty here, so submitting must stop on the form with a toast instead
        // of moving on.
        click(apply, R.id.btn_submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.name, "周婷");
        click(apply, R.id.btn_submit);
        ApplyGuideCard2Activity card2 = next(apply, ApplyGuideCard2Activity.class);
        // The education field is read only after loaded has waited for it to be filled from the
        // reply.
        loaded(card2);
        assertEquals("本科", text(card2, R.id.line4_edit));
        // The stub's record shows what the submit stored; is_confirm stays false because nothing
        // on this screen sets it.
        JsonObject info = TestServer.stub().guide("13800000061").info;
        assertEquals("D-3301-061061", info.get("guide_card").getAsString());
        assertEquals(false, info.get("is_confirm").getAsBoolean());
    }

    /** J13: each way the register disagrees leads to the supplementary form of its type. */
    @Test
    public void failedVerificationOffersTheMatchingSupplementaryForm() {
        ApplyGuideCardActivity apply = login("13800000071", "Guide@071", ApplyGuideCardActivity.class);
        // Each row holds a name, an ID number and a card number; row i is expected to open the
        // verification screen with type i + 1, so the rows give types 1, 2 and 3.
        String[][] typed = {{"钱程", "310110198912010066", "DZG-3101-2099-0000"},
                {"钱程", "110108199709090019", "DZG-3101-2013-0071"}, {"钱成", "310110198912010066", "D-3101-071071"}};
        for (int i = 0; i < typed.length; i++) {
            type(apply, R.id.name, typed[i][0]);
            type(apply, R.id.number, typed[i][1]);
            type(apply, R.id.guide_card_id, typed[i][2]);
            click(apply, R.id.btn_submit);
            VerificationActivity verification = next(apply, VerificationActivity.class);
            assertEquals(i + 1, verification.getIntent().getIntExtra("type", 0));
            // Types 1 and 2 go back to the form with the retry button, and type 3 takes the
            // manual-input button.
            click(verification, i < 2 ? R.id.btn_again : R.id.btn_input);
            if (i < 2) {
                // Reassigning apply makes the next row type into the reopened form, which still
                // holds the name typed before.
                apply = next(verification, ApplyGuideCardActivity.class);
                assertEquals(typed[i][0], text(apply, R.id.name));
            } else {
                // The started intent is only inspected, so the test checks that
                // InputGuideInfoActivity receives type 3 without running it.
                Intent input = shadowOf(verification).getNextStartedActivity();
                assertEquals(InputGuideInfoActivity.class.getName(), input.getComponent().getClassName());
                assertEquals(3, input.getIntExtra("type", 0));
            }
        }
        // After the three failed checks, the stub holds state -1 for this account.
        assertEquals(-1, TestServer.stub().guide("13800000071").status.state);
    }

    /** J14: an education without a name, which the picker leaves out, shifts no choice. */
    @Test
    public void basicInformationIsFilledInAndSaved() {
        // The seed list serializes as a JSON array starting with "[". substring(1) drops that
        // bracket, so "[{a},{b}]" becomes "[{"id":0,"name":""},{a},{b}]" with the unnamed entry
        // first.
        String listed = TestServer.stub().seed.getAsJsonArray("educations").toString();
        educations("[{\"id\":0,\"name\":\"\"}," + listed.substring(1));
        final ApplyGuideCard2Activity card2 = login("13800000063", "Guide@063", ApplyGuideCard2Activity.class);
        loaded(card2);
        // Index 3 must still give edu_bg 4 at the end; that holds only if the picker leaves the
        // unnamed entry out, as the test's comment says.
        option(card2.findViewById(R.id.layout_line4), 3, -1);
        option(card2.findViewById(R.id.layout_line7), 8, -1);
        option(card2.findViewById(R.id.layout_line8), 1, -1);
        // The specialities may come after the loading dialog has gone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The click sits inside the wait so each poll reopens the row until the dialog
                // with the speciality grid appears.
                click(card2, R.id.layout_line9);
                return ShadowDialog.getLatestDialog().findViewById(R.id.spciality_gride) != null;
            }
        });
        Dialog specialities = ShadowDialog.getLatestDialog();
        // Item 5 is ticked in the grid; the saved speciality string checked below comes from this
        // pick.
        shadowOf((GridView) specialities.findViewById(R.id.spciality_gride)).performItemClick(5);
        specialities.findViewById(R.id.ok).performClick();
        click(card2, R.id.layout_line11);
        Dialog contract = ShadowDialog.getLatestDialog();
        // The rb_chang choice is what the final assertion sees stored as comp_contract
        // "9999-01-01".
        contract.findViewById(R.id.rb_chang).performClick();
        contract.findViewById(R.id.right).performClick();
        click(card2, R.id.layout_line12);
        Dialog expiry = ShadowDialog.getLatestDialog();
        expiry.findViewById(R.id.bt_time).performClick();
        // Months count from 0, so 7 is August, and the stored expiry reads "2031-08-08".
        date(2031, 7, 8);
        expiry.findViewById(R.id.right).performClick();
        type(card2, R.id.line13_edit, "HUANG");
        type(card2, R.id.line14_edit, "LEI");
        click(card2, R.id.nest);
        // With the checkbox still clear, the next button shows the pledge toast and the form
        // stays.
        assertEquals("请勾选上述承诺", ShadowToast.getTextOfLatestToast());

        ((CheckBox) card2.findViewById(R.id.checkbox)).setChecked(true);
        click(card2, R.id.nest);
        // Only reaching the third screen means the form was sent, so the stub's record is read
        // after this.
        next(card2, ApplyGuideCard3Activity.class);
        JsonObject info = TestServer.stub().guide("13800000063").info;
        assertEquals(4, info.get("edu_bg").getAsInt());
        assertEquals("壮族", info.get("nationality").getAsString());
        assertEquals(1, info.get("fulltime").getAsInt());
        assertEquals("美食文化,民俗风情", info.get("speciality").getAsString());
        assertEquals("9999-01-01", info.get("comp_contract").getAsString());
        assertEquals("2031-08-08", info.get("gui_idcard_expired_at").getAsString());
        assertEquals("HUANG", info.get("pinyin_family_name").getAsString());
        assertEquals(true, info.get("is_confirm").getAsBoolean());
    }

    /**
     * J15: a new authority clears the organisation, and the search lists that authority's agencies; a
     * province without authorities of its own gives none.
     */
    @Test
    public void organisationIsChosenUnderTheAuthority() {
        JsonArray govs = TestServer.stub().seed.getAsJsonArray("govs");
        // The seed array is changed in place; the province is added with an empty child_list so
        // picking it offers no authorities.
        govs.add(JsonParser.parseString("{\"gov_id\":460000,\"gov_name\":\"海南省\",\"child_list\":[]}"));
        ApplyGuideCard2Activity card2 = login("13800000002", "Guide@002", ApplyGuideCard2Activity.class);
        loaded(card2);
        option(card2.findViewById(R.id.layout_line1), 5, -1);
        // The appended province is taken out right after the pick, so later tests use the seed as
        // it was.
        govs.remove(5);
        // The first field still shows its earlier authority, so choosing a province with no
        // children changed nothing.
        assertEquals("上海市文化和旅游局", text(card2, R.id.line1_edit));
        option(card2.findViewById(R.id.layout_line1), 3, 1);
        assertEquals("深圳市文化广电旅游体育局", text(card2, R.id.line1_edit));
        // Choosing a different authority must leave the organisation field empty.
        assertEquals("", text(card2, R.id.line3_edit));
        click(card2, R.id.layout_line3);
        // The selection screen is requested for a result, so the test builds it from that intent
        // and later feeds its result back by hand.
        ShadowActivity.IntentForResult request = shadowOf(card2).getNextStartedActivityForResult();
        final RegistrationSelectActivity select = open(RegistrationSelectActivity.class, request.intent);
        click(select, R.id.ok);
        // Confirming before any agency is picked gives a toast and returns nothing.
        assertEquals("请选择所在机构", ShadowToast.getTextOfLatestToast());

        final ListView list = (ListView) select.findViewById(R.id.university_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list counts as loaded once the chosen authority's agencies come back as
                // exactly one row.
                return list.getAdapter().getCount() == 1;
            }
        });
        shadowOf(list).performItemClick(0);
        click(select, R.id.ok);
        assertEquals(RegistrationSelectActivity.resultCode, shadowOf(select).getResultCode());
        // Passing the original request intent back lets the form match the result to its request
        // and fill in the organisation.
        shadowOf(card2).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("深圳国旅", text(card2, R.id.line3_edit));
    }

    /** J16 */
    @Test
    public void collegeIsSearchedAndChosen() {
        ApplyGuideCard2Activity card2 = login("13800000002", "Guide@002", ApplyGuideCard2Activity.class);
        loaded(card2);
        click(card2, R.id.layout_line5);
        ShadowActivity.IntentForResult request = shadowOf(card2).getNextStartedActivityForResult();
        SearchUniversityActivity search = open(SearchUniversityActivity.class, request.intent);
        click(search, R.id.ok);
        assertEquals("请选择毕业院校", ShadowToast.getTextOfLatestToast());

        // The loading dialog is waited out before typing, so the search runs on the loaded college
        // list.
        settle();
        type(search, R.id.search_text, "浙江");
        ListView list = (ListView) search.findViewById(R.id.university_list);
        // Typing the search text filters the list to two matches; row 1 is the one picked and
        // shown on the form.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        click(search, R.id.ok);
        shadowOf(card2).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("浙江工商大学", text(card2, R.id.line5_edit));
    }

    /**
     * J14: opened without the saved details in its extras, the form loads them; a tap on the education row
     * before a reply without a list leaves the form as it is.
     */
    @Test
    public void formOpensWithoutTheSavedDetails() {
        // Logging in sets up the session; the screen it opens is not used further.
        login("13800000002", "Guide@002", ApplyGuideCard2Activity.class);
        // The string "null" becomes the res_data value, so the education reply arrives without a
        // list.
        educations("null");
        GuideInfoVerBean verified = new GuideInfoVerBean();
        verified.setName("李娜");
        Bundle extras = new Bundle();
        // The extras carry only a name, so the form has to load the saved details from the server
        // itself.
        extras.putSerializable("guideInfoVerBean", verified);
        ApplyGuideCard2Activity card2 = open(ApplyGuideCard2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyGuideCard2Activity.class).putExtras(extras));
        click(card2, R.id.layout_line4);
        // Waiting for the dialogs to close means both replies are in; the organisation then comes
        // from the saved details even though the education tap found no list.
        settle();
        assertEquals("上海春秋国际旅行社", text(card2, R.id.line3_edit));
    }

    /** Has the education list answer with the list given, or as the stand-in does for null. */
    private static void educations(final String list) {
        // A non-null list is put into res_data exactly as given, so the caller must pass valid
        // JSON, or the literal "null".
        TestServer.answer(UrlInterface.EDUBGLIST, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (list == null) {
                    TestServer.stub().handle(exchange);
                } else {
                    TestServer.reply(exchange, 200, "{\"error_code\":0,\"res_data\":" + list + "}");
                }
            }
        });
    }

    /** Waits for the form's lists and the saved details. */
    static void loaded(final ApplyGuideCard2Activity card2) {
        // The education field being filled is taken as the sign that the lists and saved details
        // have both arrived.
        settle();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(card2, R.id.line4_edit).isEmpty();
            }
        });
    }
}
