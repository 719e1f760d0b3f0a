package app.consult.presenter;

import app.mvp.BasePresenter2;
import com.lanvilix.zhenlian.module.visitsonline.ConsultationInfoDetailsActivity;

/**
 *    Desc: ConsultationDetailsPresenter 控制器
 */
public class ConsultationDetailsPresenter extends BasePresenter2<ConsultationInfoDetailsActivity> {

}
