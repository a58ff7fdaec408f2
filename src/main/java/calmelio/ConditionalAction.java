/*
 * Task that checks the stored connection settings by authenticating through the connection
 * factory, and finishes the main panel on success. Every other outcome ends in CancelException. A
 * CredentialException also puts its message into the configuration tab's failure label and shows
 * the failure component in the action panel.
 */
package calmelio;

class ConditionalAction implements Task {

    final ConnectionFactory connectionFactory;
    final MainPanel mainPanel;
    final ConfigurationTab configuration;
    
    ConditionalAction(
        ConfigurationTab configuration,
        ConnectionFactory model,
        MainPanel mainPanel)
    {
        this.configuration = configuration;
        this.connectionFactory = model;
        this.mainPanel = mainPanel;
    }

    @Override
    public void run2(DoubleHandler progress, Job job) throws CancelException {
        progress.setMessage(Messages.verifyingConnectionLabel());
        try {
            if (connectionFactory.authenticate(configuration.settings.getUpdateListener())) {
                // This return is the only path that completes without CancelException. A plain
                // false from authenticate cancels without setting any message.
                mainPanel.finish();
                return;
            }
        } catch (CredentialException ex) {
            // get, set and show the error message of the exception
            configuration.failureMessage.setText(ex.getMessage());
            configuration.actionPanel.setContentComponent(configuration.failureComponent);
        }
        // failed to authenticate
        throw new CancelException();
    }

}
