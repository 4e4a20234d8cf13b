/*
 * Stand-in for UMeng Share's ShareAction (UMeng Share is not served): opens a plain share board
 * (the given platforms, then the caller's buttons) and hands a link to a platform's app.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardlistener;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMWeb web;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            buttons.add(new SnsPlatform(platform.showWord, platform.name(), platform));
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword) {
        buttons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    /** Shows the board at the bottom of the screen; a tap closes it and reports the button. */
    public void open() {
        Dialog board = new Dialog(activity);
        LinearLayout row = new LinearLayout(activity);
        for (SnsPlatform button : buttons) {
            TextView view = new TextView(activity);
            view.setText(button.mShowWord);
            view.setPadding(32, 40, 32, 40);
            view.setOnClickListener(v -> {
                board.dismiss();
                boardListener.onclick(button, button.mPlatform);
            });
            row.addView(view);
        }
        board.setContentView(row);
        board.getWindow().setGravity(Gravity.BOTTOM);
        board.show();
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** Hands the link to the platform's app; without the app the user is told so. */
    public void share() {
        if (!UMShareAPI.installed(activity, platform)) {
            Toast.makeText(activity, "未安装" + platform.showWord, Toast.LENGTH_SHORT).show();
            return;
        }
        // This sends only a plain share intent to the app, whereas UMeng hands the link over
        // through each platform's own SDK.
        activity.startActivity(web.toIntent().setPackage(platform.packageName));
    }
}
