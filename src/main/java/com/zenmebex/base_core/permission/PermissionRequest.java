/*
 * Runtime permission requests whose outcome is delivered by reflection. request either calls the
 * granted handler at once or asks the system. The activity's onRequestPermissionsResult must then
 * call dispatchResult, which checks the permissions again and calls the granted or denied handler.
 * Handlers are found by annotation type and request code on the target's class and its
 * superclasses.
 */
package com.zenmebex.base_core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Asks for runtime permissions. The result goes to the target's method annotated with
 * {@link OnPermissionGranted} or {@link OnPermissionDenied} carrying the same request code; the
 * activity hands it over from onRequestPermissionsResult through {@link #dispatchResult}.
 */
public class PermissionRequest {
    private final Activity activity;
    private int requestCode;
    /**
     * The default empty list counts as all granted, so a request without permissions calls the
     * granted handler straight away.
     */
    private String[] permissions = new String[0];

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest from(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Already granted: the granted handler runs at once; otherwise the system asks the user. */
    public void request() {
        if (allGranted(activity, permissions)) {
            invoke(activity, OnPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The grant results are read again from the system, so only the asked names are needed. */
    public static void dispatchResult(Object target, int requestCode, String[] permissions) {
        // The target must be a Context, normally the requesting activity, because it is also what
        // the permissions are checked against.
        Context context = (Context) target;
        if (allGranted(context, permissions)) {
            invoke(target, OnPermissionGranted.class, requestCode);
        } else {
            invoke(target, OnPermissionDenied.class, requestCode);
        }
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // Subclasses are searched before superclasses and Object is skipped; declared methods
        // include private ones, hence setAccessible below.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null) {
                    continue;
                }
                int code = annotation instanceof OnPermissionGranted
                        ? ((OnPermissionGranted) annotation).requestCode()
                        : ((OnPermissionDenied) annotation).requestCode();
                // Only the first method with a matching code runs, then invoke returns; with no
                // match nothing is called. The handler is invoked with no arguments, so it must
                // declare none.
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the handler is rethrown unchecked with the
                    // handler's own exception as cause, not the reflection wrapper.
                    throw new RuntimeException(e.getCause());
                }
                return;
            }
        }
    }
}
