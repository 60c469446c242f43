/*
 * ScrollView that keeps normal scrolling and also calls optional listeners on a horizontal swipe,
 * judged by the finger's down and up points.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchScrollView extends ScrollView  {
	public interface OnRightListener{ 
	    abstract void onEvent();
	}
	public interface OnLeftListener{ 
	    abstract void onEvent();
	}
	float x1;
	float y1;
	float x2;
	float y2;

	OnRightListener mRightListener;
	OnLeftListener mLeftListener;

	public TouchScrollView(Context context) {
		super(context);
	}
	
	public TouchScrollView(Context context, AttributeSet attr ){
		super(context, attr);
	}
	
	public TouchScrollView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
	
	public void setRightListener(OnRightListener onRightListener){
		mRightListener = onRightListener;
	}
	public void setLeftListener(OnLeftListener onLeftListener){
		mLeftListener = onLeftListener;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    return super.onInterceptTouchEvent(ev);
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    switch(event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
			    x1 = event.getX();
			    y1 = event.getY();
			    // Keeps the parent views from intercepting, so the up event arrives here.
			    getParent().requestDisallowInterceptTouchEvent(true);
			    break;
			    
	    case MotionEvent.ACTION_UP:
			    x2 = event.getX();
		        y2 = event.getY();
		        // a horizontal swipe counts only if the finger stayed within 50px vertically
				if (x1 + 115 < x2 && y2+50 > y1 && y2-50 < y1) {
				        if (mLeftListener != null) mLeftListener.onEvent();
				}
				if (x1 - 115 > x2 && y2+50 > y1 && y2-50 < y1) {
				        if (mRightListener != null) mRightListener.onEvent();
				 }
				// reset the start point of the gesture
				x1=0;
				y1=0;
			    break;
	    }
	    // Passing every event on keeps the view scrolling during a swipe.
	    return super.onTouchEvent(event);
	}
	
}
