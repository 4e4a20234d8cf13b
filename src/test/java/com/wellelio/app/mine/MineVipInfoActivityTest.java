package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;

import server.MineApi;

public class MineVipInfoActivityTest extends AppTest {

    @Test
    public void showsWhatEachLevelOffers() {
        signIn(newUser("13800000000", "pw123456", "我"));
        MineApi.setLevelDescribe("vip", "会员", "每天可多看10人");
        MineApi.setLevelDescribe("svip", "超级会员", "不限次数");
        MineVipInfoActivity activity = start(MineVipInfoActivity.class);
        TextView svip = activity.findViewById(R.id.tv_svip_content);
        // Only the svip text is waited for. Once it shows, the vip name and text set with it are
        // checked without waiting again.
        waitUntil("the descriptions", () -> "不限次数".equals(svip.getText().toString()));
        assertEquals("会员", ((TextView) activity.findViewById(R.id.tv_vip_name)).getText().toString());
        assertEquals("每天可多看10人", ((TextView) activity.findViewById(R.id.tv_vip_content)).getText().toString());
    }

    @Test
    public void withoutDescriptionsTellsAndCloses() {
        signIn(newUser("13800000000", "pw123456", "我"));
        MineVipInfoActivity activity = start(MineVipInfoActivity.class);
        // No level description is set here, so the screen tips and then closes once the tips have
        // run.
        waitUntil("the tip", () -> "暂无会员介绍".equals(tip()));
        afterTips();
        assertTrue(activity.isFinishing());
    }
}
