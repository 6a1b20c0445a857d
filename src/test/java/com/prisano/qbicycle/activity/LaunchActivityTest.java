/*
 * Covers LaunchActivity's startup paths. When the app's version matches the server's, the screen
 * saves the launch picture to external storage, shows cmobile, and then starts
 * BicycleQueryActivity and finishes. When the server reports 2.0, it shows the update view and
 * downloads the package, with the progress bar's maximum equal to the package length, and finishes
 * after starting an install intent. With no external storage, the package must be readable by
 * others but writable by neither others nor its folder. Without Wi-Fi, it shows an alert and
 * closes. Timed steps use Host.advance, and background results are waited for with Host.waitUntil.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void sameVersionCachesPicturesThenOpensMainScreen() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Host.settle();
		Host.advance(2000);
		final File startImage = new File(Environment.getExternalStorageDirectory(), "QBicycle/image/StartImageFile.png");
		// The picture is written in the background, so the test waits for the file rather than
		// assuming it exists after a fixed time.
		Host.waitUntil("the launch picture", new Host.Condition() {
			public boolean holds() {
				return startImage.exists();
			}
		});
		Host.advance(2000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cmobile).getVisibility());
		// The main screen is expected only after a total of 7000 ms advanced across the three
		// steps.
		Host.advance(3000);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BicycleQueryActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newerVersionDownloadsThePackageWithProgress() {
		BackendServer.setVersion("2.0");
		final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Host.settle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.updateview).getVisibility());
		Host.waitUntil("the install request", new Host.Condition() {
			public boolean holds() {
				return activity.isFinishing();
			}
		});
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install intent must carry the Android package MIME type for the installer to accept
		// it.
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.length() > 0);
		ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progressBar1);
		// The bar's maximum equals the file's byte count, so progress is measured in bytes
		// downloaded.
		assertEquals(apk.length(), progress.getMax());
	}

	@Test
	public void withoutCardThePackageStaysInAFolderOnlyTheAppWrites() throws Exception {
		// With external storage reported as removed, the download cannot use the card and must be
		// stored elsewhere.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		BackendServer.setVersion("2.0");
		final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Host.waitUntil("the install request", new Host.Condition() {
			public boolean holds() {
				return activity.isFinishing();
			}
		});
		File apk = new File(shadowOf(activity).getNextStartedActivity().getData().getPath());
		// The test waits for the read permission because it may be granted after the install
		// intent has been started.
		Host.waitUntil("the package readable by the installer", new Host.Condition() {
			public boolean holds() {
				return permissions(apk).contains(PosixFilePermission.OTHERS_READ);
			}
		});
		assertFalse(permissions(apk).contains(PosixFilePermission.OTHERS_WRITE));
		// The folder is checked too: a folder others could write would let the package be
		// replaced, even if the file itself is protected.
		assertFalse(permissions(apk.getParentFile()).contains(PosixFilePermission.OTHERS_WRITE));
	}

	/**
	 * Turns an IOException into an AssertionError so the helper can be used inside
	 * Condition.holds, which cannot throw checked exceptions; it needs a file system with POSIX
	 * permissions.
	 */
	private static Set<PosixFilePermission> permissions(File file) {
		try {
			return Files.getPosixFilePermissions(file.toPath());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void withoutWifiTellsTheUserAndCloses() {
		Host.setWifi(false);
		final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only part of the alert message is checked, through contains.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("您的网络未连接"));
		Host.waitUntil("the screen to close", new Host.Condition() {
			public boolean holds() {
				return activity.isFinishing();
			}
		});
	}
}
