package com.zenmebex.base_model.event;

/**
 * EventBus event: a sync brought objects the server added (server_add_obj / server_add_device) with devices.
 */
public class AddActionSuccessAction {
}
