/*
 * Stand-in for the ad-config server, which can't be had here. It serves the files under
 * stubs/adconfig over HTTP through Python's http.server, on the host:port that the app's
 * app_server setting names (the loopback address of this machine).
 */
package adconfig;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

public final class AdConfigServer {
    private static Process server;

    private AdConfigServer() {
    }

    /** Starts the server once per JVM and waits until it takes connections. */
    public static synchronized void start(String hostPort) throws IOException, InterruptedException {
        if (server != null) {
            return;
        }
        String host = hostPort.split(":")[0];
        int port = Integer.parseInt(hostPort.split(":")[1]);
        server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind", host,
                "--directory", "stubs/adconfig")
                .redirectErrorStream(true).redirectOutput(new File("target/adconfig-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket(host, port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IOException("the ad-config server did not start on " + hostPort);
    }
}
