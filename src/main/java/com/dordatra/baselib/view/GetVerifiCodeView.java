/*
 * Button that, when clicked and the listener approves, disables itself and counts down each second
 * from 60, then re-enables with a retry label. The countdown's Disposable is handed to the
 * listener together with the request, and onDisposed cancels it and restores the first-time label.
 * Clicks do nothing without a listener.
 */
package com.dordatra.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 获取验证码按钮
 */
public class GetVerifiCodeView extends QMUIRoundButton implements View.OnClickListener {
    /**
     * Countdown length in seconds.
     */
    private int count = 60;
    OnGetVerifiCodeViewListener mListener;
    private Disposable mdDisposable;

    public GetVerifiCodeView(Context context) {
        super(context);
        init();
    }

    public GetVerifiCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GetVerifiCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null && mListener.isSendVerifiCode()) {
            setEnabled(false);
            // A running countdown is not restarted, and the listener is asked to send only when a
            // new countdown starts.
            if (mdDisposable == null || mdDisposable.isDisposed()) {
                // Emits count + 1 values, 0 to 60, the first at once, so the label shows count -
                // l, from 60s down to 0s.
                mdDisposable = Flowable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(l -> setText(String.format("%ss后重发", count-l)))
                        .doOnComplete(() -> {
                            // Runs on the main thread after the 0s label.
                            setEnabled(true);
                            setText("重新获取");
                        })
                        .subscribe();
                mListener.onRequstVerifiCode(mdDisposable);
            }
        }
    }

    /**
     * Disposing stops the countdown before its completion step, so the button state and label are
     * restored here.
     */
    public void onDisposed() {
        if (mdDisposable != null && !mdDisposable.isDisposed()) {
            mdDisposable.dispose();
        }
        setEnabled(true);
        setText("获取验证码");
    }

    public interface OnGetVerifiCodeViewListener {
        boolean isSendVerifiCode();

        void onRequstVerifiCode(Disposable mdDisposable);
    }

    public void setOnGetVerifiCodeViewListener(OnGetVerifiCodeViewListener listener) {
        mListener = listener;
    }
}
