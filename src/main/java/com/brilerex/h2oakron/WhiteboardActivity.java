package com.brilerex.h2oakron;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * The Whiteboard of the Huddles page: a white page to draw on with a finger. The back key
 * returns to Huddles.
 */
public class WhiteboardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Board(this));
	}

	/** Keeps every stroke of the finger as one path. */
	static class Board extends View {

		final Path strokes = new Path();
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Board(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				strokes.moveTo(event.getX(), event.getY());
			else
				strokes.lineTo(event.getX(), event.getY());
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(strokes, paint);
		}
	}
}
