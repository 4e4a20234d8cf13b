/*
 * Banner page holder: createView inflates the page and caches its ImageView, and UpdateUI loads
 * the data URL into that cached view, so createView must run first on the same instance.
 */
package com.wellelio.app.dynamic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.dordatra.baselib.view.convenientbanner.holder.Holder;
import com.owu.owu.R;

public class DynamicImgHolderView implements Holder<String> {
    private ImageView iv_image;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_img_banner, null);
        iv_image = view.findViewById(R.id.iv_image);
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        ImageUtils.setImageUrl(iv_image,data);
    }
}
