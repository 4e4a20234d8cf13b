package com.wellelio.app.nim.cache;

import android.text.TextUtils;

import com.wellelio.app.nim.avchatkit.model.OWuUserInfo;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide map from account to user info, backed by a ConcurrentHashMap so it can be read and
 * written from several threads.
 */
public class OWuUserInfoCache {

    private Map<String, OWuUserInfo> account2UserMap = new ConcurrentHashMap<>();

   /**
    * Holder class delays building the instance until getInstance is first called.
    */
   static class InstanceHolder {
        final static OWuUserInfoCache instance = new OWuUserInfoCache();
   }

   public static OWuUserInfoCache getInstance(){
        return InstanceHolder.instance;
   }

   public OWuUserInfo getUserInfo(String account){
       // Null or empty accounts return null and are logged instead of reaching the map.
       if(!TextUtils.isEmpty(account) && account2UserMap != null){
           return account2UserMap.get(account);
       }

       LogUtil.e("USER_CACHE","getUserInfo null, account=" + account + ", account2UserMap=" + account2UserMap);
       return null;
   }

   public void setUserInfo(String account,OWuUserInfo userInfo){
       // Putting a null account or userInfo into a ConcurrentHashMap throws NullPointerException.
       account2UserMap.put(account,userInfo);
   }

   private void clearUserCache(){
       account2UserMap.clear();
   }
}
