package com.lanvilix.zhenlian.utils.http;

import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/*-----------上传文件、图片数据--------------*/
public interface FileAPI {

    //上传司机信息
    @POST("api/user/driverRegist.do")
    @Multipart
    Observable<BaseEntity> driverRegister(@PartMap Map<String, RequestBody> map);
}
