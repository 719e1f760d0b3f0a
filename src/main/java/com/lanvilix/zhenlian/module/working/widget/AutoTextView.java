/*
 * Displays one line of text and replaces it with a 3D flip. The outgoing line rotates away about
 * the X axis while the incoming one rotates into place, and each also slides vertically by half
 * the switcher's height. Four Flip3dAnimation instances are built once in the constructor.
 * setForwardAnimations and setReverseAnimations swap which pair TextSwitcher uses, and makeView
 * supplies the TextViews the switcher alternates between.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanvilix.zhenlian.R;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory{

	private Context context;
	private float dimension;
	private Flip3dAnimation inAnimUp;
	private Flip3dAnimation outAnimDown;
	private Flip3dAnimation inAnimDown;
	private Flip3dAnimation outAnimUp;
	
	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto3d);
		// Reads the first attribute of the auto3d styleable, defaulting to 10 when it is unset.
		dimension = a.getDimension(0, 10);
		a.recycle();
		this.context = context;
		initAnimations();
	}

	private void initAnimations() {
		// The factory must be set before any text is shown, because TextSwitcher asks it for its
		// child views.
		setFactory(this);
		// In-animations end at 0 degrees and out-animations start there, so the incoming and
		// outgoing lines meet flat. The last flag picks the sign of the vertical slide.
		inAnimUp = createFlipAnimation(-90, 0, true, true);
		outAnimDown = createFlipAnimation(0, 90, false, true);
		inAnimDown = createFlipAnimation(90, 0, true, false);
		outAnimUp = createFlipAnimation(0, -90, false, false);
		setInAnimation(inAnimUp);
		setOutAnimation(outAnimDown);
	}

	private Flip3dAnimation createFlipAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
		Flip3dAnimation rotation = new Flip3dAnimation(fromDegrees, toDegrees, turnIn, turnUp);
		rotation.setDuration(800);
		// With fillAfter set to false, the final transform is dropped once the animation ends.
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}
	@Override
	public View makeView() {
		TextView t = new TextView(context);
		t.setTextSize(13);  
        t.setTextColor(context.getResources().getColor(R.color.white));  
        t.setLines(1);  
        t.setEllipsize(TextUtils.TruncateAt.END);  
        t.setPadding(0, 5, 0, 0);  
        t.setMaxLines(1);  
		return t;
	}
	
	public void setReverseAnimations(){
        // The reference checks skip setting a pair again when it is already active.
        if (getInAnimation() != inAnimDown) {  
            this.setInAnimation(inAnimDown);  
        }  
        if (getOutAnimation() != outAnimUp) {  
            this.setOutAnimation(outAnimUp);  
        } 
	}
	 
    public void setForwardAnimations() { 
        if (getInAnimation() != inAnimUp) {  
            setInAnimation(inAnimUp);  
        }  
        if (getOutAnimation() != outAnimDown) {  
            setOutAnimation(outAnimDown);  
        }  
    } 
	
	public class Flip3dAnimation extends Animation {
		
		private final float fromDegrees;
		private final float toDegrees;
		private float centerX;
		private float centerY;
		private Camera camera;
		private final boolean turnIn;
		private final boolean turnUp;
		
		public Flip3dAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			this.turnIn = turnIn;
			this.turnUp = turnUp;
		}
		
		@Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {  
            super.initialize(width, height, parentWidth, parentHeight);  
            camera = new Camera();  
            // The centre comes from the whole switcher, not the animated child. It uses integer
            // division, so a height of 41 gives 20.
            centerY = AutoTextView.this.getHeight()/2;  
            centerX = AutoTextView.this.getWidth()/2;  
        }
		
		@Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
			
			 // A linear sweep between the two angles; interpolatedTime already carries the
			 // accelerate curve. For example, going from -90 to 0 at time 0.5 gives -45 degrees.
			 float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);  
			 float centerX = this.centerX;  
			 float centerY = this.centerY;  
			 Camera camera = this.camera;  
			 int derection = turnUp ? 1 : -1;
			 
			 final Matrix matrix = t.getMatrix();  
			 camera.save();
			 // Incoming views start offset by derection times centerY and reach 0 at the end.
			 // Outgoing views start at 0 and move the same distance away.
			 if(turnIn){  
			 	camera.translate(0.0f, derection * this.centerY * (interpolatedTime - 1.0f), 0.0f);
			 } else{
			 	camera.translate(0.0f, derection * this.centerY * (interpolatedTime), 0.0f);
			 }
			 camera.rotateX(degrees);
			 camera.getMatrix(matrix);
			 // save and restore keep each frame's translate and rotate from piling up on the
			 // shared Camera.
			 camera.restore();
			 // Shifting to the origin first and back afterwards makes the rotation pivot on the
			 // centre instead of the top-left corner.
			 matrix.preTranslate(-centerX, -centerY);  
		     matrix.postTranslate(centerX, centerY);  
		}
		
	}

}
