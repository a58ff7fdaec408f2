/*
 * Action that opens the mail client on a mailto URI built from parts that subclasses supply. When
 * JavaVersion reports 1.6 or later it calls java.awt.Desktop.mail through reflection; without
 * Desktop it runs the open command on Mac. On any other platform without Desktop the action starts
 * disabled.
 */
package calmelio;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;

public abstract class MailToAction extends TimedAction2 {

    private static final Logger2 LOG;
    private final Object desktop;
    private final Method mailMethod;

    protected abstract String buildLogMessage();

    protected abstract String getSubject();

    /**
     * Desktop and its mail method are looked up by name, so nothing links to java.awt.Desktop at
     * compile time. A failed lookup is logged and leaves both values null.
     */
    public MailToAction() {
        Object desktopObject = null;
        Method method = null;
        if(JavaVersion.isJava16OrLater()) {
            try {
                Class desktopClass = Class.forName("java.awt.Desktop");
                desktopObject = desktopClass.getMethod("getDesktop").invoke(null);
                if(desktopObject != null) {
                    method = desktopClass.getMethod("mail", URI.class);
                }
            }
            catch(ClassNotFoundException e) {
                LOG.error(e);
            }
            catch(NoSuchMethodException e) {
                LOG.error(e);
            }
            catch(IllegalAccessException e) {
                LOG.error(e);
            }
            catch(InvocationTargetException e) {
                LOG.error(e);
            }
        }
        // On Mac the null case stays enabled because run3 falls back to open.
        if(!PlatformInfo.isMac() && (desktopObject == null || method == null)) {
            setEnabled(false);
        }
        desktop = desktopObject;
        mailMethod = method;
    }

    /**
     * The URI is "mailto:" plus buildLogMessage(). When the subject is non-null, "?SUBJECT=" and
     * the URL-encoded subject follow, and "&BODY=" with the encoded body is added only if
     * getBody() is also non-empty.
     */
    public void run3() {
        StringBuilder builder = new StringBuilder();
        builder.append("mailto:");
        builder.append(buildLogMessage());
        String subject = getSubject();
        if(subject != null) {
            builder.append("?SUBJECT=");
            builder.append(StringUtil.urlEncode(subject));
            String body = getBody();
            if(!StringUtil.isEmpty(body)) {
                builder.append("&BODY=");
                builder.append(StringUtil.urlEncode(body));
            }
        }
        if(desktop != null && mailMethod != null) {
            try {
                mailMethod.invoke(desktop, new URI(builder.toString()));
            }
            catch(IllegalAccessException e) {
                LOG.error(e);
            }
            catch(InvocationTargetException e) {
                LOG.error(e);
            }
            catch(URISyntaxException e) {
                LOG.error(e);
            }
        } else {
            // Reached only without Desktop support, which the constructor allows only on Mac.
            Preconditions.checkTrue(PlatformInfo.isMac());
            try {
                Runtime.getRuntime().exec(new String[] {
                    "open", builder.toString()
                });
            }
            catch(IOException e) {
                LOG.error(e);
            }
        }
    }

    /**
     * No body by default; subclasses override this to add one.
     */
    protected String getBody() {
        return null;
    }

    static  {
        LOG = ServiceRegistry.getLogger("q.openEmailClientAction");
    }
}
