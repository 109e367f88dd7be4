/*
 * Passes each request down the chain and returns the response without changing it.
 */
package com.zenmebex.base_model.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {

	public ResponseInterceptor(){

	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response original = chain.proceed(chain.request());
		return original;
	}
}
