/*
 * Runs the platform FileDownloader and the game's DownloadManager against a local HTTP server that
 * serves one fixed 100003-byte body, either whole or by byte range, so each test can check what
 * was requested and what ended up on disk. The server's handler records every Range header in
 * ranges. Both downloaders report through callbacks that add "success" or "error" to results. A
 * fresh server on a free port starts before each test and stops after it, and JUnit gives each
 * test a new instance, so ranges and results start empty.
 */
package com.renletro.sdk.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.renletro.game.lib.download.DownloadCallback;
import com.renletro.game.lib.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform's FileDownloader and the game's DownloadManager, against one file server. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * Filled in startServer with i * 31 truncated to a byte. Since 31 is odd, the pattern repeats
     * only every 256 bytes, so a part written at the wrong offset changes the file.
     */
    private final byte[] content = new byte[100_003];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * A sorted set, so repeated reports of the same outcome collapse and toString gives a fixed
     * text such as [success] or [error]. It is synchronized so that callbacks on other threads can
     * add to it.
     */
    private final Set<String> results = Collections.synchronizedSet(new TreeSet<String>());

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        // Port 0 asks for any free port; the tests read the real port back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The game is served whole or in ranges; no-length.apk is the same file sent without a length,
        // and parts-fail.apk fails every ranged part.
        com.sun.net.httpserver.HttpHandler file = exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && exchange.getRequestURI().getPath().equals("/parts-fail.apk")) {
                // A ranged request for parts-fail.apk gets a 500 with length -1, meaning no body,
                // while a plain request for the same path is served whole.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            int from = 0;
            int to = content.length - 1;
            if (range != null) {
                ranges.add(range);
                // Parses bytes=from-to. The end is clamped to the last index, so a final part
                // whose range runs past the content is answered with only the bytes that exist.
                String[] bounds = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(bounds[0]);
                to = Math.min(Integer.parseInt(bounds[1]), content.length - 1);
            }
            boolean noLength = range == null && exchange.getRequestURI().getPath().equals("/no-length.apk");
            // A length of 0 makes the server send the body chunked, with no Content-Length, which
            // is how no-length.apk reaches the client as a file of unknown size.
            exchange.sendResponseHeaders(range == null ? 200 : 206, noLength ? 0 : to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, from, to - from + 1);
            }
        };
        // Only these three paths have contexts; any other path, such as missing.apk, gets the
        // server's default 404.
        server.createContext("/game.apk", file);
        server.createContext("/no-length.apk", file);
        server.createContext("/parts-fail.apk", file);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private final DownloadFileCallback callback = new DownloadFileCallback() {
        @Override
        public void downloadSuccess(Object result) {
            results.add("success");
        }

        @Override
        public void downloadError(Exception e, String errorMsg) {
            results.add("error");
        }
    };

    @Test
    public void downloadsTheFileInRangedParts() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        File dir = folder.newFolder("Update");
        FileDownloader downloader = new FileDownloader(url, dir.getPath(), "game.apk", 3, callback);

        assertTrue(downloader.download());
        // Three parts mean three ranged requests. Splitting 100003 bytes three ways with the part
        // size rounded up gives 33335, so the parts are 0-33334, 33335-66669 and 66670 onward, and
        // the middle one is checked exactly.
        assertEquals(3, ranges.size());
        assertTrue(ranges.contains("bytes=33335-66669"));
        assertEquals(content.length, downloader.getDownloaded());
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "game.apk").toPath()));
        assertEquals("[success]", results.toString());
    }

    @Test
    public void aMissingFileOrAnUnknownLengthEndsTheDownloadAsAnError() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File dir = folder.newFolder("Update");
        // A 404 here, and a body with no length below, both make download return false and report
        // an error.
        assertFalse(new FileDownloader(base + "/missing.apk", dir.getPath(), "missing.apk", 3, callback).download());
        assertEquals("[error]", results.toString());

        // Cleared between cases, because the set would keep the first error and hide whether the
        // second call reported anything.
        results.clear();
        assertFalse(new FileDownloader(base + "/no-length.apk", dir.getPath(), "no-length.apk", 3, callback).download());
        assertEquals("[error]", results.toString());
    }

    @Test
    public void gameDownloadOfAMissingFileOrWithAFailedPartOrAnUnknownLengthEndsAsAnError() throws Exception {
        String dir = folder.newFolder("Update").getPath();
        // The three names cover a path with no context, a server that fails every ranged part, and
        // a body with no length. Each must end with download false and an error, with no success
        // reported.
        for (String name : new String[]{"missing.apk", "parts-fail.apk", "no-length.apk"}) {
            results.clear();
            DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name, dir, name, 3, new DownloadCallback() {
                        @Override
                        public void downloadSuccess(Object object) {
                            results.add("success");
                        }

                        @Override
                        public void downloadError(Exception e, String status) {
                            results.add("error");
                        }
                    });
            // download runs on its own thread and its boolean is awaited for at most 30 seconds,
            // so a hang fails the test by timeout instead of blocking it.
            assertFalse(Executors.newSingleThreadExecutor().submit(manager::download).get(30, TimeUnit.SECONDS));
            assertEquals("[error]", results.toString());
        }
    }
}
