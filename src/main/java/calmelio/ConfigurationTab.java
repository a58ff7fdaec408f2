/*
 * Wizard page that edits one server node's connection settings. setItem picks one of three config
 * sections, all bound through one shared Binding, by the node's type and shows it in a card panel.
 * verifyLicense applies the shown section to the selected node. requestLicense then either holds
 * the page and runs a connection test in the action panel, or refreshes the session, depending on
 * the verify checkbox. selectedNode is set only by setItem and is null before that.
 */
package calmelio;

import java.awt.Component;

import javax.swing.JComponent;

final class ConfigurationTab extends PanelBase
{
  private final MainPanel session;
  private final ConfigSection localPanel;
  private final ConfigSection remotePanel;
  private final ConfigSection serverPanel;
  private final CheckBoxField validationModel;
  private final CardPanel panelSwitcher;

  final PanelSwitcherPanel actionPanel;
  final ReadOnlyTextField failureMessage;
  final JComponent failureComponent;

  private final JComponent layoutPanel;
  final ApplicationContext settings;
  private TreeNode2 selectedNode;
  private final SelectionHandler5 preferences;

  /* ----- constructor ----- */

  public ConfigurationTab( MainPanel session, ApplicationContext settings, Callback3 callback, SelectionHandler5 preferences )
  {
    super( "Configuration" );

    this.session = Preconditions.checkNotNull( session );
    this.settings = Preconditions.checkNotNull( settings );
    this.preferences = Preconditions.checkNotNull( preferences );

    Preconditions.checkNotNull( callback );

    // One Binding serves all three sections and the checkbox; apply is called only after all of
    // them have been added.
    Binding binding = Binding.create();

    // The local section is used for PServerMethod nodes, the remote one for SServerProtocol nodes,
    // and the server section for every other node.
    localPanel = new ConfigSection( ResultPanelController.create( preferences ), binding );
    remotePanel = new ConfigSection( FileTableView.createPanel( preferences ), binding );
    serverPanel = new ConfigSection( OptionsPanel.create( preferences ), binding );

    failureMessage = ReadOnlyTextField.create( "Failure" );

    panelSwitcher = new CardPanel();
    panelSwitcher.add( localPanel.getPanel() );
    panelSwitcher.add( remotePanel.getPanel() );
    panelSwitcher.add( serverPanel.getPanel() );

    validationModel = new CheckBoxField( Messages.verifyConnectionHint() );
    // The connection check is on by default and is set before binding.apply runs.
    validationModel.setChecked( true );
    validationModel.addTo( binding ); // bind
    binding.apply();

    actionPanel = new BooleanForwarder( this, callback );
    // The failure text is wrapped in an indented form and added as content of the action panel.
    failureComponent = FormBuilder.indentedForm( failureMessage );
    actionPanel.addContent( failureComponent );
    layoutPanel = buildLayout();
  }

  /* ----- WizardPage ----- */

  @Override
  public JComponent getComponent()
  {
    return layoutPanel;
  }

  /**
   * Clears the action panel first, so an earlier task or failure display is gone before the page
   * updates.
   */
  public void onUpdate( MainPanel session )
  {
    actionPanel.showEmptyPanel();
    super.onUpdate( session );
  }

  /**
   * Validation consists of applying the shown section to the selected node; a ValidationException
   * from that propagates and stops the wizard.
   */
  public void verifyLicense( MainPanel session ) throws ValidationException
  {
    applyCurrent();
  }

  /**
   * With checking on, a connection test is queued for the selected node and the wizard stays on
   * the page until it passes. Otherwise the session is simply refreshed.
   */
  public void requestLicense( MainPanel session )
  {
    if( validationModel.isChecked() )
    {
      // The test uses the selected node together with the global connection settings.
      ConnectionFactory connection = new ConnectionFactory( selectedNode, settings.getSettings().getConnectionSettings(), preferences );
      session.holdPage();
      actionPanel.showTask( new ConditionalAction( this, connection, session ) );
    }
    else
      session.refreshLater();
  }

  /* ----- tools ----- */

  public void setItem( TreeNode2 serverNode )
  {
    selectedNode = serverNode;

    // A null node fails every instanceof test and gets the server section.
    if( serverNode instanceof PServerMethod )
      panelSwitcher.showComponent( localPanel.getPanel() );
    else if( serverNode instanceof SServerProtocol )
      panelSwitcher.showComponent( remotePanel.getPanel() );
    else
      panelSwitcher.showComponent( serverPanel.getPanel() );
  }

  /* ----- private ----- */

  private JComponent buildLayout()
  {
    FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    builder.newRow();
    builder.addSeparator();
    builder.newRow();
    builder.addSeparator();
    builder.newRow();
    builder.addField( panelSwitcher, 0, 0 );
    builder.placeFieldWithOptions( validationModel.getCheckBox(), 2, 0, 1, 1, true, true, true, false );
    builder.addField( actionPanel.getCardPanel(), 4, 0 );
    return builder.build();
  }

  private void applyCurrent() throws ValidationException
  {
    ConfigSection section = currentPanel();
    ConfigSection.apply( section, selectedNode );
  }

  /**
   * Picks the section by identity against the card panel's shown component and falls back to the
   * server section when neither the local nor the remote one is shown.
   */
  private ConfigSection currentPanel()
  {
    Component activePanel = panelSwitcher.getSelectedComponent();
    ConfigSection section;
    if( activePanel == localPanel.getPanel() )
      section = localPanel;
    else if( activePanel == remotePanel.getPanel() )
      section = remotePanel;
    else
      section = serverPanel;
    return section;
  }

  /**
   * Only the section now shown is enabled or disabled, together with the checkbox and the
   * navigator's first control.
   */
  void setEnabledState( boolean enabled )
  {
    ConfigSection section = currentPanel();
    ConfigSection.setEnabled( section, enabled );
    validationModel.setEnabled( enabled );
    session.getNavigator().setFirstEnabled( enabled );
  }

  /**
   * These WizardPage overloads cast to MainPanel and throw ClassCastException for any other page
   * type.
   */
  @Override
  public void requestLicense( WizardPage page ) {
    requestLicense( (MainPanel) page );
  }

  @Override
  public void verifyLicense( WizardPage page ) throws ValidationException {
    verifyLicense( (MainPanel) page );
  }

  @Override
  public void onUpdate( WizardPage page ) {
    onUpdate( ( MainPanel ) page );
  }
}
