package com.dordatra.baselib.view.addimg

/**
 * One picked image of AddImgAdapter: its file path, and whether its cell shows the image (hidden
 * while the image is being dragged).
 */
class ImageResponse(var mPath: String) {
    /**
     * Starts true, so a newly added image is visible.
     */
    var show: Boolean = true
}
