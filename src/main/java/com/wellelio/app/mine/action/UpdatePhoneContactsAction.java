package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.api.OWuApiUtils;

import java.util.List;

/**
 * 上传通讯录
 * api/User/UpdatePhoneContacts
 */
public class UpdatePhoneContactsAction extends AbsAction {

    @SerializedName("token")
    public String token = AccountManager.getToken();

    @SerializedName("contacts")
    public List<Contact> contacts;

    public UpdatePhoneContactsAction(List<Contact> contacts) {
        super(OWuApiUtils.UPDATE_PHONE_CONTACTS_ACTION);
        this.contacts = contacts;
    }

    public static UpdatePhoneContactsAction newInstance(List<Contact> contacts) {
        return new UpdatePhoneContactsAction(contacts);
    }

    public static class Contact {
        @SerializedName("name")
        public String name;

        @SerializedName("mobile")
        public String mobile;

        public Contact(String name, String mobile) {
            this.name = name;
            this.mobile = mobile;
        }
    }
}
