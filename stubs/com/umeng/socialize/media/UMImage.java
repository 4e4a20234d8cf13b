/*
 * Stand-in for UMeng Share's UMImage (UMeng Share is not served): an image to share, from the
 * app's resources or a URL.
 */
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class UMImage {

    final Uri uri;

    public UMImage(Context context, int resId) {
        uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, String url) {
        uri = url == null ? null : Uri.parse(url);
    }
}
