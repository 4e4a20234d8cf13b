/*
 * Callback that receives the index of the newly selected wheel item.
 */
package com.dordatra.baselib.view.pickerview.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
