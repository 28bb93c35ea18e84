/*
 * An ImageView subclass whose two constructors pass straight through to ImageView and store the
 * view in self. Its Handler is created during construction, so the view must be built on a thread
 * that has a Looper.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;

public class AquariumLoopImageView extends ImageView {
	private Timer timer = null;
	private Handler handler = new Handler(); 
	private int loopOffset = 0; 
	private int loopWidth = 100;
	private int loopHeight = 100;
	private AquariumLoopImageView self = null;
	
	public AquariumLoopImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		self = this;
	}

	public AquariumLoopImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
		self = this;
	}

}
