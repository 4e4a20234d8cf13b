package com.wellelio.app.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.main.fragment.HomeSecretMapFragment;
import com.wellelio.app.main.response.SecretTipsResponse;
import com.wellelio.app.nim.cache.OWuUserInfoCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Db;

public class SecretTest extends AppTest {

    /**
     * True only while the latest dialog is still showing and contains the text, so a dismissed
     * dialog counts as not shown.
     */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static String secret(JsonObject author, String content, double latitude, double longitude, String address) {
        JsonObject secret = new JsonObject();
        String id = Db.newId();
        secret.addProperty("id", id);
        secret.addProperty("userId", author.get("id").getAsString());
        secret.addProperty("content", content);
        // An empty annex makes this a text-only secret.
        secret.addProperty("annex", "");
        secret.addProperty("address", address);
        secret.addProperty("latitude", latitude);
        secret.addProperty("longitude", longitude);
        secret.addProperty("createdTime", Db.now());
        Db.table("secrets").put(id, secret);
        return id;
    }

    /**
     * Keeps only the markers that carry a SecretTipsResponse; any other marker on the map is left
     * out.
     */
    private static List<Marker> secretMarkers(HomeSecretMapFragment fragment) {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : ((MapView) fragment.getView().findViewById(R.id.map_view)).getMap().getMarkers()) {
            if (marker.getObject() instanceof SecretTipsResponse) {
                markers.add(marker);
            }
        }
        return markers;
    }

    /**
     * Fails the test, naming the id, when no secret marker carries it.
     */
    private static Marker markerOf(HomeSecretMapFragment fragment, String id) {
        for (Marker marker : secretMarkers(fragment)) {
            if (((SecretTipsResponse) marker.getObject()).id.equals(id)) {
                return marker;
            }
        }
        throw new AssertionError("no marker for " + id);
    }

    @Test
    public void nearbySecretsShowAsMarkersAndANearOneOpensItsDetail() throws Exception {
        signIn(newUser("13800000000", "pw123456", "我"));
        JsonObject author = newUser("13900000001", "pw123456", "阿秘");
        // first and second share one spot, so they make one place with count 2.
        String first = secret(author, "我偷偷喜欢楼下的咖啡师", 39.9900, 116.4800, "望京街1号");
        // This is 0.0085° of latitude north of the user, about 945 m at about 111 km per degree.
        String far = secret(author, "这里埋着我的日记", 39.9990, 116.4800, "望京街9号");
        String second = secret(author, "第二个秘密：我会弹钢琴", 39.9900, 116.4800, "望京街1号");
        // This is 0.0495° north, about 5.5 km. That is beyond 2 km, so it gets no marker.
        secret(author, "太远了看不到", 40.0400, 116.4800, "回龙观");
        // The user stands 0.0005° north of first and second, about 55 m away.
        locate(39.9905, 116.4800, "北京市", "望京街2号");

        HomeSecretMapFragment map = HomeSecretMapFragment.newInstance();
        AppCompatActivity host = host(map);
        // Two places: the spot shared by first and second, and far.
        waitUntil("two places within 2 km", () -> secretMarkers(map).size() == 2);
        assertEquals("你的附近，藏着2个秘密，去打开，关于Ta秘密",
                ((TextView) map.getView().findViewById(R.id.tv_secret_count)).getText().toString());
        assertEquals(2, ((SecretTipsResponse) markerOf(map, first).getObject()).count);

        // a place 1 km away stays closed
        ((MapView) map.getView().findViewById(R.id.map_view)).getMap().clickMarker(markerOf(map, far));
        assertTrue(dialogShows("该秘密离你太远了，去到秘密附近打开Ta!"));
        // Too far away, so nothing is started.
        assertNull(shadowOf(host).getNextStartedActivity());

        // one 55 m away opens its first secret, and the next one
        ((MapView) map.getView().findViewById(R.id.map_view)).getMap().clickMarker(markerOf(map, first));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecretDetailsActivity.class.getName(), opened.getComponent().getClassName());
        SecretDetailsActivity detail = Robolectric.buildActivity(SecretDetailsActivity.class, opened).setup().get();
        TextView text = detail.findViewById(R.id.tv_tip);
        waitUntil("the first secret", () -> "我偷偷喜欢楼下的咖啡师".equals(text.getText().toString()));
        View next = detail.findViewById(R.id.qrb_next_secret);
        // Next is visible because a second secret waits at the same place.
        assertEquals(View.VISIBLE, next.getVisibility());
        // a failed step (the secret is gone for now) can be tried again
        JsonObject gone = Db.table("secrets").remove(second);
        next.performClick();
        // After the failed step the button shows again, so the step can be retried.
        waitUntil("the next button back", () -> next.getVisibility() == View.VISIBLE);
        Db.table("secrets").put(second, gone);
        next.performClick();
        waitUntil("the second secret", () -> "第二个秘密：我会弹钢琴".equals(text.getText().toString()));
        assertEquals("the last one offers no next", View.GONE, next.getVisibility());

        // messaging the author opens the chat with them
        detail.findViewById(R.id.qrb_msg).performClick();
        // The peer is fetched before the chat starts, so the start has to be waited for.
        waitUntil("the chat", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(author.get("id").getAsString(), chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        assertEquals("阿秘", OWuUserInfoCache.getInstance().getUserInfo(author.get("id").getAsString()).getName());

        // closing the map releases it
        MapView mapView = map.getView().findViewById(R.id.map_view);
        host.getSupportFragmentManager().beginTransaction().remove(map).commitNow();
        // Removing the fragment clears its markers from the map.
        assertTrue(mapView.getMap().getMarkers().isEmpty());
    }

    @Test
    public void publishingASecretLeavesItWhereTheUserIsAndReloadsTheMap() throws Exception {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        locate(39.9905, 116.4800, "北京市", "望京街2号");
        HomeSecretMapFragment map = HomeSecretMapFragment.newInstance();
        host(map);
        TextView count = map.getView().findViewById(R.id.tv_secret_count);
        // The count text shows 0 while nothing has been published.
        waitUntil("no secrets yet", () -> count.getText().toString().contains("藏着0个秘密"));

        map.getView().findViewById(R.id.qmui_right_view_id).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SecrectPublishActivity publish = Robolectric.buildActivity(SecrectPublishActivity.class, opened).setup().get();
        // The publish screen takes its address from the user's location.
        assertEquals("望京街2号", ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());

        publish.findViewById(R.id.qmui_right_view_id).performClick();
        // Empty content is refused with a dialog, and nothing reaches the server.
        assertTrue(dialogShows("说点你的秘密吧"));
        assertTrue(Db.table("secrets").isEmpty());

        ((EditText) publish.findViewById(R.id.et_content)).setText("我把钥匙藏在花盆下");
        publish.findViewById(R.id.qmui_right_view_id).performClick();
        waitUntil("the secret on the server", () -> Db.table("secrets").size() == 1);
        JsonObject secret = Db.table("secrets").values().iterator().next();
        assertEquals("我把钥匙藏在花盆下", Db.str(secret, "content"));
        assertEquals(me.get("id").getAsString(), Db.str(secret, "userId"));
        assertEquals("望京街2号", Db.str(secret, "address"));
        // The secret is stored at the user's latitude, 39.9905.
        assertEquals(39.9905, secret.get("latitude").getAsDouble(), 1e-9);

        // The map reloads without the test driving it, showing one marker at the user's spot.
        waitUntil("the map reloaded by event 70", () -> secretMarkers(map).size() == 1);
        assertTrue(count.getText().toString().contains("藏着1个秘密"));
        afterTips();
        assertTrue("the screen closes after the success tip", publish.isFinishing());
    }
}
