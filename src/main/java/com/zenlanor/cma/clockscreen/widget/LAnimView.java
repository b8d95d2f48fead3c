/*
 * Draws a press ripple over a FrameLayout's children, driven by a state field. A press sets rising
 * (2); lifting early switches to released (1); a finished rise holds at full (3); released and
 * full both lead to fading (4) and then back to idle (0). onDraw paints the shape for the current
 * type and state, steps alpha and radius, and calls invalidate, so each redraw is one animation
 * step, and advanceState changes state when alpha reaches a bound. Radii and steps come from
 * updateParams once the view has a size.
 */
package com.zenlanor.cma.clockscreen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cynad.cma.locker.R;

public class LAnimView extends FrameLayout {
	/**
	 * Static, so it is shared by every instance and by LSwitch. It is set on a press and cleared
	 * on up or cancel, and dispatchTouchEvent ignores a new ACTION_DOWN while it is set.
	 */
	public static boolean touching = false;
	private String tag = "CustomClickView";

	/**
	 * Values of type: 1 and 2 anchor a circle at the left or right edge, 3 and 4 at the centre,
	 * and 0 or any other value uses a path centred on the press.
	 */
	private final int modeDefault = 0;
	private final int modeLeft = 1;
	private final int modeRight = 2;
	private final int modeCenter = 3;
	private final int modeCenterAlt = 4;

	private int state = 0;
	/**
	 * With the 10 ms tick this gives fadeSteps = 100/10 = 10 frames.
	 */
	private int durationMs = 100;
	private final int fadeDurationMs = 200;
	private final int tickMs = 10;

	private int baseColor = 0x00000000;
	private int fillColor = 0x0F000000;
	private int alpha = 0x00;
	private int maxAlpha = 0x0F;

	private float touchX, touchY;
	private float radius;
	private float maxRadius;
	private int steps;
	private int fadeSteps;
	private Path path = new Path();

	private Paint fillPaint = new Paint();
	private Paint pathPaint = new Paint();

	private float radiusStepFast = 1;
	private float radiusStepSlow = 3;
	private int alphaStepPerFrame;
	private int alphaStepFade;
	private int alphaStepReverse;

	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG);

	@SuppressLint("NewApi")
	public LAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LButtonStyle);
			type = array.getInt(R.styleable.LButtonStyle_type, 0);
	
			array.recycle();
		}
		// Draws on a software layer so the path clipping in onDraw runs on a software canvas.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public LAnimView(Context context) {
		this(context, null);
	}
	
	private int type = 0;
	public void setType(int type) {
		this.type = type;
		updateParams();
	}

	private boolean delayClick = false;
	public void setDelayClick(boolean b) {
		delayClick = b;
	}

	private int color = Color.WHITE;

	public void setColor(int color) {
		this.color = color;
		updateParams();
	}

	public final void setTypeAndColor(int type, int color) {
		this.type = type;
		this.color = color;
		updateParams();
	}

	/**
	 * Returns early until the view has a size, because every radius comes from width and height.
	 * Example for type 0 at 300x100: radius 25, maxRadius 150, radiusStepFast (150-25)/20 = 6.25
	 * and radiusStepSlow 125/10 = 12.5. Types 1 and 2 use 13 steps and 8 fade steps.
	 */
	private void updateParams() {
		if (getHeight() == 0 || getWidth() == 0) {
			return;
		}
		steps = 20;
		fadeSteps = durationMs / tickMs;
		switch (type) {
			case modeLeft:
			case modeRight:
				maxAlpha = 0x3d;
				steps = (int) (steps / 1.5f);
				fadeSteps = (int) (fadeSteps / 1.2f);
				fillColor = 0x1dffffff;
				radius = (float) getHeight() / 2;
				maxRadius = getWidth();
				// WHITE means no colour was chosen; it is replaced here by a translucent default
				// for the mode, so past the switch color is no longer WHITE.
				if (this.color == Color.WHITE) {
					this.color = 0x1affffff;
				}
				break;
			case modeCenterAlt:
				maxAlpha = 0xcc;
				steps = (int) (steps / 1.5f);
				fadeSteps = (int) (fadeSteps / 1.2f);
				fillColor = 0x1dffffff;
				radius = (float) getHeight() / 2;
				maxRadius = getWidth() / 2;
				if (this.color == Color.WHITE) {
					this.color = 0x1affffff;
				}
				break;
			case modeCenter:
			case modeDefault:
			default:
				radius = (float) getHeight() / 4;
				maxRadius = getWidth() / 2;
				if (this.color == Color.WHITE) {
					this.color = 0x1a000000;
				}
				break;
		}

		// The colour's RGB goes to fillPaint, and its alpha byte becomes maxAlpha, the ceiling the
		// ripple climbs to. With 0x44000000, maxAlpha is 68, the rise adds 68/20 = 3 per frame and
		// the fade changes 68/10 = 6.
		if (this.color != Color.WHITE) {
			fillColor = this.color;
			fillPaint.setColor(Color.rgb(
					Color.red(this.color),
					Color.green(this.color),
					Color.blue(this.color)));
			maxAlpha = Color.alpha(this.color);
		}
		fillPaint.setAlpha(0x00);

		radiusStepFast = (maxRadius - radius) / steps;
		radiusStepSlow = (maxRadius - radius) / fadeSteps;
		alphaStepPerFrame = maxAlpha / steps;
		alphaStepFade = maxAlpha / fadeSteps;
		// Integer division can give 0 (for example 0x0F/20). Forcing 1 keeps alpha moving, so each
		// phase still reaches its bound and ends.
		if (alphaStepPerFrame <= 0) {
			alphaStepPerFrame = 1;
		}
		if (alphaStepFade <= 0) {
			alphaStepFade = 1;
		}
		alphaStepReverse = alphaStepFade;
		pathPaint.setColor(fillColor);
	}
	
	long lastDrawTime;

	@Override
	protected void onDraw(Canvas c) {
		if (!isEnabled()) {
			return;
		}
		// radius stays 0 until updateParams has run with a real size, so the parameters are
		// computed lazily at the first sized draw.
		if (radius == 0) {
			updateParams();
			lastDrawTime = System.currentTimeMillis();
		}
		c.setDrawFilter(drawFilter);
		lastDrawTime = System.currentTimeMillis();
		if (state != 0) {
			c.save();
			switch (state) {
				case 0:
					c.drawColor(baseColor);
					return;
				case 1: // released;
				case 2: // rising;
					switch (type) {
						case modeCenter:
						case modeCenterAlt:
							c.drawCircle(getWidth() / 2, getHeight() / 2, radius, fillPaint);
							break;
						case modeLeft:
							c.drawCircle(0, getHeight() / 2, radius, fillPaint);
							break;
						case modeRight:
							c.drawCircle(getWidth(), getHeight() / 2, radius, fillPaint);
							break;
						default:
							// The press-centred mode draws the circle with pathPaint, then
							// XOR-clips to the area outside it and fills that with fillPaint.
							// Before Ice Cream Sandwich, a vertical band through the press point
							// is used instead of a circle.
							path.reset();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
								path.addCircle(touchX, touchY,
										radius, Path.Direction.CCW);
							} else {
								path.addRect(touchX - radius, 0, touchX + radius, getHeight(), Path.Direction.CCW);
							}
							c.drawPath(path, pathPaint);
							c.clipPath(path, Region.Op.XOR);
							c.drawPaint(fillPaint);
							break;
					}
					break;
				// The full state paints the final shape and returns without stepping. It holds
				// there until ACTION_UP calls advanceState.
				case 3: // full;
					switch (type) {
						default:
							c.drawColor(fillColor);
							break;
						case modeCenter:
							c.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2,
									fillPaint);
							break;
						case modeCenterAlt:
							c.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2,
									fillPaint);
							break;
						case modeLeft:
							c.drawCircle(0, getHeight() / 2, getWidth(), fillPaint);
							break;
						case modeRight:
							c.drawCircle(getWidth(), getHeight() / 2, getWidth(), fillPaint);
							break;
					}
					return;
				case 4: // fade to base;
					switch (type) {
						case modeCenter:
						case modeCenterAlt:
							c.drawCircle(getWidth() / 2, getHeight() / 2, radius, fillPaint);
							break;
						case modeLeft:
							c.drawCircle(0, getHeight() / 2, radius, fillPaint);
							break;
						case modeRight:
							c.drawCircle(getWidth(), getHeight() / 2, radius, fillPaint);
							break;
						default:
							c.drawPaint(fillPaint);
							break;
					}
					break;
			}
			c.restore();
			super.onDraw(c);

			// Rising adds the per-step amounts; released and fading use the fade amounts. In the
			// 300x100 example, rising grows the radius 6.25 per frame and released or fading grows
			// it 12.5. Fading lowers alpha while the radius keeps growing.
			if (state != 0 && state != 3) {
				if (state == 2) {
					alpha += alphaStepPerFrame;
					radius += radiusStepFast;
				} else {
					if (state == 1) {
						alpha += alphaStepFade;
						radius += radiusStepSlow;
					} else {
						if (state == 4) {
							alpha -= alphaStepReverse;
							radius += radiusStepSlow;
						}
					}
				}
				if (alpha >= maxAlpha) {
					alpha = maxAlpha;
				}
				if (alpha < 0) {
					alpha = 0;
				}
				fillPaint.setAlpha(alpha);

				if (radius > maxRadius) {
					radius = maxRadius;
				}
				// Hitting either bound ends the phase: rising or released reaching maxAlpha, or
				// fading reaching 0. Fading starts at maxAlpha, but it subtracts before this
				// check, so it is not cut short.
				if (alpha <= 0 || alpha >= maxAlpha) {
					advanceState();
				}
				invalidate();
			}
		}
	}

	/**
	 * Moves released or full to fading, rising to full, and fading to idle. When the left or right
	 * edge modes become full, the radius snaps to the width.
	 */
	private void advanceState() {
		switch (state) {
			case 1:
			case 3:
				state = 4;
				break;
			case 2:
				state = 3;
				switch (type) {
					case modeLeft:
					case modeRight:
						radius = getWidth();
						break;
				}
				break;
			case 4:
				// With delayClick set, the stored click runs here only after the fade ends, so the
				// ripple finishes before the listener acts.
				if (delayClick && pendingClick) {
					super.performClick();
					pendingClick = false;
				}
				resetState();
				break;
		}
		invalidate();
	}

	private boolean pendingClick = false;

	/**
	 * Marks the ripple released unless it is already fading. Without delayClick the click fires
	 * now. Otherwise it is stored in pendingClick for advanceState, and true reports the click as
	 * handled.
	 */
	@Override
	public boolean performClick() {
		if (state != 4) {
			state = 1;
		}
		if (!delayClick) {
			return super.performClick();
		} else {
			if (state == 3) {
				return super.performClick();
			} else {
				pendingClick = true;
				return true;
			}
		}
	}

	// 同时只允许一个
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A disabled view also returns true here, consuming every event so nothing beneath
		// receives it.
		if (touching && event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (!isEnabled()) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new press during an unfinished animation restarts from idle values.
				if (state != 0) {
					resetState();
				}
				touching = true;
				touchX = event.getX();
				// Only the x of the press is kept; the ripple centre is always at half height.
				touchY = getHeight() / 2;
				state = 2;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// CANCEL and OUTSIDE fall through into the UP branch, so they clear touching as
				// well.
				if (state == 2) {
					state = 1;
				}
			case MotionEvent.ACTION_UP:
				touching = false;
				// If the rise already reached full, lifting starts the fade. Otherwise the rise
				// carries on as the released phase until it reaches maxAlpha.
				if (state == 3) {
					advanceState();
				} else {
					if (state == 2) {
						state = 1;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				touching = false;
				break;
		}
		invalidate();
		// When a click listener is set, View's handling of ACTION_UP calls performClick above.
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing window focus, like losing visibility below, drops to idle mid-animation and
		// discards any stored click.
		if (!hasWindowFocus) {
			resetState();
		}
	}

	/**
	 * The radius restarts at a quarter of the height, the type 0 starting value, whatever the
	 * type. Nothing is redrawn here.
	 */
	private void resetState() {
		state = 0;
		pendingClick = false;
		radius = getHeight() / 4;
		alpha = 0x00;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility != VISIBLE) {
			resetState();
		}
	}

}
