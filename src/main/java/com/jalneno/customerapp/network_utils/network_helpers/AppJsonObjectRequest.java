/*
 * Turns each Volley reply into a JSONObject: a top-level array is wrapped under a data key, and a
 * body that does not parse becomes {success:true}. The static get builds a request, sets a
 * 60-second no-retry policy and queues it through VolleyHelper. On success the caller is called
 * first; then, unless the URL ends in getstatus, a fixed list of keys such as CreditCardNumber and
 * CVV is removed from body and response before LogManager logs them. A first 401 triggers a token
 * refresh and one resend. Other failures go to the caller and the error log, with connectivity
 * errors thinned out by the shared StaticVarUtils.EventCount.
 */
package com.jalneno.customerapp.network_utils.network_helpers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.network_utils.AppRequest;
import com.jalneno.customerapp.network_utils.AppResponseListener;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.VolleyHelper;
import com.jalneno.customerapp.requests.LogoutRequest;
import com.jalneno.customerapp.requests.RefreshTokenRequest;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonObjectRequest extends AppJsonRequest<JSONObject> {
    /**
     * These flags are static, so every request in the process shares them: isUserInfo is rewritten
     * from the URL's path segments on each logged success, and isNewcc is cleared after each one.
     */
    private static boolean isUserInfo, isNewcc;

    /**
     * Body-less form used by AppBinaryRequest and AppMultipartRequest; it passes no auth flags or
     * Context.
     */
    public AppJsonObjectRequest(int method, String url,
                                AppResponseListener<JSONObject> listener,
                                AppRequest.AppErrorListener errorListener, int retryCount) {
        super(method, url, listener, errorListener, retryCount);
    }

    /**
     * The body is serialized here, so later removing keys from jsonRequest, as the success path in
     * get does, does not change what is sent; a null jsonRequest passes a null body up to
     * AppJsonRequest.
     */
    public AppJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                AppResponseListener<JSONObject> listener,
                                AppRequest.AppErrorListener errorListener, int retryCount,
                                boolean authRequired, boolean bearer, Context context) {
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener,
                errorListener, retryCount, authRequired, bearer, context);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    /**
     * Used in place of any reply that fails to parse as JSON, so such replies are still delivered
     * as successes.
     */
    private String mResponseForNullValue = "{success:true}";

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Decodes the raw bytes with the charset named in the Content-Type header, or
        // HttpHeaderParser's default when none is named, then parses them as one JSON object.
        try {
            String jsonString = new String(response.data, HttpHeaderParser
                    .parseCharset(response.headers));
            // The emptiness check keeps substring from throwing on a blank body. An array reply
            // such as [1,2] becomes {data:[1,2]}, which org.json accepts although the key is
            // unquoted, so callers read arrays through the data key.
            if (!jsonString.equals("") && jsonString.substring(0, 1).equals("[")) {
                jsonString = "{data:" + jsonString + "}";
            }
            JSONObject jsonObjectResponse = new JSONObject(jsonString);
            return Response.success(jsonObjectResponse,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only an unknown charset ends as a ParseError for the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            // Every JSON failure lands here, including an empty body: new JSONObject("") throws,
            // so the caller receives {success:true}; any text that is neither a JSON object nor an
            // array is reported the same way.
            try {
                JSONObject jsonObjectResponse = new JSONObject(
                        mResponseForNullValue);
                // A null cache entry keeps this substitute response out of Volley's cache.
                return Response.success(jsonObjectResponse,
                        null);
            } catch (JSONException e1) {
                // Reached only if the fallback constant itself is not valid JSON.
                return Response.error(new ParseError(e1));
            }
        }
    }

    /**
     * Builds, sends and logs one JSON request; on 401 it refreshes the token and resends once with
     * the same arguments.
     */
    public static void get(final int requestType, final String url,
                           JSONObject requestBody,
                           final Listener<JSONObject> responseCallback,
                           final Context context, boolean authRequired, boolean bearer) {
        get(requestType, url, requestBody, responseCallback, context, authRequired, bearer, false);
    }

    /**
     * refreshed is false on the call from the public get and true only on the resend after a token
     * refresh, which limits each call to one refresh and one resend.
     */
    private static void get(final int requestType, final String url,
                            JSONObject requestBody,
                            final Listener<JSONObject> responseCallback,
                            final Context context, boolean authRequired, boolean bearer,
                            final boolean refreshed) {
        // Passes retryCount 0 and the caller's auth flags; the body is serialized now, before any
        // key is removed below.
        AppJsonObjectRequest request = new AppJsonObjectRequest(
                requestType,
                url,
                requestBody,
                new AppResponseListener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response, int statusCode) {
                        // The caller gets the full response before any key is removed. The
                        // removals below then change this same JSONObject instance, so a callback
                        // that keeps the object later sees those keys gone.
                        try {
                            responseCallback.onSuccess(response);
                            // Replies from URLs ending in getstatus skip the flag update, the key
                            // removal and the logging.
                            if (!url.endsWith("getstatus")) {
                                StringTokenizer tokenizer = new StringTokenizer(url, "//");
                                while (tokenizer.hasMoreTokens()) {

                                    String tempString = tokenizer.nextToken().toString();
                                    if (!Validation.isEmptyString(tempString)) {
                                        // Each non-empty token overwrites isUserInfo, so only the
                                        // last segment decides it, and in the example above
                                        // creditcards sets it to true. The query string stays part
                                        // of that segment, which is why one match includes
                                        // ?includeCC=1&includeRecurringPaymentInfo=1.
                                        if (tempString.equalsIgnoreCase("details?includeCC=1&includeRecurringPaymentInfo=1") ||
                                                tempString.equalsIgnoreCase("creditcards") || tempString.equalsIgnoreCase("newc") ||
                                                tempString.equalsIgnoreCase("updateCallbackNumber") || tempString.equalsIgnoreCase("personalinfo") || tempString.equalsIgnoreCase("createaccount")) {
                                            isUserInfo = true;
                                        } else {
                                            isUserInfo = false;
                                        }
                                    }
                                }


                                // Without a request body only the response is stripped, then
                                // logged with an empty body argument.
                                if (requestBody == null) {
                                    response.remove("CreditCardNumber");
                                    response.remove("CVV");
                                    response.remove("email");
                                    response.remove("userName");
                                    response.remove("cardNumber");
                                    response.remove("customerPhoneNumber");
                                    response.remove("nonPrimaryNumber");
                                    response.remove("phoneNumber");
                                    response.remove("creditCards");
                                    response.remove("firstName");
                                    response.remove("lastName");
                                    response.remove("country");
                                    response.remove("city");
                                    response.remove("pin");
                                    response.remove("phoneCountryCode");
                                    response.remove("dollarBalance");
                                    response.remove("availableDollarBalance");
                                    response.remove("karmaPoints");
                                    response.remove("payPalEmail");
                                    response.remove("dmCount");
                                    response.remove("amount");
                                    response.remove("displayName");
                                    response.remove("minutesBalance");
                                    response.remove("recurringPaymentInfo");
                                    response.remove("userName");
                                    response.remove("trsResult");
                                    response.remove("customerAddress");
                                    response.remove("customerAddress");
                                    response.remove("custAddress");
                                    response.remove("callbackNumberList");
                                    response.remove("chatCount");
                                    LogManager.d(context, url, "", "" + statusCode, "Response :" + response, "");
                                } else {
                                    int counter = 0;
                                    // counter becomes 1 when the serialized body contains
                                    // creditcardnumber in any letter case, for example under a key
                                    // CreditCardNumber; otherwise it stays 0.
                                    String string = requestBody.toString();
                                    if (string.toLowerCase().indexOf("creditcardnumber", 0) >= 0) {
                                        counter++;
                                    }
                                    // Both branches remove the same keys from the caller's own
                                    // requestBody and log what remains with the status code, so
                                    // those entries are gone for the caller as well.
                                    if (counter > 0) {
                                        requestBody.remove("CreditCardNumber");
                                        requestBody.remove("CVV");
                                        requestBody.remove("email");
                                        requestBody.remove("cardNumber");
                                        requestBody.remove("customerPhoneNumber");
                                        requestBody.remove("nonPrimaryNumber");
                                        requestBody.remove("phoneNumber");
                                        requestBody.remove("customerEmail");
                                        requestBody.remove("creditCards");
                                        requestBody.remove("firstName");
                                        requestBody.remove("lastName");
                                        requestBody.remove("country");
                                        requestBody.remove("city");
                                        requestBody.remove("pin");
                                        requestBody.remove("phoneCountryCode");
                                        requestBody.remove("dollarBalance");
                                        requestBody.remove("availableDollarBalance");
                                        requestBody.remove("karmaPoints");
                                        requestBody.remove("payPalEmail");
                                        requestBody.remove("dmCount");
                                        requestBody.remove("amount");
                                        requestBody.remove("displayName");
                                        requestBody.remove("minutesBalance");
                                        requestBody.remove("recurringPaymentInfo");
                                        requestBody.remove("userName");
                                        requestBody.remove("trsResult");
                                        requestBody.remove("customerAddress");
                                        requestBody.remove("custAddress");
                                        requestBody.remove("callbackNumberList");
                                        requestBody.remove("chatCount");
                                        LogManager.d(context, url, requestBody.toString(), "" + statusCode, "", "");
                                    } else {
                                        requestBody.remove("CreditCardNumber");
                                        requestBody.remove("CVV");
                                        requestBody.remove("email");
                                        requestBody.remove("cardNumber");
                                        requestBody.remove("customerPhoneNumber");
                                        requestBody.remove("nonPrimaryNumber");
                                        requestBody.remove("phoneNumber");
                                        requestBody.remove("customerEmail");
                                        requestBody.remove("creditCards");
                                        requestBody.remove("firstName");
                                        requestBody.remove("lastName");
                                        requestBody.remove("country");
                                        requestBody.remove("city");
                                        requestBody.remove("pin");
                                        requestBody.remove("phoneCountryCode");
                                        requestBody.remove("dollarBalance");
                                        requestBody.remove("availableDollarBalance");
                                        requestBody.remove("karmaPoints");
                                        requestBody.remove("payPalEmail");
                                        requestBody.remove("dmCount");
                                        requestBody.remove("amount");
                                        requestBody.remove("displayName");
                                        requestBody.remove("minutesBalance");
                                        requestBody.remove("recurringPaymentInfo");
                                        requestBody.remove("userName");
                                        requestBody.remove("trsResult");
                                        requestBody.remove("customerAddress");
                                        requestBody.remove("custAddress");
                                        requestBody.remove("callbackNumberList");
                                        requestBody.remove("chatCount");
                                        LogManager.d(context, url, requestBody.toString(), "" + statusCode, "", "");
                                    }

                                    // The response is stripped with the same list minus
                                    // customerEmail, then logged together with the stripped body.
                                    response.remove("CreditCardNumber");
                                    response.remove("CVV");
                                    response.remove("email");
                                    response.remove("userName");
                                    response.remove("cardNumber");
                                    response.remove("customerPhoneNumber");
                                    response.remove("nonPrimaryNumber");
                                    response.remove("phoneNumber");
                                    response.remove("creditCards");
                                    response.remove("firstName");
                                    response.remove("lastName");
                                    response.remove("country");
                                    response.remove("city");
                                    response.remove("pin");
                                    response.remove("phoneCountryCode");
                                    response.remove("dollarBalance");
                                    response.remove("availableDollarBalance");
                                    response.remove("karmaPoints");
                                    response.remove("payPalEmail");
                                    response.remove("dmCount");
                                    response.remove("amount");
                                    response.remove("displayName");
                                    response.remove("minutesBalance");
                                    response.remove("recurringPaymentInfo");
                                    response.remove("userName");
                                    response.remove("trsResult");
                                    response.remove("customerAddress");
                                    response.remove("custAddress");
                                    response.remove("callbackNumberList");
                                    response.remove("chatCount");
                                    LogManager.d(context, url, requestBody.toString(), "" + statusCode, "Response :" + response, "");

                                }
                                // Cleared on every logged success, whatever the URL matched.
                                isNewcc = false;
                                // Runs in both branches, so each logged response is written twice:
                                // once with its branch entry and once here.
                                LogManager.d(context, url, "", "" + statusCode, "Response :" + response, "");

                            }

                        } catch (Exception e) {
                            // An exception from the caller's onSuccess or from the stripping and
                            // logging is only printed here; it never reaches onFailure.
                            e.printStackTrace();
                        }


                    }


                },
                new AppRequest.AppErrorListener() {
                    @Override
                    public void onError(int requestCode, int errorId, VolleyError error) {
                        // errorId is compared with 401 as an HTTP status; every other value passes
                        // unchanged to the caller and into the log's statusCode.
                        int errorCode = errorId;

                        // Only a first 401 triggers a refresh; the original error is not passed on
                        // unless the refresh itself fails.
                        if (errorCode == 401 && !refreshed) {
                            // On refresh success, get runs again with refreshed true. The new
                            // request is built from the same url, requestBody object and flags,
                            // and it goes through these same listeners, so a second 401 falls to
                            // the else branch.
                            RefreshTokenRequest.get(context, new Listener<AuthResponseModel>() {

                                @Override
                                public void onSuccess(
                                        AuthResponseModel response) {
                                    get(requestType, url, requestBody,
                                            responseCallback, context, authRequired, bearer, true);
                                }

                                // If the refresh fails, the caller sees the refresh's own errorId
                                // and error rather than the 401 that started it, and nothing goes
                                // to the error log.
                                @Override
                                public void onFailure(int errorId,
                                                      VolleyError error) {
                                    responseCallback.onFailure(errorId, error);
                                }

                            });
                        } else {
                            // The caller is notified before the log entry is built, so it is
                            // informed even if the logging afterwards throws.
                            responseCallback.onFailure(errorId, error);
                            // card data is kept out of the error log
                            JSONObject loggedBody = null;
                            if (requestBody != null) {
                                try {
                                    // The copy is made through toString, so the removals touch
                                    // only the logged copy and never the caller's requestBody; if
                                    // copying fails, loggedBody stays null and null is logged.
                                    loggedBody = new JSONObject(requestBody.toString());
                                    loggedBody.remove("CreditCardNumber");
                                    loggedBody.remove("CVV");
                                    loggedBody.remove("cardNumber");
                                    loggedBody.remove("pin");
                                } catch (JSONException ignored) {
                                }
                            }
                            // Fields attached to the error event; statusCode carries errorId.
                            Map<String, Object> logvariables = new HashMap<>();
                            logvariables.put("eventTitle", "Api Error");
                            logvariables.put("requestBody", loggedBody);
                            logvariables.put("statusCode", errorCode);
                            logvariables.put("URL", url);
                            // Timeouts and lost connections share StaticVarUtils.EventCount across
                            // all requests and are logged only when it equals 20. Starting from 0
                            // with no other error between, the 21st is logged and resets it to 0,
                            // and the increment below makes it 1. The next one is then logged at
                            // the 40th, and every 19th after that.
                            if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {

                                if (StaticVarUtils.EventCount == 20) {
                                    Log.e("StringTokenizer", "No internet Connection here: " + StaticVarUtils.EventCount);
                                    LogManager.logger.e("Error", error.fillInStackTrace(), logvariables);
                                    StaticVarUtils.EventCount = 0;
                                }
                                StaticVarUtils.EventCount++;
                            } else {
                                // Any other error resets the connectivity count and is logged at
                                // once.
                                StaticVarUtils.EventCount = 0;
                                LogManager.logger.e("Error", error.fillInStackTrace(), logvariables);
                            }


                        }
                    }
                }, 0, authRequired, bearer,
                context);

        // A 60000 ms timeout, zero retries and a backoff multiplier of 1 mean Volley never resends
        // on its own, so a 401 is resent only through the refresh path above.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1));
        // Queuing is asynchronous: get returns at once and every outcome arrives through the
        // listeners above.
        VolleyHelper.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Sends a logout through the LogoutRequest singleton and opens LoginActivity with the given
     * context only when it succeeds; a failed logout is ignored.
     */
    private static void logout(final Context context) {
        LogoutRequest.getInstance().send(context, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);

            }

            @Override
            public void onFailure(int errorId, VolleyError error) {
            }
        });
    }

}
