/*
 * Items implement this to give the number of grid spans each one occupies.
 */
package com.dordatra.baselib.view.pulltoreflash;

public interface MultiSpanSize {
    int getSpanSize();
}
