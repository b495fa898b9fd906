/*
 * Callback that receives the index and price of the skin chosen for purchase.
 */
package com.evvelor.ficher.dialog;

public interface ChangeSkinCallBack {
    void onChangedSkin(int skinIndex, int price);
}
