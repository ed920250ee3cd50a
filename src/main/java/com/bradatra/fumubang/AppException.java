package com.bradatra.fumubang;

import android.content.Context;
import android.widget.Toast;

/**
 * A failed request: either a network failure or an HTTP error status. FMbClient turns it into an
 * FMBServerError text with queryErrorString; handlers that get one in a Message show it with
 * makeToast.
 */
public class AppException extends Exception {

    public static final byte TYPE_NETWORK = 1;
    public static final byte TYPE_HTTP_CODE = 2;

    private final byte type;
    private final int code;

    private AppException(byte type, int code, Throwable cause) {
        super(cause);
        this.type = type;
        this.code = code;
    }

    public static AppException http(int code, Throwable cause) {
        return new AppException(TYPE_HTTP_CODE, code, cause);
    }

    public static AppException network(Throwable cause) {
        return new AppException(TYPE_NETWORK, 0, cause);
    }

    public byte getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /**
     * User-facing text for this failure, e.g. "网络请求失败，错误码：500".
     */
    public String queryErrorString() {
        switch (type) {
            case TYPE_HTTP_CODE:
                return "网络请求失败，错误码：" + code + " ";
            case TYPE_NETWORK:
            default:
                return "网络连接失败，请检查网络设置 ";
        }
    }

    public void makeToast(Context ctx) {
        if (ctx == null) {
            return;
        }
        Toast.makeText(ctx.getApplicationContext(), queryErrorString().trim(), Toast.LENGTH_SHORT).show();
    }
}
