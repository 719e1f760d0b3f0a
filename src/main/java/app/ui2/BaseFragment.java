package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseFragment extends Fragment  implements View.OnClickListener {
	public View rootView;
	/**
	 * This field is static, so every fragment instance overwrites it and it holds the last one
	 * created.
	 */
	public static String simpleName = null;
	
	public boolean viewCreated = false;
	public AppCompatActivity activity = null;
	public Context context = null;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// This cast throws ClassCastException if the host is not an AppCompatActivity.
		activity = (AppCompatActivity) context;
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		simpleName = getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is kept across onDestroyView, so returning from the back stack reuses the
		// same view tree.
		if (rootView == null) {
			if(getLayoutId() != 0) { //先走这个
				rootView = inflater.inflate(getLayoutId(), container, false) ;
			} else {
				// With a layout id of 0 the base Fragment returns null, and initView then receives
				// null.
				rootView = super.onCreateView(inflater, container, savedInstanceState);
			}
		}

		// From here on, setUserVisibleHint passes calls through to the superclass.
		viewCreated = true;

		return rootView;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // The display metrics are read into dM, but dM is not used after that.
        final DisplayMetrics dM = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dM);

		// The three init hooks run in this order on every onActivityCreated, including when
		// rootView was reused, so they must be safe to run again.
		initView(rootView);
		initData();
		initListeners();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Called when the fragment is no longer in use. This is called after
	 * {@link #onStop()} and before {@link #onDetach()}.
	 **/
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Called when the fragment is no longer attached to its activity. This is
	 * called after {@link #onDestroy()}.
	 **/
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Set a hint for whether this fragment's UI is currently visible to the
	 * user. Ignored until the view has been created.
	 **/
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Visibility hints that arrive before the view exists are dropped, not saved for later.
		if (!viewCreated) {
			return;
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// For use when hiding and showing fragments: called when the hidden
		// state (as returned by isHidden()) of the fragment has changed.
		// Fragments start out not hidden; this will not be called for them
		// until their hidden state has changed. This will also be called
		// during state changes of the fragment manager.
	}
	
	/**
	 * return current activity.getSupportFragmentManager
	 */
	public FragmentManager obtainFragmentManager() {
		return this.activity.getSupportFragmentManager();
	}

//------------start-----------跳转---------------

	/**
	 * launch a new activity to start another activity
	 *
	 * @param clz 跳转到的页面
	 */
	public void navigateTo(Class<?> clz) {
		this.navigateTo(clz, null);
	}

	public void navigateTo(Class<?> clz, Bundle data) {
		Intent intent = new Intent(context, clz);
		if (data != null) {
			intent.putExtras(data);
			// SINGLE_TOP is added only when extras are given; a call with no bundle starts the
			// activity without it.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}

		startActivity(intent);
	}

	/**
	 * 描述：通过action启动页面
	 */
	public void navigateToAction(String action) {
		navigateToAction(action, null);
	}

	public void navigateToAction(String action, Bundle data) {
		Intent intent = new Intent(action);
		if (data != null) {
			intent.putExtras(data);
		}
		startActivity(intent);
	}

	/**
	 * 描述：启动页面，若已在栈中则移到前台
	 */
	public void navigateToFlagged(Class<?> clz) {
		navigateToFlagged(clz, null);
	}

	public void navigateToFlagged(Class<?> clz, Bundle data) {
		Intent intent = new Intent(context, clz);
		if (data != null) {
			intent.putExtras(data);
		}
		// setFlags replaces any flags already on the intent, leaving REORDER_TO_FRONT as the only
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	/**
	 * 描述：通过action启动页面，若已在栈中则移到前台
	 */
	public void navigateToActionFlagged(String action) {
		navigateToActionFlagged(action, null);
	}

	public void navigateToActionFlagged(String action, Bundle data) {
		Intent intent = new Intent(action);
		if (data != null) {
			intent.putExtras(data);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

//------------end-----------跳转---------------

	public AppCompatActivity getHostActivity() {
		return activity;
	}

	@Override
	public Context getContext() {
		return context;
	}

	/**
	 * this method can be overwritten from it's children
	 * init view. findViewById etc.
	 * do it in onActivityCreated
	 */
	public abstract void initView(View view);

	/**
	 * this method can be overwritten from it's children
	 * alloc memory for data
	 * do it in onActivityCreated
	 */
	public abstract void initData();

	/**
	 * this method can be overwritten from it's children
	 * init components's listeners
	 * do it in onActivityCreated
	 */
	public abstract void initListeners();

	/**
	 * this method can be overwritten from it's children
	 */
	public abstract int getLayoutId();
}
