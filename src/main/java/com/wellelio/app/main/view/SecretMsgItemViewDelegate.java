/*
 * Binds each recent-chat entry into a list row: the avatar and name come from the contact's
 * extension map, and the body shows either a gift sentence or the text with emoji faces, followed
 * by a friendly time and an unread badge. Tapping the avatar opens the friend's detail page,
 * tapping the row opens a one-to-one chat, and a long press goes to the listener supplied at
 * construction.
 */
package com.wellelio.app.main.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.DateUtils;
import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate;
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder;
import com.wellelio.app.nim.NimUIKitUtils;
import com.wellelio.app.nim.session.extension.GiftMsgAttachment;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.owu.owu.R;

public class SecretMsgItemViewDelegate implements ItemViewDelegate<RecentContact> {

    /**
     * May be null; the long-press handler checks it before calling.
     */
    SecretMsgLongClickListener mListener;

    public SecretMsgItemViewDelegate(SecretMsgLongClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_secret_msg_layout;
    }

    @Override
    public boolean isForViewType(RecentContact item, int position) {
        // Returns true for every item, so this delegate renders all rows of the list.
        return true;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, RecentContact item, int position) {
        ImageView mIcon = holder.getView(R.id.iv_icon);
        TextView mName = holder.getView(R.id.tv_name);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvUnread = holder.getView(R.id.tv_unread);
        try {
            // A missing extension map skips the avatar and name. A value that is not a String
            // makes the cast throw, and the catch absorbs that so the rest of the row still binds.
            if (item.getExtension() != null) {
                ImageUtils.setImageUrl(mIcon, (String) item.getExtension().get("mAvatar"));
                mName.setText((String) item.getExtension().get("mName"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (item.getAttachment() instanceof GiftMsgAttachment) {
            GiftMsgAttachment giftMsgAttachment = (GiftMsgAttachment) item.getAttachment();
            // When the current user sent the gift, the line names the receiver; otherwise it names
            // the sender. In both cases the gift name follows.
            if (TextUtils.equals(item.getFromAccount(), AccountManager.getUserId())) {
                tvContent.setText(String.format("送给了“%s”%s", giftMsgAttachment.receiveName, giftMsgAttachment.giftName));
            } else {
                tvContent.setText(String.format("“%s”送了%s！", giftMsgAttachment.sendName, giftMsgAttachment.giftName));
            }
        } else {
            // Content that is not a gift goes through MoonUtil, so emoji codes in the text show as
            // images.
            MoonUtil.identifyFaceExpression(tvContent.getContext(), tvContent, item.getContent(), 0);
        }
        tvDate.setText(DateUtils.friendlyTime3(item.getTime()));
        if (item.getUnreadCount() > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            // Appending "" selects the String overload; passing the int alone would be read as a
            // string resource id.
            tvUnread.setText(item.getUnreadCount() + "");
        } else {
            tvUnread.setVisibility(View.GONE);
        }
        mIcon.setOnClickListener(v -> {
            ARouter
                    .getInstance()
                    .build("/details/FriendDetailsActivity")
                    .withString("USER_ID", item.getContactId())
                    .navigation();
        });
        holder.itemView.setOnClickListener(v -> {
            NimUIKitUtils.startP2PSession(holder.itemView.getContext(), item.getContactId());
        });
        // Returning true consumes the long press, so releasing the finger does not also click the
        // row and open the chat.
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(item);
            }
            return true;
        });
    }

    public interface SecretMsgLongClickListener {
        void onClick(RecentContact item);
    }
}
