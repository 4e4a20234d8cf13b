package com.dordatra.baselib.abs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestBean;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.dordatra.baselib.view.QMUICommEmptyView;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * <b>描述:</b>Fragment基类：标题栏、内容、空数据提示，控件绑定、EventBus以及请求的生命周期
 */
public abstract class AbsFragment extends Fragment {

    protected QMUITopBar mTopBar;
    protected View contentView;
    protected int permsType;

    private QMUICommEmptyView mEmptyView;
    private Unbinder mUnbinder;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public abstract int getContentView();

    public abstract void initView(Bundle savedInstanceState);

    protected boolean supportTopBar() {
        return false;
    }

    protected boolean supportEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shared frame holds the top bar, the empty view and a content container. The subclass
        // layout goes inside the container.
        contentView = inflater.inflate(R.layout.abs_fragment_layout, container, false);
        mTopBar = contentView.findViewById(R.id.abs_fragment_topbar);
        mTopBar.setVisibility(supportTopBar() ? View.VISIBLE : View.GONE);
        mEmptyView = contentView.findViewById(R.id.abs_fragment_empty_layout);
        ViewGroup content = contentView.findViewById(R.id.abs_fragment_content_layout);
        // attachToRoot is true, so the subclass layout is added inside the container and the
        // shared frame stays in place.
        inflater.inflate(getContentView(), content, true);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after both layouts are inflated, so ButterKnife can reach views in either.
        // initView runs last, once binding and EventBus are ready.
        mUnbinder = ButterKnife.bind(this, view);
        // The isRegistered check keeps a recreated view from registering twice, which EventBus
        // rejects with an exception.
        if (supportEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
    }

    public QMUICommEmptyView getQMUICommEmptyView() {
        return mEmptyView;
    }

    public void setLoadingShowing(boolean isShowing) {
        // Valid only once onCreateView has run; before that mEmptyView is null.
        mEmptyView.setLoadingShowing(isShowing);
    }

    /**
     * The request is disposed in onDestroyView, so the listener gets no callback after the view is
     * gone.
     */
    public <T extends AbsResponse> void onNetRequest(RequestBean action, OnResponseListener<T> listener) {
        mCompositeDisposable.add(RequestTaskUtils.post(action, listener));
    }

    public <T> void onRxLifeThreadTask(AbsThreadListener<T> task) {
        mCompositeDisposable.add(AbsFragmentActivity.runThreadTask(task));
    }

    public void onHasPermissionsdDo(String... permissions) {
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending work but keeps the container usable when the view is created
        // again. dispose() would refuse any later additions.
        mCompositeDisposable.clear();
        if (supportEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
