/*
 * Declares an empty class with no fields or methods.
 */
package com.pelrimex.common.device;

public class DeviceHelper {
}
