/*
 * Callback invoked after a login has completed successfully.
 */
package com.renberia.notestodolist.InterfaceUtil;

public interface SettingFragment {
    void onSuccessfullyLogin();
}
