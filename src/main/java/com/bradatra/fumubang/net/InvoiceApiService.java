/*
 * Declares the invoice endpoints as form-url-encoded POSTs, so each @Field becomes a form field
 * and the body is an OkHttp FormBody. That body type is what lets
 * InvoiceCommonParameterInterceptor add and sign its parameters. Responses are parsed by Gson and
 * delivered as Observables that run when subscribed.
 */
package com.bradatra.fumubang.net;

import com.bradatra.fumubang.domain.CheckMobileHasInvoice;
import com.bradatra.fumubang.domain.GetInvoiceByMobile;
import com.bradatra.fumubang.domain.InvoiceHisData;
import com.bradatra.fumubang.domain.LastInfoByMobileData;
import com.bradatra.fumubang.domain.SubmitInvoiceResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InvoiceApiService {

    @FormUrlEncoded
    @POST("fmbcc/api/userinvoice/checkMobileHasInvoice")
    Observable<CheckMobileHasInvoice> checkMobileHasInvoice(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("fmbcc/api/userinvoice/getInvoiceByMobile")
    Observable<GetInvoiceByMobile> getInvoiceByMobile(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("fmbcc/api/userinvoice/getInvoiceList")
    Observable<InvoiceHisData> getInvoiceHis(@Field("currentPage") String currentPage,@Field("mobile") String mobile,@Field("numPerPage") String numPerPage);

    @FormUrlEncoded
    @POST("fmbcc/api/userinvoice/getLastInfoByMobile")
    Observable<LastInfoByMobileData> getLastInfoByMobile(@Field("mobile") String mobile);

    /**
     * The whole invoice goes in one jsonData field, so the caller serializes it first; create and
     * modify share SubmitInvoiceResult.
     */
    @FormUrlEncoded
    @POST("fmbcc/api/userinvoice/createInvoice")
    Observable<SubmitInvoiceResult> createInvoice(@Field("jsonData") String jsonData);

    @FormUrlEncoded
    @POST("fmbcc/api/userinvoice/modifyInvoice")
    Observable<SubmitInvoiceResult> modifyInvoice(@Field("jsonData") String jsonData);
}
