package app.push2;

import com.xuexiang.xpush.core.queue.IMessageObserver;

import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;

/**
 * 推送消息观察者的适配器
 */
public abstract class PushObserverAdapter implements IMessageObserver {

    /**
     * 消息服务连接状态
     *
     * @param state 当前状态码
     */
    @Override
    public void onConnectStatus(int state) {
        //连接状态
    }

    /**
     * 通知消息
     *
     * @param notification 通知消息对象
     */
    @Override
    public void onNotificationArrived(Notification notification) {
        //收到消息通知
    }

    /**
     * 通知消息点击
     *
     * @param notification 消息实体
     */
    @Override
    public void onNotificationClicked(Notification notification) {
        //通知点击
    }

    /**
     * 指令信息
     *
     * @param command 指令实体
     */
    @Override
    public void onCommand(XPushCommand command) {
        //指令消息
    }

}
