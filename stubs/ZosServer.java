/*
 * Stand-in for the z/OS BPT file server, which can't be had here.
 * It serves the files of a local folder over the line protocol that
 * ixtevan.SynchCacheExec speaks, on localhost only:
 *
 *   java stubs/ZosServer.java NAME FOLDER PORT
 *
 * For each connection it sends the server NAME, the number of files, then for
 * each file its name and "OK" with the file's first three lines, or "ERR" for a
 * file it cannot read (not UTF-8 text). Then, for each file name the client
 * writes back: "OK", the file's lines, an empty line and "OK" again, or "ERR"
 * for a name it doesn't hold.
 */

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZosServer {

  public static void main (String[] args) throws IOException {
    if (args.length != 3) {
      System.err.println("usage: java stubs/ZosServer.java NAME FOLDER PORT");
      System.exit(2);
    }
    String name = args[0];
    File folder = new File(args[1]);
    int port = Integer.parseInt(args[2]);
    try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
      System.out.println("z/OS stand-in [" + name + "] serving " + folder + " on localhost:" + port);
      while (true) {
        Socket socket = server.accept();
        new Thread(() -> serve(socket, name, folder)).start();
      }
    }
  }

  private static void serve (Socket socket, String name, File folder) {
    try (Socket s = socket;
         BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
      OutputStream out = s.getOutputStream();
      File[] files = folder.listFiles(File::isFile);
      if (files == null) files = new File[0];
      StringBuilder list = new StringBuilder(name + "\n" + files.length + "\n");
      Set<String> held = new HashSet<>();
      for (File f : files) {
        List<String> lines = read(f);
        list.append(f.getName()).append('\n');
        if (lines == null) {
          list.append("ERR\n");
          continue;
        }
        held.add(f.getName());
        list.append("OK\n");
        for (int i = 0; i < 3; i++) list.append(i < lines.size() ? lines.get(i) : "").append('\n');
      }
      send(out, list);

      String wanted;
      while ((wanted = in.readLine()) != null) {
        List<String> lines = held.contains(wanted) ? read(new File(folder, wanted)) : null;
        if (lines == null) {
          send(out, new StringBuilder("ERR\n"));
          continue;
        }
        StringBuilder file = new StringBuilder("OK\n");
        for (String l : lines) file.append(l).append('\n');
        send(out, file.append("\nOK\n"));
      }
    } catch (IOException e) {
      System.err.println("connection ended: " + e.getMessage());
    }
  }

  private static List<String> read (File f) {
    try {
      return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return null;
    }
  }

  private static void send (OutputStream out, StringBuilder text) throws IOException {
    out.write(text.toString().getBytes(StandardCharsets.UTF_8));
    out.flush();
  }

}
