/*
 * Has no fields or methods, so its instances carry nothing but their type.
 */
package com.zenmebex.swiftfinder.event;

public class Marker2 {
}
