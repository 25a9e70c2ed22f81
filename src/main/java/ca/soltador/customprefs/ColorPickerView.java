/*
 * Implements a colour picker drawn on a transparent surface placed above the window: a
 * hue/saturation wheel, a brightness bar, and swatches for the previous and the picked colour.
 * onMeasure lays out every rectangle and builds the wheel bitmap on the first pass. surfaceCreated
 * seeds a selection by sending the wheel centre and then the bar centre through setValues, the
 * same path each touch takes. setValues updates the selected point, brightness position, gradient
 * and newColor, then locks the surface canvas and redraws through draw, which reaches onDraw.
 * Callers supply the starting colour with setOldColor and read the result with getNewColor.
 */
package ca.soltador.customprefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public final class ColorPickerView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
   private Bitmap colorWheel;
   private SurfaceHolder surfaceHolder;
   private PointF selectedPoint = new PointF();
   /**
    * Pixel offset of the brightness marker along the value bar. Divided by the bar's length it
    * gives the HSV value, so the initial 0 means black.
    */
   private int valuePosition = 0;
   /**
    * Colour at the selected point with value 1. It fills the selection dot and forms the bright
    * end of the value gradient.
    */
   private int pureColor = Color.WHITE;
   private int oldColor = Color.BLACK;
   private int newColor = Color.WHITE;
   private Paint paint = new Paint();
   private Shader valueGradient;
   private int orientation;
   private Rect wheelRect;
   private Rect valueBarRect;
   private Rect valueMarkerRect;
   private Rect oldColorRect;
   private Rect newColorRect;

   public ColorPickerView(Context context) {
      super(context);
      this.orientation = Orientation.PORTRAIT;
      this.wheelRect = new Rect();
      this.valueBarRect = new Rect();
      this.valueMarkerRect = new Rect();
      this.oldColorRect = new Rect();
      this.newColorRect = new Rect();
      this.init();
   }

   public ColorPickerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.orientation = Orientation.PORTRAIT;
      this.wheelRect = new Rect();
      this.valueBarRect = new Rect();
      this.valueMarkerRect = new Rect();
      this.oldColorRect = new Rect();
      this.newColorRect = new Rect();
      this.init();
   }

   public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.orientation = Orientation.PORTRAIT;
      this.wheelRect = new Rect();
      this.valueBarRect = new Rect();
      this.valueMarkerRect = new Rect();
      this.oldColorRect = new Rect();
      this.newColorRect = new Rect();
      this.init();
   }

   private void init() {
      this.surfaceHolder = this.getHolder();
      this.setFocusable(true);
      this.setZOrderOnTop(true);
      // Together with setZOrderOnTop, a transparent format lets the cleared areas around the wheel
      // show what lies behind the view.
      this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
      this.setOnTouchListener(this);
      this.surfaceHolder.addCallback(this);
   }

   // Angle of the vector in degrees, mapped to the 0..360 hue range.
   private static float hueOf(PointF vector) {
      float length = vector.length();
      // Dividing by the length makes this NaN for a zero vector. Otherwise atan2 gives -180..180
      // and adding 180 shifts it to 0..360. Offset (1,0), a point left of centre because offsets
      // are centre minus point, gives atan2(-0.0,-1) = -180, so hue 0. Offset (-1,0) gives 180,
      // and (0,1), a point above centre, gives 90.
      return (float)Math.toDegrees(Math.atan2(-(vector.y / length), -(vector.x / length))) + 180.0F;
   }

   // Hue from the angle around the wheel centre, saturation from the distance to it.
   private static float[] toHsv(Rect wheel, PointF point, float value) {
      float radius = Math.min(wheel.width(), wheel.height()) * 0.5F;
      PointF offset = new PointF(wheel.centerX(), wheel.centerY());
      offset = new PointF(offset.x - point.x, offset.y - point.y);
      // Saturation is distance over radius, so it exceeds 1 for points outside the circle.
      // setValues only stores points inside it.
      return new float[]{hueOf(offset), offset.length() / radius, value};
   }

   private static Rect centeredSquare(Rect bounds) {
      int centerX = bounds.centerX();
      int centerY = bounds.centerY();
      int halfSide = (int)(Math.min(bounds.width(), bounds.height()) * 0.5F);
      // Bounds of 100x60 give halfSide 30 and a 60x60 square on the same centre. Odd sides lose a
      // pixel to truncation.
      return new Rect(centerX - halfSide, centerY - halfSide, centerX + halfSide, centerY + halfSide);
   }

   private static Bitmap createColorWheel(Rect bounds) {
      // Built at a quarter of the target size, with a minimum of 1 pixel, to keep the per-pixel
      // loop cheap. onDraw stretches it over wheelRect with bitmap filtering.
      int width = Math.max((int)(bounds.width() * 0.25F), 1);
      int height = Math.max((int)(bounds.height() * 0.25F), 1);
      float widthF = width;
      float heightF = height;
      PointF center = new PointF(widthF * 0.5F, heightF * 0.5F);
      float radius = center.x;
      float edgeWidth = center.x * 0.025F;
      float[] hsv = new float[]{0.0F, 0.0F, 1.0F};
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            PointF offset = new PointF(center.x - x, center.y - y);
            float distance = offset.length();
            // Pixels outside the circle are never written, so only the disc carries colour.
            if(distance <= radius) {
               float edgeStart = radius - edgeWidth;
               // Position within the outer 2.5% band of the radius: 0 inside the band's inner
               // edge, 1 at the rim.
               float edge = Math.max(0.0F, Math.min(1.0F, (distance - edgeStart) / (radius - edgeStart)));
               hsv[0] = hueOf(offset);
               hsv[1] = distance / radius;
               // Smoothly fade the alpha out towards the rim of the wheel.
               bitmap.setPixel(x, y, Color.HSVToColor((int)(255.0F * (1.0F - (3.0F - edge * 2.0F) * (edge * edge))), hsv));
            }
         }
      }

      return bitmap;
   }

   // Rectangle at the given fractions of the view size, inset by 1% of the smaller side.
   private static Rect layoutRect(int width, int height, float left, float top, float widthFraction, float heightFraction) {
      int inset = (int)(Math.min(width, height) * 0.01F);
      int leftPx = (int)(width * left);
      int topPx = (int)(height * top);
      int rectWidth = (int)(widthFraction * width);
      int rectHeight = (int)(heightFraction * height);
      Rect bounds = new Rect(leftPx, topPx, rectWidth + leftPx, rectHeight + topPx);
      return new Rect(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
   }

   /**
    * Handles three cases. A point inside the wheel circle moves the selection, recomputes
    * pureColor and rebuilds the black-to-pureColor gradient. A point inside the value bar moves
    * the marker and valuePosition. Anything else, including the wheel square's corners outside the
    * circle, changes nothing and skips the redraw. The wheel is tested first, so it wins where the
    * two rects overlap.
    */
   private void setValues(Point point) {
      boolean changed = true;
      if(this.wheelRect.contains(point.x, point.y)) {
         // wheelRect comes from centeredSquare, so its height equals the radius basis toHsv uses.
         float radius = this.wheelRect.height() * 0.5F;
         PointF center = new PointF(this.wheelRect.centerX(), this.wheelRect.centerY());
         PointF offset = new PointF(center.x - point.x, center.y - point.y);
         if(offset.length() <= radius) {
            this.selectedPoint.x = point.x;
            this.selectedPoint.y = point.y;
            int darkColor = Color.HSVToColor(toHsv(this.wheelRect, this.selectedPoint, 0.0F));
            this.pureColor = Color.HSVToColor(toHsv(this.wheelRect, this.selectedPoint, 1.0F));
            // Case 1 lays the gradient along the bar's width and case 2 along its height; the
            // marker and value below follow the same split.
            switch(OrientationSwitch.CASES[this.orientation - 1]) {
            case 1:
               this.valueGradient = new LinearGradient(0.0F, 0.0F, this.valueBarRect.width(), 0.0F, darkColor, this.pureColor, Shader.TileMode.CLAMP);
               break;
            case 2:
               this.valueGradient = new LinearGradient(0.0F, 0.0F, 0.0F, this.valueBarRect.height(), darkColor, this.pureColor, Shader.TileMode.CLAMP);
               break;
            default:
               break;
            }
         } else {
            changed = false;
         }
      } else if(this.valueBarRect.contains(point.x, point.y)) {
         switch(OrientationSwitch.CASES[this.orientation - 1]) {
         case 1:
            this.valuePosition = point.x - this.valueBarRect.left;
            this.valueMarkerRect.offsetTo(point.x, this.valueBarRect.top);
            break;
         case 2:
            this.valuePosition = point.y - this.valueBarRect.top;
            this.valueMarkerRect.offsetTo(this.valueBarRect.left, point.y);
            break;
         default:
            break;
         }
      } else {
         changed = false;
      }

      if(changed) {
         switch(OrientationSwitch.CASES[this.orientation - 1]) {
         case 1:
            // Value is the marker offset over the bar length. A 980-pixel bar with the marker at
            // 490 gives value 0.5.
            this.newColor = Color.HSVToColor(toHsv(this.wheelRect, this.selectedPoint, (float)this.valuePosition / this.valueBarRect.width()));
            break;
         case 2:
            this.newColor = Color.HSVToColor(toHsv(this.wheelRect, this.selectedPoint, (float)this.valuePosition / this.valueBarRect.height()));
            break;
         default:
            break;
         }

         // Draws straight onto the surface rather than invalidating, so each touch repaints
         // immediately.
         Canvas canvas = this.surfaceHolder.lockCanvas();
         this.draw(canvas);
         this.surfaceHolder.unlockCanvasAndPost(canvas);
      }

   }

   public final int getNewColor() {
      return this.newColor;
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      // Clears to fully transparent so the cleared areas let the content behind this on-top
      // surface show through.
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
      this.paint.setAntiAlias(true);
      this.paint.setFilterBitmap(true);
      this.paint.setDither(true);
      float wheelHeight = this.wheelRect.height();
      float markerRadius = 0.05F * wheelHeight;
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setStrokeWidth(0.0F);
      canvas.drawBitmap(this.colorWheel, null, this.wheelRect, this.paint);
      this.paint.setColor(this.pureColor);
      canvas.drawCircle(this.selectedPoint.x, this.selectedPoint.y, markerRadius, this.paint);
      this.paint.setShader(this.valueGradient);
      canvas.drawRect(this.valueBarRect, this.paint);
      // The shader must be cleared, or the swatches and marker below would be painted with the
      // gradient instead of their solid colours.
      this.paint.setShader(null);
      this.paint.setColor(this.oldColor);
      canvas.drawRect(this.oldColorRect, this.paint);
      this.paint.setColor(this.newColor);
      canvas.drawRect(this.valueMarkerRect, this.paint);
      canvas.drawRect(this.newColorRect, this.paint);
      // A wide black stroke followed by a narrower white one on top outlines the dot and marker so
      // they stay visible against any colour.
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(5.0F);
      this.paint.setColor(Color.BLACK);
      canvas.drawCircle(this.selectedPoint.x, this.selectedPoint.y, markerRadius, this.paint);
      canvas.drawRect(this.valueMarkerRect, this.paint);
      this.paint.setStrokeWidth(2.5F);
      this.paint.setColor(Color.WHITE);
      canvas.drawCircle(this.selectedPoint.x, this.selectedPoint.y, markerRadius, this.paint);
      canvas.drawRect(this.valueMarkerRect, this.paint);
   }

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      // Wider than tall: the wheel takes the left 75%, the value bar a 12.5% column, and the old
      // and new swatches stack in the last column. Otherwise the view is made square from the
      // width: the wheel takes the top 75%, then the bar band, then the swatches side by side.
      if(width > height) {
         this.orientation = Orientation.LANDSCAPE;
         this.wheelRect = centeredSquare(layoutRect(width, height, 0.0F, 0.0F, 0.75F, 1.0F));
         this.valueBarRect = layoutRect(width, height, 0.75F, 0.0F, 0.125F, 1.0F);
         this.valueMarkerRect = layoutRect(width, height, 0.75F, 0.475F, 0.125F, 0.05F);
         this.oldColorRect = layoutRect(width, height, 0.875F, 0.0F, 0.125F, 0.5F);
         this.newColorRect = layoutRect(width, height, 0.875F, 0.5F, 0.125F, 0.5F);
         // Built only on the first measure; later layouts with other sizes reuse and stretch this
         // bitmap.
         if(this.colorWheel == null) {
            this.colorWheel = createColorWheel(this.wheelRect);
         }

         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         this.orientation = Orientation.PORTRAIT;
         this.wheelRect = centeredSquare(layoutRect(width, width, 0.0F, 0.0F, 1.0F, 0.75F));
         this.valueBarRect = layoutRect(width, width, 0.0F, 0.75F, 1.0F, 0.125F);
         this.valueMarkerRect = layoutRect(width, width, 0.475F, 0.75F, 0.05F, 0.125F);
         this.oldColorRect = layoutRect(width, width, 0.0F, 0.875F, 0.5F, 0.125F);
         this.newColorRect = layoutRect(width, width, 0.5F, 0.875F, 0.5F, 0.125F);
         if(this.colorWheel == null) {
            this.colorWheel = createColorWheel(this.wheelRect);
         }

         // Passing the width spec twice requests a square view.
         super.onMeasure(widthMeasureSpec, widthMeasureSpec);
      }

   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Every event type, including down, move and up, is treated as a pick. Returning true
      // consumes the gesture so move events keep arriving.
      this.setValues(new Point((int)event.getX(), (int)event.getY()));
      return true;
   }

   /**
    * Does not redraw; the new swatch colour appears on the next draw.
    */
   public final void setOldColor(int oldColor) {
      this.oldColor = oldColor;
   }

   @Override
   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      Canvas canvas = this.surfaceHolder.lockCanvas();
      this.draw(canvas);
      this.surfaceHolder.unlockCanvasAndPost(canvas);
   }

   @Override
   public final void surfaceCreated(SurfaceHolder holder) {
      // The wheel must be seeded first so pureColor and the gradient exist before the bar position
      // sets newColor. Each call also redraws, and the final draw below runs again after both have
      // run.
      this.setValues(new Point(this.wheelRect.centerX(), this.wheelRect.centerY()));
      this.setValues(new Point(this.valueBarRect.centerX(), this.valueBarRect.centerY()));
      Canvas canvas = this.surfaceHolder.lockCanvas();
      this.draw(canvas);
      this.surfaceHolder.unlockCanvasAndPost(canvas);
   }

   @Override
   public final void surfaceDestroyed(SurfaceHolder holder) {
   }
}
