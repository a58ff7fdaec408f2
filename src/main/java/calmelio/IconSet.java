package calmelio;

import javax.swing.Icon;

public final class IconSet {
    /**
     * All icons are cut from one shared strip as 12 by 12 cells. The factory must be declared
     * before the icon fields because static initializers run in textual order. Row n holds the
     * icon of the ChangeType4 with ordinal n.
     */
    private static final IconCache iconFactory = new IconCache(IconCache2.getInstance().getFilesIcon(), 12, 12, 0);
    public static final Icon conflictIcon = iconFactory.createIcon(0, ConstantIds.ID_1);
    public static final Icon missingAddedIcon = iconFactory.createIcon(0, ConstantIds.ID_2);
    public static final Icon missingIcon = iconFactory.createIcon(0, ConstantIds.ID_3);
    public static final Icon nonCvsIcon = iconFactory.createIcon(0, ConstantIds.ID_4);
    public static final Icon solvedConflictIcon = iconFactory.createIcon(0, ConstantIds.ID_5);
    public static final Icon modifiedIcon = iconFactory.createIcon(0, ConstantIds.ID_6);
    public static final Icon removedIcon = iconFactory.createIcon(0, ConstantIds.ID_7);
    public static final Icon addedIcon = iconFactory.createIcon(0, ConstantIds.ID_8);
    public static final Icon unchangedIcon = iconFactory.createIcon(0, ConstantIds.ID_9);
    public static final Icon defaultStateIcon = modifiedIcon;
    public static final Icon remoteOnlyIcon = iconFactory.createIcon(0, ConstantIds.ID_10);
    public static final Icon ignoredIcon = iconFactory.createIcon(0, ConstantIds.ID_11);
    public static final Icon unversionableIcon = iconFactory.createIcon(0, ConstantIds.ID_12);
}
