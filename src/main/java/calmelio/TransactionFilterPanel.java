/*
 * Panel that selects which transactions to show: a relative period, an absolute date range, or a
 * tag range. Three radios in one group choose the mode, and two checkboxes turn on the optional
 * end of a range. updateEnabledState enables only the controls that belong to the chosen mode.
 * load fills the controls from TimeWindowSettings and starts loading tag choices for an entry.
 * doRun validates the chosen mode, and save writes a relative or absolute choice back along with
 * the tab state. The getters return null for anything that does not apply to the chosen mode.
 */
package calmelio;

import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

final class TransactionFilterPanel extends AbstractPanel implements Visitor {
	/**
	 * The unit values are multipliers in days, and a month counts as 30 days, so 2 months gives an
	 * offset of 60.
	 */
	private static final TaggedValue DAY_STEP = new TaggedValue(Strings.getDaysLabel(), 1);
    private static final TaggedValue WEEK_STEP = new TaggedValue(Strings.getWeeksLabel(), 7);
    private static final TaggedValue MONTH_STEP = new TaggedValue(Strings.getMonthsLabel(), 30);

    private final DateTimePanel fromTime = new DateTimePanel();
    private final DateTimePanel toTime = new DateTimePanel();
    private final JLabel separatorLabel = new JLabel(":");
    /**
     * Holds the tab pane, so its state can be restored from and saved to the settings' refresh
     * mode.
     */
    private final ContextHelper contentHolder = new ContextHelper();
    private final IntegerOption countSpinner;
    private final ComboField unitCombo;
    private final RadioOption relativeRadio;
    private final RadioOption fromRadio;
    private final RadioOption tagRadio;
    private final CheckBoxField toCheckBox;
    private final CheckBoxField secondTagCheckBox;
    private final RefreshJob tagField;
    private final RefreshJob secondTagField;

    public TransactionFilterPanel(SelectionHandler5 context) {
        super(new PatchModel(context));
        countSpinner = IntegerOption.create(Strings.getForTheLastLabel(), 1, 99);
        unitCombo = new ComboField(Strings.getUnitLabel());
        unitCombo.addItem(DAY_STEP);
        unitCombo.addItem(WEEK_STEP);
        unitCombo.addItem(MONTH_STEP);
        ButtonGroup group = new ButtonGroup();
        relativeRadio = new RadioOption(Localizer.translateLabel(Strings.getForTheLastLabel()), group);
        fromRadio = new RadioOption(Localizer.translateLabel(Strings.getFromDateLabel()), group);
        tagRadio = new RadioOption(Localizer.translateLabel(Strings.getFromTagLabel()), group);
        toCheckBox = new CheckBoxField(Localizer.translateLabel(Strings.getToDateLabel()));
        secondTagCheckBox = new CheckBoxField(Localizer.translateLabel(Strings.getToTagLabel()));
        tagField = new RefreshJob("", BranchFilter.TAGS_ONLY, context);
        secondTagField = new RefreshJob("", BranchFilter.TAGS_ONLY, context);
        // Relative mode is chosen and the enabled state applied before the listeners are added, so
        // no visit fires for this first choice.
        relativeRadio.choose();
        updateEnabledState();
        relativeRadio.addListener(this);
        fromRadio.addListener(this);
        tagRadio.addListener(this);
        toCheckBox.addListener(this);
        secondTagCheckBox.addListener(this);
        // The default period is 14 days, which setLastPeriod shows as 2 weeks.
        setLastPeriod(14);
        setTitle(Strings.getTransactions());
        initialize();
    }

    @Override
    protected JComponent createPanel() {
        // The binding covers the three radios and two checkboxes only. The spinner, the combo, the
        // date fields and the tag fields are laid out but not bound.
        Binding uiState = Binding.create();
        relativeRadio.addTo(uiState);
        fromRadio.addTo(uiState);
        tagRadio.addTo(uiState);
        toCheckBox.addTo(uiState);
        secondTagCheckBox.addTo(uiState);
        // The same rowSizes list is passed to every sized row here and to the rows inside both
        // time panels.
        ComponentList rowSizes = new ComponentList();
        FormBuilder builder = new FormBuilder();
        builder.addIndentColumn();
        builder.stretchColumnAt(0);
        builder.addColumnGap();
        builder.addColumn();
        builder.addColumnGap();
        builder.addColumn();
        builder.addFillColumn();
        builder.addSizedRow(0, rowSizes);
        builder.addLargeRowGap();
        builder.addSizedRow(0, rowSizes);
        builder.addFillRow();
        builder.addLargeRowGap();
        builder.addSizedRow(0, rowSizes);
        builder.addFillRow();
        builder.addLargeRowGap();
        builder.addSizedRow(0, rowSizes);
        builder.addRowGap();
        builder.addRow();
        // Rows 0, 2, 5, 8 and 10 hold, in order: the relative period; the from date and time; the
        // to checkbox with its date and time; the from tag; and the second-tag checkbox with its
        // field. Each time panel spans its own row and the fill row below it.
        builder.addAlignedField(relativeRadio.getToolbar(), 0, 0, 1, 2, false, true, false, true);
        builder.addAlignedField(countSpinner.getField().getToolbar(), 0, 3, 1, 1, false, true, false, true);
        builder.addField(unitCombo.getToolbar(), 0, 5);
        builder.addSpanningField(fromRadio.getToolbar(), 2, 0, 1, 2);
        builder.addSpanningField(createTimePanel(fromTime, rowSizes), 2, 3, 2, 4);
        builder.addSpanningField(createTimePanel(toTime, rowSizes), 5, 3, 2, 4);
        builder.addSpanningField(tagRadio.getToolbar(), 8, 0, 1, 2);
        builder.addSpanningField(tagField.getToolbar(), 8, 3, 1, 4);
        builder.addField(secondTagCheckBox.getToolbar(), 10, 1);
        builder.addSpanningField(secondTagField.getToolbar(), 10, 3, 1, 4);
        builder.addField(toCheckBox.getToolbar(), 5, 1);
        JTabbedPane tabs = new JTabbedPane();
        // The whole form sits in a single tab of a JTabbedPane that is registered with
        // contentHolder.
        tabs.addTab("Show Transactions", builder.getContainer());
        contentHolder.register(tabs);
        return tabs;
    }

    @Override
    protected void doRun() throws ValidationException {
        if (relativeRadio.isChosen()) {
            // Reading the count is the whole check for relative mode: getValue throws
            // ValidationException when it rejects the spinner value.
            countSpinner.getValue();
        } else if (fromRadio.isChosen()) {
            // Absolute mode rejects equal from and to times compared to the millisecond. The
            // comparison uses toTime whether or not the to checkbox is checked.
            if (fromTime.getDate().getTime() == toTime.getDate().getTime())
                throw new ValidationException(toTime.getDayFields().getFirst(), "You need to specify different times.");
        } else if (tagRadio.isChosen()) {
            // Tag mode validates the first tag, and the second only when its checkbox is checked.
            // Equal names are reported on the second field.
            tagField.runOnce();
            if (secondTagCheckBox.isChecked()) {
                secondTagField.runOnce();
                if (Comparisons.equal((Object) tagField.getName(), (Object) secondTagField.getName())) {
                    throw new ValidationException(secondTagField, "You need to specify different tags.");
                }
            }
        }
    }

    @Override
    public void visit(ViewPanel2 option) {
        // Each option recomputes the enabled state and then highlights the first control it
        // governs, for example the first day field of the from date for the from radio.
        if (option == relativeRadio) {
            updateEnabledState();
            countSpinner.getField().setHighlighted(true);
        } else if (option == fromRadio) {
            updateEnabledState();
            fromTime.getDayFields().getFirst().setHighlighted(true);
        } else if (option == tagRadio) {
            updateEnabledState();
            tagField.setHighlighted(true);
        } else if (option == toCheckBox) {
            updateEnabledState();
            toTime.getDayFields().getFirst().setHighlighted(true);
        } else if (option == secondTagCheckBox) {
            updateEnabledState();
            secondTagField.setHighlighted(true);
        }
    }

    public Date getFromDate() {
        if (relativeRadio.isChosen()) {
            // In relative mode the result is now, truncated to the minute, minus count times unit
            // days, so 3 weeks gives 21 days ago. Tag mode falls through to null.
            return daysAgo(getRelativeOffset());
        } else if (fromRadio.isChosen()) {
            return fromTime.getDate();
        }
        return null;
    }

    public Date getToDate() {
        // The to checkbox must be both enabled, as reported by isEnabled2, and checked; otherwise
        // this returns null.
        return toCheckBox.isEnabled2() && toCheckBox.isChecked() ? toTime.getDate() : null;
    }

    public String getTagName() {
        return tagRadio.isChosen() ? tagField.getName() : null;
    }

    public String getSecondTagName() {
        // Returns null unless tag mode is chosen and the second-tag checkbox is checked.
        return tagRadio.isChosen() && secondTagCheckBox.isChecked() ? secondTagField.getName() : null;
    }

    public void load(FileEntry entry, TimeWindowSettings settings, Controller projectContext) {
        // Both tag fields start loading for the entry before the date controls are set.
        tagField.scheduleFor(entry, projectContext);
        secondTagField.scheduleFor(entry, projectContext);
        // The stored day count always sets the relative controls, even when an absolute window is
        // stored.
        setLastPeriod(settings.getDays());
        Date fromDate = settings.getFromDate();
        // With no stored from date, the from field defaults to the start of the relative period,
        // for example 14 days before now, and the to controls are left unchanged.
        if (fromDate != null) {
            fromTime.setDate(fromDate);
            Date toDate = settings.getToDate();
            if (toDate != null) {
                toTime.setDate(toDate);
                toCheckBox.setChecked(true);
            }
        } else {
            fromTime.setDate(daysAgo(settings.getDays()));
        }
        // load restores only relative or absolute mode and never chooses tag mode.
        if (settings.isAbsolute()) {
            fromRadio.choose();
        } else {
            relativeRadio.choose();
        }
        // The enabled state is recomputed after the mode and the to checkbox have changed.
        updateEnabledState();
        contentHolder.restore(settings.getRefreshMode());
    }

    public void save(TimeWindowSettings settings) {
        if (relativeRadio.isChosen()) {
            // Relative mode stores only the day count, for example 2 months as 60. Tag mode stores
            // no dates, only the tab state below.
            settings.setDays(getRelativeOffset());
        } else if (fromRadio.isChosen()) {
            Date fromDate = fromTime.getDate();
            // The to date is used only when its checkbox is checked; otherwise null is passed to
            // setToDate.
            Date toDate = toCheckBox.isChecked() ? toTime.getDate() : null;
            // keep the range ordered
            if (toDate != null && fromDate.getTime() > toDate.getTime()) {
                Date swap = fromDate;
                fromDate = toDate;
                toDate = swap;
            }
            settings.setFromDate(fromDate);
            settings.setToDate(toDate);
        }
        // The tab state is saved in every mode.
        settings.setRefreshMode(contentHolder.save());
    }

    private JComponent createTimePanel(DateTimePanel panel, ComponentList rowSizes) {
        FieldGroup dateFields = panel.getDayFields();
        FieldGroup timeFields = panel.getTimeFields();
        ComponentList columnSizes = new ComponentList();
        FormBuilder builder = new FormBuilder();
        builder.addFillColumn();
        builder.addSizedColumn(0, columnSizes);
        builder.addFillColumn();
        builder.addSizedColumn(0, columnSizes);
        builder.addFillColumn();
        builder.addSizedRow(0, rowSizes);
        builder.addRowGap();
        builder.addSizedRow(0, rowSizes);
        // The three day fields fill the top row in columns 0, 2 and 4. The bottom row holds the
        // two time fields with the separator label in column 1 between them.
        builder.addField(dateFields.getFirst().getToolbar(), 0, 0);
        builder.addField(dateFields.getSecond().getToolbar(), 0, 2);
        builder.addField(dateFields.getThird().getToolbar(), 0, 4);
        builder.addField(timeFields.getFirst().getToolbar(), 2, 0);
        builder.addField(separatorLabel, 2, 1);
        builder.addField(timeFields.getSecond().getToolbar(), 2, 2);
        return builder.getContainer();
    }

    private void updateEnabledState() {
        boolean relative = relativeRadio.isChosen();
        boolean absolute = fromRadio.isChosen();
        // The to date and the second tag field each also need their checkbox checked. For example,
        // tag mode with the box unchecked enables the tag field and the checkbox but not the
        // second field.
        boolean withToDate = absolute && toCheckBox.isChecked();
        boolean byTag = tagRadio.isChosen();
        boolean withSecondTag = byTag && secondTagCheckBox.isChecked();
        countSpinner.getField().setEnabled(relative);
        unitCombo.setActive(relative);
        separatorLabel.setEnabled(absolute);
        fromTime.setEnabledAll(absolute);
        toCheckBox.setEnabled(absolute);
        toTime.setEnabledAll(withToDate);
        tagField.setEnabled(byTag);
        secondTagCheckBox.setEnabled(byTag);
        secondTagField.setEnabled(withSecondTag);
    }

    private int getRelativeOffset() {
        TaggedValue unit = (TaggedValue) unitCombo.getSelectedItem();
        try {
            // The offset in days is count times the unit multiplier, so 5 with weeks gives 35.
            return countSpinner.getValue() * unit.getValue();
        } catch (ValidationException e) {
            // doRun has already checked the count when the dialog was confirmed.
            throw new IllegalStateException(e);
        }
    }

    private void setLastPeriod(int i) {
        // The period must be positive; zero or a negative value fails the precondition.
        Preconditions.checkTrue(i > 0);
        // The largest unit that divides the period evenly wins, with months tried first: 60
        // becomes 2 months, 14 becomes 2 weeks, 10 stays 10 days, and 210 becomes 7 months rather
        // than 30 weeks.
        if (i % 30 == 0) {
            countSpinner.setValue(i / 30);
            unitCombo.setSelectedItem(MONTH_STEP);
        } else if (i % 7 == 0) {
            countSpinner.setValue(i / 7);
            unitCombo.setSelectedItem(WEEK_STEP);
        } else {
            countSpinner.setValue(i);
            unitCombo.setSelectedItem(DAY_STEP);
        }
    }

    // the current time truncated to whole minutes, minus the given number of days
    private static Date daysAgo(int i) {
        long minutes = (new Date()).getTime() / 60000L;
        // Works in whole minutes, so seconds and milliseconds are dropped. Each day is 1440
        // minutes, so 14 days subtracts 20160 minutes.
        return new Date((minutes - (long) (1440 * i)) * 60000L);
    }
}
