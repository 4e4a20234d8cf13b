/*
 * Data items for option pickers implement this to supply their display text.
 */
package com.dordatra.baselib.view.pickerview.contrarywind.interfaces;

/**
 * Options数据源接口
 *
 */

public interface IPickerViewData {

    String getPickerViewText();
}
