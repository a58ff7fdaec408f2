package calmelio;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Utility class to check fonts
 */
public class FixedFonts {
  private static final Logger2 log = ServiceRegistry.getLogger("sc.fixedFonts");
  
  /**
   * Checks, whether the given font is installed on the system, and if it
   * is a fixed font.
   */
  public static boolean isFixedFontFamily(String fontFamily) {
    // Size 11 is arbitrary, because only the family name and the relative widths are checked.
    Font font = new Font(fontFamily, Font.PLAIN, 11);

    // Java substitutes a fallback family for fonts that are not installed, so a mismatched family
    // name means the font is absent.
    return 
      fontFamily.equalsIgnoreCase(font.getFamily()) 
      && isFixedFont(font);
  }

  /**
   * Determines, if a font is fixed. This is done by comparing a couple of characters
   * (numbers, letters, Etc.) for having the same width and also some of them for
   * actually representing different glyphs.
   */
  public static boolean isFixedFont(Font font) {
    if (log.isDebugEnabled())
      log.debug("Testing whether font \"" + font.getFontName() + "\" is fixed");
    
    // this is about the smallest set of characters,
    // that a fixed font should represent
    if (!font.canDisplay('M') || !font.canDisplay('.') || !font.canDisplay(' ') || !font.canDisplay('A') || !font.canDisplay('a'))
      return false;
    
    GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Graphics2D graphics = environment.createGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
    
    try {
      FontMetrics metrics = graphics.getFontMetrics(font);
      // Each sample has 16 characters. In a fixed font, all four widths come out equal, for
      // example 16 × 7 = 112 pixels.
      int w1 = metrics.stringWidth(" !\"#$%&'()*+,-./");
      int w2 = metrics.stringWidth("0123456789:;<=>?");
      int w3 = metrics.stringWidth("@ABCDEFGHIJKLMNO");
      int w4 = metrics.stringWidth("pqrstuvwxyz{|}~_");
      
      if (w1 != w2 || w1 != w3 || w1 != w4) {
        if (log.isDebugEnabled())
          log.debug(" not fixed: different character widths");
          
        return false;
      }
      
      // Equal widths alone could come from a font drawing every character as the same box, so
      // space, A and a must produce different glyphs.
      GlyphVector g1 = font.createGlyphVector(graphics.getFontRenderContext(), " ");
      GlyphVector g2 = font.createGlyphVector(graphics.getFontRenderContext(), "A");
      GlyphVector g3 = font.createGlyphVector(graphics.getFontRenderContext(), "a");
      if (
            g1 == null || g2 == null || g3 == null 
        ||  Comparisons.equal(g1, g2) || Comparisons.equal(g1, g3)
      ) {
        if (log.isDebugEnabled())
          log.debug(" not fixed: no different glyphs");
          
        return false;
      }
      
      if (log.isDebugEnabled())
        log.debug(" seems to be fixed");
      
      return true;
    } catch (ArrayIndexOutOfBoundsException e) {
      // log the error and treat the font as not fixed
      log.debug("error verifying font " + font.getFontName(), e);
      
      return false;
    } finally {
      // Runs on every return path so that graphics resources are never leaked.
      graphics.dispose();
    }
  }

  /*
   * Fixed fonts, filled by loadFixedFonts()
   */
  public static List cachedFixedFonts;

  /**
   * Finds all fixed fonts (not only monospaced) and
   * returns an alphabetical list of them.
   */
  public static synchronized List getFixedFonts() {
    // The first caller blocks until every font has been checked, which may take several 10-second
    // rounds. Later calls return the cached list.
    if (cachedFixedFonts == null)
      cachedFixedFonts = loadFixedFonts();
    
    return cachedFixedFonts;
  }

  /**
   * Checks the fonts on a daemon thread and starts a new thread
   * whenever one has not finished within 10 seconds.
   */
  private static List loadFixedFonts() {
    GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    
    Font[] fonts = environment.getAllFonts();
    HashSet fixedFonts = new HashSet();
    
    // Each new thread continues with the fonts still left in the shared array. Entries that are
    // not null are unprocessed. It loops until none remain.
    for (int run = 1; ; ++run) {
      FixedFontDetector fontLoaderThread = new FixedFontDetector(fonts, fixedFonts, run);
      fontLoaderThread.setDaemon(true);
      fontLoaderThread.start();
      
      try {
        // If a font makes checking hang, the daemon thread is abandoned after 10 seconds without
        // being stopped.
        fontLoaderThread.join(10000);
      } catch (InterruptedException e) {
      }

      // search for unprocessed fonts
      Font unprocessed = null;
      
      synchronized (fonts) {
        for (int i = 0; i < fonts.length; ++i) {
          if (fonts[i] != null) {
            unprocessed = fonts[i];
            
            break;
          }
        }
      }
      
      // all done?
      if (unprocessed == null) {
        List sorted;
        
        synchronized (fixedFonts) {
          sorted = new ArrayList(fixedFonts);
        }
        
        Collections.sort(sorted);
        
        return sorted;
      }
      
      log.debug(fontLoaderThread.getName() + " timed out - starting a new one with '" + unprocessed.getFamily() + "'");
    }
  }
}
