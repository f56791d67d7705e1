package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout that tells its listener when the soft keyboard is shown (it gets shorter) or
 * hidden (it grows back).
 */
public class KeyboardLayout extends LinearLayout {
	
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;
	
	public interface onKybdsChangeListener {
		public void onKeyBoardStateChange(int state);
	}
	
	private onKybdsChangeListener mListener;
	
	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		mListener = listener;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (oldh 0) is no keyboard change.
		if (mListener != null && oldh != 0 && h != oldh) {
			mListener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}
}
