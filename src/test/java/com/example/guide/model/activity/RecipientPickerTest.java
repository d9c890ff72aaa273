/*
 * Checks ContactorActivity, which lists the tourists of the guide's latest group, by replacing the
 * stub's LATEST_ROUTE reply while one screen loads. The first test sends fourteen tourists, one
 * without a mobile, and checks the pinyin order, the letter side bar's jump and how select-all
 * toggles on the bottom bar. The second sends an error reply and checks that saving and selecting
 * are hidden. pick restores the usual reply in finally, whether or not the awaited view appears.
 */
package com.example.guide.model.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.guide.Driver;
import com.example.guide.R;
import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.view.SortModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.example.guide.Driver.open;
import static com.example.guide.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J46's rules: the group's tourists with a mobile, by the first letter of their names' pinyin with
 * "#" last; the side bar's letters jump the list; select-all, and a row tap ending it; no group.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipientPickerTest {
    static {
        TestServer.start();
    }

    /**
     * Thirteen tourists with mobiles; "007" starts with no letter, so it is expected under "#",
     * after all the lettered names.
     */
    private static final String[] GROUP = {"张伟", "007", "王芳", "艾米", "欧阳娜娜", "陈晨", "李雷", "孙悦",
            "杨洋", "高峰", "马丽", "赵敏", "叶子"};

    @After
    public void close() throws InterruptedException {
        Driver.close();
    }

    @Test
    public void touristsAreSortedByPinyinAndSelectedTogether() {
        // The first tourist has an empty mobile and is expected to be left out, leaving 13 rows.
        StringBuilder tourists = new StringBuilder("{\"name\":\"刘备\",\"mobile\":\"\"}");
        for (int i = 0; i < GROUP.length; i++) {
            // Mobiles run from 10 + 0 to 10 + 12, that is ...10 to ...22, always two digits, so
            // every number stays eleven digits long.
            tourists.append(",{\"name\":\"").append(GROUP[i]).append("\",\"mobile\":\"139000000")
                    .append(10 + i).append("\",\"sex\":\"女\"}");
        }
        ContactorActivity pick = pick("{\"error_code\":0,\"res_data\":{\"tour_list\":[" + tourists + "]}}",
                R.id.contactor_listview);
        ListView list = pick.findViewById(R.id.contactor_listview);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((SortModel) list.getAdapter().getItem(i)).getName()).append(' ');
        }
        assertEquals("艾米 陈晨 高峰 李雷 马丽 欧阳娜娜 孙悦 王芳 杨洋 叶子 张伟 赵敏 007 ", names.toString());

        // The side bar holds A C G L M O S W Y Z #; a finger on G brings 高峰 to the top.
        View sideBar = pick.findViewById(R.id.contactor_sidebar);
        long now = SystemClock.uptimeMillis();
        // y = height × 2.5 / 11 lies in the middle of the third of eleven equal bands, which is G,
        // and the first tourist under G is list row 2.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5,
                sideBar.getHeight() * 2.5f / 11, 0));
        // The jump is posted, so the looper is idled before the first visible row is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getFirstVisiblePosition());

        // The bottom bar toggles: the first tap checks all 13 rows, the second clears them.
        pick.findViewById(R.id.bottom_layout).performClick();
        assertEquals(13, list.getCheckedItemCount());
        pick.findViewById(R.id.bottom_layout).performClick();
        assertEquals(0, list.getCheckedItemCount());
        pick.findViewById(R.id.bottom_layout).performClick();
        // After the third tap selects all again, tapping row 2 unchecks it, leaving 12, and ends
        // select-all, so the next tap checks all 13 again.
        list.performItemClick(list.getChildAt(0), 2, 2);
        assertEquals(12, list.getCheckedItemCount());
        pick.findViewById(R.id.bottom_layout).performClick();
        assertEquals(13, list.getCheckedItemCount());
    }

    @Test
    public void withoutAGroupThereIsNoOneToPick() {
        // An error reply shows the empty text, which is what pick waits for here.
        ContactorActivity pick = pick("{\"error_code\":12301502,\"error_msg\":\"no itinerary\"}", R.id.contactor_empty_txt);
        assertEquals(View.GONE, pick.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, pick.findViewById(R.id.bottom_layout).getVisibility());
    }

    /** Opens the picker with LATEST_ROUTE answering reply, until the view shows. */
    private static ContactorActivity pick(final String reply, final int shown) {
        TestServer.answer(UrlInterface.LATEST_ROUTE, 200, reply);
        try {
            final ContactorActivity pick = open(ContactorActivity.class);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    View view = pick.findViewById(shown);
                    // For a list, visibility is not enough; it must also have rows, so the wait
                    // covers the data and not only the layout.
                    return view.getVisibility() == View.VISIBLE
                            && (!(view instanceof ListView) || ((ListView) view).getAdapter().getCount() > 0);
                }
            });
            return pick;
        } finally {
            // Runs after the wait has succeeded or thrown, so the substitute reply never outlives
            // this screen load.
            TestServer.restore(UrlInterface.LATEST_ROUTE);
        }
    }
}
