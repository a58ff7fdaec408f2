/*
 * Builds an about page with two tabs. The credits tab copies the splash image and paints a license
 * line in white over it, plus a free-updates line when the license has a start date. The
 * information tab lays out version, build date and a shortened settings path in a form. Both tabs
 * read the app data, date format and license stored by the constructor, and createPanel builds
 * fresh tabs on each call.
 */
package calmelio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.DateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class AboutPanel
    extends AbstractActionButton
{
    private final AppData settings;
    private final DateFormat dateFormat;
    private final LicenseInfo license;

    public AboutPanel(AppData appData,
        DateFormat format, LicenseInfo licenseInfo)
    {
        settings = (AppData) Preconditions.checkNotNull(appData);
        license = (LicenseInfo) Preconditions.checkNotNull(licenseInfo);
        dateFormat = (DateFormat) Preconditions.checkNotNull(format);
        setShowTitle(false);
        setLabel(AboutText.getAboutLabel());
    }

    @Override
    protected JComponent createPanel()
    {
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Credits", createCreditsPanel());
        tabs.addTab("Information", createInfoPanel());
        return tabs;
    }

    private JComponent createCreditsPanel()
    {
        Icon picture = IconCache2.getSplashIcon();
        // Opaque RGB canvas the same size as the splash icon; any pixels the icon leaves
        // transparent stay black.
        BufferedImage product =
            new BufferedImage(picture.getIconWidth(),
                picture.getIconHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = product.createGraphics();
        try {
            // The splash is painted first so the text drawn afterwards lands on top of it.
            picture.paintIcon(null, graphics, 0, 0);
            graphics.setColor(Color.WHITE);
            graphics.setFont(new Font("Verdana", Font.PLAIN, 10));
            graphics.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // The text block's top sits 306 pixels above the image's bottom edge; for a
            // 400-pixel-high icon the first line starts at y = 94.
            int y = picture.getIconHeight() - 306;
            // drawLine returns the next line's top, so the free-updates line goes one font height
            // below the license line.
            y = drawLine(describeLicense(license), graphics, y);
            if (license.getStartDate() != null) {
                String text = "Free Updates until "
                        + dateFormat.format(license.getStartDate());
                drawLine(text, graphics, y);
            }
        }
        finally {
            // Disposing in finally releases the graphics context even if painting throws.
            graphics.dispose();
        }
        return new IconLabel2(new ImageIcon(product));
    }

    private JComponent createInfoPanel()
    {
        ProductInfo data = ProductInfo.getInstance();
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.fixedColumnAtLabelGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addBlankLine();
        builder.addRow();
        builder.addBlankLine();
        builder.addRow();
        // Fields go into rows 0, 2 and 4, matching the three addRow calls; the blank lines added
        // between them take rows 1 and 3.
        builder.addField(InfoField.createWithText("Version",
            data.getComment()), 0, 0);
        String date = data.formatExpirationDate(dateFormat);
        builder.addField(InfoField.createWithText("Build Date",
            date), 2, 0);
        String path =
            settings.getConfigDir().getAbsolutePath();
        // The absolute config path is passed through PathAliases before it is shown.
        builder.addField(InfoField.createWithText("Settings Path",
            PathAliases.create().shorten(path)), 4,
            0);
        return builder.build();
    }

    /**
     * The checks run in order and the first match wins: custom name, then end date, then trial,
     * then enabled, else "Foundation". For example, an enabled license with 5 seats, no custom
     * name, no end date and not a trial gives "License: Professional (5 Users)"; a seat count of 1
     * or less gives "Professional (Single User)".
     */
    private String describeLicense(LicenseInfo info)
    {
        StringBuilder result = new StringBuilder();
        result.append("License: ");
        if (info.hasCustomName()) {
            result.append("Personalized Demo until ");
            result.append(dateFormat.format(info.getEndDate()));
        }
        else if (info.hasEndDate()) {
            result.append("Demo until ");
            result.append(dateFormat.format(info.getEndDate()));
        }
        else if (info.isTrial()) {
            result.append("Enterprise");
        }
        else if (info.isEnabled()) {
            result.append("Professional (");
            if (info.getSeatCount() > 1) {
                result.append(info.getSeatCount());
                result.append(" Users");
            }
            else {
                result.append("Single User");
            }
            result.append(")");
        }
        else {
            result.append("Foundation");
        }
        return result.toString();
    }

    /**
     * Draws at x = 9 with the baseline at top plus the font's ascent, so the glyphs' top edge sits
     * at top; it returns top plus the font height as the next line's top. With top 94, ascent 10
     * and height 13, the baseline is 104 and it returns 107.
     */
    private int drawLine(String text,
        Graphics2D graphics, int top)
    {
        float x = 9f;
        float y = top
            + graphics.getFont().getLineMetrics(text,
                graphics.getFontRenderContext()).getAscent();
        graphics.drawString(text, x, y);
        return top + graphics.getFontMetrics().getHeight();
    }
}
