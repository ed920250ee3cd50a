/*
 * Sends a StayPar to the Java API's stay endpoint without waiting for a result. The request goes
 * through the project's scheduler-switching transformer and is subscribed with an observer that
 * ignores both success and error, so callers get no feedback.
 */
package com.bradatra.fumubang.util;

import com.bradatra.fumubang.domain.parameter.StayPar;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;

/***
 *   Statistics Helper
 *
 * */

public class StatisticsHelper {

    public static void trackActivityExit(StayPar par){
        FmbJavaApiRetrofitUtil.getJavaApiService().stay(par)
                .compose(Transformer.<BaseBean>switchSchedulers())
                .subscribe(new BaseObserver<BaseBean>() {
                    // Both callbacks are empty, so a failed request is dropped silently and a
                    // successful one is discarded.
                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {

                    }
                });
    }
}
