package com.dordatra.baselib.view.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordatra.baselib.view.convenientbanner.holder.CBViewHolderCreator;
import com.dordatra.baselib.view.convenientbanner.holder.Holder;
import com.dordatra.baselib.view.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * <b>描述:</b>翻页图片：每页由CBViewHolderCreator创建的Holder显示一项数据，页码即数据下标
 */
public class ConvenientBanner<T> extends ViewPager {

    private OnItemClickListener mOnItemClickListener;

    public ConvenientBanner(@NonNull Context context) {
        super(context);
    }

    public ConvenientBanner(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * datas is not copied: getCount and instantiateItem read it each time. Calling setPages again
     * replaces the adapter.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page View itself as its key, so identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Every instantiation gets a fresh Holder and View. Destroyed pages are not
                // reused.
                Holder<T> holder = holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, datas.get(position));
                // The listener is read at click time, so it may be set after setPages. position is
                // the data index.
                view.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // object is the View returned by instantiateItem.
                container.removeView((View) object);
            }
        });
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }
}
