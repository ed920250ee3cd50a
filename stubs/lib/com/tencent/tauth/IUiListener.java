// Stand-in for the QQ SDK result listener (com.tencent.tauth.IUiListener); not the vendor SDK.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
