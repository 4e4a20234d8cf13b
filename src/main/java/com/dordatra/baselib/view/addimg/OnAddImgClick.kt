/*
 * Callbacks AddImgAdapter fires when its add tile is tapped and after an image is removed.
 */
package com.dordatra.baselib.view.addimg

interface OnAddImgClick {

    fun click()

    fun delete(postion:Int)
}
