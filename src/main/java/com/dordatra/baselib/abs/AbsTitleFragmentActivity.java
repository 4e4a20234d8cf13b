package com.dordatra.baselib.abs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dordatra.baselib.view.QMUICommEmptyView;
import com.owu.owu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * <b>描述:</b>封装了状态栏，透明导航栏，以及若干UI组件的Activity
 */
public abstract class AbsTitleFragmentActivity extends AbsFragmentActivity {

    /**
     * 最外层的根layout
     */
    private RelativeLayout abs_qmui_root_view;
    /**
     * 标题栏组件
     */
    protected QMUITopBar mTopBar;
    /**
     * 内容区域的外层layout，全屏透明时去掉其顶部margin
     */
    private RelativeLayout abs_qmui_w_content_layout;
    /**
     * 空数据提示控件
     */
    protected QMUICommEmptyView abs_qmui_empty_layout;

    /**
     * 标题栏返回按钮
     */
    protected QMUIAlphaImageButton mBackImage;

    /**
     * Builds the shared shell, places the subclass layout inside it, then applies the top bar and
     * translucency settings. initView runs last, so subclasses can rely on mTopBar, mBackImage and
     * the empty view being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so it gets its final layout params only when setContentView
        // attaches it below.
        View rootView = LayoutInflater.from(this).inflate(R.layout.abs_activity_fragment_layout, null);
        abs_qmui_root_view = rootView.findViewById(R.id.abs_qmui_root_view);
        mTopBar = rootView.findViewById(R.id.abs_qmui_topbar);
        ViewGroup viewGroup = rootView.findViewById(R.id.abs_content_layout);
        abs_qmui_w_content_layout = rootView.findViewById(R.id.abs_qmui_w_content_layout);
        abs_qmui_empty_layout = rootView.findViewById(R.id.abs_qmui_empty_layout);
        // The subclass layout from getContentView() fills the content container in both
        // directions. getContentView() must return a valid layout id by this point.
        viewGroup.addView(LayoutInflater.from(this).inflate(getContentView(), null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (supportTopBar()) {
            // getTopBarCenterView() is called once for the check and again for the value, so an
            // override should return a non-null view on both calls.
            if (getTopBarCenterView() != null) {
                mTopBar.setCenterView(getTopBarCenterView());
            }
        }
        setContentView(rootView);
        // In full translucent mode the root stops fitting system windows, so content draws under
        // the status bar. The content top margin is set to 0, and the top bar is pushed down by
        // the status bar height so its items stay below the status bar.
        if (translucentFull()) {
            abs_qmui_root_view.setFitsSystemWindows(false);
            // The cast needs the parent of this layout to supply MarginLayoutParams, otherwise it
            // throws ClassCastException. The same rule applies to the top bar below.
            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) abs_qmui_w_content_layout.getLayoutParams();
            params1.topMargin = 0;
            abs_qmui_w_content_layout.setLayoutParams(params1);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTopBar.getLayoutParams();
            params.topMargin = QMUIDisplayHelper.getStatusBarHeight(this);
            mTopBar.setLayoutParams(params);
        } else {
            abs_qmui_root_view.setFitsSystemWindows(true);
        }
        // With supportTopBar() false the bar is GONE, but the back button below is still added and
        // wired.
        mTopBar.setVisibility(supportTopBar() ? View.VISIBLE : View.GONE);
        // The back button is always added and always calls onBackPressed(), whatever the title or
        // top bar settings.
        mBackImage = addLeftBackImageButton();
        mBackImage.setOnClickListener(view -> {
            onBackPressed();
        });
        // getTitle() comes from the activity label or setTitle(). Only a non-empty title is pushed
        // to the bar, so an activity without a label keeps an empty title.
        if (!TextUtils.isEmpty(getTitle())) {
            setTopBarTitle(getTitle().toString());
        }
        // Runs after the top bar, back button and title are in place, so initView can override any
        // of them.
        initView(savedInstanceState);

    }

    /**
     * This and the helpers below use fields set in onCreate. Calling them earlier throws
     * NullPointerException.
     */
    public void setBackImageResource(int resId) {
        mBackImage.setImageResource(resId);
    }

    public void setLoadingShowing(boolean isShowing) {
        abs_qmui_empty_layout.setLoadingShowing(isShowing);
    }
    public void showError(int imageId,String text, View.OnClickListener onclickLis){
        abs_qmui_empty_layout.setError(imageId,text,onclickLis);
    }

    public void setEmpty() {
        abs_qmui_empty_layout.setEmpty();
    }
    public void showError(int imgResource, String tip, String btnText, String errorShow, View.OnClickListener onclickLis){
        abs_qmui_empty_layout.setError(imgResource, tip, btnText, errorShow, onclickLis);

    };

    /**
     * 标题栏中间的自定义view，默认没有
     *
     * @return
     */
    public View getTopBarCenterView() {
        return null;
    }

    //以下就是部分的UI开关控制方法

    /**
     * 设置topbar下面的divider
     *
     * @param color
     * @param height
     * @param marginLeft
     * @param marginRight
     */
    public void setTopBarBottomDivider(int color, int height, int marginLeft, int marginRight) {
        mTopBar.updateBottomDivider(color, height, marginLeft, marginRight);
    }

    /**
     * 设置TopBar的背景颜色
     *
     * @param color
     */
    public void setTopBarBackgroundColor(int color) {
        mTopBar.setBackgroundColor(color);
    }

    /**
     * 设置TopBar+状态栏背景色 颜色
     *
     * @param color
     */
    public void setTopBarAndStatusBarBackgroundColor(int color) {
        // The same color goes to the bar and the root, so the bar and the status bar area match.
        mTopBar.setBackgroundColor(color);
        setStatusBarBackgroundColor(color);
    }

    /**
     * 设置状态栏背景色
     *
     * @param color
     */
    public void setStatusBarBackgroundColor(int color) {
        // The status bar color is the root layout's background, so it also shows anywhere children
        // leave the root uncovered.
        abs_qmui_root_view.setBackgroundColor(color);
    }

    /**
     * 获取到qmuitopbar组件实例,用于需要更复杂的布局
     *
     * @return
     */
    public QMUITopBar getQMUITopBar() {
        return mTopBar;
    }

    /**
     * 提供快捷的设置顶部TopBar中间标题文字
     *
     * @param resId int：通过string ID来设置标题
     */
    public QMUIQQFaceView setTopBarTitle(int resId) {
        return mTopBar.setTitle(resId);
    }

    /**
     * 提供快捷的设置标题内容的方法
     *
     * @param resId string:通过String来设置标题
     * @return
     */
    public QMUIQQFaceView setTopBarTitle(String resId) {
        return mTopBar.setTitle(resId);
    }

    /**
     * 快捷设置标题的方法
     *
     * @param resId
     * @param color 设置对应的颜色
     */
    public QMUIQQFaceView setTopBarTitle(String resId, int color) {
        QMUIQQFaceView titleView = mTopBar.setTitle(resId);
        titleView.setTextColor(color);
        return titleView;
    }

    /**
     * 提供快捷的topbar 副标题设置方法通过id来设置
     *
     * @param resId
     */
    public void setSubTitle(int resId) {
        mTopBar.setSubTitle(resId);
    }

    /**
     * 提供快捷的topbar 副标题设置方法通过String来设置
     *
     * @param resId 字符串
     */
    public void setSubTitle(String resId) {
        mTopBar.setSubTitle(resId);
    }


    /**
     * 设置中间标题文字的方向
     *
     * @param titleGravity
     */
    public void setTitleGravity(int titleGravity) {
        mTopBar.setTitleGravity(titleGravity);
    }

    /**
     *@param view   添加对应View实例到左边
     * @param viewId 对view设置对应的id用于后面的匹配寻找
     */
    public void addLeftView(View view, int viewId) {
        mTopBar.addLeftView(view, viewId);
    }

    /**
     * @param view   添加对应View实例到左边
     * @param viewId 对view设置对应id用于后面的匹配寻找,以及对view实例设置layout params,相当于完全可以控制在layout应该添加在什么位置
     */
    public void addLeftView(View view, int viewId, RelativeLayout.LayoutParams params) {
        mTopBar.addLeftView(view, viewId, params);
    }

    /**
     * @param view   添加添加右边的view
     * @param viewId 对应的id绑定
     */
    public void addRightView(View view, int viewId) {
        mTopBar.addRightView(view, viewId);
    }

    /**
     * @param view   添加添加右边的view
     * @param viewId 对应的id绑定
     * @param params 布局参数将采用对应的参数
     */
    public void addRightView(View view, int viewId, RelativeLayout.LayoutParams params) {
        mTopBar.addRightView(view, viewId, params);
    }

    /**
     * @param drawableRes 生成一个对应图片资源的ImageButton
     * @param viewId      对应id绑定
     * @return 返回生成imageview的view实例
     */
    public QMUIAlphaImageButton addRightImageButton(int drawableRes, int viewId) {
        return mTopBar.addRightImageButton(drawableRes, viewId);
    }

    /**
     * @param drawableRes 资源图片地址
     * @param viewId      对应的view id的绑定
     * @return 返回对应的view实例，设置点击事件
     */
    public QMUIAlphaImageButton addLeftImageButton(int drawableRes, int viewId) {
        return mTopBar.addLeftImageButton(drawableRes, viewId);
    }

    /**
     * 添加左边的返回imagebutton
     *
     * @param drawableRes 返回按钮使用的图片资源
     * @return 返回按钮实例
     */
    public QMUIAlphaImageButton addLeftBackImageButton(int drawableRes) {
        return mTopBar.addLeftImageButton(drawableRes, R.id.qmui_topbar_item_left_back);
    }

    /**
     * 添加左边的text button即button样式，而不是imagebutton,左边即是返回按钮样式，或者取消样式
     *
     * @param resId  string 文字设置，通过string 获取
     * @param textId 设置id值用于绑定
     * @return 返回view实例
     */
    public Button addLeftTextButton(int resId, int textId) {
        return mTopBar.addLeftTextButton(resId, textId);
    }

    /**
     * @param resId   String 文字设置，通过String获取
     * @param buttomId 设置id值用于绑定
     * @return 返回button实例
     */
    public Button addLeftTextButton(String resId, int buttomId) {
        return mTopBar.addLeftTextButton(resId, buttomId);
    }

    /**
     * 右边添加一个text button
     *
     * @param resId   文字通过string 来获取
     * @param buttomId button的id
     * @return 返回button实例，用于点击绑定事件
     */
    public Button addRightTextButton(int resId, int buttomId) {
        return mTopBar.addRightTextButton(resId, buttomId);
    }

    /**
     * 右边添加一个text button
     *
     * @param resId    文字
     * @param buttomId button的id
     * @return 返回button实例，用于点击绑定事件
     */
    public Button addRightTextButton(String resId, int buttomId) {
        return mTopBar.addRightTextButton(resId, buttomId);
    }

    /**
     * 默认添加的返回按钮样式
     *
     * @return 返回左边一个QMUI默认的返回按钮，点击可以实现返回效果
     */
    public QMUIAlphaImageButton addLeftBackImageButton() {
        return mTopBar.addLeftBackImageButton();
    }

    /**
     * 左边的设置全部移除
     */
    public void removeAllLeftViews() {
        mTopBar.removeAllLeftViews();
    }

    /**
     * 右边的设置全部移除
     */
    public void removeAllRightViews() {
        mTopBar.removeAllRightViews();
    }

    /**
     * 中间的标题设置全部移除
     */
    public void removeCenterViewAndTitleView() {
        mTopBar.removeCenterViewAndTitleView();
    }

    /**
     * 设置TopBar背景的alpha值，0-255
     *
     * @param alpha
     */
    public void setBackgroundAlpha(int alpha) {
        // The background must be non-null. Alpha runs from 0 (clear) to 255 (opaque).
        mTopBar.getBackground().setAlpha(alpha);
    }

    /**
     * Alpha grows in a straight line from 0 at curY <= minHeight to 255 at curY >= topHeight.
     * Example: min 100, top 300, curY 200 gives 0.5, then (int)127.5 = 127. If topHeight equals
     * minHeight, the float division gives 255 above the point and 0 at or below it.
     */
    public int computeAndSetBackgroundAlpha(int curY, int minHeight, int topHeight) {
        int finalAlpha = (int) (255 * Math.max(0.0D, Math.min((float) (curY - minHeight) / ((float) (topHeight - minHeight)), 1.0D)));
        setBackgroundAlpha(finalAlpha);
        return finalAlpha;
    }

    /**
     * 获取要填充的布局id
     *
     * @return
     */
    public abstract int getContentView();

    /**
     * 绑定控件
     *
     * @param savedInstanceState
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * Default shows the top bar. Override to return false to hide it.
     */
    protected boolean supportTopBar() {
        return true;
    }

    /**
     * 是否需要全屏透明
     *
     * @return
     */
    protected boolean translucentFull() {
        // Default keeps content below the status bar. Override to return true to draw under it.
        return false;
    }

}
