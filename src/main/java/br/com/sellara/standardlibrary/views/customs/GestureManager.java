/*
 * Turns horizontal flings into left or right callbacks on an IChangeGestureListener. The owner
 * must pass its touch events to onTouchEvent; the GestureDetectorCompat built with this object as
 * its listener then calls onFling, which filters by vertical drift, horizontal distance and
 * horizontal speed.
 */
package br.com.sellara.standardlibrary.views.customs;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureManager extends GestureDetector.SimpleOnGestureListener {

	private GestureDetectorCompat gestureDetector;
	
	private static final int SWIPE_MENOR_DISTANCIA = 120;
	private static final int SWIPE_MAXIMO = 250;
	private static final int SWIPE_VELOCIDADE = 200;
	
	private IChangeGestureListener listener;

    public GestureManager(Context context, IChangeGestureListener listener) {
		this.listener = listener;
        this.gestureDetector = new GestureDetectorCompat(context, this);
    }
	
    public boolean onTouchEvent(MotionEvent me) {
    	return this.gestureDetector.onTouchEvent(me);
    }
    
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
		
		if (e1 == null || e2 == null) {
            return false; // nothing to do
        }

		boolean moveu = false;
		
		// A fling drifting more than 250 px vertically is rejected, so diagonal or vertical moves
		// never fire a callback.
		if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAXIMO) {
			return false;
        }

        // Passo 2: Movimento correu da direita pra esquerda
		if(e1.getX() - e2.getX() > SWIPE_MENOR_DISTANCIA && Math.abs(velocityX) > SWIPE_VELOCIDADE) {
			
            listener.onRightToLeftGesture();
            moveu = true;
        }  
		
		// Passo 3: Movimento correu da esquerda pra direita
        else if (e2.getX() - e1.getX() > SWIPE_MENOR_DISTANCIA && Math.abs(velocityX) > SWIPE_VELOCIDADE) {
            
            listener.onLeftToRightGesture();
            moveu = true;
        }

        return moveu;
    }
}
