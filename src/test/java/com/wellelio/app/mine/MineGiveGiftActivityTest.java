package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.dynamic.PostsTest;
import com.wellelio.app.gift.MineGiveGiftActivity;

import org.junit.Test;

public class MineGiveGiftActivityTest extends AppTest {

    @Test
    public void listsTheGiftsGivenPageByPage() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        JsonObject her = newUser("13900000001", "pw123456", "她");
        // All 25 gifts share one time, yet the list shows count 25 first and count 1 last.
        for (int i = 1; i <= 25; i++) {
            PostsTest.present(me, her, "", "玫瑰", i, "2024-05-01 10:00:00");
        }

        MineGiveGiftActivity activity = start(MineGiveGiftActivity.class);
        SwipeRecyclerViewViewLayout layout = activity.findViewById(R.id.swipe_refresh);
        RecyclerView list = layout.getRecyclerView();
        // Pages hold 20 rows, so the second page brings the remaining 5.
        waitUntil("the first page", () -> layout.getDataList().size() == 20);
        assertEquals("她", rowText(list, 0, R.id.tv_name));
        assertEquals("latest first", "赠送了给TA 25朵鲜花", rowText(list, 0, R.id.tv_give_gifts));

        list.scrollBy(0, 100000);
        waitUntil("the second page", () -> layout.getDataList().size() == 25);
        // The second scroll brings row 24 on screen so its text can be read.
        list.scrollBy(0, 100000);
        assertEquals("赠送了给TA 1朵鲜花", rowText(list, 24, R.id.tv_give_gifts));
    }
}
