/*
 * Turns each API call's outcome into a ResultContainer that holds either a typed result T or an
 * ApiError. parseResponse decodes the body into a ResponseHolder with one shared Gson instance and
 * checks its status flags in a fixed order. The first flag that matches becomes a specific error,
 * an unrecognised failure is passed to the subclass's handleErrorResponse(ResponseHolder), and a
 * success is decoded as getResponseClass(). IOExceptions and HTTP 4xx/5xx statuses become
 * ConnectionFailedError, and any other throwable or status goes to AbstractApiHandler. Subclasses
 * supply the response class and the handling of API-specific failures.
 */
package com.galratix.idol.handler;

import com.galratix.idol.api.error.InputError;
import com.galratix.idol.api.error.MaintenanceError;
import com.galratix.idol.api.error.RequiredLoginError;
import com.galratix.idol.api.error.RequiredVersionUpError;
import com.galratix.idol.api.error.SystemError;
import com.galratix.idol.api.gson.adapter.AcquisitionMethodTypeAdapter;
import com.galratix.idol.api.gson.adapter.ApiResultTypeAdapter;
import com.galratix.idol.api.gson.adapter.ArticleTypeAdapter;
import com.galratix.idol.api.gson.adapter.AuthenticationTypeAdapter;
import com.galratix.idol.api.gson.adapter.Base64BinaryContainerTypeAdapter;
import com.galratix.idol.api.gson.adapter.BirthdayFlagTypeAdapter;
import com.galratix.idol.api.gson.adapter.ContributorTypeAdapter;
import com.galratix.idol.api.gson.adapter.FavoriteFlgTypeAdapter;
import com.galratix.idol.api.gson.adapter.HHMMTimeTypeAdapter;
import com.galratix.idol.api.gson.adapter.LinkModifyFlgTypeAdapter;
import com.galratix.idol.api.gson.adapter.MMDDDateTypeAdapter;
import com.galratix.idol.api.gson.adapter.MediaTypeAdapter;
import com.galratix.idol.api.gson.adapter.MemberTypeAdapter;
import com.galratix.idol.api.gson.adapter.NewsTypeAdapter;
import com.galratix.idol.api.gson.adapter.NextPageExistFlagTypeAdapter;
import com.galratix.idol.api.gson.adapter.PlatformInfoTypeAdapter;
import com.galratix.idol.api.gson.adapter.PopupTypeAdapter;
import com.galratix.idol.api.gson.adapter.PurchaseDestinationTypeAdapter;
import com.galratix.idol.api.gson.adapter.RankingExcludeFlgTypeAdapter;
import com.galratix.idol.api.gson.adapter.RankingTypeAdapter;
import com.galratix.idol.api.gson.adapter.ReportTypeAdapter;
import com.galratix.idol.api.gson.adapter.RewardActivateFlgTypeAdapter;
import com.galratix.idol.api.gson.adapter.SearchKeyTypeAdapter;
import com.galratix.idol.api.gson.adapter.SexTypeAdapter;
import com.galratix.idol.api.gson.adapter.SortKeyTypeAdapter;
import com.galratix.idol.api.gson.adapter.UpdateMethodTypeAdapter;
import com.galratix.idol.api.gson.adapter.ViewTypeAdapter;
import com.galratix.idol.api.gson.adapter.YMDDateTimeTypeAdapter;
import com.galratix.idol.api.gson.adapter.YMDHMSDateTimeTypeAdapter;
import com.galratix.idol.api.result.error.InputErrorResult;
import com.galratix.idol.api.result.error.MaintenanceErrorResult;
import com.galratix.idol.api.result.error.RequiredLoginErrorResult;
import com.galratix.idol.api.result.error.RequiredVersionUpErrorResult;
import com.galratix.idol.api.result.error.SystemErrorResult;
import com.galratix.idol.api.type.AcquisitionMethod;
import com.galratix.idol.api.type.ApiResult;
import com.galratix.idol.api.type.ArticleType;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.Base64BinaryContainer;
import com.galratix.idol.api.type.BirthdayFlag;
import com.galratix.idol.api.type.ContributorType;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.HHMMTime;
import com.galratix.idol.api.type.LinkModifyFlg;
import com.galratix.idol.api.type.MMDDDate;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.NewsType;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.PopupType;
import com.galratix.idol.api.type.PurchaseDestination;
import com.galratix.idol.api.type.RankingExcludeFlg;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.ReportType;
import com.galratix.idol.api.type.RewardActivateFlg;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.Sex;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.UpdateMethod;
import com.galratix.idol.api.type.ViewType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.error.ConnectionFailedError;
import com.galratix.idol.response.ResponseHolder;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.co.belsatro.commons.api.AbstractApiHandler;
import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

/**
 * T is the success payload type. Subclasses choose it through getResponseClass() and must
 * implement handleErrorResponse(ResponseHolder).
 */
public abstract class IdolAbstractApiHandler<T> extends AbstractApiHandler<T> {

    /**
     * One static Gson is shared by every handler subclass, so a type registered here affects all
     * APIs. With the underscore naming policy, a Java field such as appUrl is read from the JSON
     * key app_url. nullSafe() makes each adapter read a JSON null as a Java null, and write a null
     * as a JSON null, without calling the adapter. Each adapter is registered for its exact class
     * only.
     */
    protected static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(AcquisitionMethod.class, new AcquisitionMethodTypeAdapter().nullSafe())
            .registerTypeAdapter(ApiResult.class, new ApiResultTypeAdapter().nullSafe())
            .registerTypeAdapter(AuthenticationType.class, new AuthenticationTypeAdapter().nullSafe())
            .registerTypeAdapter(BirthdayFlag.class, new BirthdayFlagTypeAdapter().nullSafe())
            .registerTypeAdapter(ContributorType.class, new ContributorTypeAdapter().nullSafe())
            .registerTypeAdapter(FavoriteFlg.class, new FavoriteFlgTypeAdapter().nullSafe())
            .registerTypeAdapter(RankingExcludeFlg.class, new RankingExcludeFlgTypeAdapter().nullSafe())
            .registerTypeAdapter(HHMMTime.class, new HHMMTimeTypeAdapter().nullSafe())
            .registerTypeAdapter(LinkModifyFlg.class, new LinkModifyFlgTypeAdapter().nullSafe())
            .registerTypeAdapter(MediaType.class, new MediaTypeAdapter().nullSafe())
            .registerTypeAdapter(MemberType.class, new MemberTypeAdapter().nullSafe())
            .registerTypeAdapter(MMDDDate.class, new MMDDDateTypeAdapter().nullSafe())
            .registerTypeAdapter(NewsType.class, new NewsTypeAdapter().nullSafe())
            .registerTypeAdapter(PlatformInfo.class, new PlatformInfoTypeAdapter().nullSafe())
            .registerTypeAdapter(PopupType.class, new PopupTypeAdapter().nullSafe())
            .registerTypeAdapter(PurchaseDestination.class, new PurchaseDestinationTypeAdapter().nullSafe())
            .registerTypeAdapter(RankingType.class, new RankingTypeAdapter().nullSafe())
            .registerTypeAdapter(ReportType.class, new ReportTypeAdapter().nullSafe())
            .registerTypeAdapter(SearchKeyType.class, new SearchKeyTypeAdapter().nullSafe())
            .registerTypeAdapter(Sex.class, new SexTypeAdapter().nullSafe())
            .registerTypeAdapter(SortKey.class, new SortKeyTypeAdapter().nullSafe())
            .registerTypeAdapter(NextPageExistFlag.class, new NextPageExistFlagTypeAdapter().nullSafe())
            .registerTypeAdapter(UpdateMethod.class, new UpdateMethodTypeAdapter().nullSafe())
            .registerTypeAdapter(YMDDateTime.class, new YMDDateTimeTypeAdapter().nullSafe())
            .registerTypeAdapter(YMDHMSDateTime.class, new YMDHMSDateTimeTypeAdapter().nullSafe())
            .registerTypeAdapter(Base64BinaryContainer.class, new Base64BinaryContainerTypeAdapter().nullSafe())
            .registerTypeAdapter(ViewType.class, new ViewTypeAdapter().nullSafe())
            .registerTypeAdapter(ArticleType.class, new ArticleTypeAdapter().nullSafe())
            .registerTypeAdapter(RewardActivateFlg.class, new RewardActivateFlgTypeAdapter().nullSafe())
            .create();

    /**
     * This is fully qualified because com.galratix.idol.api.type.MediaType is also imported here.
     */
    protected static final com.squareup.okhttp.MediaType CONTENT_TYPE_JSON = com.squareup.okhttp.MediaType
            .parse("application/json; charset=utf-8");

    /**
     * The handler keeps no state of its own. The environment is passed to AbstractApiHandler
     * unchanged.
     */
    public IdolAbstractApiHandler(IApiEnvironment environment) {
        super(environment);
    }

    /**
     * The IOException check covers its subclasses too, so a socket timeout is also reported as
     * ConnectionFailedError.
     */
    @Override
    public ResultContainer<T, ApiError> handleException(Throwable e) {
        // 例外からエラー種別に変換して返す

        if (e instanceof IOException) {
            // リクエストエラーはエラー詳細を戻り値のオブジェクトに含めてコネクションエラーに
            return new ResultContainer<>(new ConnectionFailedError(e));
        }
        // Throwables that are not IOExceptions, such as runtime exceptions, are converted by the
        // base class.
        return super.handleException(e);
    }

    /**
     * The body is empty, so nothing is added to or changed on the builder by default.
     */
    @Override
    protected void setupRequestBuilder(Request.Builder builder) {
        // リクエスト毎のヘッダ上書きをするならここをオーバーライド
    }

    /**
     * The envelope is decoded first so that its flags can decide which class the inner response is
     * decoded as. The checks run in a fixed order and the first match wins, so a holder that
     * reports both a system error and a required login yields SystemError.
     */
    @Override
    protected ResultContainer<T, ApiError> parseResponse(byte[] bytes) {
        // データに変換
        ResponseHolder holder = gson
                .fromJson(new InputStreamReader(new ByteArrayInputStream(bytes)), ResponseHolder.class);

        // クライアント起因の結果でバリデートする

        if (holder.isSystemError()) {
            // Only the message is taken from the system error payload.
            SystemErrorResult result = gson.fromJson(holder.getResponse(), SystemErrorResult.class);
            return new ResultContainer<>(new SystemError(result.getMessage()));
        } else if (holder.isRequiredVersionUp()) {
            // Example: for a version-up response, the message and app_url fields are copied into
            // RequiredVersionUpError so the caller can point the user to the app URL.
            RequiredVersionUpErrorResult result = gson.fromJson(holder.getResponse(),
                    RequiredVersionUpErrorResult.class);
            return new ResultContainer<>(
                    new RequiredVersionUpError(result.getMessage(), result.getAppUrl()));
        } else if (holder.isSystemMaintenance()) {
            // The message and the reason are both carried into MaintenanceError.
            MaintenanceErrorResult result = gson.fromJson(holder.getResponse(), MaintenanceErrorResult.class);
            return new ResultContainer<>(
                    new MaintenanceError(result.getMessage(), result.getReason()));
        } else if (holder.isRequiredLogin()) {
            // Besides the message, the member info, love info and creation datetime from the
            // payload are passed to RequiredLoginError.
            RequiredLoginErrorResult result = gson.fromJson(holder.getResponse(), RequiredLoginErrorResult.class);

            return new ResultContainer<>(new RequiredLoginError(
                    result.getMessage(), result.getMemberInfo(), result.getLoveInfo(), result.getCreateDatetime()));
        } else if (holder.isInputError()) {
            // Only the message of the input error is kept.
            InputErrorResult result = gson.fromJson(holder.getResponse(), InputErrorResult.class);
            return new ResultContainer<>(new InputError(result.getMessage()));
        } else if (!holder.isSuccess()) {
            // A failure that none of the five flags above matched is passed to the subclass, which
            // maps its API-specific error to an ApiError.
            return handleErrorResponse(holder);
        }
        // This is reached only when isSuccess() is true and no earlier error flag matched. The
        // inner response is decoded into the class that the subclass declares, using the shared
        // snake_case Gson.
        T output = gson.fromJson(holder.getResponse(), getResponseClass());
        return new ResultContainer<>(output);
    }

    /**
     * This overload handles HTTP-level failures, while the abstract overload below handles
     * failures reported inside a decoded body.
     */
    @Override
    protected ResultContainer<T, ApiError> handleErrorResponse(Response response) {
        // HTTPの4xx/5xxはコネクションエラーとして返す
        if (400 <= response.code() && response.code() < 600) {
            // Any status from 400 up to 599 yields the same error, so a 404 and a 503 cannot be
            // told apart. The placeholder Throwable carries neither the status code nor the body.
            return new ResultContainer<>(new ConnectionFailedError(new Throwable()));
        }

        // Status codes outside 400 to 599 are left to the base class.
        return super.handleErrorResponse(response);
    }

    /**
     * Called from parseResponse when the holder reports no success and none of the system error,
     * version-up, maintenance, login or input flags. The implementation must return a
     * ResultContainer that holds an ApiError.
     */
    protected abstract ResultContainer<T, ApiError> handleErrorResponse(ResponseHolder holder);
}
