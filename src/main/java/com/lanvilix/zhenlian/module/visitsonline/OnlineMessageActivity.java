/*
 * Runs one online-consultation chat between the doctor and a single patient. The patient row
 * arrives in the intent, the IM service is bound, and the session's history is loaded into a
 * ListView. Outgoing text, cards and images go through sendTagged or sendPickedImages, and IM
 * events delivered on the main thread add rows or reload them. Each row is drawn by one of three
 * things: the renderer whose MessageTag matches the message tag, the image renderer for image
 * messages, or the adapter itself as plain text. Inquiry, reception and medicine data are
 * requested from the presenter in initData and again after a prescription is issued, and the
 * public methods after the presenter marker store the results in fields and labels. EventCenter
 * codes and activity results are turned into messages or navigation, and activity results are
 * partly routed back to plugins by request code.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.imcore.event.UnreadEvent;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.server.utils.json.JsonMananger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryEndTipsMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueCompletedMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInviteAppointmentMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonPrescriptionsMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTextMessage;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.ImageRenderView;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.consult.presenter.OnlineMessagePresenter2;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import chat.extension.ChatModuleFactory;
import chat.extension.MessageRenderer;
import chat.extension.PluginModule;
import chat.extension.PluginPanel;
import chat.extension.PluginSessionState;
import chat.extension.SessionState;
import chat.plugin.ImagePlugin;
import lib.itkr.comm.mvp.XActivity;

/**
 * 在线问诊聊天：与一位患者的会话、输入栏插件、本次问诊的处方
 */
public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter2> implements View.OnClickListener {
    /**
     * Tag for plain text. sendTagged wraps the text as a JsonTextMessage under this tag, and
     * textOf unwraps it again when drawing.
     */
    private static final String TAG_TEXT = "cloudtalk:text";
    private static final int REQUEST_OPEN_PRESCRIPTION = 9595;
    /**
     * 188 >> 8 is 0, so onActivityResult never treats this request code as a plugin one and
     * handles it directly.
     */
    private static final int REQUEST_PICK_IMAGE = 188;

    public LinearLayout backView;
    public TextView titleText;
    public TextView prescribeText;
    public TextView orderStateText;
    public TextView prescriptionsText;
    public SmartRefreshLayout refreshLayout;
    public ListView messageListView;
    public EditText inputEdit;
    public TextView sendText;
    public ImageView pluginToggle;
    public FrameLayout pluginContainer;

    /** 问诊（列表行）、患者、会话 */
    public OnlineResultBean.ListBean patient;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    /**
     * IM session key. Loaded history, unread marking and incoming messages are all matched against
     * it.
     */
    public String sessionKey;
    /**
     * Mode read from the intent. The value 2 hides prescribing and the input bar.
     */
    public int function;
    /** 本次问诊所开处方的订单号，loadInquiryDetail 有结果时写入 */
    public String receptionId;
    public ReceptionRootBean.ListBean inquiryOrder;
    public ReceptionRootBean.ListBean inquiryInfo;
    public List<ReceptionRootBean.ListBean> receptionList = new ArrayList<>();
    public List<RecordMedicineResultBean> recordMedicines = new ArrayList<>();
    public List<OrgMedicineTypeBean> medicineTypes = new ArrayList<>();
    public List<DiseaseBean> diseaseList = new ArrayList<>();
    /**
     * Image URLs from showPrescriptionPics, handed to the detail page opened from an inquiry card.
     */
    public ArrayList<String> inquiryPics = new ArrayList<>();

    /**
     * Set on connect and cleared on disconnect, so IM calls have to check it first.
     */
    public IMService imService;
    /**
     * Stays null until onImReady reads it. While it is null, sending and plugins are refused and
     * no row counts as the doctor's own.
     */
    public User loginUser;
    public User peer;
    public SessionState sessionState = new SessionState();
    public PluginSessionState pluginState = new PluginSessionState();
    public PluginPanel pluginPanel = new PluginPanel();
    private List<MessageRenderer> renderers;
    /**
     * Renderers keyed by the value of their MessageTag annotation, so a row's renderer can be
     * looked up from its message tag.
     */
    private final Map<String, MessageRenderer> renderersByTag = new HashMap<>();
    /**
     * Image messages are matched by class rather than by tag, so the image renderer is kept
     * separately.
     */
    private MessageRenderer imageRenderer;
    /**
     * Rows backing the adapter. reloadMessages replaces them all and addMessage appends one.
     */
    public final List<Message> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;

    /**
     * onImReady is called only after imService has been set from the connector.
     */
    private final IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onIMServiceConnected() {
            logger.d("chat#onIMServiceConnected");
            imService = imServiceConnector.getIMService();
            onImReady();
        }

        @Override
        public void onServiceDisconnected() {
            imService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_message;
    }

    @Override
    public OnlineMessagePresenter2 createPresenter() {
        return new OnlineMessagePresenter2();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = findViewById(R.id.back);
        titleText = findViewById(R.id.tv_title);
        prescribeText = findViewById(R.id.tv_title_left);
        orderStateText = findViewById(R.id.tv_order_state);
        prescriptionsText = findViewById(R.id.tv_prescriptions);
        refreshLayout = findViewById(R.id.refresh);
        messageListView = findViewById(R.id.lv_messages);
        inputEdit = findViewById(R.id.et_message);
        sendText = findViewById(R.id.tv_send);
        pluginToggle = findViewById(R.id.iv_plugin);
        pluginContainer = findViewById(R.id.fl_plugin);
    }

    @Override
    public void initView() {
        super.initView();
        backView.setOnClickListener(this);
        prescribeText.setOnClickListener(this);
        prescriptionsText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        pluginToggle.setOnClickListener(this);
        // Pull-to-refresh reloads the history and the reception list. The spinner is stopped
        // inside reloadMessages, even when the service is missing.
        refreshLayout.setOnRefreshListener(layout -> {
            reloadMessages();
            if (patientUser != null) {
                getPresenter().loadReceptionList(true, patientUser.getId());
            }
        });

        ChatModuleFactory factory = new ChatModuleFactory();
        renderers = factory.getMessageModules(this, 1);
        // A renderer without a MessageTag annotation can still be picked when it is the
        // ImageRenderView.
        for (MessageRenderer renderer : renderers) {
            MessageTag tag = renderer.getClass().getAnnotation(MessageTag.class);
            if (tag != null) {
                renderersByTag.put(tag.value(), renderer);
            }
            if (renderer instanceof ImageRenderView) {
                imageRenderer = renderer;
            }
        }
        pluginPanel.addPlugins(factory.getPluginModules(1));
        // Plugins are refused until the IM login is known. Otherwise the plugin is launched with
        // the shared pluginState and its panel index.
        pluginPanel.setClickListener((pluginModule, index) -> {
            if (loginUser == null) {
                ToastUtils.show(context, "请点击开始就诊登录后方可回复和查看！");
                return;
            }
            pluginModule.launch(this, pluginState, index);
        });
        // The panel is attached once and then hidden. The plugin toggle only flips its visibility.
        pluginPanel.show(pluginContainer);
        pluginPanel.setVisibility(View.GONE);

        messageAdapter = new MessageAdapter();
        messageListView.setAdapter(messageAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The patient extra must be present, since its patient user is read right away.
        sessionKey = getIntent().getStringExtra("chat_session_key");
        patient = getIntent().getParcelableExtra("patient");
        function = getIntent().getIntExtra("function", 0);
        patientUser = patient.getTpatientUser();
        titleText.setText(patientUser != null ? patientUser.getUserName() : "未知");
        prescribeText.setText("开处方");
        // 已完成的问诊只能查看
        if (function == 2) {
            prescribeText.setVisibility(View.GONE);
            findViewById(R.id.ll_input).setVisibility(View.GONE);
        }

        // The chat peer is built from the patient row, so the IM contact, the plugin state and the
        // message builders all use the same IM user id.
        peer = new User();
        peer.setPeerId(patient.getImUserId());
        peer.setMainName(patientUser != null ? patientUser.getUserName() : "未知");
        peer.setAvatar(patientUser != null ? patientUser.getAvatar() : null);
        sessionState.setContext(this);
        pluginState.setPeerEntity(peer);
        pluginState.setSessionKey(sessionKey);

        // The reception list is keyed by the patient user id, so it is skipped when there is none.
        getPresenter().loadInquiryDetail(patient.getId());
        getPresenter().loadPrescriptionPics(String.valueOf(patient.getId()));
        if (patientUser != null) {
            getPresenter().loadReceptionList(true, patientUser.getId());
        }
        // 首次打开待接诊的问诊即为接诊
        if (patient.getReceptionStatus() == 0) {
            getPresenter().updateStatus(patient.getId(), 1);
        }
        // Connecting last means the peer and both state objects are filled before onImReady can
        // use them.
        imServiceConnector.connect(this);
    }

    /**
     * Runs once the IM service is bound. It registers the peer as a contact and gives the service
     * and login user to both state objects before loading history.
     */
    private void onImReady() {
        loginUser = imService.getLoginManager().getLoginInfo();
        imService.getContactManager().addContact(peer);
        sessionState.setImService(imService);
        sessionState.setLoginUser(loginUser);
        pluginState.setImService(imService);
        pluginState.setLoginUser(loginUser);
        pluginState.setConversationType(peer.getType());
        // A missing login only shows a hint. History is still loaded, so the chat can be read.
        if (loginUser == null) {
            ToastUtils.show(context, "请点击开始就诊登录后方可回复和查看！");
        }
        reloadMessages();
    }

    /** 会话中的全部消息，并把未读的记为已读 */
    private void reloadMessages() {
        // Without the service nothing can be loaded, but the refresh spinner is still stopped.
        if (imService == null) {
            finishRefresh();
            return;
        }
        messages.clear();
        // The rows are replaced, not merged, so the list shows exactly what loadHistoryMessages
        // returns for this session.
        messages.addAll(imService.getMessageManager().loadHistoryMessages(sessionKey));
        imService.getUnReadMsgManager().readUnreadSession(sessionKey);
        messageAdapter.notifyDataSetChanged();
        // Scrolls to the newest row.
        messageListView.setSelection(messages.size() - 1);
        finishRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_send) {
            // Blank or whitespace-only input is ignored.
            String text = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            JsonTextMessage textMessage = new JsonTextMessage();
            textMessage.setContent(text);
            // The input is cleared only when sendTagged accepted the message, so text typed before
            // login is kept.
            if (sendTagged(TAG_TEXT, textMessage)) {
                inputEdit.setText("");
            }
        } else if (id == R.id.iv_plugin) {
            pluginPanel.setVisibility(pluginPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_title_left) {
            // Opens the prescribing screen with a PatientsInfo built from the patient user.
            OnlineOpanPerscriptionActivity.start(this, toPatientsInfo());
        } else if (id == R.id.tv_prescriptions) {
            // Opens the first entry of receptionList. Nothing happens while the list is empty.
            if (!receptionList.isEmpty()) {
                Intent intent = new Intent(this, PersonalConsiliaDetailActivity.class);
                intent.putExtra("orderId", receptionList.get(0).getId());
                startActivity(intent);
            }
        }
    }

    /** 以 JSON 内容发送一条带标记的消息；未登录聊天时不发送 */
    private boolean sendTagged(String tag, IMessage content) {
        if (imService == null || loginUser == null) {
            ToastUtils.show(context, "请点击开始就诊登录后方可回复和查看！");
            return false;
        }
        TextMessage message = TextMessage.buildForSend(JsonMananger.beanToJson(content), loginUser, peer);
        message.setMessageTag(tag);
        imService.getMessageManager().sendMessage(message);
        return true;
    }

    /**
     * Builds one image message per picked item, sends them all in one call, then adds each one to
     * the list at once.
     */
    private void sendPickedImages(Intent data) {
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        // Nothing is sent for an empty pick or before login.
        if (picked == null || picked.isEmpty() || loginUser == null) {
            return;
        }
        List<ImageMessage> images = new ArrayList<>();
        for (LocalMedia media : picked) {
            images.add(ImagePlugin.buildImageMessage(this, media, loginUser, peer));
        }
        imService.getMessageManager().sendImages(images);
        for (ImageMessage image : images) {
            addMessage(image);
        }
    }

    /**
     * Messages from other sessions are ignored. A message that is already listed is not added
     * again, but the list still redraws and scrolls to the end.
     */
    private void addMessage(Message message) {
        if (!TextUtils.equals(sessionKey, message.getSessionKey())) {
            return;
        }
        if (!messages.contains(message)) {
            messages.add(message);
        }
        messageAdapter.notifyDataSetChanged();
        messageListView.setSelection(messages.size() - 1);
    }

    /**
     * Reads patientUser without a null check, so the patient row must have a patient user.
     */
    private PatientsInfo toPatientsInfo() {
        PatientsInfo info = new PatientsInfo();
        info.setId(patientUser.getId());
        info.setUserName(patientUser.getUserName());
        info.setSex(patientUser.getSex());
        info.setBirthday(patientUser.getBirthday());
        info.setPhone(patientUser.getPhone());
        info.setAllergy(patientUser.getAllergy());
        info.setPastHistory(patientUser.getPastHistory());
        return info;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events arrive for any session. addMessage drops those whose session key differs from
        // this one.
        Message message = event.getMessageEntity();
        switch (event.getEvent()) {
            case ACK_SEND_MESSAGE_OK:
                addMessage(message);
                // 等待患者回复的消息
                AppUtils2.postEvent(new EventCenter<>(648, message));
                break;
            case ACK_SEND_MESSAGE_FAILURE:
                // A failed send keeps its row. Redrawing lets the row's state view follow its new
                // status.
                messageAdapter.notifyDataSetChanged();
                ToastUtils.show(context, "消息发送失败");
                break;
            case SENDPUSHLIST:
                addMessage(message);
                break;
            case PLUGINCOMPLETE:
                // The picked images are read from the activity intent, which onActivityResult
                // replaced with the picker's result data.
                sendPickedImages(getIntent());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadEvent event) {
        // An unread message for this session reloads the whole history, which also marks it read.
        // Event 650 is then posted with the newest row.
        if (event.event == UnreadEvent.Event.UNREAD_MSG_RECEIVED && TextUtils.equals(sessionKey, event.entity.getSessionKey())) {
            reloadMessages();
            if (!messages.isEmpty()) {
                AppUtils2.postEvent(new EventCenter<>(650, messages.get(messages.size() - 1)));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 704: {// 问诊单
                JsonInquiryIssueCompletedMessage issue = new JsonInquiryIssueCompletedMessage();
                // The event position carries the issue id.
                issue.setIssueId(eventCenter.getEventPosition());
                issue.setOnlinePatientId(patientUser.getId());
                issue.setShowMessage("请填写问诊单");
                sendTagged("cloudtalk:inquiry_issue", issue);
                break;
            }
            case 705: // 理疗单
                // The event data must be a JsonCourseServicesMessage, or the cast throws.
                sendTagged("cloudtalk:course_services", (JsonCourseServicesMessage) eventCenter.getData());
                break;
            case 706: {// 预约邀请
                JsonInviteAppointmentMessage invite = new JsonInviteAppointmentMessage();
                // The invitation is filled from UserManager: the signed-in doctor's name and role,
                // and the organisation's name and address.
                invite.setName(UserManager.getInstance().getUserInfo().getUserName());
                invite.setJobTitle(UserManager.getInstance().getUserInfo().getRoleName());
                invite.setDepartment(UserManager.getInstance().getOrgInfo().getOrgName());
                invite.setAddress(UserManager.getInstance().getOrgInfo().getOrgAddress());
                sendTagged("cloudtalk:appointment_invite", invite);
                break;
            }
            case 707: // 结束接诊
                getPresenter().closeInquiry(patient.getId());
                break;
            case 708: // 快捷回复
                getPresenter().loadOnlineReplies();
                break;
            case 709: // 理疗
                CourseProPackageSendActivity.launch(this, patientUser, patient.getId(), patientUser.getId());
                break;
            case 556:
                // Passes the tapped card object to openCard.
                openCard(eventCenter.getData());
                break;
            default:
                break;
        }
    }

    /** 点击会话中的卡片 */
    private void openCard(Object card) {
        // The card's class decides where to go. Any other card type does nothing.
        if (card instanceof JsonInquiryMessage) {
            Intent intent = new Intent(this, ConsultationInfoDetailsActivity.class);
            intent.putExtra("user_consultation", patientUser);
            intent.putStringArrayListExtra("user_consultation_image", inquiryPics);
            intent.putExtra("consultation_desc", patient.getDescs());
            startActivity(intent);
        } else if (card instanceof JsonPrescriptionsMessage && !TextUtils.isEmpty(receptionId)) {
            Intent intent = new Intent(this, PersonalConsiliaDetailActivity.class);
            intent.putExtra("orderId", receptionId);
            startActivity(intent);
        } else if (card instanceof JsonInquiryIssueCompletedMessage) {
            JsonInquiryIssueCompletedMessage completed = (JsonInquiryIssueCompletedMessage) card;
            InquiryIssueDetailActivity.start(this, patientUser, completed.getIssueId(), completed.getOnlinePatientId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 插件以 ChatModuleFactory.startActivityForPluginResult 启动的页面
        PluginModule plugin = requestCode >> 8 > 0 ? pluginPanel.getPlugin((requestCode >> 8) - 1) : null;
        if (plugin != null) {
            // The plugin receives the result whatever the resultCode is.
            plugin.onActivityResult(requestCode & 0xff, resultCode, data);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            // The picker result is stored as the activity intent, so the PLUGINCOMPLETE event can
            // read it again.
            setIntent(data);
            sendPickedImages(data);
        } else if (requestCode == REQUEST_OPEN_PRESCRIPTION) {
            // After a prescription is issued, the patient gets a prescription card, the inquiry
            // detail and reception list are reloaded, and the caller receives RESULT_OK.
            JsonPrescriptionsMessage prescriptions = new JsonPrescriptionsMessage();
            prescriptions.setContent("处方已开，请查看并付款");
            sendTagged("cloudtalk:prescriptions", prescriptions);
            getPresenter().loadInquiryDetail(patient.getId());
            getPresenter().loadReceptionList(true, patientUser.getId());
            setResult(Activity.RESULT_OK);
        }
    }

    // ---------------------------------------------------------------- OnlineMessagePresenter2

    public void showReceptionList(ReceptionRootBean rootBean, boolean refresh) {
        // A refresh replaces the list; otherwise the new entries are appended. A null root or a
        // null list only updates the count label.
        if (refresh) {
            receptionList.clear();
        }
        if (rootBean != null && rootBean.getList() != null) {
            receptionList.addAll(rootBean.getList());
        }
        // The label always shows the current total. For example, 3 entries give "处方记录(3)".
        prescriptionsText.setText("处方记录(" + receptionList.size() + ")");
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void onInquiryClosed() {
        // The end tip goes to the patient before the page finishes. Without an IM login that send
        // is refused with a hint, but the page still closes.
        JsonInquiryEndTipsMessage end = new JsonInquiryEndTipsMessage();
        end.setContent("本次问诊已结束");
        sendTagged("cloudtalk:inquiry_end", end);
        ToastUtils.show(context, "结束接诊");
        // Event 608 is posted and RESULT_OK is set before finishing.
        AppUtils2.postEvent(new EventCenter<>(608));
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onStatusUpdated() {
        setResult(Activity.RESULT_OK);
    }

    public void showInquiryDetail(ReceptionRootBean.ListBean order) {
        inquiryOrder = order;
        orderStateText.setVisibility(View.VISIBLE);
        // The state label becomes visible only once an order detail arrives.
        orderStateText.setText("处方：" + order.getOrderStatusStr());
    }

    public void showPrescriptionPics(List<String> pics) {
        inquiryPics.clear();
        inquiryPics.addAll(pics);
    }

    public void showInquiryInfo(ReceptionRootBean.ListBean info) {
        inquiryInfo = info;
        // Medicine records are loaded for this inquiry's patient id and shared org id.
        getPresenter().loadMedicineRecords(info.getPatientId(), info.getSharedOrgId());
    }

    /**
     * Counts drug lines across all prescriptions. For example, two prescriptions with 3 and 2
     * detail lines show "（5种药品）", and a null detail list counts as 0. It reads inquiryOrder, so
     * showInquiryDetail must have run first.
     */
    public void loadRecordMedicines(int sharedOrgId, List<RecordMedicineResultBean> medicines) {
        recordMedicines.clear();
        recordMedicines.addAll(medicines);
        int count = 0;
        for (RecordMedicineResultBean prescription : medicines) {
            count += prescription.getDetailList() == null ? 0 : prescription.getDetailList().size();
        }
        orderStateText.setText("处方：" + inquiryOrder.getOrderStatusStr() + "（" + count + "种药品）");
    }

    public void setTitlesByOrgMedicine(List<OrgMedicineTypeBean> types, int sharedOrgId) {
        medicineTypes.clear();
        medicineTypes.addAll(types);
    }

    public void setDiseaseList(List<DiseaseBean> diseases) {
        diseaseList.clear();
        if (diseases != null) {
            diseaseList.addAll(diseases);
        }
    }

    public void showOnlineReplies(List<OnlineReplyResultBean.ListBean> replies) {
        // The items keep the order of the replies, so the tapped index maps straight back. The
        // chosen text is sent as a plain text message.
        final String[] items = new String[replies.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = replies.get(i).getAutoReply();
        }
        new AlertDialog.Builder(this).setTitle("快捷回复").setItems(items, (dialog, which) -> {
            JsonTextMessage textMessage = new JsonTextMessage();
            textMessage.setContent(items[which]);
            sendTagged(TAG_TEXT, textMessage);
        }).show();
    }

    @Override
    public void onDestroy() {
        // The IM binding is released before the activity is torn down.
        imServiceConnector.disconnect(this);
        super.onDestroy();
    }

    /** 会话消息：带标记的卡片和图片交给对应的渲染器，文字在本页绘制 */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * There are two text layouts plus one type per renderer, so 3 renderers give 5 view types.
         */
        @Override
        public int getViewTypeCount() {
            return renderers.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            MessageRenderer renderer = rendererOf(messages.get(position));
            // A renderer row uses its renderer's list index plus 2, and text rows use 0 for the
            // doctor's own messages and 1 for the peer's. A renderer at index 1, for example,
            // gives type 3, so a recycled view is only reused for a row of the same type.
            return renderer != null ? renderers.indexOf(renderer) + 2 : (isMine(messages.get(position)) ? 0 : 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            MessageRenderer renderer = rendererOf(message);
            if (renderer != null) {
                // The renderer gets the shared sessionState and handles the recycled view itself.
                return renderer.render(sessionState, message, position, convertView, parent, isMine(message));
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        isMine(message) ? R.layout.item_online_message_mine : R.layout.item_online_message_other, parent, false);
            }
            TextView contentView = convertView.findViewById(R.id.tv_message_content);
            TextView stateView = convertView.findViewById(R.id.tv_message_state);
            contentView.setText(textOf(message));
            // The state view is shown only for status 2.
            stateView.setVisibility(message.getStatus() == 2 ? View.VISIBLE : View.GONE);
            return convertView;
        }

        private boolean isMine(Message message) {
            // Before login no message counts as the doctor's own, so every text row uses the peer
            // layout.
            return loginUser != null && message.getFromId() == loginUser.getPeerId();
        }

        private MessageRenderer rendererOf(Message message) {
            if (message instanceof ImageMessage) {
                return imageRenderer;
            }
            // Untagged messages, and tags that have no renderer, return null and are drawn as
            // text.
            return message.getMessageTag() == null ? null : renderersByTag.get(message.getMessageTag());
        }

        private String textOf(Message message) {
            // A plain text row holds JSON in its content. A null parse result shows an empty row.
            if (TAG_TEXT.equals(message.getMessageTag())) {
                JsonTextMessage textMessage = JsonMananger.jsonToBean(message.getContent(), JsonTextMessage.class);
                return textMessage == null ? "" : textMessage.getContent();
            }
            // Untagged content is shown raw. A tag with no renderer shows a placeholder.
            return message.getMessageTag() == null ? message.getContent() : "暂时不支持该消息类型";
        }
    }
}
