/*
 * Builds the dynamic home screen: a three-page tab pager of HomeDynamicListFragment instances, a
 * horizontal strip of user avatars loaded from the network, a message label and a camera button.
 * initView must run after the views are bound. It wires the pager, replaces the segment's tabs
 * with three styled ones whose order matches the pages' dataType 0, 1 and 2, attaches the click
 * handlers and then starts the avatar request. mPresenter, created in initView, is shared by the
 * camera click, the permission callback and onActivityResult, so a selection started here also
 * gets its result here. An event-bus subscription updates the message label's text on the main
 * thread.
 */
package com.wellelio.app.dynamic.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.receiver.CommPagerAdapter;
import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.dordatra.baselib.view.RecyclerViewCommLayout;
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate;
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder;
import com.wellelio.app.dynamic.action.GetPostUserPageListAction;
import com.wellelio.app.dynamic.response.GetPostUserPageListResponse;
import com.wellelio.app.login.response.UserInfoResponse;
import com.wellelio.app.main.view.TTabIndicator;
import com.wellelio.app.utils.PhotoSelectUtils;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDynamicFragment extends AbsFragment {
    @BindView(R.id.tab_layout)
    QMUITabSegment tab_layout;
    @BindView(R.id.view_pager)
    QMUIViewPager view_pager;
    @BindView(R.id.rv_user_dy_list)
    RecyclerViewCommLayout rv_user_dy_list;

    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    /**
     * Tab labels, rebuilt in initView; their order must match mFragments so each tab selects the
     * page with the same index.
     */
    private List<String> tabList = new ArrayList<>();
    /**
     * Holds the three list pages; it is cleared before filling so a repeated initView does not
     * append a second set.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Created in initView, so it is null before then; onActivityResult checks for that.
     */
    private PhotoSelectUtils mPresenter;

    public static HomeDynamicFragment newInstance() {
        return new HomeDynamicFragment();
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected boolean supportTopBar() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_dynamic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTopBar.setVisibility(View.GONE);
        contentView.setBackgroundColor(Color.parseColor("#ffffff"));
        mPresenter = new PhotoSelectUtils(getActivity(), false);
        mFragments.clear();
        mFragments.add(HomeDynamicListFragment.newInstance(0));
        mFragments.add(HomeDynamicListFragment.newInstance(1));
        mFragments.add(HomeDynamicListFragment.newInstance(2));

        CommPagerAdapter pagerAdapter = new CommPagerAdapter(getChildFragmentManager(), mFragments);
        view_pager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps every page alive, so switching tabs does not
        // rebuild a list or reload it.
        view_pager.setOffscreenPageLimit(mFragments.size());
        tab_layout.setupWithViewPager(view_pager);
        tabList.clear();
        tabList.add("我关注的");
        tabList.add("热门动态");
        tabList.add("城市动态");

        // Clears the tabs the segment currently holds, so only the three styled tabs built in the
        // loop below appear, in the same order as the pages.
        tab_layout.reset();

        Drawable indicatorDrawable = getResources().getDrawable(R.drawable.bg_round_blue_rectangle);
        TTabIndicator indicator = new TTabIndicator(indicatorDrawable, false, true);
        tab_layout
                .setIndicator(indicator); // 使用自己的tabIndicator

        for (int i = 0; i < tabList.size(); i++) {
            // Each tab uses the sp_16 size when unselected and sp_18 when selected, bold in both
            // states, with its two colours taken from theme attributes.
            QMUITab tab = tab_layout.tabBuilder()
                    .setText(tabList.get(i))
                    .setTextSize(getResources().getDimensionPixelOffset(R.dimen.sp_16),
                            getResources().getDimensionPixelOffset(R.dimen.sp_18))
                    .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD), Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                    .setColorAttr(R.attr.dy_tab_color_n, R.attr.dy_tab_color_s)
                    .build(getActivity());

            tab_layout.addTab(tab);
        }

        // Needed after addTab so the segment lays out the tabs just added.
        tab_layout.notifyDataChanged();
        tv_msg.setOnClickListener(view -> {
            ARouter.getInstance().build("/dynamic/DynamicMsgPageListActivity").navigation();
        });
        // A tap starts the selection through mPresenter, while a long press opens the publish page
        // with PUBLISH_TYPE 1 instead.
        iv_camera.setOnClickListener(view -> mPresenter.selectAvatar());
        iv_camera.setOnLongClickListener(v -> {
            ARouter.getInstance().build("/dynamic/PublishDynamicActivity")
                    .withInt("PUBLISH_TYPE", 1).navigation();
            return true;
        });

        // The avatar strip is requested only here, once per view creation; no other code in this
        // class calls onLoadData.
        onLoadData();
    }

    /**
     * Fetches the user list and, on success, shows it as a horizontal list in which each item
     * shows the user's head image and level badge and opens that user's detail page with USER_ID
     * when tapped.
     */
    public void onLoadData() {
        GetPostUserPageListAction action = GetPostUserPageListAction.newInstance();
        onNetRequest(action, new OnResponseListener<GetPostUserPageListResponse>() {
            @Override
            public void onSucceed(GetPostUserPageListResponse result) {
                rv_user_dy_list.setHorizontalAdapter(result.list, new ItemViewDelegate<UserInfoResponse>() {
                    @Override
                    public boolean isForViewType(UserInfoResponse item, int position) {
                        // Every user uses the same item layout, so this single delegate claims all
                        // positions.
                        return true;
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.item_home_user_dynamic_cir_layout;
                    }

                    @Override
                    public void onBindViewHolder(ViewHolder holder, UserInfoResponse item, int position) {
                        final ImageView iv_icon = holder.getView(R.id.iv_icon);
                        final ImageView iv_userLevelCode = holder.getView(R.id.iv_userLevelCode);
                        ImageUtils.setImageUrl(iv_icon, item.headImg);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance().build("/details/FriendDetailsActivity").withString("USER_ID", item.userId).navigation();
                            }
                        });

                        // Item views are reused, so the badge is cleared first; any level other
                        // than 2 or 4, for example 3, then leaves it empty.
                        iv_userLevelCode.setImageBitmap(null);
                        // 2 = VIP, 4 = SVIP
                        switch (item.userLevelCode) {
                            case 2:
                                iv_userLevelCode.setImageResource(R.mipmap.ic_user_vip);
                                break;
                            case 4:
                                iv_userLevelCode.setImageResource(R.mipmap.ic_user_svip);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onError(int resultCode, Throwable error) {
            }
        });
    }

    /**
     * Runs on the main thread because it changes a view, and it handles only
     * APP_DYNAMIC_UNREAD_EVENT. If values is empty or its first entry is not a String, the
     * exception is printed and the label keeps its old text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskData(MessageEvent messageEvent) {
        switch (messageEvent.eventType) {
            case MessageEvent.APP_DYNAMIC_UNREAD_EVENT:
                try {
                    tv_msg.setText((String)messageEvent.values[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Once the base class reports that permissions were granted, a permsType of 1 repeats the
     * selection that needed them.
     */
    @Override
    public void onHasPermissionsdDo(String... permissions) {
        super.onHasPermissionsdDo(permissions);
        if (permsType == 1) {
            mPresenter.selectAvatar();
        }
    }

    /**
     * Forwards every result to mPresenter so the selection started from the camera button can
     * finish; before initView has run there is no presenter to forward to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
