/*
 * DrawerLayout that declines a touch-down more than 30 px from the left edge while the right
 * drawer is both closed and hidden.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

public class TouchDrawer extends DrawerLayout {

	public static final int DRAWER_POSITION = Gravity.RIGHT;

	public TouchDrawer(
			Context context, AttributeSet atts) {
		super(context,atts);
	}

	@Override
	public boolean onTouchEvent (MotionEvent event){
		// Touches within 30 px of the left edge, and every touch that is not a down, go to
		// DrawerLayout as usual.
		if(event.getX() > 30 && event.getAction() == MotionEvent.ACTION_DOWN ){
			if(isDrawerOpen(DRAWER_POSITION) || isDrawerVisible(DRAWER_POSITION))
				return super.onTouchEvent(event);
			else return false;
		}
		else{
			return super.onTouchEvent(event);
		}
	}


 
}
