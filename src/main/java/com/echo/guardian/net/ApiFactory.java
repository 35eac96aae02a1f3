/*
 * Wraps each backend call in one RxJava pipeline. Arguments are packed into a query map or a JSON
 * request body, and the Single from ApiManager.baseInstance() is mapped through handleResponse on
 * the IO scheduler. The result string then reaches the caller's SingleSubscriber on the Android
 * main thread. handleResponse is the shared step where each response body is read once and checked
 * for the code -2, which posts a TokenInvalidEvent on EventBus. The instance holds no fields, so
 * the request methods share no state and need no call order; callers parse the returned JSON text
 * themselves.
 */
package com.echo.guardian.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.event.TokenInvalidEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiFactory {

    /**
     * Private, so the only instance is the one created in LazyHolder.
     */
    private ApiFactory() {
    }

    public static ApiFactory getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder only when getInstance first reads INSTANCE, so creation is
     * lazy and happens once even under concurrent first calls, through class initialization
     * locking.
     */
    private static class LazyHolder {
        private static final ApiFactory INSTANCE = new ApiFactory();
    }

    /**
     * Runs on the IO thread inside map. body.string() consumes the body, so it cannot be read
     * again afterwards. A read failure, like text that fastjson cannot parse, throws here and
     * ends in onError.
     */
    private String handleResponse(ResponseBody body) {
        try {
            String result = body.string();
            JSONObject jsonObject = JSON.parseObject(result);
            // getIntValue yields 0 when the code key is absent, so only an explicit -2 posts the
            // event; when parseObject returns null the check is skipped and the text is still
            // returned.
            if (jsonObject != null && jsonObject.getIntValue("code") == -2) {
                // Posted from the IO thread, and the method still returns the body below, so the
                // subscriber's onSuccess also runs for a -2 reply.
                EventBus.getDefault().post(new TokenInvalidEvent());
            }
            return result;
        } catch (IOException e) {
            // Func1.call cannot throw a checked exception; wrapping it lets RxJava deliver the
            // failure to the subscriber's onError.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Serializes with fastjson's default settings, which leave out keys whose value is null, so a
     * null argument sends no key at all rather than a JSON null.
     */
    private RequestBody getRequestBody(JSONObject jsonObject) {
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    public void getStudentSubjectList(String studentId, String lectureType, SingleSubscriber<String> subscriber) {
        // Unlike the JSON-body calls below, these values travel as a map handed to ApiManager;
        // HashMap gives the keys no fixed order.
        Map<String, Object> param = new HashMap<>();
        param.put("studentId", studentId);
        param.put("lectureType", lectureType);
        // map sits before observeOn, so both the network call and handleResponse run on the IO
        // scheduler and only the finished string crosses to the main thread; moving observeOn
        // earlier would read the body on the main thread. The Subscription returned by subscribe
        // is not kept, so cancelling goes through the caller's SingleSubscriber.
        ApiManager.baseInstance().getStudentSubjectList(param)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The caller builds the query map; this method hands it on as is and uses the same pipeline as
     * getStudentSubjectList.
     */
    public void checkVersion(Map<String, Object> param, SingleSubscriber<String> subscriber) {
        ApiManager.baseInstance().checkVersion(param)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends telephone, password and loginType as one JSON object; the login reply arrives on the
     * main thread as raw JSON text for the caller to parse.
     */
    public void login(String telephone, String password, String loginType, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        param.put("telephone", telephone);
        param.put("password", password);
        param.put("loginType", loginType);

        ApiManager.baseInstance().login(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The account is named by userId inside the body, next to the old and new passwords.
     */
    public void changePassword(String userId, String oldPassword, String newPassword, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        param.put("userId", userId);
        param.put("oldPassword", oldPassword);
        param.put("newPassword", newPassword);

        ApiManager.baseInstance().changePassword(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Body holds only the telephone; a later verifyCode or findPwd call sends the received code
     * back under sendCode.
     */
    public void getValidCode(String telephone, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        param.put("telephone", telephone);

        ApiManager.baseInstance().getValidCode(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The code the user typed goes under the key sendCode, paired with the same telephone used for
     * getValidCode.
     */
    public void verifyCode(String telephone, String sendCode, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        param.put("telephone", telephone);
        param.put("sendCode", sendCode);

        ApiManager.baseInstance().verifyCode(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The password argument is sent under the key newPassword, together with telephone and
     * sendCode in one body.
     */
    public void findPwd(String telephone, String sendCode, String password, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        param.put("telephone", telephone);
        param.put("sendCode", sendCode);
        param.put("newPassword", password);

        ApiManager.baseInstance().findPwd(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same body as findPwd minus sendCode: telephone plus the password under newPassword.
     */
    public void setNewPwd(String telephone, String password, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        param.put("telephone", telephone);
        param.put("newPassword", password);

        ApiManager.baseInstance().setNewPwd(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * studentId and lectureId form the body; getResourceList sends the same two keys to a
     * different endpoint.
     */
    public void getQuestionList(String studentId, String lectureId, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        param.put("studentId", studentId);
        param.put("lectureId", lectureId);

        ApiManager.baseInstance().getQuestionList(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The caller-built JSONObject is serialized as is, so its keys and paging fields are the
     * caller's responsibility.
     */
    public void getHomeworkList(JSONObject param, SingleSubscriber<String> subscriber) {
        ApiManager.baseInstance().getHomeworkList(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Like getHomeworkList, the body is the caller's JSONObject without added keys.
     */
    public void uploadSingleAnswer(JSONObject param, SingleSubscriber<String> subscriber) {
        ApiManager.baseInstance().uploadSingleAnswer(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void uploadAllAnswer(List<JSONObject> jsonObjects, SingleSubscriber<String> subscriber) {
        // The list's toString forms the body; for standard lists, each element's JSON text is
        // joined inside brackets. For example, two objects {"a":1} and {"b":2} give [{"a":1},
        // {"b":2}], an empty list gives [], and a null list throws before any request starts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjects.toString());
        ApiManager.baseInstance().uploadAllAnswer(requestBody)
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getHomeworkDetail(String id, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        // The homework id is sent under the plain key id.
        param.put("id", id);
        ApiManager.baseInstance().getHomeworkDetail(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getResourceList(String studentId, String lectureId, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        param.put("studentId", studentId);
        param.put("lectureId", lectureId);

        ApiManager.baseInstance().getResourceList(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void updateResourceReviewStatus(String resourceId, SingleSubscriber<String> subscriber) {
        JSONObject param = new JSONObject();
        // resourceId is sent under the key id, the same key getHomeworkDetail uses.
        param.put("id", resourceId);

        ApiManager.baseInstance().updateResourceReviewStatus(getRequestBody(param))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        return handleResponse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
