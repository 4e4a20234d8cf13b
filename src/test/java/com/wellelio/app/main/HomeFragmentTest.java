package com.wellelio.app.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordatra.baselib.cityselect.City;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.main.fragment.HomeFragment;
import com.wellelio.app.main.response.MeetItemResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.Db;

public class HomeFragmentTest extends AppTest {

    private JsonObject me;
    private ActivityController<FragmentActivity> host;

    /**
     * The host activity is destroyed so its fragment does not run into the next test.
     */
    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
    }

    /**
     * The level is set on the stored user before the sign-in, so the session starts with it.
     */
    private void signInAs(int userLevel) {
        me = newUser("13800000000", "pw123456", "我");
        me.addProperty("userLevel", userLevel);
        signIn(me);
    }

    /** A user km north of (30, 120) in the city, a woman of 22 unless changed. */
    public static JsonObject near(String nickName, double km, String city) {
        // The phone is 139 plus the user count in eight digits, e.g. 5 users give 13900000005;
        // unique as long as no user is removed.
        JsonObject user = newUser(String.format("139%08d", Db.table("users").size()), "pw123456", nickName);
        user.addProperty("sexCode", 2);
        // Born on 05-01 of the current year minus 22.
        user.addProperty("birthDay", (Calendar.getInstance().get(Calendar.YEAR) - 22) + "-05-01");
        // Degrees north = km / 6371 (Earth radius in km) in radians; 1 km adds about 0.008993
        // degrees of latitude.
        user.addProperty("latitude", 30 + Math.toDegrees(km / 6371.0));
        user.addProperty("longitude", 120.0);
        user.addProperty("city", city);
        return user;
    }

    /** The home tab in an activity, as the main screen hosts it. */
    private View home() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeFragment home = HomeFragment.newInstance();
        // commitNow makes the view exist when getView is called below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home.getView();
    }

    /** The names on the cards, top card first. */
    private static List<String> names(RecyclerView cards) {
        List<String> names = new ArrayList<>();
        // A null adapter means no cards yet and gives an empty list.
        for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(i);
            // A card not laid out reads "?"; the name is the text before the first comma.
            names.add(card == null ? "?" : ((TextView) card.itemView.findViewById(R.id.tv_name)).getText().toString().split(",")[0]);
        }
        return names;
    }

    private static void tap(View view) {
        view.performClick();
        // One second of main-looper time lets the card animation finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void cardsLoadForTheLocationAndSwipesReachTheServer() {
        signInAs(1);
        JsonObject nearest = near("小近", 1, "杭州");
        JsonObject next = near("小中", 3, "杭州");
        near("小远", 10, "杭州");
        near("外地", 1, "上海");
        // The followed and the disliked users must drop out, and the Shanghai user is in another
        // city, leaving three cards.
        Db.follow(Db.str(me, "id"), Db.str(near("已关注", 2, "杭州"), "id"), true);
        // A dislike is keyed "<my id>><their id>".
        Db.table("dislikes").put(Db.str(me, "id") + ">" + Db.str(near("不喜欢", 2, "杭州"), "id"), new JsonObject());
        View home = home();
        RecyclerView cards = home.findViewById(R.id.rv_meetuser_list);
        shadowOf(getMainLooper()).idle();
        // No match request goes out before a location fix.
        assertNull("no cards before a location fix", cards.getAdapter());

        locate(30, 120, "杭州");
        waitUntil("the cards", () -> names(cards).size() == 3);
        assertEquals(List.of("小近", "小中", "小远"), names(cards));
        assertTrue(((TextView) cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_info))
                .getText().toString().contains(",10km."));

        tap(home.findViewById(R.id.iv_meet_like));
        waitUntil("the like", () -> Db.follows(Db.str(me, "id"), Db.str(nearest, "id")));
        // A like removes the top card.
        assertEquals(List.of("小中", "小远"), names(cards));
        tap(home.findViewById(R.id.iv_meet_dislike));
        waitUntil("the dislike", () -> Db.table("dislikes").containsKey(Db.str(me, "id") + ">" + Db.str(next, "id")));
        tap(home.findViewById(R.id.iv_meet_back));
        // After the dislike the back tap leaves this stack on screen.
        assertEquals("the last card comes back", List.of("小中", "小远"), names(cards));

        // 私信 opens a chat with the top card's user, and nothing once the stack is empty
        tap(home.findViewById(R.id.iv_meet_msg));
        waitUntil("the chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Db.str(next, "id"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // Two likes clear the two remaining cards.
        tap(home.findViewById(R.id.iv_meet_like));
        tap(home.findViewById(R.id.iv_meet_like));
        waitUntil("the empty stack", () -> names(cards).isEmpty());
        tap(home.findViewById(R.id.iv_meet_msg));
        // With no card, the chat button starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void nearbyUsersPageByDistance() {
        signInAs(1);
        // Users are made farthest first, at 23 km down to 1 km, so the order seen must come from
        // distance, not from insertion.
        for (int i = 22; i >= 0; i--) {
            near("附近" + i, i + 1, "杭州");
        }
        View home = home();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        SwipeRecyclerViewViewLayout layout = home.findViewById(R.id.swipeLayout);
        locate(30, 120, "杭州");

        // A page holds 20 users; the nearest 20 come first.
        waitUntil("the first page", () -> layout.getDataList().size() == 20);
        assertEquals("附近0", ((MeetItemResponse) layout.getDataList().get(0)).nickName);
        assertEquals("附近19", ((MeetItemResponse) layout.getDataList().get(19)).nickName);
        assertEquals("a plain user sees the VIP offer", View.VISIBLE, home.findViewById(R.id.tv_open_vip).getVisibility());
        RecyclerView list = layout.getRecyclerView();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_bottom).getVisibility());

        // Scrolling to the end loads the next page with the last 3 users.
        list.scrollBy(0, 100000);
        waitUntil("the second page", () -> layout.getDataList().size() == 23);
        assertEquals("附近22", ((MeetItemResponse) layout.getDataList().get(22)).nickName);
    }

    @Test
    public void savedFiltersReachTheNextMatchRequest() {
        // Level 4 lets the online and VIP filters take effect.
        signInAs(4);
        // Excluded later by the girl filter.
        near("男士", 1, "杭州").addProperty("sexCode", 1);
        JsonObject girl = near("女士", 2, "杭州");
        // No activeTime, so the online filter drops her.
        near("离线女士", 3, "杭州");
        JsonObject shanghai = near("上海女士", 1, "上海");
        for (JsonObject user : List.of(girl, shanghai)) {
            user.addProperty("userLevel", 2);
            user.addProperty("activeTime", Db.now());
        }
        View home = home();
        RecyclerView cards = home.findViewById(R.id.rv_meetuser_list);
        locate(30, 120, "杭州");
        // Three Hangzhou cards before any filter: 男士, 女士 and 离线女士.
        waitUntil("the cards", () -> names(cards).size() == 3);

        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        ((RadioButton) filters.findViewById(R.id.rb_girl)).setChecked(true);
        ((RadioButton) filters.findViewById(R.id.rb_age1)).setChecked(true);
        filters.findViewById(R.id.tv_f_online).performClick();
        filters.findViewById(R.id.tv_f_vip).performClick();
        City city = new City();
        city.name = "上海";
        // The city is chosen through the same event the city picker posts.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.APP_SELECT_CITY_EVENT, city));
        filters.findViewById(R.id.tv_save).performClick();
        assertTrue(filters.isFinishing());
        // Only the online level-2 woman in Shanghai passes the saved filters.
        waitUntil("the filtered cards", () -> names(cards).equals(List.of("上海女士")));

        // saved again without picking the city: the city stays
        JsonObject second = near("上海女士二", 2, "上海");
        second.addProperty("userLevel", 4);
        second.addProperty("activeTime", Db.now());
        filters = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        assertEquals("上海", ((TextView) filters.findViewById(R.id.tv_city)).getText().toString());
        filters.findViewById(R.id.tv_save).performClick();
        // Waits for any change to the card stack before the exact check below.
        waitUntil("the cards again", () -> names(cards).size() == 2 || names(cards).contains("女士"));
        assertEquals(List.of("上海女士", "上海女士二"), names(cards));

        // filters that match nobody leave no card behind
        filters = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        ((RadioButton) filters.findViewById(R.id.rb_age4)).setChecked(true);
        filters.findViewById(R.id.tv_save).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Filters that match nobody must leave no child view in the card list.
        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void vipFiltersStayOffForAPlainUser() {
        signInAs(1);
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class).setup().get();
        filters.findViewById(R.id.tv_f_online).performClick();
        RadioButton single = filters.findViewById(R.id.rb_single);
        // Pressed before the click, as a touch would leave it.
        single.setPressed(true);
        single.performClick();
        filters.findViewById(R.id.tv_save).performClick();

        // For a level 1 user the online and single filters are not saved.
        assertEquals(0, FiltersActivity.Companion.getMFiltersResponse().isOnline);
        assertNull(FiltersActivity.Companion.getMFiltersResponse().statusCode);
    }
}
