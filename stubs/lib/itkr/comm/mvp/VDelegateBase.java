// Stand-in for XDroidMvp's VDelegateBase (the app's lib.itkr.comm.mvp fork, not served): a delegate that holds the context.
package lib.itkr.comm.mvp;

import android.content.Context;
import android.widget.Toast;

public class VDelegateBase implements VDelegate {
    public Context context;

    private VDelegateBase(Context context) {
        this.context = context;
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destory() {
        context = null;
    }

    @Override
    public void toastShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
