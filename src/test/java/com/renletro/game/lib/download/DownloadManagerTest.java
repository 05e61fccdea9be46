package com.renletro.game.lib.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final byte[] content = new byte[1000];
    private final Set<String> results = Collections.synchronizedSet(new TreeSet<String>());

    /** Serves the whole file to the length probe; parts of parts-fail.apk fail, no-length.apk is sent without a length. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            boolean noLength = exchange.getRequestURI().getPath().endsWith("no-length.apk");
            if (range == null) {
                exchange.sendResponseHeaders(200, noLength ? 0 : content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            } else if (noLength) {
                String[] bounds = range.substring("bytes=".length()).split("-");
                int from = Integer.parseInt(bounds[0]);
                int to = Math.min(Integer.parseInt(bounds[1]), content.length - 1);
                exchange.sendResponseHeaders(206, to - from + 1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content, from, to - from + 1);
                }
            } else {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private boolean download(String name) throws Exception {
        DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name, folder.getRoot().getPath(), name, 3,
                new DownloadCallback() {
                    @Override
                    public void downloadSuccess(Object object) {
                        results.add("success");
                    }

                    @Override
                    public void downloadError(Exception e, String status) {
                        results.add("error");
                    }
                });
        return Executors.newSingleThreadExecutor().submit(manager::download).get(30, TimeUnit.SECONDS);
    }

    @Test
    public void aFailedPartOrAnUnknownLengthEndsTheDownloadAsAnError() throws Exception {
        assertFalse(download("parts-fail.apk"));
        assertEquals("[error]", results.toString());

        results.clear();
        assertFalse(download("no-length.apk"));
        assertEquals("[error]", results.toString());
    }
}
