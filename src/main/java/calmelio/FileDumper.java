package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The file dumper tries to detect whether the file is a text file and
 * shows text or hexdump accordingly.
 */
public final class FileDumper
{

    /**
     * A configured association takes precedence. Without one, the file is shown as text or as a
     * hex dump.
     */
    public static void viewFile(FileAssociations associations, File file,
        StreamReaderFactory streamReaderFactory, String charset,
        GlobalSettings globalSettings, Executor executor,
        SelectionHandler5 context)
    {
        final FileAssociation association = associations.findAssociation(file.getName());
        if (association != null) {
            // Association configured. Use it instead.
            final Action4 source = association.createFileSource(
                    file, charset, executor, context);
            source.execute();
        } else {
            // No association configured.
            loadFile(streamReaderFactory, file, context, globalSettings);
        }
    }


    /**
     * Loads a file.
     *
     * @param streamReaders      The stream readers.
     * @param file               The file to load.
     * @param context       The context for progress reporting and error dialogs.
     * @param globalSettings     The global settings.
     */
    private static void loadFile(StreamReaderFactory streamReaders,
        File file, SelectionHandler5 context, GlobalSettings globalSettings)
    {
        final List lines = new ArrayList();
        try {
            // The lines are read off the event thread and only handed to the EDT for display. An
            // IOException shows a warning instead.
            final boolean textFile = new BinaryFileDetector(streamReaders).isTextFile(file);
            if (textFile) {
                readTextLines(file, lines, streamReaders);
            } else {
                readHexDump(file, lines);
            }
            final Runnable operation = new DeferredFileOperation(
                    globalSettings.getGlobalTextComponent(),
                    globalSettings.getDefaultTextView().getTextSettings(),
                    file, lines, context);
            EdtUtils.runOnEdt(operation);
        } catch (IOException e) {
            DialogHelper.showWarningDialog(
                    ExternalToolsText.getDefaultEditor(),
                    ExternalToolsText.getOpenFailedMessage(file), null, context);
        }
    }


    /**
     * Reads text lines from a file.
     *
     * @param file The file.
     * @param lines  The list that receives  the lines.
     * @param streamReaders The stream readers.
     */
    private static void readTextLines(File file, List lines, StreamReaderFactory streamReaders)
    {
        try {
            final LineListReader reader =
                    LineListReader.read(new FileStreamSource(file), streamReaders);
            lines.addAll(reader.getLines());
        } catch (IOException e) {
            // Ignore.
        }
    }


    /**
     * Reads the file as binary and converts the data to hex dump.
     *
     * @param file The file.
     * @param lines  The list that receives the lines.
     * @throws IOException In case of I/O errors.
     */
    private static void readHexDump(File file, List lines) throws IOException
    {
        final StringBuffer b = new StringBuffer();
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            // Prints 16 bytes per line with an extra space after the 8th. A full line ends on the
            // 16th byte without a trailing space.
            int bufSize = 1024;
            int lineLength = 16;
            byte[] buf = new byte[bufSize];
            int c = 0;
            int address = 0;
            String addressStr = null;
            int read = in.read(buf, 0, bufSize);
            while (read > 0) {
                for (int i = 0; i < read; i++) {
                    // The address label is computed once per line but never appended to the
                    // output, so it has no visible effect.
                    addressStr = offsetLabel(addressStr, address);
                    appendHexByte((short) buf[i], b);
                    c++;
                    if (c < lineLength) {
                        b.append(' ');
                        if (c == lineLength / 2) {
                            b.append(' ');
                        }
                    } else {
                        flushLine(b, lines);
                        addressStr = null;
                        c = 0;
                    }
                    address++;
                }
                read = in.read(buf, 0, bufSize);
            }
            // Flushes the last partial line. If the length is a multiple of 16, or the file is
            // empty, this adds an empty line.
            flushLine(b, lines);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
    }


    /**
     * Flushes a line to the list of lines.
     *
     * @param b    The string buffer holding the line.
     * @param list The list that receives the lines.
     */
    private static void flushLine(StringBuffer b, List list)
    {
        list.add(b.toString());
        b.setLength(0);
    }


    /**
     * Creates a hex string representing the current address.
     *
     * @param address The current address.
     * @return The hex string.
     */
    private static String offsetLabel(String currentOffset, int address)
    {
        String offset = currentOffset;
        if (offset == null) {
            offset = Integer.toHexString(address).toUpperCase();
        }
        return offset;
    }


    /**
     * Appends two hex digits that represent a byte.
     *
     * @param value The byte value as a short.
     * @param b     The string buffer to append to.
     */
    private static void appendHexByte(short value, StringBuffer b)
    {
        final String hexChars = "0123456789ABCDEF";
        // The mask makes the sign extension from the short irrelevant. For example, byte -1 gives
        // "FF".
        b.append(hexChars.charAt((value & 0xf0) >> 4));
        b.append(hexChars.charAt(value & 0xf));
    }
}
