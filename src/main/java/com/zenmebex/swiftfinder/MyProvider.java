/*
 * Exposes app files through the support library FileProvider, adding no behaviour of its own.
 */
package com.zenmebex.swiftfinder;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
