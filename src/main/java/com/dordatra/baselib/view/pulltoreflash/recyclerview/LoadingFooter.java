package com.dordatra.baselib.view.pulltoreflash.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.owu.owu.R;

/**
 * <b>描述:</b>列表底部的加载状态：正常（高度为0）、加载中、已到底、网络错误
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private final View mProgress;
    private final TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        inflate(context, R.layout.layout_loading_footer, this);
        setGravity(Gravity.CENTER);
        // The footer is full width, so its centered progress and text sit in the middle of the
        // list.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgress = findViewById(R.id.footer_progress);
        mText = findViewById(R.id.footer_text);
        // This runs after both child views are found, because setState changes them.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Normal hides the text. The switch has no Normal case, so the old text stays in place but
        // is not visible.
        mText.setVisibility(state == State.Normal ? GONE : VISIBLE);
        // The spinner shows only while Loading.
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mText.setText("正在加载...");
                break;
            case TheEnd:
                mText.setText("没有更多了");
                break;
            case NetWorkError:
                mText.setText("网络不给力，加载失败");
                break;
        }
    }
}
