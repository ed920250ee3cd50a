// Stand-in for the Umeng push alias tracker types (com.umeng.message.UTrack); not the vendor SDK.
package com.umeng.message;

public class UTrack {
    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
