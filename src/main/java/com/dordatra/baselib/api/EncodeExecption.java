package com.dordatra.baselib.api;

public class EncodeExecption extends Exception {
    private static final long serialVersionUID = 1L;

    private Throwable mInnerEception;

    /**
     * The cause is kept only in this field and is not passed to super, so getCause() returns null.
     */
    public EncodeExecption(Throwable throwable) {
        mInnerEception = throwable;
    }

    public Throwable getInnerEception() {
        return mInnerEception;
    }

}
