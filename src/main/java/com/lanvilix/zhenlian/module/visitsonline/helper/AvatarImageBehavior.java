/*
 * Moves and shrinks a FrameLayout child, such as an avatar container, as a FrameLayout dependency
 * scrolls inside a CoordinatorLayout. On every dependency change, captureInitialValues records the
 * start geometry once. The dependency's Y divided by the scroll range gives a progress factor.
 * Position and size are then interpolated between the start values and the final width, and the
 * inner view R.id.iv_anth is resized to a quarter of the container. The captured values live in
 * fields, and a value of 0 means it has not been captured yet.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanvilix.zhenlian.R;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    private static final int avatarSize = 80;
    private static final float collapseScale = 0.3f;
    private final Context context;
    /**
     * Dependency Y plus half its height, read on the first change; minus the status bar height it
     * gives the scroll range.
     */
    private float collapseThresholdY;

    /**
     * Horizontal center of the child at first capture, and the target center: the action bar
     * content inset plus half of finalWidth.
     */
    private int startCenterX;
    private int endCenterX;


    private int startCenterY;
    private int dependencyHalfHeight;

    private int startHeight;
    private int finalWidth;



    private float imageWidth;


    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        initialize();
    }

    private void initialize() {
        loadImageWidth();
    }

    private void loadImageWidth() {
        imageWidth = context.getResources().getDimension(R.dimen.image_width);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    /**
     * The factor is dependency.getY() / maxScrollDistance, so 1 keeps the start geometry and 0
     * reaches the end geometry. With startHeight 200, finalWidth 60 and factor 0.5, the container
     * becomes 200 - 140*0.5 = 130 px square and the inner view becomes 32 px.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        captureInitialValues(child, dependency);

        int maxScrollDistance = (int) (collapseThresholdY - getStatusBarHeight());
        float expandedPercentageFactor = dependency.getY() / maxScrollDistance;

        // Each subtraction scales the start-to-end difference by (1 - factor), then adds half the
        // child's size so the result works as a top-left coordinate.
        float distanceYToSubtract = ((startCenterY - dependencyHalfHeight) * (1f - expandedPercentageFactor)) + (child.getHeight() / 2);
        float distanceXToSubtract = ((startCenterX - endCenterX) * (1f - expandedPercentageFactor)) + (child.getWidth() / 2);
        float heightToSubtract = ((startHeight - finalWidth) * (1f - expandedPercentageFactor));

        // The fixed -20 and +40 pixel offsets are applied on top of the interpolated position, and
        // the Y value is also halved.
        child.setY((startCenterY - distanceYToSubtract)/2 - 20);
        child.setX(startCenterX - distanceXToSubtract + 40);

        // Width and height get the same value, so the container stays square while it shrinks.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        lp.width = (int) (startHeight - heightToSubtract);
        lp.height = (int) (startHeight - heightToSubtract);
        child.setLayoutParams(lp);

        // The child layout must contain R.id.iv_anth inside a FrameLayout, because its params are
        // cast to FrameLayout.LayoutParams.
        View iv_anth = child.findViewById(R.id.iv_anth);

        FrameLayout.LayoutParams ivlp = (FrameLayout.LayoutParams) iv_anth.getLayoutParams();
        ivlp.width =(int) (startHeight - heightToSubtract) / 4;
        ivlp.height = (int) (startHeight - heightToSubtract) / 4;
        iv_anth.setLayoutParams(ivlp);
        return true;
    }

    /**
     * Each field is filled only while it is still 0, so a geometry that is really 0 is read again
     * on later calls.
     */
    private void captureInitialValues(View child, View dependency) {
        if (startCenterX == 0) {
            startCenterX = (int) (child.getX() + (child.getWidth()/2));
        }
        if (endCenterX == 0) {
            endCenterX = context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (finalWidth/2);
        }
        if (startCenterY == 0)  {
            startCenterY = (int)(child.getY() + (child.getHeight()/2));
        }
        if (dependencyHalfHeight == 0 ) {
            dependencyHalfHeight = dependency.getHeight()/2;
        }

        if (startHeight == 0) {
            startHeight = child.getHeight();
        }
        if (finalWidth == 0) {
            finalWidth = context.getResources().getDimensionPixelOffset(R.dimen.image_final_width);
        }
        if (collapseThresholdY == 0) {
            collapseThresholdY = dependency.getY() + dependency.getHeight()/2;
        }
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name and returns 0 when the identifier is
     * not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
