/*
 * Lets one running instance accept commands from later launches over a local socket. execute binds
 * the first free loopback port from 4321 upward and writes it to a port file in the user config
 * directory. It then hands each accepted connection to its own CommandServerThread. The static
 * openFrame, exit and ping read that port file and call sendCommand. The exchange is line based:
 * the command, each escaped argument and an empty line go out, and the reply succeeds only when it
 * is the single line ok.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class CommandServer extends ServiceThread {

   /** Milliseconds a running instance may take to answer a command. */
   private static final int REPLY_TIMEOUT = 5000;

   /**
    * Asks a running instance to open a frame.
    *
    * @return true if the running instance acknowledged the command.
    */
   public static boolean openFrame() {
      try {
         // Fails with IOException if the port file is missing, no server listens or the one that
         // listens does not answer in time (a port file left by a crash names a port that another
         // program may hold now), i.e. no instance is running.
         return sendCommand(readPort(), "open-frame", "");
      }
      catch (IOException e) {
         e.printStackTrace();
         return false;
      }
   }

   public static void exit() {
      try {
         sendCommand(readPort(), "exit", "");
      }
      catch (IOException e) {
         // A failed exit command is followed by one ping, and any failure of that ping is ignored.
         try {
            ping();
         }
         catch (Exception ex) {
         }
      }
   }

   public static boolean ping() {
      try {
         return sendCommand(readPort(), "ping", "");
      }
      catch (IOException e) {
         e.printStackTrace();
         return false;
      }
   }

   private final Logger2 log = ServiceRegistry.getLogger("calmelio.server");
   private final Lifecycle listener;

   public CommandServer(Lifecycle listener) {
      super("Command-Server");
      this.listener = listener;
   }

   @Override
   protected void execute() throws IOException, ConfigException2 {
      // The port file is written before the lock file is taken. The accept loop after that never
      // returns normally; an IOException from accept ends execute.
      ServerSocket server = bindLocalPort(4321);
      log.info("Server is connected to " + server.getLocalPort() + ".");
      File portFile = portFile();
      PrintWriter writer = new PrintWriter(new FileWriter(portFile));
      try {
         writer.println(server.getLocalPort());
      }
      finally {
         writer.close();
      }
      LockFileGuard.tryAcquire(new File(portFile.getPath() + ".lock"), null);
      for (;;) {
         Socket socket = server.accept();
         log.debug("Accepted connection");
         new CommandServerThread(socket, listener).start();
      }
   }

   private ServerSocket bindLocalPort(int port) throws ConfigException2 {
      for (int p = port; p < 65535; p++) {
         try {
            InetAddress localhost = InetAddress.getByName("127.0.0.1");
            return new ServerSocket(p, 50, localhost);
         }
         catch (IOException e) {
            // try the next port
         }
      }
      throw new ConfigException2("Can't find free local port");
   }

   private static File configDir() {
      return AppData.getUserConfigDir("calmelio", "CalmeLio");
   }

   private static int readPort() throws IOException {
      File portFile = portFile();
      BufferedReader reader = new BufferedReader(new FileReader(portFile));
      try {
         // Only the first line of the port file is read, and it must hold a decimal port number.
         return Integer.parseInt(reader.readLine());
      }
      finally {
         reader.close();
      }
   }

   private static File portFile() {
      // On Windows the file name carries the host name plus .port; elsewhere it is just port.
      // execute names the lock file after this path plus .lock.
      if (PlatformInfo.isWindows()) {
         String hostname = HostNameResolver.getHostName2();
         return new File(configDir(), hostname + ".port");
      }
      else {
         return new File(configDir(), "port");
      }
   }

   public static File lockFile() {
      return new File(configDir(), "_lock_");
   }

   public static boolean sendCommand(int port, String command, String... argv) throws IOException {
      Socket socket = new Socket("127.0.0.1", port);
      try {
         // A running instance answers at once; a reply that doesn't come fails the exchange.
         socket.setSoTimeout(REPLY_TIMEOUT);
         PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
         try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            try {
               writer.println(command);
               for (String argument : argv) {
                  // Arguments are escaped as keys, so a line break inside one is sent as backslash
                  // and n and cannot split it over two lines.
                  writer.println(PropertyEscaper.escape(argument, true));
               }
               writer.println("");
               writer.flush();

               List versionList = new ArrayList();
               String version = reader.readLine();
               // Reply lines are read up to an empty line or end of stream; ok followed by an
               // empty line succeeds, while ok with a second line fails.
               while (version != null && !"".equals(version)) {
                  versionList.add(version);
                  version = reader.readLine();
               }
               return versionList.size() == 1 && versionList.get(0).equals("ok");
            }
            finally {
               reader.close();
            }
         }
         finally {
            writer.close();
         }
      }
      finally {
         socket.close();
      }
   }
}
