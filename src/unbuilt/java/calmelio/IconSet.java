package calmelio;

import javax.swing.Icon;

public final class IconSet {
    /**
     * All icons are cut from one shared strip as 12 by 12 cells. The factory must be declared
     * before the icon fields because static initializers run in textual order.
     */
    private static final IconCache iconFactory = new IconCache(IconCache2.getInstance().getFilesIcon(), 12, 12, 0);
    public static final Icon iconA = iconFactory.getIcon(0, ConstantIds.iconA);
    public static final Icon iconB = iconFactory.getIcon(0, ConstantIds.iconB);
    public static final Icon iconC = iconFactory.getIcon(0, ConstantIds.iconC);
    public static final Icon iconD = iconFactory.getIcon(0, ConstantIds.iconD);
    public static final Icon iconE = iconFactory.getIcon(0, ConstantIds.iconE);
    public static final Icon iconF = iconFactory.getIcon(0, ConstantIds.iconF);
    public static final Icon iconG = iconFactory.getIcon(0, ConstantIds.iconG);
    public static final Icon iconH = iconFactory.getIcon(0, ConstantIds.iconH);
    public static final Icon iconI = iconFactory.getIcon(0, ConstantIds.iconI);
    public static final Icon iconJ = iconFactory.getIcon(0, ConstantIds.iconJ);
    public static final Icon iconK = iconFactory.getIcon(0, ConstantIds.iconK);
    public static final Icon iconL = iconFactory.getIcon(0, ConstantIds.iconL);
}
