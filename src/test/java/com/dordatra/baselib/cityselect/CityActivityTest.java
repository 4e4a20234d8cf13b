package com.dordatra.baselib.cityselect;

import static com.wellelio.app.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordatra.baselib.comm.MessageEvent;
import com.owu.owu.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs the activity on the main looper in this JVM; waitUntil idles that looper while
 * the cities load.
 */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    /** The city rows the list shows (after its two headers). */
    private static List<String> cityRows(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Counting starts past the header views, and only City items are kept, so any other row
        // kind is skipped.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof City) {
                names.add(((City) adapter.getItem(i)).name);
            }
        }
        return names;
    }

    private static void search(ListView list, EditText search, String text, List<String> expected) {
        search.setText(text);
        // The list is filtered asynchronously, so the test waits rather than asserts. The list
        // must equal the expected one, in the same order.
        waitUntil("cities matching " + text, () -> cityRows(list).equals(expected));
    }

    @Test
    public void searchByNameOrPinyinAndPickACity() {
        // Clears sticky events left by earlier tests, so the sticky event read below is this
        // pick's.
        EventBus.getDefault().removeAllStickyEvents();
        CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.base_list);
        EditText search = activity.findViewById(R.id.citylist_search);
        // More than 80 rows means the whole list has loaded, not only its first rows.
        waitUntil("the cities", () -> list.getAdapter() != null && cityRows(list).size() > 80);

        search(list, search, "南", List.of("南昌", "南京", "南宁", "南通"));
        search(list, search, "Su", List.of("苏州"));

        // After the "Su" search the first row past the headers is 苏州, so this click picks it.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.citylist_textview).performClick();

        MessageEvent event = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        assertEquals(MessageEvent.APP_SELECT_CITY_EVENT, event.eventType);
        assertEquals("320500", ((City) event.values[0]).locationId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textTypedWhileTheCitiesLoadFiltersThemOnceLoaded() {
        // Created only, not started, so the text is typed before the cities are shown.
        ActivityController<CityActivity> controller = Robolectric.buildActivity(CityActivity.class).create();
        ListView list = controller.get().findViewById(R.id.base_list);
        EditText search = controller.get().findViewById(R.id.citylist_search);

        // typed before the cities, read on a worker thread, have come to the screen
        search.setText("南");
        controller.start().resume().visible();
        waitUntil("cities matching 南", () -> list.getAdapter() != null && cityRows(list).equals(List.of("南昌", "南京", "南宁", "南通")));
    }
}
