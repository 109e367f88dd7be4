package com.zenmebex.base_model.response;

/**
 * Answer to sendAccountLocation; only the status is read.
 */
public class AccountResponse extends BaseResponse {
}
