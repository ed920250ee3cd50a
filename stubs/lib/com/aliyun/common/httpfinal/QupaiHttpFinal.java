// Stand-in for the Aliyun short-video SDK's HTTP set-up (com.aliyun.common.httpfinal.QupaiHttpFinal); not the vendor SDK.
// The recorder is not rebuilt, so there is no HTTP client to set up.
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    private QupaiHttpFinal() {
    }

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
