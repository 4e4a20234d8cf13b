/*
 * Profile screen that binds the header, counters, level badge and a set of entry rows. initView
 * pads the header below the status bar, wires each entry to an ARouter route, and fills the
 * avatar, name and counts from the cached account. Each onResume then fetches the user info again
 * and overwrites those views with the server's values, adding the level badge.
 */
package com.wellelio.app.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.wellelio.app.login.action.GetUserInfoAction;
import com.wellelio.app.login.response.UserInfoResponse;
import com.owu.owu.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MineFragment extends AbsFragment {

    /**
     * Header container; it receives the status-bar padding and also opens the profile info page
     * when tapped.
     */
    @BindView(R.id.ll_mine_top)
    ViewGroup ll_mine_top;

    @BindView(R.id.tv_mine_give_gift)
    View tv_mine_give_gift;

    @BindView(R.id.tv_mine_praise)
    View tv_mine_praise;

    @BindView(R.id.ll_mine_wallet)
    View ll_mine_wallet;

    @BindView(R.id.ll_mine_vip)
    View ll_mine_vip;

    @BindView(R.id.iv_avatars)
    QMUIRadiusImageView iv_avatars;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_mine_set)
    TextView tv_mine_set;

    @BindView(R.id.tv_myFocusCount)
    TextView tv_myFocusCount;

    @BindView(R.id.tv_focusMeCount)
    TextView tv_focusMeCount;

    @BindView(R.id.tv_postCount)
    TextView tv_postCount;

    @BindView(R.id.ll_mine_focus)
    View ll_mine_focus;
    @BindView(R.id.ll_focus_mine)
    View ll_focus_mine;
    @BindView(R.id.ll_mine_see)
    View ll_mine_see;
    @BindView(R.id.ll_mine_dy)
    View ll_mine_dy;
    /**
     * Shows a badge only for the levels handled in initData and is cleared for any other level.
     */
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_invitation_register)
    TextView tv_invitation_register;
    @BindView(R.id.tv_mine_activity)
    View tv_mine_activity;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the header content from sitting under
        // the status bar.
        int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(getContext());
        ll_mine_top.setPadding(0, statusBarHeight, 0, 0);
        tv_mine_give_gift.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/mine/MineGiveGiftActivity")
                    .navigation();
        });
        tv_mine_praise.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/dynamic/MinePraiseActivity")
                    .navigation();
        });
        ll_mine_wallet.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/mine/MineWalletActivity")
                    .navigation();
        });
        ll_mine_top.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/mine/MineInfoActivity")
                    .navigation();
        });
        ll_mine_vip.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/mine/MineVipInfoActivity")
                    .navigation();
        });
        tv_mine_set.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/set/SetActivity")
                    .navigation();
        });
        // Two entries share the focus screen: this one passes TYPE 0 and the one below passes TYPE
        // 1.
        ll_mine_focus.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/mine/MineFocusActivity")
                    .withInt("TYPE", 0)
                    .navigation();
        });

        // Opens the same activity as above, with TYPE 1 instead of 0.
        ll_focus_mine.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/mine/MineFocusActivity")
                    .withInt("TYPE", 1)
                    .navigation();
        });

        ll_mine_see.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/mine/LookMeActivity")
                    .navigation();
        });
        tv_invitation_register.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/mine/InvitationRegisterActivity")
                    .navigation();
        });
        ll_mine_dy.setOnClickListener(view -> {
            ARouter
                    .getInstance()
                    .build("/dynamic/MineDynamicActivity")
                    .navigation();
        });
        tv_mine_activity.setOnClickListener(view -> {
            // The current time in milliseconds is added as a query value, so each tap builds a
            // different URL.
            String url = String.format("%s?time=%s", "https://www.app-host.example/activity.html", System.currentTimeMillis());
            // The web page route receives both its title and the built URL as string extras.
            ARouter
                    .getInstance()
                    .build("/comm/WebViewActivity")
                    .withString("title", "活动")
                    .withString("url", url)
                    .navigation();
        });
        // The cached account fills the views at once, and initData later replaces them with fresh
        // values; the check skips this step when there is no cached account.
        if (AccountManager.getUserInfo() != null) {
            ImageUtils.setImageUrl(iv_avatars, AccountManager.getUserInfo().headImg);
            tv_name.setText(AccountManager.getUserInfo().nickName);
            tv_myFocusCount.setText(AccountManager.getUserInfo().myFocusCount + "");
            tv_focusMeCount.setText(AccountManager.getUserInfo().focusMeCount + "");
            // Each count is appended to "" so setText gets a String; a bare int would be read as a
            // resource id.
            tv_postCount.setText(AccountManager.getUserInfo().postCount + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the request when the fragment has no activity.
        if (getActivity() != null) {
            initData();
        }
    }

    /**
     * Requests the current user's info. On success it rewrites the views that initView filled from
     * the cache and sets the level badge, which the cached path never touches.
     */
    void initData() {
        // Only onSucceed is overridden here, so failures go to OnResponseListener's own onError.
        onNetRequest(GetUserInfoAction.newInstance(), new OnResponseListener<UserInfoResponse>() {
            @Override
            public void onSucceed(UserInfoResponse response) {
                ImageUtils.setImageUrl(iv_avatars, response.headImg);
                tv_name.setText(response.nickName);
                tv_myFocusCount.setText(response.myFocusCount + "");
                tv_focusMeCount.setText(response.focusMeCount + "");
                tv_postCount.setText(response.postCount + "");
                // Only levels 2 and 4 set a badge; any other level clears the previous one.
                switch (response.userLevel) {
                    case 2:
                        iv_level.setImageResource(R.mipmap.ic_user_vip);
                        break;
                    case 4:
                        iv_level.setImageResource(R.mipmap.ic_user_svip);
                        break;
                    default:
                        iv_level.setImageBitmap(null);
                        break;
                }
            }
        });
    }
}
