package com.zenmebex.base_model.log;

import com.zenmebex.base_core.log.XlogHelper;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Gathers the lines of one HTTP exchange and writes them as a single debug entry.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private StringBuilder mMessage = new StringBuilder();

    private static final String TAG = "HttpLogger";

    public HttpLogger() {
    }

    @Override
    public void log(String message) {
        // 请求或者响应开始
        if (message.startsWith("--> POST")) {
            // The buffer is cleared when a POST request starts and after each exchange is written.
            // Lines from other methods append to whatever is already held.
            mMessage.setLength(0);
        }
        // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
        if ((message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"))) {
            message = JsonUtil.formatJson(message);
        }
        mMessage.append(message.concat("\n"));
        // 响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            // The whole exchange is written when the end line arrives, then the buffer is
            // cleared.
            XlogHelper.logDebug(TAG, mMessage.toString());
            mMessage.setLength(0);
        }
    }
}
