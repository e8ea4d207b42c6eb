/*
 * Asks for an image as soon as it starts and decodes the chosen one into a static bitmap. It opens
 * Secondpage only when decoding produced a bitmap, and it finishes itself in every case.
 */
package com.vellenia.photowaterreflection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

public class Mainpage extends Activity {
	static Bitmap image1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				image1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// decodeStream returns null for bytes that are not an image, so an unreadable pick
			// opens nothing.
			if (image1 != null) {
				startActivity(new Intent(this, Secondpage.class));
			}
		}
		finish();
	}
}
