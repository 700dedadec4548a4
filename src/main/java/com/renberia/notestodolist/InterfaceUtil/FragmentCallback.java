/*
 * Callback that reports which button was clicked, as a Constant.BUTTON_IDENTIFICATION value.
 */
package com.renberia.notestodolist.InterfaceUtil;

import com.renberia.notestodolist.ConstantUtil.Constant;

public interface FragmentCallback {
    void onClickButton(Constant.BUTTON_IDENTIFICATION button);
}
