/*
 * A JSONObject subtype that adds no members, so it behaves exactly as JSONObject.
 */
package com.lanvilix.zhenlian.module.patients.info;

import org.json.JSONObject;

public class TagInfo extends JSONObject {
}
