/*
 * Writes filter folders into a temporary directory and loads them with FreedomCameraFilter,
 * checking which fields config.cfg yields and when loading marks the filter corrupted. filterDir
 * writes the JSON config plus empty placeholder files named by the caller, so each test controls
 * which referenced files exist. A missing referenced file, no effect list, unparsable JSON or an
 * unreadable colour leaves a corrupted filter named "error". An unknown filter type only fails
 * once getOpenGLFilter builds the chain.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.filterInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.CompositeFilterBean;
import com.nordetix.filter.opengl.CustomOpenGLFilterGroup;
import com.nordetix.filter.opengl.OpenGLFreedomFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * How a filter folder's config.cfg is read, and which configs are rejected.
 */
@RunWith(RobolectricTestRunner.class)
public class FreedomCameraFilterTest {

    /**
     * TWO_FILTERS names lookup.frag and lookup.png, so tests using it create both files unless
     * they test the missing-file case; its single GROUP effect holds two filters.
     */
    private static final String TWO_FILTERS = "{\"name\":\"Rose\",\"color\":\"#E91E63\",\"lomoEnable\":true,"
            + "\"lomoIndex\":2,\"effect\":[{\"type\":\"GROUP\",\"filters\":["
            + "{\"filterType\":\"FREEDOM\",\"fragment\":\"lookup.frag\",\"textureConfig\":{\"t\":\"lookup.png\"}},"
            + "{\"filterType\":\"BLEND\",\"filterClass\":\"ScreenBlendFilter\"}]}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheFieldsAndPutsBrightnessFirst() throws Exception {
        File dir = filterDir(TWO_FILTERS, "lookup.frag", "lookup.png");
        FreedomCameraFilter filter = new FreedomCameraFilter(0, dir.getPath());

        assertFalse(filter.isCorrupted());
        assertEquals("Rose", filter.getName());
        // The parsed colour carries full alpha: "#E91E63" reads back as 0xFFE91E63.
        assertEquals(0xFFE91E63, filter.getColor());
        assertEquals(dir.getPath() + "/preview.jpg", filter.getPriview());
        assertTrue(filter.isHasLomo());
        assertEquals(2, filter.getLomoFilterIndex());
        // TWO_FILTERS has no brightnessEnable key and brightness is still expected, so leaving the
        // key out keeps brightness on.
        assertTrue(filter.isHasBrightness());
        assertTrue(filter.getOpenGLFilter(RuntimeEnvironment.getApplication()) instanceof CustomOpenGLFilterGroup);
    }

    @Test
    public void aSingleFilterWithoutBrightnessIsNotWrapped() throws Exception {
        File dir = filterDir("{\"name\":\"Plain\",\"brightnessEnable\":false,"
                + "\"effect\":[{\"filters\":[{\"fragment\":\"plain.frag\"}]}]}", "plain.frag");
        FreedomCameraFilter filter = new FreedomCameraFilter(0, dir.getPath());

        assertFalse(filter.isHasLomo());
        // With brightnessEnable false and only one filter, getOpenGLFilter returns that
        // OpenGLFreedomFilter directly rather than a group.
        assertTrue(filter.getOpenGLFilter(RuntimeEnvironment.getApplication()) instanceof OpenGLFreedomFilter);
    }

    @Test
    public void aCompositeBuildsEachOfItsChildren() throws Exception {
        File dir = filterDir(TWO_FILTERS, "lookup.frag", "lookup.png");
        BaseFilter[] children = {new FreedomCameraFilter(0, dir.getPath()), new FreedomCameraFilter(0, dir.getPath())};
        // The empty-bodied anonymous subclass lets the test instantiate the composite without
        // adding behaviour of its own.
        BaseFilter composite = new CompositeFilterBean(children) {
        };

        assertTrue(composite.getOpenGLFilter(RuntimeEnvironment.getApplication()) instanceof CustomOpenGLFilterGroup);
    }

    @Test
    public void aConfigNamingAMissingFileIsCorrupted() throws Exception {
        // Only lookup.frag is written, so lookup.png, named in textureConfig, is missing.
        File dir = filterDir(TWO_FILTERS, "lookup.frag");
        FreedomCameraFilter filter = new FreedomCameraFilter(0, dir.getPath());

        assertTrue(filter.isCorrupted());
        assertEquals("error", filter.getName());
    }

    @Test
    public void aConfigWithoutEffectsIsCorrupted() throws Exception {
        assertTrue(new FreedomCameraFilter(0, filterDir("{\"name\":\"Empty\"}").getPath()).isCorrupted());
        assertTrue(new FreedomCameraFilter(0, filterDir("not json").getPath()).isCorrupted());
    }

    @Test
    public void aConfigWithAnUnknownColourIsCorrupted() throws Exception {
        File dir = filterDir(TWO_FILTERS.replace("#E91E63", "rose"), "lookup.frag", "lookup.png");
        FreedomCameraFilter filter = new FreedomCameraFilter(0, dir.getPath());

        assertTrue(filter.isCorrupted());
        assertEquals("error", filter.getName());
    }

    @Test
    public void anUnknownFilterTypeCannotBeBuilt() throws Exception {
        File dir = filterDir("{\"name\":\"Odd\",\"effect\":[{\"filters\":[{\"filterType\":\"WAVE\"}]}]}");
        // The constructor does not throw here; the unknown type WAVE surfaces only when
        // getOpenGLFilter tries to build it.
        FreedomCameraFilter filter = new FreedomCameraFilter(0, dir.getPath());
        try {
            filter.getOpenGLFilter(RuntimeEnvironment.getApplication());
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof FilterCannotAnalyzeException);
        }
    }

    private File filterDir(String config, String... files) throws Exception {
        File dir = folder.newFolder();
        write(new File(dir, "config.cfg"), config);
        for (String name : files) {
            // Each placeholder holds a single "x", not a real shader or image; these tests only
            // need the file to be present.
            write(new File(dir, name), "x");
        }
        return dir;
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
