/*
 * Headless activity that runs one camera, gallery or crop round for a photo or a video and hands
 * the resulting URIs back through a ResultContainer. newIntent packs the mode, container and clip
 * shape into extras. onCreate reads them and plans output URIs, or restores them after recreation.
 * onResume starts the external activity once. onActivityResult handles each request code, may
 * chain a crop request, then stores a CaptureResult through ResultManager and finishes. The
 * photoUri, movieUri and cropPhotoUri fields are rewritten step by step along this path, so each
 * handler depends on what the earlier step left in them.
 */
package com.galratix.idol.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.galratix.idol.R;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.joda.time.DateTime;

/**
 * Must be launched through newIntent, because onCreate casts the three extras without checking
 * them and dereferences the capture mode.
 */
public class MediaCaptureActivity
		extends GuiceInjectedActivity
		implements GuiceInjectedActivity.UnsupportAutoInject {

	/**
	 * Intent extra keys shared by newIntent and onCreate; the container extra is the object that
	 * later carries the CaptureResult.
	 */
	private static final String EXTRA_KEY_CAPTURE_MODE   = "CAPTURE_MODE";
	private static final String EXTRA_KEY_CAPTURE_RESULT = "CAPTURE_RESULT";
	private static final String EXTRA_KEY_CLIP_MODE      = "CLIP_MODE";

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate, so the planned and
	 * returned URIs survive activity recreation while an external app is in front.
	 */
	private static final String BUNDLE_KEY_INITIALIZED    = "INITIALIZED";
	private static final String BUNDLE_KEY_CROP_PHOTO_URI = "CROP_PHOTO_URI";
	private static final String BUNDLE_KEY_PHOTO_URI      = "PHOTO_URI";
	private static final String BUNDLE_KEY_PHOTO_FILE     = "PHOTO_FILE";
	private static final String BUNDLE_KEY_MOVIE_URI      = "MOVIE_URI";

	/**
	 * Request codes that onActivityResult branches on; the crop code is used only after a capture
	 * or pick has succeeded.
	 */
	private static final int REQUEST_CODE_IMAGE       = 100;
	private static final int REQUEST_CODE_VIDEO       = 101;
	private static final int REQUEST_CODE_PICK_IMAGE  = 102;
	private static final int REQUEST_CODE_CROP        = 103;
	private static final int REQUEST_CODE_PICK_MOVIE  = 104;

	/**
	 * A photo URI starting with this prefix wraps a percent-encoded content URI, which
	 * convertToContentUri pulls out before cropping.
	 */
	private static final String SCHEME_GOOGLE_PHOTO_URI = "content://com.google.android.apps.photos.contentprovider";

	/**
	 * Subfolder of the public Pictures directory that receives planned capture files and crop
	 * output files.
	 */
	private static final String MEDIA_CONTENT_FOLDER_NAME = "yell_plus";

	private static final String MEDIA_FILE_TYPE_IMAGE = ".jpg";
	private static final String MEDIA_FILE_TYPE_MOVIE = ".mp4";

	private static final String MEDIA_MIME_TYPE_IMAGE = "image/jpeg";

	private static final String MEDIA_PICK_SET_TYPE_IMAGE = "image/*";
	private static final String MEDIA_PICK_SET_TYPE_MOVIE = "video/*";

	/**
	 * A 1:1 ratio, used for CLIP_SQUARE and for source images whose width equals their height.
	 */
	private static final int MEDIA_CROP_ASPECT_X = 1;
	private static final int MEDIA_CROP_ASPECT_Y = 1;

	/**
	 * Saved to the bundle, so a recreated activity does not start the external app a second time.
	 */
	private boolean initialized = false;
	/**
	 * Set after the external activity starts and cleared when a crop is chained. It is not saved
	 * to the bundle.
	 */
	private boolean finishing   = false;

	private ResultContainer<CaptureResult> resultContainer;
	private CaptureMode                    captureMode;
	private ClipMode                       clipMode;

	/**
	 * photoFile is the planned image file and is set only for IMAGE outputs. The URIs are
	 * overwritten as results arrive, for example from a file URI to a MediaStore row URI and then
	 * to a bare path.
	 */
	private File photoFile;
	private Uri  photoUri;
	private Uri  cropPhotoUri;
	private Uri  movieUri;

	/**
	 * Uses CLIP_RECTANGLE, so openCrop picks the crop ratio from the image's own shape.
	 */
	public static Intent newIntent(Context context, CaptureMode cap, ResultContainer<CaptureResult> container) {
		return newIntent(context, cap, container, ClipMode.CLIP_RECTANGLE);
	}

	public static Intent newIntent(Context context, CaptureMode cap, ResultContainer<CaptureResult> container, ClipMode clip) {
		Intent intent = new Intent(context, MediaCaptureActivity.class);
		intent.putExtra(EXTRA_KEY_CAPTURE_MODE, cap);
		intent.putExtra(EXTRA_KEY_CAPTURE_RESULT, container);
		intent.putExtra(EXTRA_KEY_CLIP_MODE, clip);
		return intent;
	}

	/**
	 * The media type of each mode decides whether onCreate plans a movie URI, whether
	 * onSaveInstanceState saves it, and what CaptureResult reports.
	 */
	public enum CaptureMode {
		PHOTO_CAPTURE(MediaType.IMAGE), // カメラ
		PHOTO_GALLERY(MediaType.IMAGE), // ギャラリー
		MOVIE_CAPTURE(MediaType.MOVIE), // カメラ
		MOVIE_GALLERY(MediaType.MOVIE); // ギャラリー

		private MediaType mediaType;

		CaptureMode(MediaType type) {
			mediaType = type;
		}

		public MediaType getMediaType() {
			return mediaType;
		}
	}

	/**
	 * CLIP_SQUARE forces a 1:1 crop. CLIP_RECTANGLE lets openCrop choose 1:1, 4:3 or 3:4 from the
	 * source bounds.
	 */
	public enum ClipMode {
		CLIP_RECTANGLE,
		CLIP_SQUARE
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are read on every creation, including recreation, because they are not copied
		// into the saved state.
		Intent extras = getIntent();
		captureMode = (CaptureMode) extras.getSerializableExtra(EXTRA_KEY_CAPTURE_MODE);
		resultContainer = (ResultContainer<CaptureResult>) extras.getSerializableExtra(EXTRA_KEY_CAPTURE_RESULT);
		clipMode = (ClipMode) extras.getSerializableExtra(EXTRA_KEY_CLIP_MODE);

		if (savedInstanceState != null) {
			initialized = savedInstanceState.getBoolean(BUNDLE_KEY_INITIALIZED);
			photoUri = savedInstanceState.getParcelable(BUNDLE_KEY_PHOTO_URI);
			photoFile = (File) savedInstanceState.getSerializable(BUNDLE_KEY_PHOTO_FILE);
			movieUri = savedInstanceState.getParcelable(BUNDLE_KEY_MOVIE_URI);
			cropPhotoUri = savedInstanceState.getParcelable(BUNDLE_KEY_CROP_PHOTO_URI);
		} else {
			// A photo URI is planned for every mode. The movie branches reuse its file name for
			// the video thumbnail.
			photoUri = getOutputMediaFileUri(MediaType.IMAGE);
			if (captureMode.getMediaType() == MediaType.MOVIE) {
				movieUri = getOutputMediaFileUri(MediaType.MOVIE);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(BUNDLE_KEY_PHOTO_URI, photoUri);
		outState.putSerializable(BUNDLE_KEY_PHOTO_FILE, photoFile);
		outState.putParcelable(BUNDLE_KEY_CROP_PHOTO_URI, cropPhotoUri);
		outState.putBoolean(BUNDLE_KEY_INITIALIZED, initialized);
		// The movie URI is saved only for movie modes, matching when onCreate creates it.
		if (captureMode.getMediaType() == MediaType.MOVIE) {
			outState.putParcelable(BUNDLE_KEY_MOVIE_URI, movieUri);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Once an external activity has been started, a later resume that onActivityResult did not
		// reset ends this screen.
		if (finishing) {
			finish();
		}

		// Guards against relaunching on every resume; only the first resume of a fresh instance
		// gets past this point.
		if (initialized) {
			return;
		}

		initialized = true;

		Intent intent = new Intent();

		// 呼び出し元の種別別に処理を分岐
		switch (captureMode) {
			case PHOTO_CAPTURE:
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// The camera writes to this planned URI. On API levels above M it is a
				// FileProvider URI, as built in getOutputMediaFileUri.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 3L * 1024 * 1024); // Max datasize 3MB.
				try {
					startActivityForResult(intent, REQUEST_CODE_IMAGE);
				} catch (SecurityException e) {
					// Security Exception: no permission provided.
					Logger.t(e);
				}
				break;
			case PHOTO_GALLERY:
				intent.setAction(Intent.ACTION_PICK);
				intent.setType(MEDIA_PICK_SET_TYPE_IMAGE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 3 * 1024 * 1024); // Max datasize 3MB.
				intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
				startActivityForResult(Intent.createChooser(intent, getString(R.string.timeline_post_file_select)), REQUEST_CODE_PICK_IMAGE);
				break;
			case MOVIE_CAPTURE:
				intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
				// 22L * 1024 * 1024 = 23,068,672 bytes.
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 22L * 1024 * 1024); // Max datasize 22MB.
				try {
					startActivityForResult(intent, REQUEST_CODE_VIDEO);
				} catch (SecurityException e) {
					// Security Exception: no permission provided.
					Logger.t(e);
				}
				break;
			case MOVIE_GALLERY:
				intent.setAction(Intent.ACTION_PICK);
				intent.setType(MEDIA_PICK_SET_TYPE_MOVIE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, movieUri);
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 22 * 1024 * 1024); // Max datasize 22MB.
				intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
				startActivityForResult(Intent.createChooser(intent, getString(R.string.timeline_post_file_select)), REQUEST_CODE_PICK_MOVIE);
				break;
		}
		// Set after the switch even when a SecurityException kept the activity from starting.
		finishing = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked here. Each branch instead decides success from whether the
		// media can be read.
		if (requestCode == REQUEST_CODE_IMAGE) {
			if (data != null && data.getData() != null) {
				// A URI returned by the camera takes priority over the planned EXTRA_OUTPUT
				// location.
				photoUri = data.getData();
			}
			// The bitmap is validated by decoding it. An unreadable or missing image ends the
			// screen without storing any result.
			if (!isBitmapValid(photoUri)) { // 写真が撮れない場合
				finish();
				return;
			}
			Uri uri = photoUri; // photoUri は下で MediaStore の URI に置き換わるため、元の URI を保持する

			DateTime now = DateTime.now();
			// photoFile comes from the planned output, even if the camera returned a different URI
			// in data.
			String title = photoFile.getName();
			String path  = photoFile.getAbsolutePath();

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, title);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
			values.put(MediaStore.Images.Media.MIME_TYPE, MEDIA_MIME_TYPE_IMAGE);
			values.put(MediaStore.Images.ImageColumns.DATA, path);
			values.put(MediaStore.Images.Media.DATE_TAKEN, now.getMillis());
			// photoUri becomes the new MediaStore row URI. openCrop then resolves that row's DATA
			// column to read the image size.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// The original URI is passed so that, on API levels above M, the crop tool gets the
			// FileProvider URI it was granted. A true result means the crop was started and the
			// result waits for REQUEST_CODE_CROP.
			if (openCrop(uri)) {
				finishing = false;
				return;
			}
		} else if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			if (data != null && data.getData() != null) {
				photoUri = data.getData();
			}
			if (!isBitmapValid(photoUri)) { // 写真が選択できない場合
				finish();
				return;
			}
			// No temporary URI is passed, so the crop works on the picked URI itself, or on the
			// content URI unwrapped from it.
			if (openCrop(null)) {
				finishing = false;
				return;
			}
		} else if (requestCode == REQUEST_CODE_VIDEO) {
			if (data != null && data.getData() != null) {
				movieUri = data.getData();
			}
			// Content URIs are resolved to a file path through the DATA column, because
			// createVideoThumbnail needs a path. If the row has no path, the content URI is kept.
			if (movieUri.toString().startsWith("content://")) {
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(movieUri, proj, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst() && cursor.getString(0) != null) {
						movieUri = Uri.parse(cursor.getString(0));
					}
					cursor.close();
				}
			}
			// MINI_KIND is the reduced-size thumbnail. A null thumbnail means the video could not
			// be read, and the screen ends without a result.
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(movieUri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
			if (thumbnail == null) {
				finish();
				return;
			}
			FileOutputStream fos = null;
			try {
				// Only the file name of the planned image is reused, for example
				// IMG_<timestamp>.jpg. The thumbnail itself goes to the app-specific Pictures
				// directory at JPEG quality 100.
				File reuseFile = new File(photoUri.getPath());
				File output = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), reuseFile.getName());
				fos = new FileOutputStream(output);
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				// photoUri now points at the thumbnail, so a video result carries both the video
				// path and a preview image.
				photoUri = Uri.fromFile(output);
			} catch (FileNotFoundException e) {
				// the thumbnail is not saved; photoUri stays as it is
			}  finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						// Close Quietly
					}
				}
				thumbnail.recycle();
			}
		} else if (requestCode == REQUEST_CODE_PICK_MOVIE) {
			if (data != null && data.getData() != null) {
				movieUri = data.getData();
			}
			// Unlike the capture branch, a content URI with no resolvable path becomes null here,
			// which ends the screen below.
			if (movieUri.toString().startsWith("content://")) {
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(movieUri, proj, null, null, null);
				String moviePath = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						moviePath = cursor.getString(0);
					}
					cursor.close();
				}
				movieUri = moviePath != null ? Uri.parse(moviePath) : null;
			}
			if (movieUri == null) {
				finish();
				return;
			}
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(movieUri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
			if (thumbnail == null) {
				finish();
				return;
			}
			FileOutputStream fos = null;
			try {
				// Same thumbnail handling as the capture branch. photoUri still holds the URI
				// planned in onCreate, because no photo step ran for this mode.
				File reuseFile = new File(photoUri.getPath());
				File output = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), reuseFile.getName());
				fos = new FileOutputStream(output);
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				photoUri = Uri.fromFile(output);
			} catch (FileNotFoundException e) {
				// the thumbnail is not saved; photoUri stays as it is
			}  finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						// Close Quietly
					}
				}
				thumbnail.recycle();
			}
		} else if (requestCode == REQUEST_CODE_CROP) {
			// The crop succeeded only if its output file can be decoded. Otherwise photoUri keeps
			// whatever the capture or pick step and openCrop left in it.
			if (isBitmapValid(cropPhotoUri) && cropPhotoUri != null) {
				if (cropPhotoUri.toString().startsWith("content://")) {
					photoUri = cropPhotoUri;
				} else {
					// A file URI is reduced to a bare path Uri with no scheme, and that path is
					// stored in the DATA column of a new MediaStore row.
					photoUri = Uri.parse(cropPhotoUri.getPath());
					String filename = new File(photoUri.getPath()).getName();
					DateTime now = DateTime.now();
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, filename);
					values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
					values.put(MediaStore.Images.Media.MIME_TYPE, MEDIA_MIME_TYPE_IMAGE);
					values.put(MediaStore.Images.ImageColumns.DATA, photoUri.getPath());
					values.put(MediaStore.Images.Media.DATE_TAKEN, now.getMillis());
					// After the insert, photoUri is the MediaStore row URI for the cropped image.
					photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
			} else {
				// crop failed then use simple pick uri
				cropPhotoUri = null;
			}
		}

		// Reached after every request code, including a failed crop, and also after openCrop
		// returns false.
		setResult(RESULT_OK);

		CaptureResult result = new CaptureResult();
		result.setMediaType(captureMode.getMediaType());
		result.setPhotoUri(photoUri);
		result.setMovieUri(movieUri);
		resultContainer.setResult(result);
		// The container is passed on to ResultManager rather than through setResult data.
		getInjector().getInstance(ResultManager.class).putResult(resultContainer);
		finish();
	}

	/**
	 * Returns false when the stream cannot be opened or decoded. Content URIs are opened through
	 * the ContentResolver; any other URI is treated as a file path.
	 */
	@SuppressWarnings("ConstantConditions")
	private boolean isBitmapValid(Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		Bitmap bitmap                 = null;
		boolean isBitmapValid         = true;
		InputStream inputStreamBitmap = null;
		try {
			if (uri.toString().startsWith("content://")) {
				inputStreamBitmap = getContentResolver().openInputStream(uri);
			} else {
				inputStreamBitmap = new FileInputStream(uri.getPath());
			}
			// A null bitmap means the stream held no decodable image.
			bitmap = BitmapFactory.decodeStream(inputStreamBitmap);
			isBitmapValid = (bitmap != null);
		} catch (FileNotFoundException e) {
			// ignore
			return false;
		} finally {
			if (inputStreamBitmap != null) {
				try {
					inputStreamBitmap.close();
				} catch (IOException e) {
					Logger.t(e);
				}
			}
		}
		return isBitmapValid;
	}

	/**
	 * Returns true only when the crop activity was started. It also rewrites photoUri from a
	 * content URI to a file path as a side effect, and sets cropPhotoUri.
	 */
	@SuppressWarnings("ConstantConditions")
	private boolean openCrop(Uri temporaryPhotoUri) {
		try {
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			// On API levels above M, the URI permission flags let the crop app read the
			// FileProvider or content URI it is given.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}

			if (photoUri.toString().startsWith(SCHEME_GOOGLE_PHOTO_URI)) {
				Uri newUri = convertToContentUri(photoUri);
				if (newUri == null) {
					Logger.d("MediaCaptureActivity", "failed to convert. uri : " + photoUri.toString());
					return false;
				}
				cropIntent.setDataAndType(newUri, "image/*");
			} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && temporaryPhotoUri != null) {
				cropIntent.setDataAndType(temporaryPhotoUri, "image/*");
			} else {
				cropIntent.setDataAndType(photoUri, "image/*");
			}
			cropIntent.putExtra("crop", "true");

			// Resolve a content URI to its file path so the image size can be read below.
			if (photoUri.toString().startsWith("content://")) {
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
				// Only the first row is read. A null cursor or missing row throws, and the outer
				// catch turns that into a false return.
				cursor.moveToNext();
				String path = cursor.getString(0);
				cursor.close();
				photoUri = Uri.parse(path);
			}

			// In rectangle mode the source bounds choose the ratio. For example, 4000x3000 gives
			// 4:3, 3000x4000 gives 3:4, and 2000x2000 gives 1:1. If the file is missing, no ratio
			// extras are set.
			if (clipMode == ClipMode.CLIP_SQUARE) {
				cropIntent.putExtra("aspectX", MEDIA_CROP_ASPECT_X);
				cropIntent.putExtra("aspectY", MEDIA_CROP_ASPECT_Y);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream inputStreamBitmap = null;
				try {
					inputStreamBitmap = new FileInputStream(photoUri.getPath());
					BitmapFactory.decodeStream(inputStreamBitmap, null, options);
					if (options.outWidth == options.outHeight) {
						cropIntent.putExtra("aspectX", MEDIA_CROP_ASPECT_X);
						cropIntent.putExtra("aspectY", MEDIA_CROP_ASPECT_Y);
					} else if (options.outWidth > options.outHeight) {
						cropIntent.putExtra("aspectX", 4);
						cropIntent.putExtra("aspectY", 3);
					} else if (options.outWidth < options.outHeight) {
						cropIntent.putExtra("aspectX", 3);
						cropIntent.putExtra("aspectY", 4);
					}
				} catch (FileNotFoundException e) {
					Logger.t(e);
				} finally {
					if (inputStreamBitmap != null) {
						try {
							inputStreamBitmap.close();
						} catch (IOException e) {
							// A failed close aborts before the crop starts, and the caller falls
							// back to the uncropped image.
							return false;
						}
					}
				}
			}

			cropIntent.putExtra("scale", true);
			// With return-data false, the crop tool writes to EXTRA_OUTPUT instead of returning a
			// bitmap in the result Intent.
			cropIntent.putExtra("return-data", false);
			cropIntent.putExtra("setWallpaper", false);

			// Stored in a field and saved to the bundle, so the REQUEST_CODE_CROP branch can find
			// the output after recreation.
			cropPhotoUri = getOutputCropMediaFileUri();
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropPhotoUri);
			cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
			startActivityForResult(cropIntent, REQUEST_CODE_CROP);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private Uri getOutputCropMediaFileUri() {
		return Uri.fromFile(getOutputCropMediaFile());
	}

	/**
	 * Returns null when the folder can neither be found nor created.
	 */
	private File getOutputCropMediaFile() {
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				MEDIA_CONTENT_FOLDER_NAME
		);
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Logger.d("MyCameraApp", "failed to create directory");
			return null;
		}
		// The name has second resolution, so two calls within the same second produce the same
		// CROP_IMG_<yyyyMMdd_HHmmss>.jpg.
		String timeStamp = DateTime.now().toString("yyyyMMdd_HHmmss");
		return new File(mediaStorageDir.getPath() + File.separator + "CROP_IMG_" + timeStamp + MEDIA_FILE_TYPE_IMAGE);
	}

	/**
	 * Side effect: an IMAGE request also records the planned file in photoFile, which the capture
	 * branch later uses for the MediaStore title and path.
	 */
	private Uri getOutputMediaFileUri(MediaType mediaType) {
		File outputFile = getOutputMediaFile(mediaType);
		if (mediaType == MediaType.IMAGE) {
			photoFile = outputFile;
		}
		// Only camera photo capture on API levels above M uses the FileProvider. Every other case
		// returns a file URI.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && captureMode == CaptureMode.PHOTO_CAPTURE) {
			return FileProvider.getUriForFile(this, "com.galratix.sub.yell.provider", outputFile);
		} else {
			return Uri.fromFile(outputFile);
		}
	}

	/** Create a File for saving an image or video */
	private File getOutputMediaFile(MediaType type) {
		// Same folder as the crop output. Images get the IMG_ prefix and .jpg, movies get VID_ and
		// .mp4, and any other type returns null.
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				MEDIA_CONTENT_FOLDER_NAME
		);
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Logger.d("MyCameraApp", "failed to create directory");
			return null;
		}

		String timeStamp = DateTime.now().toString("yyyyMMdd_HHmmss");

		File mediaFile;
		if (type == MediaType.IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + MEDIA_FILE_TYPE_IMAGE);
		} else if (type == MediaType.MOVIE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + MEDIA_FILE_TYPE_MOVIE);
		} else {
			return null;
		}
		return mediaFile;
	}

	private Uri convertToContentUri(Uri uri) {
		String str = uri.toString();
		// If content%3 is absent, indexOf returns -1 and substring throws, which the catch in
		// openCrop turns into false.
		str = str.substring(str.indexOf("content%3"));
		str = str.substring(0, str.indexOf("/") + 1);

		Uri newUri = null;
		try {
			// Decoding turns %3A into a colon and %2F into a slash, which gives the inner content
			// URI.
			newUri = Uri.parse(URLDecoder.decode(str, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.t(e);
		}

		return newUri;
	}


	/**
	 * 撮影・選択結果を表す内部クラス
	 */
	public static class CaptureResult implements Serializable {
		/**
		 * Filled in at the end of onActivityResult. For movie modes photoUri holds the thumbnail
		 * image; for photo modes movieUri is null.
		 */
		private MediaType mediaType;
		private Uri       photoUri;
		private Uri       movieUri;

		public MediaType getMediaType() {
			return mediaType;
		}

		public void setMediaType(MediaType mediaType) {
			this.mediaType = mediaType;
		}

		public Uri getPhotoUri() {
			return photoUri;
		}

		public void setPhotoUri(Uri photoUri) {
			this.photoUri = photoUri;
		}

		public Uri getMovieUri() {
			return movieUri;
		}

		public void setMovieUri(Uri movieUri) {
			this.movieUri = movieUri;
		}

	}
}
