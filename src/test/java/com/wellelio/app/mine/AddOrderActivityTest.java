package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.order.AddOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Db;
import server.MineApi;
import server.OrderApi;

public class AddOrderActivityTest extends AppTest {

    private JsonObject me;

    /**
     * Each test here creates exactly one order, so the first value is the order under test; with
     * none, next() throws.
     */
    private JsonObject order() {
        return Db.table("orders").values().iterator().next();
    }

    /**
     * Waits until the order exists and the loading dialog has closed, so later clicks reach a
     * ready screen.
     */
    private AddOrderActivity orderOf(String productId, String money) {
        AddOrderActivity activity = start(AddOrderActivity.class, AddOrderActivity.PRODUCT_ID, productId, AddOrderActivity.PRODUCT_MONEY, money);
        waitUntil("the order", () -> !Db.table("orders").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void vipSheetChoosesAPlanToOrder() {
        me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        MineApi.setLevelDescribe("vip", "会员", "多看");
        MineApi.setLevelDescribe("svip", "超级会员", "不限");
        OrderApi.addVipProduct(2, "一个月会员", 30, 45);
        String svip = OrderApi.addVipProduct(4, "一个月超级会员", 68, 98);
        MineVipInfoActivity vipInfo = start(MineVipInfoActivity.class);
        // The sheet must not be opened while the description load is still showing its dialog.
        waitUntil("the descriptions", () -> !ShadowDialog.getLatestDialog().isShowing());

        vipInfo.findViewById(R.id.qmui_right_view_id).performClick();
        waitUntil("the sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.qrb_buy) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView plans = sheet.findViewById(R.id.rv_list);
        // Buying with no plan chosen only shows a tip and leaves the sheet open.
        sheet.findViewById(R.id.qrb_buy).performClick();
        assertEquals("请选中要购买的商品！", tip());
        // Row 0 is read only once the SVIP plans have replaced the VIP ones.
        sheet.findViewById(R.id.tv_vip_switch).performClick();
        waitUntil("the SVIP plans", () -> "一个月超级会员".equals(rowText(plans, 0, R.id.tv_name)));
        assertEquals("68", rowText(plans, 0, R.id.tv_money));
        row(plans, 0).performClick();
        sheet.findViewById(R.id.qrb_buy).performClick();
        assertFalse(sheet.isShowing());

        // the route carries the plan to the order screen
        AddOrderActivity activity = orderOf(svip, "68.0");
        // The screen shows the money exactly as the route passed it, as a string.
        assertEquals("68.0", ((TextView) activity.findViewById(R.id.tv_giftMoney)).getText().toString());
        assertEquals(svip, order().get("productId").getAsString());
        assertFalse(order().get("paid").getAsBoolean());
    }

    @Test
    public void paymentCountsOnlyWhenTheProviderReportsIt() {
        me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        String petals = OrderApi.addProduct("60花瓣", 6, 60);
        AddOrderActivity activity = orderOf(petals, "6.0");

        // With WeChat not installed, paying with it shows a tip instead of paying.
        activity.findViewById(R.id.tv_pay_wechat).performClick();
        activity.findViewById(R.id.btn_buy_withdrawal).performClick();
        waitUntil("no WeChat", () -> "未安装微信或微信版本不支持支付！".equals(tip()));

        activity.findViewById(R.id.tv_pay_alipay).performClick();
        // The two payment methods are exclusive: choosing Alipay deselects WeChat.
        assertFalse(activity.findViewById(R.id.tv_pay_wechat).isSelected());
        activity.findViewById(R.id.btn_buy_withdrawal).performClick();
        // With no result set on PayTask, the payment ends as cancelled, and nothing is marked paid
        // or credited.
        waitUntil("the payer left", () -> "支付失败：用户取消".equals(tip()));
        assertFalse(order().get("paid").getAsBoolean());
        assertFalse(me.has("balanceFlower"));

        // Alipay says paid: the screen closes, but only the provider's notice credits the petals
        PayTask.setNextResult(activity, "9000", "");
        activity.findViewById(R.id.btn_buy_withdrawal).performClick();
        waitUntil("paid", () -> "支付宝支付成功！".equals(tip()));
        afterTips();
        assertTrue(activity.isFinishing());
        assertFalse(me.has("balanceFlower"));
        // Only the provider's notice credits the 60 petals of the product to the buyer.
        OrderApi.paid(order().get("orderNo").getAsString());
        assertEquals(60, me.get("balanceFlower").getAsInt());
        // A repeated notice for the same order number must leave the balance at 60.
        OrderApi.paid(order().get("orderNo").getAsString());
        assertEquals("credited once", 60, me.get("balanceFlower").getAsInt());
    }
}
