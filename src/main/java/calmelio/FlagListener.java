package calmelio;

/**
 * Visits the entry statuses of ChangeType4: one callback a status, in declaration order from
 * CONFLICT to UNVERSIONABLE.
 */
public interface FlagListener {
    /**
     * onFlagA is called for CONFLICT and onThirdNode for UNVERSIONABLE.
     */
    void onFlagA();

    void handleStatus();

    void onGroupSort();

    void onFlagB();

    void onDiff();

    void onCommitList();

    void onStatus();

    void onExpand();

    void onLog();

    void onFirstNode();

    void onSecondNode();

    void onThirdNode();
}
