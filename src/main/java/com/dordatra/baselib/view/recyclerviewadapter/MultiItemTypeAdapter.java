package com.dordatra.baselib.view.recyclerviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>描述:</b>多类型条目的适配器，条目类型由注册的ItemViewDelegate决定
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Order matters here. The delegate's index becomes its view type, and an earlier delegate wins
     * when two match.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        // Every item must match some delegate, or laying out that item throws.
        throw new IllegalArgumentException("No ItemViewDelegate added for position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the delegate's index, so delegates must not be reordered or removed while
        // items are shown.
        int layoutId = mDelegates.get(viewType).getItemViewLayoutId();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mDelegates.get(holder.getItemViewType()).onBindViewHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return mDatas == null ? 0 : mDatas.size();
    }
}
