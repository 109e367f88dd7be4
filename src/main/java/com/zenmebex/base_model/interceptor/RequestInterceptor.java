package com.zenmebex.base_model.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks every call as accepting JSON. Authentication travels in the request body, so no header
 * carries it.
 */
public class RequestInterceptor implements Interceptor {

	public RequestInterceptor(){

	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request().newBuilder()
				.header("Accept", "application/json")
				.build();
		return chain.proceed(request);
	}
}
