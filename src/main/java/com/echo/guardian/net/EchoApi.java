package com.echo.guardian.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Single;

/**
 * Retrofit endpoint declarations. Paths have no leading slash, so Retrofit resolves them against
 * the base URL and keeps its path prefix; a leading slash would replace that prefix. Every call
 * returns the raw ResponseBody in a Single, which emits one value or one error, and ApiFactory
 * turns it into text. The two GET methods send their maps as query parameters and all POST methods
 * send a prebuilt RequestBody. Nothing here sets headers; EchoInterceptor adds them.
 */
public interface EchoApi {

    /**
     * 获取学生科目列表
     *
     * @param param 请求参数
     * @return Single
     */
    @GET("student/subject/list")
    Single<ResponseBody> getStudentSubjectList(@QueryMap Map<String, Object> param);

    /**
     * 检测版本
     *
     * @param param 请求参数
     * @return Single
     */
    @GET("appVersion/check")
    Single<ResponseBody> checkVersion(@QueryMap Map<String, Object> param);

    /**
     * 登录
     *
     * @param param 请求参数
     * @return Single
     */
    @POST("api/member/guardianLogin")
    Single<ResponseBody> login(@Body RequestBody param);

    /**
     * 修改密码
     *
     * @param param 请求参数
     * @return Single
     */
    @POST("guardian/changePassword")
    Single<ResponseBody> changePassword(@Body RequestBody param);

    /**
     * 获取验证码
     *
     * @param param 请求体
     * @return Single
     */
    @POST("api/member/sendGuardianCode")
    Single<ResponseBody> getValidCode(@Body RequestBody param);

    /**
     * 校验验证码
     *
     * @param param 请求体
     * @return Single
     */
    @POST("api/member/verifySend")
    Single<ResponseBody> verifyCode(@Body RequestBody param);

    /**
     * 找回密码
     *
     * @param param 请求体
     * @return Single
     */
    @POST("guardian/resetGuaDianPassword")
    Single<ResponseBody> findPwd(@Body RequestBody param);

    /**
     * 找回密码，直接设置新密码
     *
     * @param param 请求体
     * @return Single
     */
    @POST("guardian/setNewPwd")
    Single<ResponseBody> setNewPwd(@Body RequestBody param);

    /**
     * 老师布置的问题列表
     *
     * @param param 请求参数
     * @return Single
     */
    @POST("api/answerByStudent/getQuestionDetailByStudentList")
    Single<ResponseBody> getQuestionList(@Body RequestBody param);

    /**
     * 老师布置的作业列表
     *
     * @param param 请求参数
     * @return Single
     */
    @POST("api/answerByStudent/findByStudentPrepareListPage")
    Single<ResponseBody> getHomeworkList(@Body RequestBody param);

    /**
     * 上传单题时更新答案
     *
     * @param param 请求参数
     * @return Single
     */
    @POST("answer/updateAnswerByStudentOneQuestion")
    Single<ResponseBody> uploadSingleAnswer(@Body RequestBody param);

    /**
     * 上传全部时更新答案
     * @param param 请求参数
     * @return Single
     */
    @POST("answer/updateAnswerByStudentQuestion")
    Single<ResponseBody> uploadAllAnswer(@Body RequestBody param);

    /**
     * 获取课后作业详情
     *
     * @param param 请求参数
     * @return Single
     */
    @POST("api/answerByStudent/findByStudentPrepare")
    Single<ResponseBody> getHomeworkDetail(@Body RequestBody param);

    /**
     * 获取我学生听课的资源列表
     *
     * @param param 请求参数
     * @return Single
     */
    @POST("api/answerByStudent/getResourceDetailByStudentList")
    Single<ResponseBody> getResourceList(@Body RequestBody param);

    /**
     * 更新资源的查看状态
     *
     * @param param 请求参数
     * @return Single
     */
    @POST("answer/updateAnswerByStudentOneResource")
    Single<ResponseBody> updateResourceReviewStatus(@Body RequestBody param);
}
