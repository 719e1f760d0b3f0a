/*
 * Holds the current orders and speaks a hint for each through one TextToSpeech engine owned by the
 * singleton. The engine starts asynchronously, and orders set or added before it is ready are read
 * together by its init callback. stop and resume flip the paused flag that speak checks; resume
 * reads the whole list again from its start. release shuts the engine down, and init is needed
 * again before anything is spoken.
 */
package util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.AppUtils2;

/**
 * Reads the orders offered to a waiting driver aloud, one after another, while the order screen
 * is in front.
 */
public class OrderHelper {
    private static final OrderHelper INSTANCE = new OrderHelper();
    private final List<OrderInfo> orders = new ArrayList<>();
    private TextToSpeech tts;
    private boolean paused;

    public static OrderHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (tts == null) {
            // Uses the application context, so the long-lived singleton keeps no screen alive.
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                    speakAll();
                }
            });
        }
        paused = false;
    }

    public void addOrder(OrderInfo order) {
        orders.add(order);
        // QUEUE_ADD puts the new order after whatever is already being read.
        speak(order, TextToSpeech.QUEUE_ADD);
    }

    public void setOrders(List<OrderInfo> list) {
        orders.clear();
        orders.addAll(list);
        speakAll();
    }

    public void clear() {
        orders.clear();
        if (tts != null) {
            tts.stop();
        }
    }

    public void resume() {
        paused = false;
        speakAll();
    }

    public void stop() {
        paused = true;
        if (tts != null) {
            tts.stop();
        }
    }

    public void release() {
        orders.clear();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    private void speakAll() {
        if (tts != null) {
            // Stopped first, so the list is not queued a second time behind items still playing.
            tts.stop();
        }
        for (OrderInfo order : orders) {
            speak(order, TextToSpeech.QUEUE_ADD);
        }
    }

    private void speak(OrderInfo order, int queueMode) {
        if (tts != null && !paused) {
            tts.speak(AppUtils2.getOrderHint(order), queueMode, null, order.getOrderId());
        }
    }
}
