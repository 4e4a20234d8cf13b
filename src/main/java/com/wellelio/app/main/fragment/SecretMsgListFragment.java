/*
 * Lists recent chat contacts and splits them by follow state: dataType 0 keeps contacts whose
 * focusState is above 0, and 1 keeps those at exactly 0. onLoadData runs the recent-contact query
 * as a task and writes user info into each contact's extension, from the cache or from one async
 * batch lookup. setRecentContactData then filters by dataType and hands the list to swipe_refresh.
 * Reloads happen on every resume and on a pushed-message event. Confirming a contact's dialog
 * deletes the contact and drops it from the shown list.
 */
package com.wellelio.app.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.abs.AbsThreadListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.annimon.stream.Stream;
import com.wellelio.app.main.view.SecretMsgItemViewDelegate;
import com.wellelio.app.nim.avchatkit.model.OWuUserInfo;
import com.wellelio.app.nim.cache.OWuUserInfoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecretMsgListFragment extends AbsFragment implements SwipeRecyclerViewViewLayout.OnLoadDataListener<RecentContact> {

    /**
     * Set from the arguments in onCreate. Values other than 0 or 1 match no case in
     * setRecentContactData, so the list stays empty.
     */
    private int dataType = 0;

    /**
     * The type is stored in the arguments bundle rather than a field, so it is read back when the
     * fragment is recreated.
     */
    public static SecretMsgListFragment newInstance(int dataType) {
        SecretMsgListFragment fragment = new SecretMsgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.swipe_refresh)
    SwipeRecyclerViewViewLayout swipe_refresh;

    @Override
    public int getContentView() {
        return R.layout.fragment_secret_msg_list;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataType = bundle.getInt("dataType", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guarded because the bound view may not exist yet. Each resume triggers a full reload
        // through onLoadData.
        if (swipe_refresh != null) {
            swipe_refresh.onRefresh();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        swipe_refresh.setLoadingShowing(true);
        // Registers this fragment as the data listener, so onLoadData, isIdEquals and isLastPage
        // drive loading. The delegate reports the contact whose item was long-clicked.
        swipe_refresh.setAdapter(1, false, this,
                new SecretMsgItemViewDelegate(new SecretMsgItemViewDelegate.SecretMsgLongClickListener() {
                    @Override
                    public void onClick(RecentContact contact) {
                        // The first action only dismisses; the second deletes the contact.
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定该条信息？")
                                .addAction(0, "再想想", QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        try {
                                            // Deletes the recent contact from the message service,
                                            // then removes every shown entry with the same contact
                                            // id. Removal goes through the iterator so the list
                                            // can change while it is walked.
                                            NIMClient.getService(MsgService.class).deleteRecentContact(contact);
                                            List<RecentContact> recentContacts = swipe_refresh.getDataList();
                                            Iterator<RecentContact> iterator = recentContacts.iterator();
                                            while (iterator.hasNext()) {
                                                RecentContact recentCon = iterator.next();
                                                if (TextUtils.equals(recentCon.getContactId(), contact.getContactId())) {
                                                    iterator.remove();
                                                }
                                            }
                                            swipe_refresh.notifyDataSetChanged();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }

                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .create(R.style.DialogTheme2).show();
                    }
                }));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskData(MessageEvent event) {
        switch (event.eventType) {
            case MessageEvent.APP_PUSH_SECRET_MSG_EVENT:
                // A pushed secret message reloads the whole list.
                swipe_refresh.onRefresh();
                break;

        }
    }

    @Override
    public void onLoadData(int pageNum) {
        // run holds the blocking recent-contact query, and its result or error comes back through
        // onSucceed or onError.
        onRxLifeThreadTask(new AbsThreadListener<List<RecentContact>>() {
            @Override
            public List<RecentContact> run() {
                return NIMClient.getService(MsgService.class).queryRecentContactsBlock();
            }

            @Override
            public void onError(Throwable throwable) {
                swipe_refresh.onLoadErrView(throwable.getMessage());
            }

            @Override
            public void onSucceed(List<RecentContact> recentContacts) {
                try {
                    // Contacts with cached user info are filled at once, and the remaining ids are
                    // fetched in one async call. For example, with three contacts and one cache
                    // hit, two ids are requested.
                    if (recentContacts.size() > 0) {
                        List<String> unLinkList = new ArrayList<>();
                        for (int i = 0; i < recentContacts.size(); i++) {
                            RecentContact recentContact = recentContacts.get(i);
                            OWuUserInfo userInfo = OWuUserInfoCache.getInstance().getUserInfo(recentContact.getContactId());
                            if (userInfo != null) {
                                setUserInfo(recentContact, userInfo);
                            } else {
                                unLinkList.add(recentContact.getContactId());
                            }
                        }
                        if (unLinkList.size() > 0) {
                            NimUIKit.getUserInfoProvider().getUserInfoAsync(unLinkList, new SimpleCallback<List<OWuUserInfo>>() {
                                @Override
                                public void onResult(boolean success, List<OWuUserInfo> result, int code) {
                                    // If result is null, unmatched contacts keep no extension and
                                    // setRecentContactData drops them.
                                    if (result != null) {
                                        // Each fetched user is matched to contacts by account id.
                                        Stream.of(recentContacts).forEach(recentContact -> {
                                            Stream.of(result).forEach(qWuUserInfo -> {
                                                if (TextUtils.equals(recentContact.getContactId(), qWuUserInfo.mAccount)) {
                                                    setUserInfo(recentContact, qWuUserInfo);
                                                }
                                            });
                                        });
                                    }
                                    // Runs whether or not the lookup succeeded, so the list is
                                    // always delivered.
                                    setRecentContactData(recentContacts);
                                }
                            });
                        } else {
                            setRecentContactData(recentContacts);
                        }
                    } else {
                        // An empty query still reaches the view, so it shows an empty list.
                        setRecentContactData(recentContacts);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps only contacts that carry an extension and filters them on its focusState. For example,
     * focusState 2 goes to the friends list (dataType 0) and 0 goes to the strangers list
     * (dataType 1).
     */
    public void setRecentContactData(List<RecentContact> recentContacts) {
        try {
            List<RecentContact> recentContactList = new ArrayList<>();
            Stream.of(recentContacts).forEach(recentContact -> {
                if (recentContact.getExtension() != null) {
                    Integer focusState = (Integer) recentContact.getExtension().get("focusState");
                    switch (dataType) {
                        case 0:
                            if (focusState > 0) {
                                recentContactList.add(recentContact);
                            }
                            break;
                        case 1:
                            if (focusState == 0) {
                                recentContactList.add(recentContact);
                            }
                            break;
                    }
                }
            });
            // Hands the filtered list to the view as the loaded page.
            swipe_refresh.OnLoadData(recentContactList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the contact's whole extension map with these four entries, whose focusState is what
     * setRecentContactData filters on.
     */
    public void setUserInfo(RecentContact recentContact, OWuUserInfo qWuUserInfo) {
        Map<String, Object> extension = new HashMap<>();
        extension.put("mAccount", qWuUserInfo.mAccount);
        extension.put("mAvatar", qWuUserInfo.mAvatar);
        extension.put("mName", qWuUserInfo.mName);
        extension.put("focusState", qWuUserInfo.focusState);
        recentContact.setExtension(extension);
    }

    @Override
    public boolean isIdEquals(RecentContact source, RecentContact target) {
        return true;
    }

    @Override
    public boolean isLastPage(int pageNum) {
        return true;
    }
}
