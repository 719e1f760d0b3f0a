package app.consult.presenter;

import lib.itkr.comm.mvp.XPresent;
import com.lanvilix.zhenlian.module.visitsonline.ConsultationInfoDetailsActivity;

/**
 *    Desc: ConsultationDetailsPresenter 控制器
 */
public class ConsultationDetailsPresenter extends XPresent<ConsultationInfoDetailsActivity> {

}
