package calmelio;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ExternalTool implements Persistable {

    public static final Logger2 LOG =
            ServiceRegistry.getLogger("sc.externalTool");

    /**
     * Characters that escapeForCmd prefixes with a caret when the command is cmd.exe.
     */
    private static final char[] SHELL_SPECIAL_CHARS = { '&', '<', '>', '[', ']', '{', '}', '=', ';', '!', '\'', '+', ',', '`', '~' };

    private String command;
    private String parameters;

    /**
     * Returns the command to execute.
     *
     * @return Command line for the external tool.
     */
    public String getCommand() {
        return command;
    }

    /** The tool's name, as the comparator list shows it: its command. */
    public String getName() {
        return getCommand();
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Returns the parameters to pass to the program. This may contain tags
     * which refer to selected files, folders, etc.
     *
     * @return Parameters for the external tool.
     */
    public String getParameters() {
        // A null value is replaced by an empty string and stored, so this getter never returns
        // null.
        if (parameters == null) {
            parameters = "";
        }

        return parameters;
    }

    /**
     * Sets the parameters to use when executing this process.
     *
     * @param params The parameters to use.
     */
    public void setParameters(String params) {
        this.parameters = params;
    }

    /**
     * Executes this external tool.
     *
     * @param variables     The variables to resolve in the program or
     *                      parameters.
     * @param waitForResult Whether or not this function waits for completion
     *                      of the process.
     * @param title         The title to use for error messages produced by
     *                      this method.
     *
     * @return <code>true</code> if the tool was executed, or
     *         <code>false</code> if it wasn't.
     */
    public boolean execute(Map variables, boolean waitForResult,
                           String title, File workingDir, SelectionHandler5 listener,
                           Executor executor) {
        // Any IOException from run is shown as a warning dialog and reported as false instead of
        // being thrown.
        try {
            run(variables, Collections.emptyMap(), waitForResult, workingDir,
                executor);
        } catch (IOException e) {
            DialogHelper.showWarningDialog(title, e.getMessage(), null,
                                           listener);
            return false;
        }

        return true;
    }

    /**
     * Executes this external tool. This contrary to
     * <code>execute</code>-method doesn't catch errors and shows a message to
     * the user, but will rather throw an IOException.
     *
     * @param variables     The variables to resolve.
     * @param waitForResult Whether or not this function waits for the
     *                      process.
     *
     * @throws IOException When the resolved tool/parameters cannot in any way
     *                     be interpreted or are erroneous.
     */
    public void run(Map variables, Map listVariables,
                    boolean waitForResult, File workingDir, Executor executor)
            throws IOException {

        // Build the command line.
        String[] cmdLine;
        try {
            cmdLine = buildCommandLine(variables, listVariables);
        } catch (ValidationException2 ex) {
            throw new IOException(ex.getLocalizedMessage());
        } catch (ParseException e) {
            throw new IOException(e.getLocalizedMessage());
        }

        // Start the process
        Process p;
        try {
            LOG.debug("Starting command line in directory '" + workingDir + "'");
            p = Runtime.getRuntime().exec(cmdLine, null, workingDir);
        } catch (IOException e) {
            throw new IOException(e.getLocalizedMessage());
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getLocalizedMessage());
        }

        // Output streams are pumped before any waiting, so a process that fills its output buffer
        // does not block waitFor.
        StreamPumper.pump(p, executor);

        // Nothing more to do unless we have to wait for the result.
        if (!waitForResult) {
            return;
        }

        // Wait for the process to complete.
        try {
            LOG.debug("Waiting for process");
            int result = p.waitFor();
            LOG.debug("Process result: " + result);
        } catch (InterruptedException e) {
            throw new IOException(e.getLocalizedMessage());
        } finally {
            LOG.debug("Destroying process");
            p.destroy();
        }
    }

    /**
     * Builds the command line for this tool.
     *
     * @param variables The variables to resolve.
     *
     * @return The command line for the program.
     *
     * @throws ParseException            When the parameters do not parse.
     * @throws ValidationException2      When the command is not specified.
     */
    private String[] buildCommandLine(Map variables, Map listVariables)
            throws ParseException, ValidationException2 {
        // Make sure our settings are sane
        if (StringUtil.emptyToNull(command) == null) {
            throw new ValidationException2("Command not specified.");
        }

        List result = new ArrayList();

        // On macOS, an absolute path ending in .app that is a directory is an application bundle,
        // so it is launched through "open -a".
        if (PlatformInfo.isMac()
                && command.startsWith("/") && command.endsWith(".app")
                && new File(command).isDirectory()) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Mac .app/ detected: prefixing with 'open -a'");
            }
            result.add("open");
            result.add("-a");
        }

        result.add(command);

        if (PlatformInfo.isWindows() && command.equals("cmd.exe")) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Windows cmd.exe detected: escaping characters");
            }
            String key = FileAssociation.FILE_PATH.getFilePattern();

            // The maps are copied so that escaping does not change the caller's maps.
            variables = new HashMap(variables);
            listVariables = new HashMap(listVariables);

            // Only the file path variable is escaped, in both the single and the list map.
            for (Object o : new HashSet(variables.keySet())) {
                String s = (String) o;
                if (key.equals(s)) {
                    variables.put(key,
                                  escapeForCmd((String) variables.get(s)));
                }
            }
            for (Object o : new HashSet(listVariables.keySet())) {
                String s = (String) o;
                if (key.equals(s)) {
                    List lValue = (List) listVariables.get(s);
                    List newLValue = new ArrayList();
                    for (Object aLValue : lValue) {
                        String entry = (String) aLValue;
                        newLValue.add(escapeForCmd(entry));
                    }
                    listVariables.put(key, newLValue);
                }
            }
        }

        // Parameters are split into separate arguments after expansion, so each list entry can
        // become its own argument.
        VariableExpander expander = new VariableExpander(variables);
        expander.putAllLists(listVariables);
        List parameterList = expander.split(getParameters());
        result.addAll(parameterList);

        String[] cmdLine = new String[result.size()];
        result.toArray(cmdLine);

        if (LOG.isDebugEnabled()) {
            LOG.debug("command line (" + cmdLine.length + " entries):");
            for (int i = 0; i < cmdLine.length; i++) {
                LOG.debug(i + ": " + cmdLine[i]);
            }
        }

        return cmdLine;
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putString("command", command);
        writer.putString("parameters", parameters);
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws
            PreferenceException {
        // A missing setting reads back as null; getParameters later turns a null parameters value
        // into an empty string.
        command = reader.getString("command", (String) null);
        parameters = reader.getString("parameters",
                                                      (String) null);
    }

    private static String escapeForCmd(String ss) {
        final String origS = ss;

        // Tab is used as a temporary marker for existing carets, so the input must not contain
        // one.
        Preconditions.checkTrue(ss.indexOf('\t') <= -1);

        ss = ss.replaceAll("\\^", "\t");

        int chars = SHELL_SPECIAL_CHARS.length;
        for (int i = 0; i < chars; i++) {
            char x = SHELL_SPECIAL_CHARS[i];
            // Example: "a&b" becomes "a^&b".
            ss = ss.replaceAll("\\" + x, "\\^\\" + x);
        }

        // Each original caret becomes "^^", doubled so that cmd.exe reads it as a literal caret.
        ss = ss.replaceAll("\t", "\\^^");

        // Spaces are escaped only when some other character needed escaping.
        if (ss.equals(origS)) {
            return ss; //optimize for most frequent case
        } else {
            return ss.replaceAll(" ", "\\^ ");
        }
    }

}
