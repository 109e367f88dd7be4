package com.zenmebex.base_model.event;

/**
 * EventBus event: an object's owner and shared account lists were refreshed from the server.
 */
public class QueryObjectEvent {
}
