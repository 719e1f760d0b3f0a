package com.lanvilix.zhenlian.module.patients.info;

public class CommonBackInfo {
}
