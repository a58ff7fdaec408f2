package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icons of the virtual directories of the project tree (the directories of change set nodes):
 * plain, added or removed, each with or without files directly in it. They reuse the directory
 * status icons (closed and expanded) of FileStatus. Also the two icons of the status line's refresh
 * label: its default icon and the frame of the "Refreshing..." animation.
 */
public final class StatusIcons {

    /**
     * A FileStatus value supplies the closed and expanded icon pair; several kinds share one pair
     * but remain separate objects.
     */
    public static final StatusIcons DEFAULT = new StatusIcons(FileStatus.NORMAL);
    public static final StatusIcons PLAIN = new StatusIcons(FileStatus.NORMAL);
    public static final StatusIcons PLAIN_FILES = new StatusIcons(FileStatus.MODIFIED);
    public static final StatusIcons ADDED = new StatusIcons(FileStatus.NON_CVS);
    public static final StatusIcons ADDED_FILES = new StatusIcons(FileStatus.NON_CVS);
    public static final StatusIcons REMOVED = new StatusIcons(FileStatus.MISSING);
    public static final StatusIcons REMOVED_FILES = new StatusIcons(FileStatus.MISSING);
    /** Directories of the List Repository Files tree: with a live file, or with dead files only. */
    public static final StatusIcons alive = new StatusIcons(FileStatus.NORMAL);
    public static final StatusIcons dead = new StatusIcons(FileStatus.MISSING);

    /**
     * One shared instance that holds no state; each frame is taken from the clock.
     */
    private static final Icon ANIMATION = new SpinnerIcon();

    private final IconPair icons;

    /**
     * The refresh label's icon while no refresh runs; narrower icons are drawn over it.
     */
    public static Icon getDefaultIcon() {
        return IconCache2.getInstance().getRefreshIcon();
    }

    /**
     * The icon of the refresh animation; each paint shows the frame for the current time, so
     * setting it again on a timer animates it.
     */
    public static Icon getAnimationIcon() {
        return ANIMATION;
    }

    private StatusIcons(IconPair icons) {
        this.icons = icons;
    }

    /**
     * @param expanded whether the directory node is expanded
     */
    public Icon getIcon(boolean expanded) {
        return icons.select(expanded);
    }

    /**
     * Eight dots on a circle, the darkest one moving on every 100 ms.
     */
    private static final class SpinnerIcon implements Icon {
        private static final int SIZE = 16;
        private static final int DOTS = 8;

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The phase moves every 100 ms and wraps after 8 steps, so one turn takes 800 ms.
            final int phase = (int) ((System.currentTimeMillis() / 100) % DOTS);
            for (int i = 0; i < DOTS; i++) {
                final double angle = 2 * Math.PI * i / DOTS;
                // Dots sit on a circle of radius 5 around the centre (8, 8); the -1 centres the
                // 3-pixel dot on that point.
                final int cx = x + SIZE / 2 + (int) Math.round(5 * Math.cos(angle)) - 1;
                final int cy = y + SIZE / 2 + (int) Math.round(5 * Math.sin(angle)) - 1;
                // The dot at the phase gets 60, the darkest; the one just before it gets 60 + 160
                // * 7 / 8 = 200, the lightest.
                final int shade = 60 + 160 * ((i - phase + DOTS) % DOTS) / DOTS;
                g.setColor(new Color(shade, shade, shade));
                g.fillOval(cx, cy, 3, 3);
            }
        }

        @Override
        public int getIconWidth() {
            return SIZE;
        }

        @Override
        public int getIconHeight() {
            return SIZE;
        }
    }
}
