package com.zenmebex.base_model.response;

/**
 * Answer to setLocation; only the status is read.
 */
public class SetLocationResponse extends BaseResponse {
}
