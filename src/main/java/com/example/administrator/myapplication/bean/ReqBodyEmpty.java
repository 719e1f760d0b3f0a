/*
 * Has no fields, so any serialized form of it carries no data.
 */
package com.example.administrator.myapplication.bean;

public class ReqBodyEmpty {
}
