package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout;
import com.wellelio.app.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EarningListActivityTest extends AppTest {

    /** The texts of the list's month headers and rows, top to bottom. */
    private static List<String> lines(RecyclerView list) {
        List<String> lines = new ArrayList<>();
        // Only attached children are read, so a list longer than the screen yields fewer lines.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView money = child.findViewById(R.id.tv_Money);
            // Rows are told apart from month headers by tv_Money; a header has only tv_date.
            if (money != null) {
                lines.add(((TextView) child.findViewById(R.id.tv_date)).getText() + " " + ((TextView) child.findViewById(R.id.tv_remark)).getText()
                        + " " + money.getText() + " " + ((TextView) child.findViewById(R.id.tv_balanceMoney)).getText());
            } else if (child.findViewById(R.id.tv_date) != null) {
                lines.add(((TextView) child.findViewById(R.id.tv_date)).getText().toString());
            }
        }
        return lines;
    }

    @Test
    public void groupsTheChangesByMonthLatestFirst() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        // The balance column accumulates: 12.5, then 12.5 - 10 = 2.5, then 2.5 + 0.5 = 3.0.
        MineWalletActivityTest.income(me, "收到甲赠送的跑车", 12.5, 1, "2024-04-28 09:00:00");
        MineWalletActivityTest.income(me, "提现到支付宝 a@b.example", -10, 0, "2024-05-03 10:00:00");
        MineWalletActivityTest.income(me, "收到乙赠送的玫瑰", 0.5, 1, "2024-05-09 11:00:00");

        EarningListActivity activity = start(EarningListActivity.class);
        QMUIStickySectionLayout sections = activity.findViewById(R.id.sticky_earn_list);
        RecyclerView list = sections.getRecyclerView();
        // Five lines are expected: two month headers and three rows.
        waitUntil("the sections", () -> lines(list).size() == 5);
        // Months run latest first, and rows within a month run latest first too.
        assertEquals(List.of("2024-05", "09日 收到乙赠送的玫瑰 +0.5 ¥3.0", "03日 提现到支付宝 a@b.example -10.0 ¥2.5",
                "2024-04", "28日 收到甲赠送的跑车 +12.5 ¥12.5"), lines(list));
    }
}
