/*
 * These tests drive the generated query-image component through each of its entry points: `main`,
 * the default constructor, a CTF folder path, component options, and an RMI proxy. Each test
 * writes a synthetic grayscale PNG pattern into a JUnit temporary folder and builds the positional
 * argument array that `gen_query_imgs` takes. The tests check the files that are written, the
 * boxes that are returned, the error text for a pattern that does not fit, and that calls fail
 * once an instance is disposed.
 */
package edu.melnerix.matlab.pattern;

import static org.junit.Assert.*;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.remoting.RemoteProxy;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenPatternQueryImgsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fills a size-by-size 8-bit gray image with 1 + (37x + 11y) mod 255, so every sample lies in
     * 1..255; at x=1, y=2 the sample is 1 + 59 = 60. The image is saved as a PNG in a new temp
     * file and that file's path is returned.
     */
    private String pattern(int size) throws Exception {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) img.getRaster().setSample(x, y, 0, 1 + (37 * x + 11 * y) % 255);
        File file = tmp.newFile();
        ImageIO.write(img, "png", file);
        return file.getPath();
    }

    // Inputs for n query images of 32 rows by 40 columns with the pattern scaled by scale, no noise, seed 7.
    private Object[] args(int patternSize, int n, int scale) throws Exception {
        // Output images go straight into the temp root with prefix "q", which the pattern-location
        // test reads back as q1.png, q2.png and so on.
        return new Object[] {pattern(patternSize), tmp.getRoot().getPath(), n, 32, 40, scale, scale, 0, 7, "q"};
    }

    @Test public void mainWritesTheImages() throws Exception {
        File dir = new File(tmp.getRoot(), "out");
        // With only five string arguments the files come out as query_1.png to query_3.png in the
        // new out folder. They are sorted before the comparison because `File.list` gives no fixed
        // order.
        GenPatternQueryImgs.main(new String[] {pattern(8), dir.getPath(), "3", "32", "32"});
        assertEquals(Arrays.asList("query_1.png", "query_2.png", "query_3.png"), Arrays.asList(dir.list()).stream().sorted().toList());
    }

    @Test public void callReturnsWhereEachImageHoldsThePattern() throws Exception {
        Object[] args = args(8, 3, 1);
        GenPatternQueryImgs component = new GenPatternQueryImgs();
        try {
            // Output 0 holds one box per generated image.
            List<List<Double>> boxes = (List<List<Double>>) component.gen_query_imgs(1, args)[0];
            assertEquals(3, boxes.size());
            BufferedImage pattern = ImageIO.read(new File((String) args[0]));
            for (int k = 0; k < 3; k++) {
                List<Double> box = boxes.get(k);
                // Box entries 2 and 3 are the placed pattern's width and height, so at scale 1
                // they equal the 8-pixel pattern size.
                assertEquals(Arrays.asList(8.0, 8.0), box.subList(2, 4));
                BufferedImage query = ImageIO.read(new File(tmp.getRoot(), "q" + (k + 1) + ".png"));
                assertEquals(40, query.getWidth());
                assertEquals(32, query.getHeight());
                // Box x and y are 1-based, so pattern pixel (x, y) must sit at (box[0]-1+x,
                // box[1]-1+y) in the query image; a box at (5, 3) puts pattern pixel (0, 0) at
                // query pixel (4, 2).
                for (int y = 0; y < 8; y++)
                    for (int x = 0; x < 8; x++)
                        assertEquals(pattern.getRaster().getSample(x, y, 0), query.getRaster().getSample(
                            box.get(0).intValue() - 1 + x, box.get(1).intValue() - 1 + y, 0));
            }
            // A second call with the same arguments, including seed 7, must place the patterns in
            // the same boxes.
            assertEquals(boxes, component.gen_query_imgs(1, args)[0]);
        } finally {
            // Disposing in `finally` releases the instance even when an assertion above fails.
            component.dispose();
        }
    }

    @Test public void ctfFolderAndOptionsWithoutCtfSource() throws Exception {
        File dir = tmp.newFolder();
        // Copies the `pattern.ctf` resource found beside `PatternMCRFactory` into a fresh folder.
        // Components are then built from that folder's path and from options that name only an
        // extract location.
        try (InputStream ctf = PatternMCRFactory.class.getResourceAsStream("pattern.ctf")) {
            Files.copy(ctf, new File(dir, "pattern.ctf").toPath());
        }
        Object[] args = args(8, 2, 2), lhs = new Object[1];
        new GenPatternQueryImgs(dir.getPath()).gen_query_imgs(lhs, args);
        // Scale 2 doubles the 8-pixel pattern, so the first box is 16 wide.
        assertEquals(16.0, ((List<List<Double>>) lhs[0]).get(0).get(2), 0);
        // `Arrays.asList` over a one-slot array gives a fixed-size list whose `set` still works,
        // so the List overload can write its output into slot 0.
        List<Object> lhsList = Arrays.asList(new Object[1]);
        new GenPatternQueryImgs(new MWComponentOptions(new MWCtfExtractLocation(dir.getPath())))
            .gen_query_imgs(lhsList, Arrays.asList(args));
        // The array and List overloads, given the same seed, must return equal boxes.
        assertEquals(lhs[0], lhsList.get(0));
    }

    @Test public void patternLargerThanTheImageFails() throws Exception {
        Object[] args = args(48, 1, 1);
        // A 48x48 pattern cannot fit a 32-row by 40-column image, and the error must name both
        // sizes.
        MWException e = assertThrows(MWException.class, () -> new GenPatternQueryImgs().gen_query_imgs(1, args));
        assertTrue(e.getMessage(), e.getMessage().contains("48x48") && e.getMessage().contains("32x40"));
    }

    @Test public void disposeOneAndAllInstances() throws Exception {
        Object[] args = args(8, 1, 1);
        GenPatternQueryImgs a = new GenPatternQueryImgs(), b = new GenPatternQueryImgs();
        // Disposing a third, separate instance must not stop `a`, which still runs on the next
        // line.
        new GenPatternQueryImgs().dispose();
        a.gen_query_imgs(1, args);
        // After `disposeAllInstances`, both `a` and `b` fail, even though `b` was never called.
        GenPatternQueryImgs.disposeAllInstances();
        assertThrows(MWException.class, () -> a.gen_query_imgs(1, args));
        assertThrows(MWException.class, () -> b.gen_query_imgs(1, args));
    }

    @Test public void remoteCalls() throws Exception {
        // Makes the exported RMI object advertise a loopback host name.
        System.setProperty("java.rmi.server.hostname", "localhost");
        GenPatternQueryImgsRemote remote =
            RemoteProxy.newProxyFor(new GenPatternQueryImgs(), GenPatternQueryImgsRemote.class, false);
        assertEquals(2, ((List<?>) remote.gen_query_imgs(1, args(8, 2, 1))[0]).size());
        Object[] tooLarge = args(48, 1, 1);
        // The `MWException` for the oversized pattern reaches the caller as a `RemoteException`
        // that still carries the 48x48 text.
        RemoteException e = assertThrows(RemoteException.class, () -> remote.gen_query_imgs(1, tooLarge));
        assertTrue(e.getMessage(), e.getMessage().contains("48x48"));
        remote.dispose();
        // Disposing through the proxy makes later remote calls fail.
        assertThrows(RemoteException.class, () -> remote.gen_query_imgs(1, args(8, 1, 1)));
    }
}
