package com.wellelio.app.search;

import static com.wellelio.app.main.HomeFragmentTest.near;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.search.response.ArticleItemResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.Db;

public class SearchActivityTest extends AppTest {

    /** On a phone's screen: Robolectric's default one leaves the hot spots no room under the cards. */
    @Config(qualifiers = "w360dp-h760dp")
    @Test
    public void hotSpotsPageAndANameFindsTheUser() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        // 22 hot spots, a0 to a21, one minute apart, so the newest is 热点21.
        for (int i = 0; i < 22; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("id", "a" + i);
            article.addProperty("title", "热点" + i);
            article.addProperty("createdTime", String.format("2024-05-01 10:%02d:00", i));
            Db.table("hotSpots").put("a" + i, article);
        }
        near("张小花", 2, "杭州");
        near("李四", 1, "杭州");
        // Following 王五 keeps that user out of the cards, leaving 2 of the 3 nearby users.
        Db.follow(me.get("id").getAsString(), near("王五", 1, "杭州").get("id").getAsString(), true);
        locate(30, 120, "杭州");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        SwipeRecyclerViewViewLayout articles = activity.findViewById(R.id.ry_article_list);
        // The first page holds 20 hot spots, newest first.
        waitUntil("the first hot spots", () -> articles.getDataList().size() == 20);
        assertEquals("热点21", ((ArticleItemResponse) articles.getDataList().get(0)).title);
        // Scrolling far past the end asks for the next page, which holds the remaining 2.
        articles.getRecyclerView().scrollBy(0, 100000);
        waitUntil("the second page", () -> articles.getDataList().size() == 22);
        RecyclerView cards = activity.findViewById(R.id.ry_list);
        waitUntil("the cards of users not followed", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);

        ((EditText) activity.findViewById(R.id.et_search)).setText("小花");
        // Setting the text is enough to search; nothing is pressed.
        SwipeRecyclerViewViewLayout results = activity.findViewById(R.id.swipe_refresh);
        // "小花" matches part of 张小花's name only.
        waitUntil("the user found", () -> results.getDataList().size() == 1);
        // While results show, the hot spots and cards content is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
        TextView name = results.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nick_name);
        assertEquals("张小花", name.getText().toString());
    }
}
