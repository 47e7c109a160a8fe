// Stand-in for the NES emulator core's on-screen joystick (a device): draws its pad and button in
// the colours set and reports touches as directions 0-7, clockwise from left; release reports -1.
package com.suzukiplan.emulator.nes.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class JoyStick extends View {

    public interface JoyStickListener {
        void onMove(JoyStick joyStick, double angle, double power, int direction);

        void onTap();

        void onDoubleTap();
    }

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private JoyStickListener listener;
    private float buttonX = -1, buttonY = -1;

    public JoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(JoyStickListener listener) {
        this.listener = listener;
    }

    public void setPadColor(int color) {
        padPaint.setColor(color);
        invalidate();
    }

    public void setButtonColor(int color) {
        buttonPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, padPaint);
        canvas.drawCircle(buttonX < 0 ? getWidth() / 2f : buttonX, buttonY < 0 ? getHeight() / 2f : buttonY, radius / 3, buttonPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double dx = event.getX() - getWidth() / 2.0, dy = event.getY() - getHeight() / 2.0;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            buttonX = buttonY = -1;
            if (listener != null) listener.onMove(this, 0, 0, -1);
        } else {
            buttonX = event.getX();
            buttonY = event.getY();
            double angle = Math.toDegrees(Math.atan2(-dy, dx));
            double power = Math.min(1, Math.hypot(dx, dy) / (Math.min(getWidth(), getHeight()) / 2.0));
            if (listener != null) listener.onMove(this, angle, power, (int) Math.round((180 - angle) / 45) % 8);
        }
        invalidate();
        return true;
    }
}
