/*
 * Encrypts outgoing request bodies and decrypts successful response bodies, but only for requests
 * whose serviceType header is netApiCode. It uses AES/ECB/PKCS5Padding and carries the ciphertext
 * as Base64 text. intercept encrypts before chain.proceed and decrypts afterwards, and both steps
 * use the class key through the static encrypt and decrypt helpers. Requests with no serviceType,
 * or any other value, pass through untouched.
 */
package com.brirador.rcwz.http.interceptor;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 加解密
 */

public class EncryptionAndDecryptionInterceptor extends BaseInterceptor {

    /**
     * Shared by both directions; its byte length from getBytes sets the AES key size that
     * SecretKeySpec accepts.
     */
    private static final String KEY = "01234567890123456789012345678901";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String serviceType = request.header("serviceType");
        // 未标注服务器类型的请求不做加解密
        if (serviceType == null) {
            return chain.proceed(request);
        }

        //加密部分
        switch (serviceType) {
            case "netApiCode":
                request = encryption(request);
                break;
        }

        // The network sees the encrypted body, and the reply is decrypted only after it returns.
        Response response = chain.proceed(request);

        //解密部分
        switch (serviceType) {
            case "netApiCode":
                try {
                    response = decryptResponse(response);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The caller never receives this response, so it is closed here to release its
                    // connection before the failure is reported.
                    response.close();
                    throw new IOException("Failed to decrypt response body", e);
                }
                break;
        }
        return response;
    }

    /**
     * 加密
     */
    private Request encryption(Request request) throws IOException {

        // An empty body text leaves the request as it was, so nothing is encrypted or rebuilt.
        String requestDetail = getRequestDetail(request);
        if (TextUtils.isEmpty(requestDetail)) {
            return request;
        }
        requestDetail = encrypt(requestDetail, KEY);

        // The Base64 ciphertext keeps the original content type, and the rebuilt request is always
        // a POST.
        RequestBody body = MultipartBody.create(request.body().contentType(), requestDetail);

        return request.newBuilder().post(body).build();
    }


    /**
     * 解密
     */
    private Response decryptResponse(Response response) throws Exception {
        // Only 2xx responses are decrypted; error bodies come back exactly as received.
        if (response.isSuccessful()) {
            String responseDetail = getResponseDetail(response);

            responseDetail = decrypt(responseDetail, KEY);
            ResponseBody body = ResponseBody.create(response.body().contentType(), responseDetail);

            response = response.newBuilder().body(body).build();
        }
        return response;
    }


    public static String encrypt(String data, String KEY) {
        byte[] result = null;
        try {
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // getBytes uses the platform default charset, so encrypt and decrypt must run with the
            // same one.
            result = cipher.doFinal(data.getBytes());
        } catch (Exception e) {
            Log.d("encrypt", e.toString());
        }
        // Base64.DEFAULT inserts line breaks into long output; decrypt uses the same flag, so it
        // reads these back.
        return new String(Base64.encodeToString(result, Base64.DEFAULT));
    }


    public static String decrypt(String data, String KEY) throws Exception {
        SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Reverses encrypt: Base64-decodes, then decrypts. A wrong key or bad padding throws here,
        // and intercept turns that into an IOException.
        byte[] result = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(result);
    }


}
