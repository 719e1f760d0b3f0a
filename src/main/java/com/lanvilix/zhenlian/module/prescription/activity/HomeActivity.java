package com.lanvilix.zhenlian.module.prescription.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 首页（登录后进入）
 */
public class HomeActivity extends AppCompatActivity {
}
