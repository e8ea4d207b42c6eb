/*
 * Robolectric tests for Secondpage seed the shared bitmap before each test. They check the photo,
 * its reflection and the running animation, then saving the layout as a PNG in DCIM with a toast
 * and media scan, a save that fails, and sharing the saved file through a chooser.
 */
package com.vellenia.photowaterreflection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import java.io.File;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SecondpageTest {
	private Secondpage page;

	@Before
	public void showPhoto() {
		// Pixels fill row by row at width 1, so red is the top pixel and blue the bottom, and the
		// two colours make any flip visible.
		Mainpage.image1 = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 1, 2, Bitmap.Config.ARGB_8888);
		page = Robolectric.setupActivity(Secondpage.class);
	}

	private File written() {
		// Only names of PWR, then digits, then .png count, and exactly one must exist.
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles((dir, name) -> name.matches("PWR\\d+\\.png"));
		assertEquals(1, files.length);
		return files[0];
	}

	@Test
	public void showsPhotoAboveItsReflection() {
		assertEquals(Color.RED, ((BitmapDrawable) page.picshow.getDrawable()).getBitmap().getPixel(0, 0));
		Bitmap reflection = ((BitmapDrawable) page.picshow1.getDrawable()).getBitmap();
		// The rows are swapped here, with blue first and red second, so the reflection is the
		// photo flipped vertically.
		assertEquals(Color.BLUE, reflection.getPixel(0, 0));
		assertEquals(Color.RED, reflection.getPixel(0, 1));
		assertTrue(page.myAnimationDrawable.isRunning());
	}

	@Test
	public void saveWritesPictureToDcim() throws Exception {
		page.save.performClick();
		File file = written();
		byte[] png = Files.readAllBytes(file.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
		View layout = page.findViewById(R.id.llayout);
		// The saved picture has the layout's size, so it captures the whole layout rather than the
		// photo alone.
		assertEquals(layout.getWidth(), saved.getWidth());
		assertEquals(layout.getHeight(), saved.getHeight());
		assertEquals(Color.RED, saved.getPixel(0, 0));
		assertEquals(page.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
	}

	@Test
	public void failedSaveScansNothing() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Replacing DCIM with a link into /proc makes writing fail, so no path may reach the media
		// scanner.
		dcim.delete();
		Files.createSymbolicLink(dcim.toPath(), Paths.get("/proc"));
		page.save.performClick();
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
	}

	@Test
	public void shareHandsOnWrittenPicture() {
		page.share.performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(page.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The stream must point at the single DCIM file, which therefore exists after a share
		// click.
		assertEquals(Uri.fromFile(written()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
