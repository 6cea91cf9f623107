/*
 * Callback for Business.request: onSuccess gets the loaded object and onError an error code.
 */
package com.beltetec.oacguaa.listener;

public interface OnResultListener {
    void onSuccess(Object data);

    void onError(int code);
}
