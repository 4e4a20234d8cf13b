/*
 * Shows matched users as cards in a RecyclerView, one card per MeetItemResponse in the list passed
 * to the constructor. The adapter keeps that list by reference, so the caller owns it and must
 * notify the adapter after changing it; getItemCount reads its size directly. Each bind loads the
 * avatar, builds two text lines, picks a level badge, and sets the avatar to open that user's
 * details screen through ARouter.
 */
package com.wellelio.app.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.bumptech.glide.request.RequestOptions;
import com.wellelio.app.main.response.MeetItemResponse;
import com.owu.owu.R;

import java.util.List;

public class HomeMeetsAdapter extends RecyclerView.Adapter<HomeMeetsAdapter.CardHolder> {
    private List<MeetItemResponse> mCardBeanList;
    private RequestOptions mRequestOptions;
    public HomeMeetsAdapter(List<MeetItemResponse> cardBeanList) {
        mCardBeanList = cardBeanList;
        mRequestOptions = new RequestOptions();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_meet_home_card_layout, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // The position comes from RecyclerView and stays inside the list only while the list and
        // the adapter notifications stay in step.
        MeetItemResponse item = mCardBeanList.get(position);

        ImageUtils.setImageUrl(holder.meet_image_view, item.headImg);

        // An empty nickname or signature becomes blank, so a user "Ann" aged 25 with no signature
        // reads "Ann,25,".
        holder.tv_name.setText(String.format("%s,%s,%s",
                TextUtils.isEmpty(item.nickName) ? "" : item.nickName,
                item.age,
                TextUtils.isEmpty(item.signature) ? "" : item.signature
        ));
        // Height "170", weight "55", a distance string of "3" and offlineHours "2" give
        // "170/55kg,3km.活动于2小时前".
        holder.tv_info.setText(String.format("%s/%skg,%skm.活动于%s小时前",
                TextUtils.isEmpty(item.height) ? "" : item.height,
                TextUtils.isEmpty(item.weight) ? "" : item.weight,
                item.getDistanceStr(),
                !TextUtils.isEmpty(item.offlineHours) ? item.offlineHours : ""
        ));
        // Holders are recycled, so the badge is cleared first; otherwise a user with no matching
        // level would show the previous card's badge.
        holder.iv_flag_vip.setImageDrawable(null);
        // Level 4 shows the svip icon and level 2 the vip icon; any other value leaves the badge
        // empty.
        switch (item.userLevel) {
            case 4:
                holder.iv_flag_vip.setImageResource(R.mipmap.ic_user_svip);
                break;
            case 2:
                holder.iv_flag_vip.setImageResource(R.mipmap.ic_user_vip);
                break;
            default:
                break;
        }

        // This is reset for the same recycling reason, and nothing in this adapter sets an image
        // here afterward.
        holder.iv_like_dislike.setImageDrawable(null);
        // The lambda captures this bind's item, so a rebound holder gets a new listener that
        // carries its new user id.
        holder.meet_image_view.setOnClickListener(v -> {
            ARouter.getInstance().build("/details/FriendDetailsActivity").withString("USER_ID", item.id).navigation();
        });
    }

    @Override
    public int getItemCount() {
        return mCardBeanList.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        ImageView meet_image_view;
        ImageView iv_flag_vip;
        public ImageView iv_like_dislike;
        TextView tv_name;
        TextView tv_info;

        public CardHolder(View itemView) {
            super(itemView);
            iv_flag_vip = itemView.findViewById(R.id.iv_flag_vip);
            meet_image_view = itemView.findViewById(R.id.meet_image_view);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_info = itemView.findViewById(R.id.tv_info);
            iv_like_dislike = itemView.findViewById(R.id.iv_like_dislike);
        }
    }
}
