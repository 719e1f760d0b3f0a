/*
 * Builds the fixed lists of input-panel plugins and message renderers for the chat extension, and
 * launches a plugin's activity with a request code that also records the plugin's position.
 * getPluginModules and getMessageModules create fresh instances on each call and return them in a
 * set order. Neither list depends on the conversationType argument. startActivityForPluginResult
 * packs the position and the request code into one int, so a result can be traced back to the
 * plugin that asked for it.
 */
package chat.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import chat.plugin.AppointmentInvitePlugin;
import chat.plugin.CameraPlugin;
import chat.plugin.EndConsultationPlugin;
import chat.plugin.InquiryBillsPlugin;
import chat.plugin.QuickReplyPlugin;
import chat.plugin.TreatmentPlugin;

import com.lanvilix.zhenlian.module.visitsonline.widget.message.AppointmentInviteView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.CourseServicesView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.ImageRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryEndRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryIssueCompletedView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryIssueView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.PrescriptionsRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.TipsRenderView;

import java.util.ArrayList;
import java.util.List;

public class ChatModuleFactory {


    /**
     * Returns a new list of six plugin instances in this order: camera, appointment invite, quick
     * reply, inquiry bills, treatment and end consultation. When the list is handed to
     * PluginPanel, this order decides each plugin's page and cell.
     */
    public List<PluginModule> getPluginModules(int conversationType) {
        List<PluginModule> pluginModules = new ArrayList<>();

        CameraPlugin takeCameraPlugin = new CameraPlugin();//拍照插件
        AppointmentInvitePlugin tInviteAppointmentPlugin = new AppointmentInvitePlugin();//预约邀请问诊插件
        QuickReplyPlugin tFastRplyPlugin = new QuickReplyPlugin();//快捷回复插件
        InquiryBillsPlugin tInquiryBillsPlugin = new InquiryBillsPlugin();//开处方插件
        TreatmentPlugin tCoursePlugin = new TreatmentPlugin();
        EndConsultationPlugin tClosePlugin = new EndConsultationPlugin();//结束问诊插件
        pluginModules.add(takeCameraPlugin);
        pluginModules.add(tInviteAppointmentPlugin);
        pluginModules.add(tFastRplyPlugin);
        pluginModules.add(tInquiryBillsPlugin);
        pluginModules.add(tCoursePlugin);
        pluginModules.add(tClosePlugin);

        return pluginModules;
    }

    /**
     * 以插件位置和请求码组合成新的请求码启动页面，请求码不能超过255
     */
    public static void startActivityForPluginResult(Activity activity, Intent intent, int requestCode, PluginModule pluginModule, int position) {
        // Any bit set above the low eight rejects the code, so only 0 to 255 passes. A negative
        // code also fails because its high bits are set. Shift binds looser than addition, so the
        // code sent is (position + 1) << 8 plus requestCode. For example, position 2 with request
        // code 5 gives 3 << 8 = 768, plus 5 = 773, and even position 0 gives a code of at least
        // 256.
        if ((requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("requestCode does not over 255.");
        }
        // 高位存放插件位置+1，低8位存放请求码
        activity.startActivityForResult(intent, (position + 1 << 8) + (requestCode & 0xff));
    }

    /**
     * 消息展示插件
     */
    public List<MessageRenderer> getMessageModules(Context ctx,int conversationType) {
        // Each call builds nine new render views from the given context, so callers never share
        // instances, and the list is the same for every conversationType.
        List<MessageRenderer> messageModules = new ArrayList<>();

        ImageRenderView imageRenderView = new ImageRenderView(ctx,null);//图片查看器
        InquiryRenderView inquiryRenderView = new InquiryRenderView(ctx,null);
        InquiryEndRenderView inquiryEndRenderView = new InquiryEndRenderView(ctx,null);
        PrescriptionsRenderView prescriptionsRenderView = new PrescriptionsRenderView(ctx,null);
        TipsRenderView tipsRenderView = new TipsRenderView(ctx,null);//提示
        InquiryIssueView inquiryIssueView = new InquiryIssueView(ctx,null);
        InquiryIssueCompletedView inquiryIssueCompletedView = new InquiryIssueCompletedView(ctx,null);//问诊已结束
        AppointmentInviteView appointmentInviteView = new AppointmentInviteView(ctx,null);//预约邀请问诊
        CourseServicesView courseServicesView = new CourseServicesView(ctx,null);//课程服务

        messageModules.add(imageRenderView);
        messageModules.add(inquiryRenderView);
        messageModules.add(prescriptionsRenderView);
        messageModules.add(tipsRenderView);
        messageModules.add(inquiryEndRenderView);
        messageModules.add(inquiryIssueView);
        messageModules.add(inquiryIssueCompletedView);
        messageModules.add(appointmentInviteView);
        messageModules.add(courseServicesView);

        // The list follows the order of the add calls, not the order
        // of the constructors.
        return messageModules;
    }


}
