package com.wellelio.app.nim.avchatkit;

import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.wellelio.app.details.action.FindUserBasicAction;
import com.wellelio.app.details.action.UserListBasicAction;
import com.wellelio.app.login.response.UserInfoResponse;
import com.wellelio.app.nim.avchatkit.model.OWuUserInfo;
import com.wellelio.app.nim.cache.OWuUserInfoCache;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies user info to the NIM UI kit from the app's own OWuUserInfoCache, filling it from app
 * requests.
 */
public class OWuUserInfoProvider implements IUserInfoProvider<OWuUserInfo> {

    @Override
    public OWuUserInfo getUserInfo(String account) {
         // A cache miss returns null at once; the remote fetch below is fired without a callback,
         // so this call never waits for it.
         OWuUserInfo user = OWuUserInfoCache.getInstance().getUserInfo(account);
         if (user==null){
             NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
         }
         return user;
    }

    @Override
    public List<OWuUserInfo> getUserInfo(List<String> accounts) {
        // Accounts with no cached entry are dropped, so the result may be shorter than the input
        // and indexes need not line up.
        List<OWuUserInfo> users  = new ArrayList<>();
        for(String account: accounts){
            OWuUserInfo user = getUserInfo(account);
            if(null != user){users.add(user);}
        }
        return users;
    }

    @Override
    public void getUserInfoAsync(final String account, final SimpleCallback<OWuUserInfo> callback) {
        // Without a callback there is nowhere to deliver a result, so no request is sent.
        if (callback == null) {
            return;
        }
        if (OWuUserInfoCache.getInstance().getUserInfo(account)!=null){
            callback.onResult(true,OWuUserInfoCache.getInstance().getUserInfo(account),200);
        }else {
            RequestTaskUtils.post(FindUserBasicAction.newInstance(account), new OnResponseListener<UserInfoResponse>(){
                @Override
                public void onSucceed(UserInfoResponse response) {
                    OWuUserInfo accountUser = new OWuUserInfo(response.id,  response.nickName, response.headImg,response.focusState);
                    // The entry is stored under the requested account, not response.id, so later
                    // lookups by the same key hit.
                    OWuUserInfoCache.getInstance().setUserInfo(account,accountUser);
                    callback.onResult(true,accountUser,200);
                }

                @Override
                public void onError(int code, Throwable e) {
                    // Failure still reports code 200; only the false flag marks the error.
                    callback.onResult(false,null,200);
                }
            });
        }

    }

    @Override
    public void getUserInfoAsync(final List<String> accounts, final SimpleCallback<List<OWuUserInfo>> callback) {
        if (callback == null) {
            return;
        }
        // Only uncached accounts are requested; the callback's list holds the cached users first,
        // then the fetched ones.
        List<String> uncachedAccounts = new ArrayList<>();
        List<OWuUserInfo> cachedUsers = new ArrayList<>();
        for (String account:accounts){
            if (OWuUserInfoCache.getInstance().getUserInfo(account)==null){
                uncachedAccounts.add(account);
            } else {
                cachedUsers.add(OWuUserInfoCache.getInstance().getUserInfo(account));
            }
        }
        // When every account is already cached, no request is sent and the callback gets the
        // cached users at once.
        if (uncachedAccounts.size()>0){
            RequestTaskUtils.post(UserListBasicAction.newInstance(uncachedAccounts), new OnResponseListener<UserInfoResponse>(){
            @Override
                public void onSucceed(List<UserInfoResponse> users) {
                    List<OWuUserInfo> accountUsers = new ArrayList<>(cachedUsers);
                    for( UserInfoResponse user :users){
                         OWuUserInfo accountUser = new OWuUserInfo(user.id, user.nickName, user.headImg,user.focusState);
                        // Stored under user.id, so a later lookup hits only if that id equals the
                        // account string that was asked for.
                        OWuUserInfoCache.getInstance().setUserInfo(user.id,accountUser);
                        accountUsers.add(accountUser);
                    }
                    callback.onResult(true,accountUsers,200);
                }

              @Override
                public void onError(int code, Throwable e) {
                    callback.onResult(false,null,200);
                }
            });
        } else {
            callback.onResult(true,cachedUsers,200);
        }
    }
}
