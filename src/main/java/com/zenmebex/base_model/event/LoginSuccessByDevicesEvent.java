package com.zenmebex.base_model.event;

/**
 * EventBus event: a login answer has been applied to the local store.
 */
public class LoginSuccessByDevicesEvent {
}
