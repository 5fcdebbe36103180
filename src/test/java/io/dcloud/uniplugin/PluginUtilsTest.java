/*
 * Tests the plug-in's helpers against the application context. LoadDexUtils loads classes by
 * package name and hashes files and bytes. SpUtils keeps one string in shared preferences.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadClass1LoadsThroughThePluginPackagesOwnLoader() throws Exception {
        // Loading through this app's own package gives back the very Class object already in use,
        // which assertSame checks by identity.
        assertSame(SpUtils.class, new LoadDexUtils().loadClass1(context, SdkConstants.PKG, SpUtils.class.getName()));
    }

    @Test
    public void codeOfAnotherAppIsRefused() {
        PackageInfo other = new PackageInfo();
        other.packageName = "other.app";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = "other.app";
        // The installed package gets a uid one above this app's. Both loading methods must refuse
        // it with SecurityException rather than load from it.
        other.applicationInfo.uid = context.getApplicationInfo().uid + 1;
        shadowOf(context.getPackageManager()).installPackage(other);
        assertThrows(SecurityException.class, () -> new LoadDexUtils().loadClass1(context, "other.app", SpUtils.class.getName()));
        assertThrows(SecurityException.class, () -> new LoadDexUtils().loadClass2(context, "other.app", SpUtils.class.getName()));
    }

    @Test
    public void fileMd5IsTheHexDigestOfTheFileAndNullForNoFile() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", LoadDexUtils.getFileMD5(file));
        // A directory cannot be hashed as a file, so the result is null.
        assertNull(LoadDexUtils.getFileMD5(file.getParentFile()));
        file.delete();
    }

    @Test
    public void bytesToHexStringPadsEachByteAndGivesNullForNone() {
        // Each byte becomes two lowercase hex digits, zero-padded: 0x0f gives 0f, 0xa0 gives a0
        // and 0 gives 00. Empty input and null both give null, not "".
        assertEquals("0fa000", LoadDexUtils.bytesToHexString(new byte[]{0x0f, (byte) 0xa0, 0}));
        assertNull(LoadDexUtils.bytesToHexString(new byte[0]));
        assertNull(LoadDexUtils.bytesToHexString(null));
    }

    @Test
    public void spKeepsOneStringAndReadsItBack() {
        // A fresh store reads back as the empty string. A second save replaces the first, so only
        // the latest value is kept.
        assertEquals("", SpUtils.getStringFromSp(context));
        assertTrue(SpUtils.saveToSp(context, "first"));
        assertTrue(SpUtils.saveToSp(context, "second"));
        assertEquals("second", SpUtils.getStringFromSp(context));
    }
}
