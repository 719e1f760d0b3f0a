/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.lanvilix.zhenlian.driver.working.listener;

public class NavigationCallback {
}
