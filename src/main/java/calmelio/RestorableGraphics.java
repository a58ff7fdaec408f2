/*
 * Wraps a Graphics2D so that drawing code can change its stroke, hints, color, paint, transform,
 * composite, background and font, and later undo those changes with restore. Every call passes
 * through to the delegate. Before changing one of these properties, its setter records the
 * delegate's current value, but only when nothing is recorded yet, so the record holds the state
 * from before the first change. restore writes each recorded value back and clears the record,
 * which starts a fresh cycle. translate, rotate, scale, shear, transform, clip, paint mode and XOR
 * mode are passed through without being recorded.
 */
package calmelio;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RestorableGraphics extends Graphics2D
{
   /**
    * Every drawing and state call ends up on this object; the wrapper keeps no drawing state apart
    * from the saved values below.
    */
   private final Graphics2D delegate;
   /**
    * Each saved field is null while nothing is recorded for that property; a non-null value is
    * what restore will write back.
    */
   private Stroke savedStroke;
   /**
    * Maps each hint key to its value from before it was changed; stays null until a hint setter
    * runs.
    */
   private Map savedHints;
   private Color savedColor;
   private AffineTransform savedTransform;
   private Paint savedPaint;
   private Composite savedComposite;
   private Color savedBackground;
   private Font savedFont;

   /**
    * The saved fields start empty, so calling restore before any setter changes nothing.
    */
   public RestorableGraphics(Graphics2D delegate)
   {
      this.delegate = delegate;
   }

   /**
    * Hints added this way are not recorded, so restore does not undo them.
    */
   public void addRenderingHints(Map hints)
   {
      delegate.addRenderingHints(hints);
   }

   /**
    * clip and clipRect intersect the delegate's clip, and no field records it, so restore leaves
    * the narrowed clip in place.
    */
   public void clip(Shape s)
   {
      delegate.clip(s);
   }

   public void draw(Shape s)
   {
      delegate.draw(s);
   }

   public void drawGlyphVector(GlyphVector g, float x, float y)
   {
      delegate.drawGlyphVector(g, x, y);
   }

   public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y)
   {
      delegate.drawImage(img, op, x, y);
   }

   public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs)
   {
      return delegate.drawImage(img, xform, obs);
   }

   public void drawRenderableImage(RenderableImage img, AffineTransform xform)
   {
      delegate.drawRenderableImage(img, xform);
   }

   public void drawRenderedImage(RenderedImage img, AffineTransform xform)
   {
      delegate.drawRenderedImage(img, xform);
   }

   public void drawString(AttributedCharacterIterator iterator, float x, float y)
   {
      delegate.drawString(iterator, x, y);
   }

   public void drawString(AttributedCharacterIterator iterator, int x, int y)
   {
      delegate.drawString(iterator, x, y);
   }

   public void drawString(String str, float x, float y)
   {
      delegate.drawString(str, x, y);
   }

   public void drawString(String str, int x, int y)
   {
      delegate.drawString(str, x, y);
   }

   public void fill(Shape s)
   {
      delegate.fill(s);
   }

   public Color getBackground()
   {
      return delegate.getBackground();
   }

   public Composite getComposite()
   {
      return delegate.getComposite();
   }

   public GraphicsConfiguration getDeviceConfiguration()
   {
      return delegate.getDeviceConfiguration();
   }

   public FontRenderContext getFontRenderContext()
   {
      return delegate.getFontRenderContext();
   }

   public Paint getPaint()
   {
      return delegate.getPaint();
   }

   public Object getRenderingHint(RenderingHints.Key hintKey)
   {
      return delegate.getRenderingHint(hintKey);
   }

   public RenderingHints getRenderingHints()
   {
      return delegate.getRenderingHints();
   }

   public Stroke getStroke()
   {
      return delegate.getStroke();
   }

   public AffineTransform getTransform()
   {
      return delegate.getTransform();
   }

   public boolean hit(Rectangle rect, Shape s, boolean onStroke)
   {
      return delegate.hit(rect, s, onStroke);
   }

   /**
    * rotate, scale, shear, transform and translate alter the delegate's transform without
    * recording it. restore undoes them only when setTransform also ran in the same cycle, because
    * it then writes back the whole saved transform.
    */
   public void rotate(double theta)
   {
      delegate.rotate(theta);
   }

   public void rotate(double theta, double x, double y)
   {
      delegate.rotate(theta, x, y);
   }

   public void scale(double sx, double sy)
   {
      delegate.scale(sx, sy);
   }

   /**
    * Example: setBackground(red) then setBackground(blue) records the original background once,
    * and restore returns to that original, not to red.
    */
   public void setBackground(Color color)
   {
      if (savedBackground == null)
      {
         savedBackground = delegate.getBackground();
      }
      delegate.setBackground(color);
   }

   public void setComposite(Composite comp)
   {
      if (savedComposite == null)
      {
         savedComposite = delegate.getComposite();
      }
      delegate.setComposite(comp);
   }

   /**
    * Reads through this class's getPaint, which returns the delegate's paint, so the value is the
    * same as reading the delegate directly.
    */
   public void setPaint(Paint paint)
   {
      if (savedPaint == null)
      {
         savedPaint = getPaint();
      }
      delegate.setPaint(paint);
   }

   /**
    * A key is recorded when it has no recorded value or a recorded null. For a key that already
    * holds a non-null recorded value, later calls keep that first value.
    */
   public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue)
   {
      if (savedHints == null)
      {
         savedHints = new HashMap();
      }
      if (savedHints.get(hintKey) == null)
      {
         savedHints.put(hintKey, getRenderingHint(hintKey));
      }
      delegate.setRenderingHint(hintKey, hintValue);
   }

   /**
    * Each key in the incoming map is recorded the same way as in setRenderingHint before the whole
    * map goes to the delegate. Keys are cast to RenderingHints.Key, so any other key type throws
    * ClassCastException.
    */
   public void setRenderingHints(Map hints)
   {
      if (savedHints == null)
      {
         savedHints = new HashMap();
      }
      for (Iterator iter = hints.keySet().iterator(); iter.hasNext();)
      {
         RenderingHints.Key key = (RenderingHints.Key)iter.next();
         if (savedHints.get(key) == null)
         {
            savedHints.put(key, getRenderingHint(key));
         }
      }
      delegate.setRenderingHints(hints);
   }

   public void setStroke(Stroke s)
   {
      if (savedStroke == null)
      {
         savedStroke = getStroke();
      }
      delegate.setStroke(s);
   }

   /**
    * Graphics2D.getTransform returns a copy, so the saved transform is not changed by later
    * translate or rotate calls on the delegate.
    */
   public void setTransform(AffineTransform Tx)
   {
      if (savedTransform == null)
      {
         savedTransform = getTransform();
      }
      delegate.setTransform(Tx);
   }

   public void shear(double shx, double shy)
   {
      delegate.shear(shx, shy);
   }

   public void transform(AffineTransform Tx)
   {
      delegate.transform(Tx);
   }

   public void translate(double tx, double ty)
   {
      delegate.translate(tx, ty);
   }

   public void translate(int x, int y)
   {
      delegate.translate(x, y);
   }

   public void clearRect(int x, int y, int width, int height)
   {
      delegate.clearRect(x, y, width, height);
   }

   public void clipRect(int x, int y, int width, int height)
   {
      delegate.clipRect(x, y, width, height);
   }

   public void copyArea(int x, int y, int width, int height, int dx, int dy)
   {
      delegate.copyArea(x, y, width, height, dx, dy);
   }

   /**
    * Returns the delegate's own copy, not a wrapper, so changes made through it are not recorded
    * here and restore does not reach it.
    */
   public Graphics create()
   {
      return delegate.create();
   }

   public void dispose()
   {
      delegate.dispose();
   }

   public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
   {
      delegate.drawArc(x, y, width, height, startAngle, arcAngle);
   }

   public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
      ImageObserver observer)
   {
      return delegate.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
   }

   public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
      Color bgcolor, ImageObserver observer)
   {
      return delegate.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
   }

   public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
   {
      return delegate.drawImage(img, x, y, bgcolor, observer);
   }

   public boolean drawImage(Image img, int x, int y, ImageObserver observer)
   {
      return delegate.drawImage(img, x, y, observer);
   }

   public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer)
   {
      return delegate.drawImage(img, x, y, width, height, bgcolor, observer);
   }

   public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
   {
      return delegate.drawImage(img, x, y, width, height, observer);
   }

   public void drawLine(int x1, int y1, int x2, int y2)
   {
      delegate.drawLine(x1, y1, x2, y2);
   }

   public void drawOval(int x, int y, int width, int height)
   {
      delegate.drawOval(x, y, width, height);
   }

   public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
   {
      delegate.drawPolygon(xPoints, yPoints, nPoints);
   }

   public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
   {
      delegate.drawPolyline(xPoints, yPoints, nPoints);
   }

   public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
   {
      delegate.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
   }

   public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
   {
      delegate.fillArc(x, y, width, height, startAngle, arcAngle);
   }

   public void fillOval(int x, int y, int width, int height)
   {
      delegate.fillOval(x, y, width, height);
   }

   public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
   {
      delegate.fillPolygon(xPoints, yPoints, nPoints);
   }

   public void fillRect(int x, int y, int width, int height)
   {
      delegate.fillRect(x, y, width, height);
   }

   public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
   {
      delegate.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
   }

   public Shape getClip()
   {
      return delegate.getClip();
   }

   public Rectangle getClipBounds()
   {
      return delegate.getClipBounds();
   }

   public Color getColor()
   {
      return delegate.getColor();
   }

   public Font getFont()
   {
      return delegate.getFont();
   }

   public FontMetrics getFontMetrics(Font f)
   {
      return delegate.getFontMetrics(f);
   }

   /**
    * setClip replaces the clip outright, and this is not recorded either.
    */
   public void setClip(Shape clip)
   {
      delegate.setClip(clip);
   }

   public void setClip(int x, int y, int width, int height)
   {
      delegate.setClip(x, y, width, height);
   }

   /**
    * On a Graphics2D, setColor also sets the paint, so the paint is recorded here too; otherwise
    * restore would leave the color-derived paint in place.
    */
   public void setColor(Color c)
   {
      if (savedColor == null)
      {
         savedColor = delegate.getColor();
      }
      if (savedPaint == null)
      {
         savedPaint = delegate.getPaint();
      }
      delegate.setColor(c);
   }

   public void setFont(Font font)
   {
      if (savedFont == null)
      {
         savedFont = delegate.getFont();
      }
      delegate.setFont(font);
   }

   public void setPaintMode()
   {
      delegate.setPaintMode();
   }

   public void setXORMode(Color c1)
   {
      delegate.setXORMode(c1);
   }

   public void draw3DRect(int x, int y, int width, int height, boolean raised)
   {
      delegate.draw3DRect(x, y, width, height, raised);
   }

   public void fill3DRect(int x, int y, int width, int height, boolean raised)
   {
      delegate.fill3DRect(x, y, width, height, raised);
   }

   public Graphics create(int x, int y, int width, int height)
   {
      return delegate.create(x, y, width, height);
   }

   public void drawBytes(byte[] data, int offset, int length, int x, int y)
   {
      delegate.drawBytes(data, offset, length, x, y);
   }

   public void drawChars(char[] data, int offset, int length, int x, int y)
   {
      delegate.drawChars(data, offset, length, x, y);
   }

   public void drawPolygon(Polygon p)
   {
      delegate.drawPolygon(p);
   }

   public void drawRect(int x, int y, int width, int height)
   {
      delegate.drawRect(x, y, width, height);
   }

   public void fillPolygon(Polygon p)
   {
      delegate.fillPolygon(p);
   }

   public void finalize()
   {
      delegate.finalize();
   }

   public Rectangle getClipBounds(Rectangle r)
   {
      return delegate.getClipBounds(r);
   }

   public Rectangle getClipRect()
   {
      return delegate.getClipRect();
   }

   public FontMetrics getFontMetrics()
   {
      return delegate.getFontMetrics();
   }

   public boolean hitClip(int x, int y, int width, int height)
   {
      return delegate.hitClip(x, y, width, height);
   }

   /**
    * Reports the delegate's text, so any printed form shows the wrapped context.
    */
   public String toString()
   {
      return delegate.toString();
   }

   /**
    * Paint is written back after color. Example: setPaint(gradient) then setColor(red) records the
    * original paint and the original color; restore sets the color and then the paint, leaving the
    * original paint in effect.
    */
   public void restore()
   {
      // Each property is written back only if recorded and its field is then cleared, so a second
      // restore with no new changes does nothing.
      if (savedHints != null)
      {
         for (Iterator iter = savedHints.keySet().iterator(); iter.hasNext();)
         {
            RenderingHints.Key key = (RenderingHints.Key)iter.next();
            delegate.setRenderingHint(key, savedHints.get(key));
         }
         savedHints = null;
      }
      if (savedStroke != null)
      {
         delegate.setStroke(savedStroke);
         savedStroke = null;
      }
      if (savedColor != null)
      {
         delegate.setColor(savedColor);
         savedColor = null;
      }
      if (savedTransform != null)
      {
         delegate.setTransform(savedTransform);
         savedTransform = null;
      }
      if (savedPaint != null)
      {
         delegate.setPaint(savedPaint);
         savedPaint = null;
      }
      if (savedComposite != null)
      {
         delegate.setComposite(savedComposite);
         savedComposite = null;
      }
      if (savedBackground != null)
      {
         delegate.setBackground(savedBackground);
         savedBackground = null;
      }
      if (savedFont != null)
      {
         delegate.setFont(savedFont);
         savedFont = null;
      }
   }
}
