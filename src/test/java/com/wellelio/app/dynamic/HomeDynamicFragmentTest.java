package com.wellelio.app.dynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.imagepicker.ImagePickerActivity;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.dynamic.fragment.HomeDynamicFragment;
import com.wellelio.app.dynamic.response.DynamicItemResponse;
import com.wellelio.app.utils.PhotoSelectUtils;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Db;
import server.PostApi;

public class HomeDynamicFragmentTest extends PostsTest {

    private JsonObject me;
    private JsonObject friend;
    private JsonObject stranger;
    private String city;
    private HomeDynamicFragment feed;
    private AppCompatActivity host;

    @Before
    public void users() {
        me = newUser("13800000000", "pw123456", "我");
        friend = newUser("13800000001", "pw123456", "朋友");
        stranger = newUser("13800000002", "pw123456", "路人");
        // the city the device reports, if an earlier fix is remembered, is where the server puts me
        city = AMapLocationUtils.getUserCity() == null || AMapLocationUtils.getUserCity().isEmpty() ? "杭州市" : AMapLocationUtils.getUserCity();
        me.addProperty("city", city);
        // Following friend puts friend's posts, and only those, on tab 0.
        Db.follow(me.get("id").getAsString(), friend.get("id").getAsString(), true);
        signIn(me);
    }

    private void openFeed() {
        feed = HomeDynamicFragment.newInstance();
        host = host(feed);
    }

    private SwipeRecyclerViewViewLayout tab(int position) {
        return feed.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position)
                .getView().findViewById(R.id.swipe_refresh);
    }

    private static List<String> contents(SwipeRecyclerViewViewLayout list) {
        List<String> contents = new ArrayList<>();
        for (Object post : list.getDataList()) {
            contents.add(((DynamicItemResponse) post).content);
        }
        return contents;
    }

    private static View firstRow(SwipeRecyclerViewViewLayout list) {
        waitUntil("the row", () -> list.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        return list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void tabsShowFollowedHotAndCityPosts() {
        // Level 2 is what gives the author the VIP badge checked below.
        stranger.addProperty("userLevel", 2);
        JsonObject hot = PostApi.publish(stranger, "热门动态", "", "上海市");
        // Two likes make this post the hottest, so it leads tab 1 with a count of "2".
        praise(friend, hot);
        praise(stranger, hot);
        PostApi.publish(friend, "朋友的动态", "", "北京市");
        // Published in my city, so it is the one post on the city tab 2.
        PostApi.publish(stranger, "同城的动态", "", city);
        openFeed();

        // Tabs are 0 followed, 1 hot, 2 city. All three must load before any is read.
        waitUntil("three tabs loaded", () -> !tab(0).isDataEmpty() && !tab(1).isDataEmpty() && !tab(2).isDataEmpty());
        assertEquals(Arrays.asList("朋友的动态"), contents(tab(0)));
        assertEquals(Arrays.asList("热门动态", "同城的动态", "朋友的动态"), contents(tab(1)));
        assertEquals(Arrays.asList("同城的动态"), contents(tab(2)));
        assertEquals("2", ((TextView) firstRow(tab(1)).findViewById(R.id.tv_praise_count)).getText().toString());
        Drawable badge = ((ImageView) firstRow(tab(1)).findViewById(R.id.iv_userLevelCode)).getDrawable();
        assertNotNull("a VIP author's badge", badge);
        assertEquals(R.mipmap.ic_user_vip, shadowOf(badge).getCreatedFromResId());
        RecyclerView users = feed.getView().findViewById(R.id.rv_user_dy_list);
        waitUntil("the active users", () -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2);

        feed.getView().findViewById(R.id.iv_camera).performClick();
        // The camera opens a chooser. Its gallery entry starts the image picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        assertEquals(ImagePickerActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aGalleryPictureIsCroppedIntoAFileOfItsOwn() throws Exception {
        openFeed();
        File picture = new File(host.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The original bytes are kept, to prove the crop writes elsewhere and leaves this file
        // unchanged.
        byte[] picked = Files.readAllBytes(picture.toPath());
        PhotoSelectUtils photos = new PhotoSelectUtils(host, true);
        photos.selectWithImagePicker();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        photos.onActivityResult(picker.requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(List.of(picture.getPath()))));

        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertArrayEquals(picked, Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void likeTogglesTheCountOnTheServer() {
        PostApi.publish(stranger, "一条动态", "", "");
        openFeed();
        waitUntil("the post", () -> !tab(1).isDataEmpty());

        // Clicking the count toggles the like. The first click adds one record to praises.
        firstRow(tab(1)).findViewById(R.id.tv_praise_count).performClick();
        waitUntil("the like shown", () -> "1".contentEquals(((TextView) firstRow(tab(1)).findViewById(R.id.tv_praise_count)).getText()));
        assertEquals(1, Db.table("praises").size());
        assertTrue(firstRow(tab(1)).findViewById(R.id.tv_praise_count).isSelected());

        // The liked post must also appear on the list of my likes.
        MinePraiseActivity praised = Robolectric.buildActivity(MinePraiseActivity.class).setup().get();
        SwipeRecyclerViewViewLayout praisedList = praised.findViewById(R.id.swipe_refresh);
        waitUntil("the liked post", () -> contents(praisedList).equals(Arrays.asList("一条动态")));

        // The second click removes the like, and with it the only record.
        firstRow(tab(1)).findViewById(R.id.tv_praise_count).performClick();
        waitUntil("the like taken back", () -> "0".contentEquals(((TextView) firstRow(tab(1)).findViewById(R.id.tv_praise_count)).getText()));
        assertEquals(0, Db.table("praises").size());
    }

    @Test
    public void blockedAuthorLeavesTheFeedUntilUnblocked() {
        PostApi.publish(stranger, "路人的动态", "", "");
        openFeed();
        waitUntil("the post", () -> !tab(1).isDataEmpty());

        firstRow(tab(1)).findViewById(R.id.tv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shielding).performClick();
        waitUntil("the tip", () -> dialogTexts().contains("拉黑成功！"));
        // The list keeps its rows until refreshed, so the block shows only after a new load.
        tab(1).onRefresh();
        // The empty view showing and not loading means the load finished with no posts.
        waitUntil("the empty feed", () -> tab(1).getQMUICommEmptyView().isShowing() && !tab(1).getQMUICommEmptyView().isLoading());

        BlackListActivity blackList = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = ((SwipeRecyclerViewViewLayout) blackList.findViewById(R.id.swipe_refresh)).getRecyclerView();
        waitUntil("the blocked user", () -> row(list, "路人") != null);
        // A long click on a blocked user asks for confirmation before unblocking.
        row(list, "路人").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        waitUntil("unblocked", () -> Db.table("blacklist").isEmpty() && row(list, "路人") == null);

        tab(1).onRefresh();
        waitUntil("the post again", () -> contents(tab(1)).equals(Arrays.asList("路人的动态")));
    }
}
