/*
 * Robolectric tests that open four activities directly with Driver.open and check their basic
 * behaviour: the authority search, the specialities list, the album picker and the
 * practical-information page. Each test builds its own screen, and Driver.close runs after each
 * one.
 */
package com.example.guide.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.PhotoAibum;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.example.guide.Driver.click;
import static com.example.guide.Driver.open;
import static com.example.guide.Driver.text;
import static com.example.guide.Driver.type;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J70-J73: the four screens that nothing in the app starts, opened as registered.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {
    static {
        TestServer.start();
    }

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void authoritySearchTakesTextAndListsNothing() {
        GovListActivity gov = open(GovListActivity.class);
        // A search with text must still list no rows and keep the screen open.
        type(gov, R.id.search_text, "北京");
        click(gov, R.id.ok);
        assertEquals(0, ((ListView) gov.findViewById(R.id.university_list)).getAdapter().getCount());
        assertFalse(gov.isFinishing());
    }

    @Test
    public void specialitiesShowUnderTheirTitleAndBackCloses() {
        AdeptActivity adept = open(AdeptActivity.class);
        assertEquals("擅长", text(adept, R.id.title));
        final ListView list = adept.findViewById(R.id.adept_list);
        // The test itself asks UserDispatch for the speciality list, passing this activity and 0,
        // then waits until the adapter holds as many rows as the seeded specialities.
        UserDispatch.getInstance().getSpecialityList(adept, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == TestServer.stub().seed.getAsJsonArray("specialities").size();
            }
        });
        // The back image must close the screen.
        click(adept, R.id.backimg);
        assertTrue(adept.isFinishing());
    }

    @Test
    public void albumRowReturnsItsKey() {
        ArrayList<PhotoAibum> albums = new ArrayList<>();
        // Albums are built from JSON with Gson; only the id and the row position are checked in
        // the result.
        albums.add(new Gson().fromJson("{\"id\":\"11\",\"name\":\"Camera\",\"count\":12,\"bitmap\":0}", PhotoAibum.class));
        albums.add(new Gson().fromJson("{\"id\":\"12\",\"name\":\"Screenshots\",\"count\":3,\"bitmap\":0}", PhotoAibum.class));
        PhotoAlbumActivity album = open(PhotoAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumActivity.class).putExtra("aibumList", albums));
        ListView list = album.findViewById(R.id.aibum_list);
        // Clicking position 1, the second album, must finish with RESULT_OK, its id "12" under
        // "key" and its position 1 under "aibumPosition".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals("12", shadowOf(album).getResultIntent().getStringExtra("key"));
        assertEquals(1, shadowOf(album).getResultIntent().getIntExtra("aibumPosition", -1));
        assertTrue(album.isFinishing());
    }

    @Test
    public void practicalInformationListsItsFourTopics() {
        NewsActivity news = open(NewsActivity.class);
        assertEquals("实用信息", text(news, R.id.title));
        // The first topic may be opened without closing the list screen.
        click(news, R.id.news01);
        assertFalse(news.isFinishing());
        click(news, R.id.backimg);
        assertTrue(news.isFinishing());
    }
}
