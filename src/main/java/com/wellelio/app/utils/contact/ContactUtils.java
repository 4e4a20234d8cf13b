package com.wellelio.app.utils.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dordatra.baselib.abs.AbsResponse;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestBean;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.wellelio.app.AppContext;
import com.wellelio.app.mine.action.UpdatePhoneContactsAction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 通讯录：读取手机联系人并上传
 */
public class ContactUtils {

    /**
     * 在子线程读取联系人后上传，需已获取READ_CONTACTS权限
     */
    public static void onUpdatePhoneContacts() {
        Context context = AppContext.getInstance();
        RequestTaskUtils.post(Observable.fromCallable(() -> (RequestBean) UpdatePhoneContactsAction.newInstance(readContacts(context))),
                new OnResponseListener<AbsResponse>() {});
    }

    private static List<UpdatePhoneContactsAction.Contact> readContacts(Context context) {
        List<UpdatePhoneContactsAction.Contact> contacts = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new UpdatePhoneContactsAction.Contact(cursor.getString(0), cursor.getString(1)));
            }
        }
        return contacts;
    }
}
