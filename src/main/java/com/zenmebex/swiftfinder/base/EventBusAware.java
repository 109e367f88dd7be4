package com.zenmebex.swiftfinder.base;

//实现此接口的 Activity 会在 BaseActivity 中自动注册到 EventBus,以便通过 @Subscribe 订阅事件
public interface EventBusAware {
}
