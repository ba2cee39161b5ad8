/*
 * Exercises UploadManager, a singleton that sends files to a URL and reports to an UploadObserver.
 * Each test waits with await until the observer has its answers or a failure. Where the
 * DelegateTestEnv server answers, its WOFile table shows what was stored. The cases cover a
 * two-file batch with progress, a request sent again after a 408, a missing file that fails the
 * batch, and a refused batch that must not block the next upload.
 */
package com.brirador.delegate.http.upload;

import static com.brirador.delegate.DelegateTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.brirador.delegate.DelegateTestEnv;
import com.brirador.delegate.bean.check_house.FileResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import com.sun.net.httpserver.HttpServer;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = DelegateTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the bytes to a file in the app's files dir and returns its absolute path, ready to be
     * passed to upload.
     */
    private static String file(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file.getAbsolutePath();
    }

    /** An observer that keeps the server's answers, or the failure, and the furthest progress with the file count. */
    private static UploadObserver<FileResultBean> collect(final List<FileResultBean> results, final Throwable[] failure, final long[] progress) {
        return new UploadObserver<FileResultBean>() {
            @Override
            public void onProgress(long total, long current, int totalCount, int currPos, boolean isDone) {
                // Keeps the largest byte count seen, so the test can check that some progress was
                // reported. progress[1] holds the file count from the latest call.
                progress[0] = Math.max(progress[0], current);
                progress[1] = totalCount;
            }

            @Override
            public void onFailure(Throwable e) {
                failure[0] = e;
            }

            @Override
            public void onSuccess(List<FileResultBean> resultList) {
                results.addAll(resultList);
            }
        };
    }

    @Test
    public void uploadsEachFileWithProgressAndCollectsTheServersAnswers() throws Exception {
        // The JPEG is written here rather than through file() because Bitmap.compress streams
        // straight into the FileOutputStream.
        FileOutputStream photo = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg"));
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        photo.close();
        String jpg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg").getAbsolutePath();
        String note = file("note.txt", "现场记录".getBytes("UTF-8"));
        final List<FileResultBean> results = new ArrayList<>();
        final Throwable[] failure = new Throwable[1];
        final long[] progress = new long[2];
        UploadManager.getInstance().setFormName("file").upload(server.url() + "api/file/upload", Arrays.asList(jpg, note),
                collect(results, failure, progress));
        // Waiting also ends on a failure, so a broken upload fails the asserts below instead of
        // running out the 5 s.
        await(() -> results.size() == 2 || failure[0] != null);
        assertEquals(2, results.size());
        // Answers come back in the order of the path list, so the second answer belongs to the
        // note.
        assertEquals("note.txt", results.get(1).fileName);
        assertEquals(2, server.table("WOFile").size());
        assertTrue(progress[0] > 0);
        assertEquals(2, progress[1]);
        // A finished batch leaves no task behind in the manager.
        assertEquals(0, UploadManager.getInstance().getTaskSize());
    }

    @Test
    public void anUploadTheServerAsksForAgainSendsTheFileAgain() throws Exception {
        String note = file("again.txt", "再传".getBytes("UTF-8"));
        final List<String> bodies = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress() to
        // build the URL.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            bodies.add(body.hasNext() ? body.next() : "");
            // The first time the server timed out reading (408), so the client sends the request again.
            byte[] answer = "{\"resultCode\":\"200\",\"resultData\":[{\"fileName\":\"again.txt\"}]}".getBytes("UTF-8");
            // A length of -1 sends the 408 with no body. Later requests get 200 and the JSON
            // answer with its exact byte length.
            exchange.sendResponseHeaders(bodies.size() == 1 ? 408 : 200, bodies.size() == 1 ? -1 : answer.length);
            exchange.getResponseBody().write(bodies.size() == 1 ? new byte[0] : answer);
            exchange.close();
        });
        busy.start();
        final List<FileResultBean> results = new ArrayList<>();
        final Throwable[] failure = new Throwable[1];
        UploadManager.getInstance().setFormName("file").upload("http://127.0.0.1:" + busy.getAddress().getPort() + "/upload", note,
                collect(results, failure, new long[2]));
        await(() -> results.size() == 1 || failure[0] != null);
        busy.stop(0);
        assertEquals(null, failure[0]);
        // The first body went to the 408; the second request must carry the file content again.
        assertEquals(2, bodies.size());
        assertTrue(bodies.get(1).contains("再传"));
    }

    @Test
    public void missingFileFailsTheBatch() throws Exception {
        final Throwable[] failure = new Throwable[1];
        UploadManager.getInstance().upload(server.url() + "api/file/upload", "/no/such/file.txt", collect(new ArrayList<>(), failure, new long[2]));
        await(() -> failure[0] != null);
        // The failure message begins with the missing file's name, here file.txt, and no row
        // reaches the server's table.
        assertEquals("file.txt文件已损坏/丢失,请移除错误附件！", failure[0].getMessage());
        assertEquals(0, server.table("WOFile").size());
    }

    @Test
    public void aBatchTheServerRefusesLeavesTheNextUploadFree() throws Exception {
        String first = file("first.txt", "甲".getBytes("UTF-8"));
        String second = file("second.txt", "乙".getBytes("UTF-8"));
        final Throwable[] failure = new Throwable[1];
        // api/file/none is a path the server refuses, so this batch fails.
        UploadManager.getInstance().setFormName("file").upload(server.url() + "api/file/none", Arrays.asList(first, second), collect(new ArrayList<>(), failure, new long[2]));
        await(() -> failure[0] != null);
        // The failed batch's task must be dropped as well. The test waits for that before
        // uploading the same two files to the working endpoint.
        await(() -> UploadManager.getInstance().getTaskSize() == 0);
        final List<FileResultBean> results = new ArrayList<>();
        UploadManager.getInstance().setFormName("file").upload(server.url() + "api/file/upload", Arrays.asList(first, second), collect(results, new Throwable[1], new long[2]));
        await(() -> results.size() == 2);
        assertEquals(2, server.table("WOFile").size());
    }
}
