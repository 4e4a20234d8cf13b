/*
 * Sends JSON requests to the API through an RxJava chain and routes the decoded replies to an
 * OnResponseListener; Alipay payments are run through the same kind of chain. Each RequestBean is
 * serialized to a JSON body and posted to its URL plus action. The parsing step turns a non-OK
 * server code into an AppException, fills a BaseResponse with either one object or a list, and
 * calls onRunning right away. The subscriber then calls onSucceed or onError after
 * SchedulerUtils.applySchedulers() has been applied. Callers keep the returned Disposable to
 * cancel the work.
 */
package com.dordatra.baselib.api;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.dordatra.baselib.AppManager;
import com.dordatra.baselib.abs.AbsResponse;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.ToastUtil;
import com.dordatra.baselib.utils.json.JSON;
import com.owu.owu.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * api请求处理工具类
 *
 */
public class RequestTaskUtils {

    /**
     * 请求数据
     *
     * @param content  请求内容
     * @param listener 回调监听
     */
    public static <T extends AbsResponse> Disposable post(RequestBean content, OnResponseListener<T> listener) {
        // Wraps the single bean in an Observable so both overloads share one pipeline.
        return post(Observable.just(content), listener);
    }

    /**
     * 请求数据
     *
     * @param content  请求内容产生的观察者
     * @param listener 回调监听
     */
    public static <T extends AbsResponse> Disposable post(Observable<RequestBean> content, OnResponseListener<T> listener) {
        // Runs once for each bean emitted, so an Observable of several beans sends several
        // requests and triggers the success callbacks once per reply.
        return content.flatMap((Function<RequestBean, ObservableSource<ResponseBody>>) requestBean -> {
            //spi内容
            String spiRequest = JSON.toJSONString(requestBean);
            // The URL is plain concatenation with no separator added, e.g. mRequestUrl "api/" and
            // mAction "login" give "api/login".
            String realUrl = String.format("%s%s", requestBean.mRequestUrl, requestBean.mAction);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), spiRequest);
            return Networks.getInstance().getApi().post(realUrl, body);
        }).map((Function<ResponseBody, BaseResponse>) responseBody -> {
            String response = responseBody.string();
            BaseResponse baseResponse = new BaseResponse();
            // A reply that is not a JSON object skips the code check and goes back as raw text in
            // an AbsResponse's result field. onRunning is called here, and the subscriber then
            // dispatches on the BaseResponse's own dataType.
            if (!JSON.isValidObject(response)) {
                T value = (T) new AbsResponse();
                value.result = response;
                baseResponse.dataObject = value;
                ((OnResponseListener<T>) listener).onRunning((T) baseResponse.dataObject);
                return baseResponse;
            }
            baseResponse = JSON.parseObject(response, BaseResponse.class);
            // The result is read again as raw text, so that a nested object or array can be parsed
            // a second time into listener.paramType; optString gives "" when the key is missing.
            baseResponse.result = new JSONObject(response).optString("result");
            if (baseResponse.code != ResultCode.OK.code) {
                // Throwing here skips every callback in the success path and sends the error to
                // the error consumer below.
                throw new AppException(baseResponse.code, baseResponse.msg);
            }
            if (TextUtils.isEmpty(baseResponse.result)) {
                // An empty result is replaced by "{}", so it parses into an empty instance of
                // paramType instead of reaching the raw-text branch.
                baseResponse.result = JSON.toJSONString(new JSONObject());
            }
            if (JSON.isValidObject(baseResponse.result)) {
                baseResponse.dataObject = (T) JSON.parseObject(baseResponse.result, listener.paramType);
            } else if (JSON.isValidArray(baseResponse.result)) {
                List<T> data = JSON.parseArray(baseResponse.result, listener.paramType);
                baseResponse.dataType = 1;
                baseResponse.dataList = data;
            } else {
                // A scalar result such as "42" or "ok" is wrapped as text in the result field of a
                // bare AbsResponse.
                T value = (T) new AbsResponse();
                value.result = baseResponse.result;
                baseResponse.dataObject = value;
            }
            // onRunning fires inside the parsing step, before the scheduler transform. A dataType
            // other than 0 or 1 reaches no callback.
            switch (baseResponse.dataType) {
                case 0:
                    ((OnResponseListener<T>) listener).onRunning((T) baseResponse.dataObject);
                    break;
                case 1:
                    listener.onRunning(baseResponse.dataList);
                    break;
            }
            return baseResponse;
        }).compose(SchedulerUtils.applySchedulers()).subscribe(t -> {
            // Each success calls both onSucceed overloads in turn: first the plain one, then the
            // one that adds msg and timeStamp.
            switch (t.dataType) {
                case 0:
                    ((OnResponseListener<T>) listener).onSucceed((T) t.dataObject);
                    ((OnResponseListener<T>) listener).onSucceed((T) t.dataObject, t.msg, t.timeStamp);
                    break;
                case 1:
                    listener.onSucceed(t.dataList);
                    listener.onSucceed(t.dataList, t.msg, t.timeStamp);
                    break;
            }
        }, throwable -> {
            int code;
            if (throwable instanceof AppException) {
                code = ((AppException) throwable).getCode();
                // 登录失效时退出登录并跳转到登录页
                if ((code == HeadCode.USER_DISABLED || code == HeadCode.LOGIN_DATED) && AccountManager.getUserInfo() != null) {
                    AccountManager.exitLogin();
                    ToastUtil.show(throwable.getMessage());
                    AppManager.getManager().finishAllActivity();
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                }
            } else {
                // Errors that are not AppException, such as IO or parse failures, are converted so
                // that every onError call gets a numeric code.
                throwable = AppException.network(throwable);
                code = ((AppException) throwable).getCode();
            }
            // Reached in every error case, including after the logout and redirect above.
            listener.onError(code, throwable);
        });
    }

    /**
     * 支付宝支付
     *
     * @param activity 支付的Activity对象
     * @param params 支付的对象
     */
    public static <T extends AbsResponse> Disposable alipay(final Activity activity, String params, final OnResponseListener<T> listener) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        return Observable.just(params).map((Function<String, Map<String, String>>) s -> {
            PayTask alipay = new PayTask(weakReference.get());
            // payV2 runs the payment call inside the map step, and its result map is handed to
            // AlipayPayResult in the subscriber.
            return alipay.payV2(s, true);
        }).compose(SchedulerUtils.applySchedulers()).subscribe(result -> {
            AlipayPayResult payResult = new AlipayPayResult(result);
            String resultStatus = payResult.getResultStatus();
            // Only status "9000" counts as success. Any other status goes to onError with code -1,
            // and the memo is appended to the localized failure text.
            if (TextUtils.equals(resultStatus, "9000")) {
                ((OnResponseListener<T>) listener).onSucceed((T) new AbsResponse());
            } else {
                // activity is held strongly here, so the Activity is still kept until this callback
                // runs.
                listener.onError(-1, new AppException(-1, activity.getString(R.string.pay_failed) + payResult.getMemo()));
            }
        }, throwable -> listener.onError(-1, throwable));
    }


}
