/*
 * Tests that the privacy and age pages open in WebViewActivity from both SDKManager and ADManager,
 * that stored order ids survive a reload through SpUtils, and that zips are extracted by
 * UnZipUtils and Util.unzipFile. Zip data is built in memory and written into a per-test temporary
 * folder. The UnZipUtils listener callbacks are collected in order, and a latch lets the test wait
 * for success or failure.
 */
package com.dorvotro.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvotro.gamesdk.ADManager;
import com.dorvotro.gamesdk.SDKManager;
import com.dorvotro.gamesdk.pay.OrderManager;
import com.dorvotro.gamesdk.utils.SpUtils;
import com.dorvotro.gamesdk.utils.UnZipUtils;
import com.dorvotro.gamesdk.utils.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PagesAndFilesTest extends AppTestBase {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Takes the next started intent and so consumes it, which means it must be called once per
     * page request.
     */
    private static String loadedPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Builds a WebViewActivity from that intent and reads the URL last loaded by the WebView,
        // which is the first child of content.
        return shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void privacyAndAgeHintOpenInTheWebView() throws Exception {
        launch();
        SDKManager.ShowPrivacy();
        assertEquals("https://www.studio.example/kache/common/privacy.html", loadedPage());
        ADManager.ShowYinSi();
        assertEquals("https://www.studio.example/kache/common/privacy.html", loadedPage());

        SDKManager.ShowAgeHint();
        assertEquals("file:///android_asset/privacy/agehint.html", loadedPage());
        ADManager.ShowSLTS();
        assertEquals("file:///android_asset/privacy/agehint.html", loadedPage());
        // The first byte read must be above zero, which also fails on an empty asset, where read()
        // returns -1.
        assertTrue(activity.getAssets().open("privacy/agehint.html").read() > 0);
    }

    @Test
    public void storedOrdersSurviveAReloadWithoutDuplicates() {
        launch();
        OrderManager.addOrderId("a1");
        OrderManager.addOrderId("b2");
        // Adding "a1" again must not create a duplicate; removing "b2" leaves a1 and c3 in
        // insertion order.
        OrderManager.addOrderId("a1");
        OrderManager.addOrderId("c3");
        OrderManager.removeOrderId("b2");

        // Dropping the SpUtils singleton makes the reload go through a new instance, and the list
        // must come back exactly as a1, c3.
        ReflectionHelpers.setStaticField(SpUtils.class, "instance", null);
        OrderManager.loadOrderList();
        assertEquals(Arrays.asList("a1", "c3"), OrderManager.mOrderList);
    }

    /**
     * Builds the archive in memory: a 5-byte text file, a directory entry, and 3000 zero bytes
     * inside that directory.
     */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("first".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("data/"));
            zip.putNextEntry(new ZipEntry("data/b.bin"));
            zip.write(new byte[3000]);
        }
        return bytes.toByteArray();
    }

    private static List<String> unzip(InputStream data, File output) throws Exception {
        List<String> calls = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // 3005 is the total unpacked size: 5 bytes for "first" plus 3000 for b.bin.
        UnZipUtils.UnZipFile(3005, data, output.getPath(), new UnZipUtils.ZipListener() {
            public void zipStart() {
                calls.add("start");
            }

            public void zipProgress(int progress) {
                calls.add("" + progress);
            }

            public void zipSuccess() {
                calls.add("success");
                done.countDown();
            }

            public void zipFail() {
                calls.add("fail");
                done.countDown();
            }
        });
        // Fails the test if neither success nor failure arrives within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return calls;
    }

    @Test
    public void zipIsExtractedFlatWithProgress() throws Exception {
        launch();
        File output = new File(folder.getRoot(), "out");
        List<String> calls = unzip(new ByteArrayInputStream(zip()), output);
        assertEquals("start", calls.get(0));
        // The last progress value must be 100, sent just before success.
        assertEquals("100", calls.get(calls.size() - 2));
        assertEquals("success", calls.get(calls.size() - 1));
        assertEquals("first", new String(Files.readAllBytes(new File(output, "a.txt").toPath()), StandardCharsets.UTF_8));
        // b.bin is read from output itself, not from data/, so entries must be extracted flat.
        assertArrayEquals(new byte[3000], Files.readAllBytes(new File(output, "b.bin").toPath()));

        File direct = new File(folder.getRoot(), "direct");
        // Util.unzipFile returns true on success and also extracts flat.
        assertTrue(Util.unzipFile(new ByteArrayInputStream(zip()), direct.getPath()));
        assertEquals("first", new String(Files.readAllBytes(new File(direct, "a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals(3000, new File(direct, "b.bin").length());
    }

    @Test
    public void brokenZipStreamFails() throws Exception {
        launch();
        // The stream throws on its first read, so extraction fails before any entry is found.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        List<String> calls = unzip(broken, folder.getRoot());
        assertEquals("start", calls.get(0));
        assertEquals("fail", calls.get(calls.size() - 1));
        // Given the same broken stream, Util.unzipFile returns false instead of throwing.
        assertFalse(Util.unzipFile(broken, folder.getRoot().getPath()));
    }
}
