/*
 * Tests that a logger handed out by ServiceRegistry before any factory is set still writes through
 * a factory set later. It also tests that an uncaught exception on another thread reaches the
 * error handler as a fatal error. After each test the factory, the error handler and the default
 * uncaught handler are reset.
 */
package calmelio;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Test;

import com.miratra.core.log.util.QGlobalExceptionHandler;

/**
 * Loggers taken before the log factory is installed, and uncaught exceptions.
 */
public class LoggingTest {

    /**
     * JUnit builds a new instance for each test, so this holds the handler in force before that
     * test.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        ServiceRegistry.setFactory(new NamedCache());
        Preconditions.setErrorHandler(null);
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void loggerTakenEarlyWritesToFactoryInstalledLater() {
        Logger2 early = ServiceRegistry.getLogger("test.early");
        StringWriter out = new StringWriter();
        org.apache.log4j.Logger target = org.apache.log4j.Logger.getLogger("test.early");
        target.addAppender(new WriterAppender(new PatternLayout("%m%n"), out));

        ServiceRegistry.setFactory(name -> new Log4jLogger(org.apache.log4j.Logger.getLogger(name)));
        early.warn("after setFactory");

        assertTrue(out.toString().contains("after setFactory"));
    }

    @Test
    public void uncaughtExceptionReachesErrorHandler() throws Exception {
        final Throwable[] reported = new Throwable[1];
        Preconditions.setErrorHandler(new ErrorLogger() {
            @Override
            public void logException(String prefix, Throwable exception) {
            }

            @Override
            public void logFatal(String prefix, Throwable exception) {
                reported[0] = exception;
            }
        });
        QGlobalExceptionHandler.install();
        final RuntimeException failure = new RuntimeException("uncaught");
        Thread thread = new Thread(() -> {
            throw failure;
        });
        thread.start();
        // join returns only after the thread has ended, and the uncaught handler runs in that
        // thread before it ends, so the report is already stored.
        thread.join();

        assertSame(failure, reported[0]);
    }
}
