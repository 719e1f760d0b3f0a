/*
 * Has no fields or methods; only its type carries meaning.
 */
package com.lanvilix.zhenlian.driver.working.event;

public class CloseEvent {
}
