/*
 * Keeps a process-wide map from string keys to fragment instances and opens a host activity,
 * telling it which key to show. getInstance lazily creates the single registry under a class lock.
 * putFragment, removeFragment and getFragment then use the shared HashMap without locking, so
 * concurrent calls from several threads are not coordinated.
 */
package app.common;

import android.content.Context;
import android.content.Intent;

import com.lanvilix.zhenlian.module.study.activity.OnFragmentAcitivity;

import java.util.HashMap;

import com.lanvilix.zhenlian.base.BaseFragment;
import app.popup2.LiveStudyFragment;

public class FragmentNavigator {
    private static FragmentNavigator instance;
    private HashMap<String, BaseFragment> fragments = new HashMap<>();

    private FragmentNavigator() {

    }

    public static synchronized FragmentNavigator getInstance() {
        if (instance == null) {
            instance = new FragmentNavigator();
        }

        return instance;
    }

    public void putFragment(String key, BaseFragment fragment) {
        fragments.put(key, fragment);
    }

    public void removeFragment(String key) {
        fragments.remove(key);
    }

    public BaseFragment getFragment(String key) {
        return fragments.get(key);
    }

    /**
     * Only "FragmentStudy" gets a LiveStudyFragment created and registered on demand. The fragment
     * itself never goes into the Intent; only its key travels, as the "fragmentKey" extra.
     */
    public static void openFragmentActivity(Context mContext, String fragmentKey) {
        BaseFragment fragment = getInstance().getFragment(fragmentKey);

        if (fragment == null) {

            if ("FragmentStudy".equals(fragmentKey)) {
                fragment = new LiveStudyFragment();
            }
            FragmentNavigator.getInstance().putFragment(fragmentKey, fragment);
        }

        Intent intent = new Intent(mContext, OnFragmentAcitivity.class);
        intent.putExtra("fragmentKey", fragmentKey);
        mContext.startActivity(intent);
    }

}
