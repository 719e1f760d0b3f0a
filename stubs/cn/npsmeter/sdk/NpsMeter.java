// Stand-in for the NpsMeter SDK entry point (survey service, not served): a survey id given to it is
// "downloaded" at once; show() reports that it is shown and keeps the close callback until close() is
// called, as a user closing or finishing the survey would.
package cn.npsmeter.sdk;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NpsMeter {
    public static final NpsMeter INSTANCE = new NpsMeter();

    private String shownId;
    private Function1<NpsCloseType, Unit> onClose;

    private NpsMeter() {
    }

    public void download(String id, Context context, Function2<NpsStateType, String, Unit> callback) {
        callback.invoke(id == null || id.isEmpty() ? NpsStateType.Fail : NpsStateType.Success, id);
    }

    /**
     * Nothing is drawn and the user fields, fragment manager and context are ignored, unlike the
     * SDK, which shows the survey through the fragment manager.
     */
    public void show(String id, String userId, String userName, FragmentManager fm, Context context,
                     Function2<Boolean, String, Unit> onShow, Function1<NpsCloseType, Unit> onClose) {
        shownId = id;
        this.onClose = onClose;
        onShow.invoke(true, id);
    }

    /** The survey that is showing, or null. */
    public String shownId() {
        return shownId;
    }

    /** Closes the showing survey the given way. */
    public void close(NpsCloseType type) {
        Function1<NpsCloseType, Unit> callback = onClose;
        shownId = null;
        onClose = null;
        if (callback != null) {
            callback.invoke(type);
        }
    }
}
