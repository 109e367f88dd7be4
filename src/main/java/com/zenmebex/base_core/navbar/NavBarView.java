/*
 * Hooks BaseNavBar calls while constructing: first the layout id to inflate, then view setup.
 */
package com.zenmebex.base_core.navbar;

public interface NavBarView {
    int getLayoutId();
    void initViews();
}
