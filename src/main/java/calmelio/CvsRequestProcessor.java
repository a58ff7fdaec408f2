/*
 * Runs CVS operations over a connection that the project's history object creates. Each public
 * call connects, performs a handshake and sends its requests, and its finally block disposes the
 * streams. The handshake stores the server's valid requests in the shared options set, which later
 * steps consult before sending optional requests. Each request, and each response that yields no
 * result, first checks the cancel token; a cancel then surfaces as AbortedException.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Sends CVS commands to a CVS server and analyzes the returned responses.
 */
public final class CvsRequestProcessor implements EntryFilter
{
    private static final Logger2 logger =
        SettingsRegistry2.getEntry("javacvs.requestprocessor");

    private final StreamFilter2 repository;
    /**
     * Filled from the server's valid-requests reply during the handshake; each optional request
     * below is sent only if its name is in here.
     */
    private final TokenSet options = new TokenSet();
    private final Condition2 cancelToken;
    private final ViewCallbacks rootInfo;


    /**
     *  Creates a new request processor for the given repository
     * @param rootInfo
     *  Information about the repository project
     *
     * @param cancelToken
     *  Can be used to abort pending operations.
     */
    public CvsRequestProcessor(final ViewCallbacks rootInfo,
                          final StreamFilter2 repository,
                          final Condition2 cancelToken)
    {
        Checks.notNull(rootInfo);
        Checks.notNull(repository);
        Checks.notNull(cancelToken);

        this.repository = repository;
        this.cancelToken = cancelToken;
        this.rootInfo = rootInfo;
    }


    @Override
    public boolean matches(final FileCommand command,
                           final ResultHandler2 handler,
                           final ProjectContext3 context,
                           final StateFlags flags)
            throws CvsException
    {
        final TextLine2 key = command.getCommandKind();

        // The session is opened before the support check, so an unsupported command still connects
        // and is then disposed in the finally block.
        final ProcessStreams streams = openSession(flags, context);
        try
        {
            if (!options.contains(key.getText()))
                throw new UnsupportedRequestException(key.getText());

            logger.trace("Processing command requests");

            final ChainedHandler innerHandler =
                new ChainedHandler(this, context, streams, handler);
            // The command runs first through the chained handler, so whatever it writes to the
            // streams goes out before the command kind itself.
            command.execute(innerHandler, context);
            sendRequest(key, streams);
            // The replies go to a ResponseHandler around an update callback built from context and
            // rootInfo; the result is false if the stream ends first.
            return readResponses(streams, RepositoryUpdateHandler.create(context, rootInfo));
        }
        catch (final ProcessFailureException tx)
        {
            // Abort only caused by explicit cancel request.
            throw new AbortedException();
        }
        catch (final IOException x)
        {
            throw new IoWrapperException(x);
        }
        finally
        {
            logger.trace("Closing connection");
            // Runs on success and failure alike, so the streams handed over by openSession are
            // released here.
            streams.dispose();
        }
    }


    @Override
    public Set listEntries(final String module, final ProjectContext3 context)
        throws CvsException
    {
        final ConnectionStreams streams = connect(context);
        try
        {
            sendHandshake(streams, context);

            // A server that does not list this request yields an empty set instead of an error.
            if (!options.contains(CommandKinds.VALID_REQUESTS.getText()))
                return Collections.emptySet();

            logger.trace("Processing command requests");

            sendRequest(CommandKinds.VALID_REQUESTS, streams);
            // This path reads the stream directly instead of going through readResponses, so it
            // has to flush itself.
            logger.trace("Flushing output stream");
            streams.flush();

            final Reader reader = streams.getReader();

            final StringBuffer buf = new StringBuffer(32);
            logger.trace("Expecting cvsrc2 data");
            // The first word, ended by a space or newline, is a count; text that is not a number
            // parses as 0 and gives an empty set.
            int lines = parseInt(readWord(reader, buf, true));
            if (lines <= 0)
                return Collections.emptySet();

            final Set result = new HashSet();

            buf.setLength(0);
            // Each line goes to collectTokens at its CR or LF; the counter drops once per
            // character read, so reading stops after that many characters or at the end of the
            // stream.
            for (int c = reader.read(); c >= 0; c = reader.read())
            {
                if (c == '\n' || c == '\r')
                {
                    collectTokens(module, buf, result);
                    buf.setLength(0);
                }
                else
                    buf.append((char)c);

                if (--lines == 0)
                    break;
            }

            // Handle a last line without terminator.
            collectTokens(module, buf, result);

            return result;
        }
        catch (final ProcessFailureException tx)
        {
            // Abort only caused by explicit cancel request.
            throw new AbortedException();
        }
        catch (final IOException x)
        {
            logger.debug("", x);
            throw new IoWrapperException(x);
        }
        finally
        {
            logger.trace("Closing connection");
            streams.dispose();
        }
    }


    /**
     * Applies only to lines that start with the module, and clears result first, so the last
     * matching line wins. For module "src", the line "src a b" gives {a, b}, and "srcx y" also
     * matches and gives {x, y}.
     */
    private void collectTokens(final String module, final StringBuffer buf, final Set result)
    {
        if (!startsWith2(buf, module))
            return;

        result.clear();

        final StringTokenizer tok =
            new StringTokenizer(buf.substring(module.length()), " ", false);
        while (tok.hasMoreTokens())
            result.add(tok.nextToken());
    }


    private boolean startsWith2(final StringBuffer buf, final String str)
    {
        if (buf.length() < str.length())
            return false;
        for (int i = 0; i < str.length(); i++)
        {
            if (buf.charAt(i) != str.charAt(i))
                return false;
        }
        return true;
    }


    private int parseInt(final String str)
    {
        try
        {
            return Integer.parseInt(str);
        }
        catch (final NumberFormatException ignored)
        {
            return 0;
        }
    }


    // Prepares a connection to the CVS server.
    private ProcessStreams openSession(final StateFlags flags,
                                        final ProjectContext3 context)
        throws CvsException
    {
        final ConnectionStreams streams = connect(context);
        // Becomes false only at the end of the try, so the finally block disposes the streams on
        // any exception but leaves them open for the caller on success.
        boolean problem = true;
        try
        {
            sendHandshake(streams, context);

            if (context.getName() != null
                && options.contains("client-version"))
            {
                // The server's one-line version reply is read right away and only logged.
                sendRequest(new ClientVersionLine(context.getName()), streams);
                streams.flush();
                final StringBuffer buf = new StringBuffer();
                readWord(streams.getReader(), buf, false);
                logger.trace("server version = " + buf.toString());
            }

            if (flags.isExpanded()
                && options.contains("Gzip-stream"))
            {
                // The Gzip-stream request is sent before compression starts, so it goes out
                // uncompressed and the requests after it are compressed.
                sendRequest(new GzipStreamOption(), streams);
                logger.trace("Switching to gzipped transfer");
                streams.startCompression();
            }

            sendGlobalOptions(flags, streams);

            if (System.getProperty("os.name").startsWith("Windows")
                && options.contains("Case"))
            {
                sendRequest(new CaseOption(), streams);
            }

            if (context.isReadOnly())
            {
                logger.trace("Enabling UTF-8-transfer");
                streams.setCompressed();
            }

            problem = false;
            return streams;
        }
        catch (final ProcessFailureException tx)
        {
            // Abort only caused by explicit cancel request.
            throw new AbortedException();
        }
        catch (final IOException x)
        {
            logger.debug("", x);
            throw new IoWrapperException(x);
        }
        finally
        {
            if (problem)
                streams.dispose();
        }
    }


    // Establishes a connection to the repository server.
    private ConnectionStreams connect(final ProjectContext3 context)
        throws CvsException
    {
        final CvsConnection connection;

        logger.trace("Creating connection");
        try
        {
            // The history object builds the connection with the cancel token; a BaseException from
            // it becomes a CvsException with a fixed message.
            connection = context.getHistory().createRequest(cancelToken, repository);
        }
        catch (final BaseException x)
        {
            throw new CvsException(x, "Could not establish connection!");
        }

        return new ConnectionStreams(connection, repository);
    }


    // Retrieves valid requests and sends initial information to server.
    private void sendHandshake(final ConnectionStreams streams,
                              final ProjectContext3 context)
        throws IOException, InvalidRequestException
    {
        // Order matters: valid responses first, then the valid-requests exchange that fills
        // options, then the unchanged option and the root path from the project config.
        sendRequest(new ValidResponses(), streams);
        sendLogin(streams);
        sendRequest(new UseUnchangedOption(), streams);
        sendRequest(new RootNode(context.getConfig().getRootPath()), streams);
    }


    // Asks the server for its valid requests and reads them into the options.
    private void sendLogin(final ProcessStreams session)
        throws IOException, InvalidRequestException
    {
        sendRequest(new ValidRequestsCommand(), session);
        // The request builder parses the reply into options; readResponses also flushes the
        // requests sent so far.
        readResponses(session, RequestBuilder.buildRequest(options));
        // When options reports not set after the reply, the handshake fails with
        // InvalidRequestException.
        if (!options.isSet())
            throw new InvalidRequestException();
    }


    // Sends global options supported by the server if needed.
    private void sendGlobalOptions(final StateFlags state,
                                  final ProcessStreams session)
        throws IOException
    {
        // Without Global_option none of the four flags is sent; otherwise each true state flag
        // adds one option, so an enabled and dirty state sends -r and -q.
        if (!options.contains("Global_option"))
            return;

            if (state.isEnabled())
                sendRequest(new GlobalOptionArgument("-r"), session);

            if (state.isVisible())
                sendRequest(new GlobalOptionArgument("-n"), session);

            if (state.isSelected())
                sendRequest(new GlobalOptionArgument("-l"), session);

        if (state.isDirty())
            sendRequest(new GlobalOptionArgument("-q"), session);
    }


    // Sends a request to the CVS server.
    void sendRequest(final Event request,
                             final ProcessStreams session)
        throws IOException
    {
        checkCancelled();

        logger.trace("Sending request '" + request.describe() + "'");
        // Writes the request text without flushing; readResponses or an explicit flush pushes it
        // out.
        session.getWriter().write(request.describe());
    }


    // Checks for cancellation and throws if it occurred.
    private void checkCancelled() throws ProcessFailureException
    {
        if (cancelToken.matches())
        {
            logger.trace("Cancel detected");
            throw new ProcessFailureException();
        }
    }


    // Reads and handles the server's responses until one of them yields a result.
    private boolean readResponses(final ProcessStreams session,
                                  final CvsOperations callback)
        throws IOException
    {
        logger.trace("Flushing output stream");
        // Flushing first makes sure the server has every pending request before the client blocks
        // waiting for replies.
        session.flush();

        logger.trace("Expecting responses");

        final ResponseHandler handler = new ResponseHandler(callback);

        final StringBuffer buffer = new StringBuffer(32);
        for (;;)
        {
            final String key = readWord(session.getReader(), buffer, true);
            logger.trace("Got response '" + key + "'");
            // An empty word, from the end of the stream or a blank line, ends the loop with false.
            if (key.length() == 0)
                break;

            // A null result means more responses are expected; a Boolean ends the exchange with
            // its value.
            final Boolean result = handler.handle(key, session);
            if (result != null)
                return result.booleanValue();

            checkCancelled();
        }

        // Return false for empty responses.
        return false;
    }


    // Sends a file to the CVS server, either as binary or as text file.
    void sendFile(final RevisionFlag flag,
                          final ProcessStreams session,
                          final RepositoryListener access)
        throws IOException
    {
        final RepositoryPath path = flag.getRevision();

        // Forced flags go through store as binary and all others through fetch as text; both
        // receive the cancel token and the session.
        if (flag.isForced())
        {
            logger.trace("Sending binary file " + path);
            access.store(path, cancelToken, session);
        }

        else
        {
            logger.trace("Sending text file " + path);
            access.fetch(path, cancelToken, session);
        }
    }


    // Reads into the buffer until \n, the end of the stream or, if anySpace
    // is set, a space.
    private static String readWord(final Reader reader,
                                   final StringBuffer buffer,
                                   final boolean anySpace)
        throws IOException
    {
        // The buffer is cleared so callers can reuse it; the terminator is consumed but not
        // stored, and a CR before the newline stays in the word.
        buffer.setLength(0);
        for (int c = reader.read(); c >= 0; c = reader.read())
        {
            if (c == '\n' || anySpace && c == ' ')
                break;

            buffer.append((char)c);
        }

        return buffer.toString();
    }
}
