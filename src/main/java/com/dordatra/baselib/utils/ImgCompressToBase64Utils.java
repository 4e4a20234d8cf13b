/*
 * Makes a JPEG thumbnail of the image at the given path through ImageUtils and returns it as a
 * "data:image/jpeg;base64," string on one line (NO_WRAP). Any error or Throwable is printed and
 * the empty string is returned.
 */
package com.dordatra.baselib.utils;

import android.util.Base64;

import com.dordatra.baselib.utils.updateapp.ImageUtils;

public class ImgCompressToBase64Utils {

    public static String compressImageToBase64(String thumbImagePath) {
        String base64Str = "";
        try {
            byte[] thumbnails = ImageUtils.createImageThumbnail(thumbImagePath, 1000);
            //使用base64对二进制进行编码
            base64Str = String.format("data:image/jpeg;base64,%s",
                    Base64.encodeToString(thumbnails, Base64.NO_WRAP));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return base64Str;
    }
}
