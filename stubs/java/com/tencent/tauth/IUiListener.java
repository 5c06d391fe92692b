// Stand-in for the QQ sign-in SDK's listener type (not served).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
