/*
 * Subclasses the push SDK's PushService and adds nothing, so all behaviour is inherited.
 */
package com.example.administrator.myapplication.getui;

import com.igexin.sdk.PushService;

public class ZLPushService extends PushService {
}
