package com.zenmebex.base_model.response;

/**
 * Answer to delParkingImage; only the status is read.
 */
public class DeleteParkingImageResponse extends BaseResponse {
}
