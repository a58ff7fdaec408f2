/*
 * Base class for 9×9 pixel icons drawn as a shaded square with a symbol from the subclass on top.
 * The constructor renders a translucent gray gradient and a dark translucent border into a cached
 * image, once. paintIcon fills the shape with the component's background (white if it has none),
 * draws that image, picks the text or shadow color by the component's enabled state, and then
 * calls paintSymbol with the origin moved to the icon's corner.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.UIManager;

abstract class ShadedIcon implements Icon
{
   private final BufferedImage image;

   protected abstract void paintSymbol(Graphics2D graphics);
   
   
   /**
    * startGray and endGray must lie between 0 and 255, because the Color constructor throws
    * otherwise.
    */
   protected ShadedIcon(int startGray, int endGray)
   {
      this.image = new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB);

   	final Graphics2D g = image.createGraphics();
   	
   	try
   	{
         Paint fill = GraphicsUtil.createGradient(4, 4, 3, new Color(startGray, startGray, startGray, 30), new Color(endGray, endGray, endGray, 30), false);  
         g.setPaint(fill);
         g.fillRect(1, 1, 7, 7);
         g.setColor(new Color(0, 0, 0, 80));
   	   GraphicsUtil.fillHorizontalLine((Graphics) g, 1, 0, 7);
         GraphicsUtil.fillHorizontalLine((Graphics) g, 1, 8, 7);
         GraphicsUtil.fillVerticalLine(g, 0, 1, 7);
         GraphicsUtil.fillVerticalLine(g, 8, 1, 7);
   	}
   	finally
   	{
   	   g.dispose();
   	}
	}

   @Override
   public void paintIcon(Component component, Graphics g2, int x, int y)
   {
   	Graphics2D g = (Graphics2D)g2;
   	
   	g.translate(x, y);
   	try
   	{
   	   if (component.getBackground() != null)
   	      g.setColor(component.getBackground());
   	   else
	         g.setColor(Color.WHITE);
   	   
   		// These three rectangles cover the 9×9 square except for its four corner pixels.
   		g.fillRect(1, 0, 7, 1);
   		g.fillRect(0, 1, 9, 7);
   		g.fillRect(1, 8, 7, 1);
   		
   		g.drawImage(image, 0, 0, component);
   		
   		if (component.isEnabled())
   		   g.setColor(UIManager.getColor("controlText"));
         else
            g.setColor(UIManager.getColor("controlShadow"));
   		paintSymbol(g);
   	}
   	finally
   	{
   		g.translate(-x, -y);
   	}
   }
   
   @Override
   public int getIconWidth()
   {
      return 9;
   }
   
   @Override
   public int getIconHeight()
   {
      return 9;
   }
}
