/*
 * Robolectric tests drive Mainpage through a simulated image pick. A helper captures the picker
 * request, serves the given bytes under a content URI, delivers the result and checks that the
 * page is finishing, and each test then inspects what was started.
 */
package com.vellenia.photowaterreflection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainpageTest {
	/**
	 * Clears the static bitmap first, so a value left by an earlier test cannot make a failed pick
	 * look successful.
	 */
	private ShadowActivity pick(int resultCode, byte[] data) {
		Mainpage.image1 = null;
		Mainpage page = Robolectric.setupActivity(Mainpage.class);
		Intent ask = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
		assertEquals("image/*", ask.getType());
		Uri uri = Uri.parse("content://photos/1");
		// The resolver shadow returns these bytes when openInputStream is called for this URI.
		shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
		shadowOf(page).receiveResult(ask, resultCode, new Intent().setData(uri));
		assertTrue(page.isFinishing());
		return shadowOf(page);
	}

	@Test
	public void pickedPhotoOpensSecondpage() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4x6 PNG, whose height of 6 checked below shows that the decoded bitmap was stored.
		Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ShadowActivity page = pick(Activity.RESULT_OK, png.toByteArray());
		assertEquals(Secondpage.class.getName(), page.getNextStartedActivity().getComponent().getClassName());
		assertEquals(6, Mainpage.image1.getHeight());
	}

	@Test
	public void cancelledOrUnreadablePickOpensNothing() {
		assertNull(pick(Activity.RESULT_CANCELED, new byte[0]).getNextStartedActivity());
		// Three arbitrary bytes are not an image, so decoding yields null even with RESULT_OK.
		assertNull(pick(Activity.RESULT_OK, new byte[] {1, 2, 3}).getNextStartedActivity());
	}
}
