/*
 * Assembles the chat panel's extensions: a list of plugin modules and a list of custom message
 * render views, both built from new objects on every call. It also starts activities for a plugin.
 * The plugin index and a one-byte request code are packed into a single request code, so the
 * result can later be split back apart.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle.ClosePlugin;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle.CoursePlugin;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle.FastRplyPlugin;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle.InquiryBillsPlugin;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle.InviteAppointmentPlugin;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.moudle.TakeCameraPlugin;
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

/**
 * 扩展模块<br/>
 * 提供聊天面板的插件扩展及自定义消息渲染。
 * <p>
 */
public class ExtensionModule {


    /**
     * 获取聊天面板的插件扩展
     *
     * @return PluginModule集合
     */
    public List<IPluginModule> getPluginModules(int sessionType) {

        // Creates one new instance of each of the six plugins on every call. The add order below
        // sets their order in the returned list.
        TakeCameraPlugin takeCameraPluginn = new TakeCameraPlugin();
        InviteAppointmentPlugin inviteAppointmentPlugin = new InviteAppointmentPlugin();
        FastRplyPlugin fastRplyPlugin = new FastRplyPlugin();
        InquiryBillsPlugin inquiryBillsPlugin = new InquiryBillsPlugin();
        CoursePlugin coursePlugin = new CoursePlugin();
        ClosePlugin closePlugin = new ClosePlugin();
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(takeCameraPluginn);
        pluginModules.add(inviteAppointmentPlugin);
        pluginModules.add(fastRplyPlugin);
        pluginModules.add(inquiryBillsPlugin);
        pluginModules.add(coursePlugin);
        pluginModules.add(closePlugin);
        // Returns a new mutable ArrayList, so a caller's changes to it do not affect later calls.
        return pluginModules;
    }

    /**
     * 调用该扩展模块的某个PluginModule的startActivityForResult
     *
     * @param activity
     * @param intent
     * @param requestCode
     * @param module
     * @param plusInxdex
     */
    public static void startActivityForPluginResult(Activity activity, Intent intent, int requestCode, IPluginModule module, int plusInxdex) {
        // 限定在最低一个字节内
        if ((requestCode & 0xFFFFFF00) != 0) {
            // Reached for any value outside 0..255. Negatives fail too, because their high bits
            // are set, and 256 fails because bit 8 is set. Valid codes are then packed as
            // (plusInxdex + 1) shifted left by 8, plus the code, since + binds tighter than <<.
            // For example, index 2 with code 3 gives 3 * 256 + 3 = 771. The + 1 keeps index 0 from
            // yielding the bare request code.
            throw new IllegalArgumentException("requestCode does not over 255.");
        }
        // 插件序号加一后放在高位，低字节为requestCode
        activity.startActivityForResult(intent, (plusInxdex + 1 << 8) + (requestCode & 0x000000FF));
    }

    /**
     * 获取自定义消息渲染模块
     *
     * @param context     用于构建View的Context
     * @return
     */
    public List<IMessageModule> getMessageModule(Context context, int sessionType) {
        List<IMessageModule> messageModules = new ArrayList<>();
        // Each render view is built with the given context and a null attribute set, so every call
        // produces fresh views.
        ImageRenderView imageRenderView = new ImageRenderView(context, null);
        InquiryRenderView inquiryRenderView = new InquiryRenderView(context, null);
        InquiryEndRenderView inquiryEndRenderView = new InquiryEndRenderView(context, null);
        PrescriptionsRenderView prescriptionsRenderView = new PrescriptionsRenderView(context, null);
        TipsRenderView tipsRenderView = new TipsRenderView(context, null);
        InquiryIssueView inquiryIssueView = new InquiryIssueView(context, null);
        InquiryIssueCompletedView inquiryIssueCompletedView = new InquiryIssueCompletedView(context, null);
        AppointmentInviteView appointmentInviteView = new AppointmentInviteView(context, null);
        CourseServicesView courseServicesView = new CourseServicesView(context, null);

        // The list order comes from these add calls, not from construction order: the
        // end-of-inquiry view sits fifth, after the tips view.
        messageModules.add(imageRenderView);
        messageModules.add(inquiryRenderView);
        messageModules.add(prescriptionsRenderView);
        messageModules.add(tipsRenderView);
        messageModules.add(inquiryEndRenderView);
        messageModules.add(inquiryIssueView);
        messageModules.add(inquiryIssueCompletedView);
        messageModules.add(appointmentInviteView);
        messageModules.add(courseServicesView);
        return messageModules;
    }


}
