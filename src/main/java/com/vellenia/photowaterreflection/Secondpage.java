/*
 * Shows the image held in Mainpage.image1 above an upside-down mirror copy of it, which forms a
 * water reflection, with an animation in a third view and ad banners around them. onCreate builds
 * both bitmaps once. The two title-bar buttons each take a snapshot of the llayout container and
 * write it as a timestamped PNG under the public DCIM folder. Save asks the media scanner to index
 * the file and then opens it in a viewer, while share hands the file's URI to a send chooser. The
 * lifecycle overrides pass pause, resume and destroy on to the banner.
 */
package com.vellenia.photowaterreflection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;

public class Secondpage extends Activity {
	Button save, share;
	ImageView picshow, picshow1, picshow2;
	Bitmap image;
	AnimationDrawable myAnimationDrawable;
	private StartAppAd startAppAd;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout can only be set
		// after it, which is why the titlebar layout is applied further down.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID","YOUR_APP_ID", false);
		 setContentView(R.layout.secondpage);
		 adView = new AdView(this);
		    adView.setAdSize(AdSize.BANNER);
		    adView.setAdUnitId(AD_UNIT_ID);
		    LinearLayout layout = (LinearLayout) this.findViewById(R.id.linearLayout);
		    layout.addView(adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		StartAppAd.showSlider(this);
		startAppAd = new StartAppAd(this);

		picshow = (ImageView) findViewById(R.id.imageView);
		picshow1 = (ImageView) findViewById(R.id.imageView1);

		picshow2 = (ImageView) findViewById(R.id.imageView2);
		save = (Button) findViewById(R.id.titlebarButton);
		share = (Button) findViewById(R.id.titlebarButton1);

		
		// The layout must give imageView2 an AnimationDrawable, or this cast throws.
		myAnimationDrawable = (AnimationDrawable) picshow2.getDrawable();
		myAnimationDrawable.start();
		picshow2.setScaleType(ImageView.ScaleType.FIT_XY);
		// This is a static bitmap from Mainpage; it must be set before this activity opens, or
		// getWidth throws a NullPointerException.
		image = Mainpage.image1;
		int width = image.getWidth();
		int height = image.getHeight();

		Matrix matrix = new Matrix();

		// With an identity matrix, the pixels keep their position and size.
		Bitmap copy = Bitmap.createBitmap(image, 0, 0, width, height,
				matrix, false);

		picshow.setImageBitmap(copy);
		picshow.setScaleType(ImageView.ScaleType.FIT_XY);

		Matrix matrix1 = new Matrix();

		// Rotating 180 degrees flips both axes and the mirror then undoes the horizontal flip, so
		// a point (x, y) goes to (-x, -y) and then to (x, -y), which is a vertical flip only.
		// createBitmap shifts the result back to the origin, so the reflection keeps the same
		// width and height.
		matrix1.preRotate(180);
		matrix1.postScale(-1, 1);

		Bitmap reflection = Bitmap.createBitmap(image, 0, 0, width,
				height, matrix1, false);

		picshow1.setImageBitmap(reflection);
		picshow1.setScaleType(ImageView.ScaleType.FIT_XY);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				// Each tap shows the loaded interstitial and then loads the next one.
				startAppAd.showAd();
				startAppAd.loadAd();

				LinearLayout ll = (LinearLayout) findViewById(R.id.llayout);
				// The drawing cache renders the views inside llayout as they are laid out on
				// screen, so the saved image matches what the user sees.
				ll.setDrawingCacheEnabled(true);
				Bitmap bmp = Bitmap.createBitmap(ll.getDrawingCache());

				File dir = new File(Environment.getExternalStoragePublicDirectory
						   (Environment.DIRECTORY_DCIM), "PWR");
				
				// The millisecond timestamp keeps file names distinct; a second tap within the
				// same millisecond reuses the name, and FileOutputStream overwrites that file.
				String t = System.currentTimeMillis() + "";
				// The path is built by string concatenation with no separator, so the file lands
				// in DCIM as "PWR<millis>.png" next to the PWR folder, not inside it.
				File file = new File(dir + t + ".png");
				try {
					if (!file.exists()) {
						file.createNewFile();
					}

					try (FileOutputStream ostream = new FileOutputStream(file)) {
						// PNG is lossless, so the quality argument of 10 does not change the
						// output.
						bmp.compress(Bitmap.CompressFormat.PNG, 10, ostream);
						ostream.flush();
					}

					ll.invalidate();
					Toast.makeText(getApplicationContext(),getString(R.string.saved),Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					// Returning here skips the media scan, but the finally block still turns the
					// cache off first.
					return;
				} finally {
					ll.setDrawingCacheEnabled(false);

				}
				String[] file_path = new String[] { file.getAbsolutePath() };
				MediaScannerConnection.scanFile(Secondpage.this, file_path,
						new String[] { "image/*" },
						new MediaScannerConnection.OnScanCompletedListener() {

							@Override
							public void onScanCompleted(String path, Uri uri) {

								// This runs once scanning finishes and opens the new file in a
								// viewer through the URI the scanner assigned.
								Secondpage.this.startActivity(new Intent(
										Intent.ACTION_VIEW).setDataAndType(
										uri, "image/png"));

							}
						});

			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				startAppAd.showAd();
				startAppAd.loadAd();
				// These are the same snapshot-and-write steps as save, without the toast or the
				// media scan.
				LinearLayout ll = (LinearLayout) findViewById(R.id.llayout);
				ll.setDrawingCacheEnabled(true);
				Bitmap bmp = Bitmap.createBitmap(ll.getDrawingCache());

				File dir = new File(Environment.getExternalStoragePublicDirectory
						   (Environment.DIRECTORY_DCIM), "PWR");
				String t = System.currentTimeMillis() + "";
				File file = new File(dir + t + ".png");
				try {
					if (!file.exists()) {
						file.createNewFile();
					}

					try (FileOutputStream ostream = new FileOutputStream(file)) {
						bmp.compress(Bitmap.CompressFormat.PNG, 10, ostream);
						ostream.flush();
					}

					ll.invalidate();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				} finally {
					ll.setDrawingCacheEnabled(false);

				}

				// A file URI of the written PNG is attached as the send stream, and the chooser
				// lets the user pick the target app.
				Uri u = Uri.fromFile(file);

				Intent intent = new Intent(Intent.ACTION_SEND);
				
				intent.setType("image/png");
				
				intent.putExtra(Intent.EXTRA_STREAM, u);

				startActivity(Intent.createChooser(intent,getString(R.string.share)));

			}
		});
	}

	@Override
	protected void onResume() {
		// adView is created in onCreate, and this null check covers any call made before it
		// exists.
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
