package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.order.AddOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Db;
import server.OrderApi;

public class MineWalletActivityTest extends AppTest {

    /**
     * Each ViewPager page holds its own swipe list. In these tests page 0 lists the products and
     * page 1 the incomes.
     */
    private static RecyclerView list(MineWalletActivity wallet, int page) {
        ViewPager pager = wallet.findViewById(R.id.view_pager);
        return ((SwipeRecyclerViewViewLayout) pager.getChildAt(page).findViewById(R.id.swipe_refresh)).getRecyclerView();
    }

    @Test
    public void showsThePetalsAndTheChosenRecharge() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        me.addProperty("balanceFlower", 30);
        signIn(me);
        OrderApi.addProduct("60花瓣", 6, 60);
        OrderApi.addProduct("300花瓣", 30, 300);
        ActivityController<MineWalletActivity> controller = Robolectric.buildActivity(MineWalletActivity.class).setup();
        MineWalletActivity wallet = controller.get();
        TextView balance = wallet.findViewById(R.id.tv_wallet_info);
        // balanceFlower 30 is shown as the petal balance on the first tab.
        waitUntil("the balance", () -> "30".equals(balance.getText().toString()));

        RecyclerView products = list(wallet, 0);
        waitUntil("the products", () -> "300花瓣".equals(rowText(products, 1, R.id.tv_gift)));
        // A product priced 6 shows its price as "6.0元购买".
        assertEquals("6.0元购买", rowText(products, 0, R.id.tv_price));
        // With no product chosen, the buy button only tips and starts nothing.
        wallet.findViewById(R.id.btn_buy_withdrawal).performClick();
        assertEquals("请选择商品！", tip());

        row(products, 1).performClick();
        // Choosing the 300-petal product shows its price, 30, as "30.0".
        assertEquals("30.0", ((TextView) wallet.findViewById(R.id.tv_giftMoney)).getText().toString());
        waitUntil("the choice shown", () -> row(products, 1).isSelected());
        assertFalse(row(products, 0).isSelected());

        // back from the order screen the list reloads: the choice is cleared and nothing is bought
        wallet.findViewById(R.id.btn_buy_withdrawal).performClick();
        assertEquals(AddOrderActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // Pause then resume drives the return from the order screen, which reloads the list.
        controller.pause().resume();
        waitUntil("the reload", () -> "0".equals(((TextView) wallet.findViewById(R.id.tv_giftMoney)).getText().toString()));
        wallet.findViewById(R.id.btn_buy_withdrawal).performClick();
        // After the reload the choice is cleared, so no order screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("请选择商品！", tip());
    }

    @Test
    public void incomesFromGiftsOnTheSecondTab() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        me.addProperty("giftCount", 4);
        signIn(me);
        // The running giftMoney here is 0.5 + 3.0 = 3.5, and the gifts total 1 + 3.
        income(me, "收到甲赠送的玫瑰", 0.5, 1, "2024-05-01 10:00:00");
        income(me, "收到乙赠送的跑车", 3.0, 3, "2024-05-02 10:00:00");
        ActivityController<MineWalletActivity> controller = Robolectric.buildActivity(MineWalletActivity.class).setup();
        MineWalletActivity wallet = controller.get();
        // The first tab's balance is waited for, so that the tab switch below acts on loaded data.
        waitUntil("the balance", () -> !((TextView) wallet.findViewById(R.id.tv_wallet_info)).getText().toString().isEmpty());

        ((ViewPager) wallet.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("总获礼物数", ((TextView) wallet.findViewById(R.id.tv_wallet_title)).getText().toString());
        assertEquals("4", ((TextView) wallet.findViewById(R.id.tv_wallet_info)).getText().toString());
        assertEquals("3.5", ((TextView) wallet.findViewById(R.id.tv_giftMoney)).getText().toString());
        assertEquals("提现", ((Button) wallet.findViewById(R.id.btn_buy_withdrawal)).getText().toString());
        RecyclerView incomes = list(wallet, 1);
        // The newest income comes first, so the 3.0 one, dated a day later, is row 0.
        waitUntil("the incomes", () -> "收到乙赠送的跑车".equals(rowText(incomes, 0, R.id.tv_name)));
        assertEquals("+3.0", rowText(incomes, 0, R.id.tv_price));
        assertEquals("+3花瓣", rowText(incomes, 0, R.id.tv_gift));
        assertEquals("收到甲赠送的玫瑰", rowText(incomes, 1, R.id.tv_name));

        // back from a withdrawal the reloaded figures of this tab show, not the petals
        income(me, "提现到支付宝 a@b.example", -1.5, 0, "2024-05-03 10:00:00");
        // This response is kept so the reloaded one can be told apart from it by identity.
        Object shown = wallet.getMGetBalanceResponse();
        controller.pause().resume();
        waitUntil("the reload", () -> wallet.getMGetBalanceResponse() != shown);
        assertEquals("4", ((TextView) wallet.findViewById(R.id.tv_wallet_info)).getText().toString());
        assertEquals("2.0", ((TextView) wallet.findViewById(R.id.tv_giftMoney)).getText().toString());
    }

    /** A change of the wallet as the server records it (see WalletApi). */
    static void income(JsonObject user, String remark, double money, int gifts, String time) {
        // Builds one wallet change. It also moves the user's giftMoney, so balanceMoney is the
        // balance after this change.
        JsonObject change = new JsonObject();
        change.addProperty("userId", user.get("id").getAsString());
        // The sign goes into code, -1 for money out and 1 for money in, so money below is always
        // stored non-negative.
        change.addProperty("code", money < 0 ? -1 : 1);
        change.addProperty("remark", remark);
        change.addProperty("money", Math.abs(money));
        change.addProperty("giftCount", gifts);
        // A user without giftMoney starts from 0. For example, 0 + 0.5 = 0.5, then 0.5 + 3.0 =
        // 3.5.
        double balance = (user.has("giftMoney") ? user.get("giftMoney").getAsDouble() : 0) + money;
        user.addProperty("giftMoney", balance);
        change.addProperty("balanceMoney", balance);
        change.addProperty("createdTime", time);
        Db.table("giftChanges").put(Db.newId(), change);
    }
}
