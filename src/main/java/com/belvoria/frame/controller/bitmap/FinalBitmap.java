package com.belvoria.frame.controller.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDecoder;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.controller.bitmap.bmp.download.SimpleDownloader;
import com.belvoria.frame.util.Md5Util;
import com.belvoria.util.log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：内存缓存 → 磁盘缓存 → 网络（http/https）或本地文件（路径、file://、content://），
 * 在子线程解码，回到主线程显示到 ImageView
 */
public class FinalBitmap {

	/**
	 * Square decode target, in pixels, used by displayThumbnail.
	 */
	private static final int THUMBNAIL_SIZE = 240;

	private static FinalBitmap mInstance;

	private final Context context;
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	private final LruCache<String, Bitmap> memoryCache;
	private final ImageCache mImageCache;
	/**
	 * Loads and background clears share these four threads, so a clear waits in the queue behind
	 * pending loads.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SimpleDownloader downloader = new SimpleDownloader();
	/** 每个 ImageView 当前要显示的地址，避免复用的控件显示旧图 */
	private final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

	private FinalBitmap(Context context) {
		this.context = context;
		// The budget in bytes is an eighth of the heap limit. A 256 MB limit gives 32 MB, about
		// four 1080x1920 ARGB_8888 bitmaps of 8,294,400 bytes each.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts bytes per row times height, so entries are measured in the same unit as
				// the budget.
				return value.getRowBytes() * value.getHeight();
			}
		};
		// The directory is only created on the first disk write.
		mImageCache = new ImageCache(new File(context.getCacheDir(), "images"));
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The default decode target is the screen size, so large sources are sampled down but
		// never below the display in both dimensions.
		defaultConfig.setBitmapWidth(dm.widthPixels);
		defaultConfig.setBitmapHeight(dm.heightPixels);
	}

	public static synchronized FinalBitmap create(Context ctx) {
		if (mInstance == null) {
			// The application context keeps the instance from holding an Activity. The ctx passed
			// to later calls is ignored.
			mInstance = new FinalBitmap(ctx.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * @return 默认配置的副本，调用者可自行修改
	 */
	public BitmapDisplayConfig loadDefautConfig() {
		return defaultConfig.copy();
	}

	public ImageCache getmImageCache() {
		return mImageCache;
	}

	public void display(ImageView imageView, String uri) {
		doDisplay(imageView, uri, defaultConfig, null);
	}

	public void display(ImageView imageView, String uri, int loadingRes, int loadfailRes) {
		BitmapDisplayConfig config = loadDefautConfig();
		config.setLoadingBitmapRes(loadingRes);
		config.setLoadfailBitmapRes(loadfailRes);
		doDisplay(imageView, uri, config, null);
	}

	public void display(ImageView imageView, String uri, BitmapDisplayConfig config) {
		doDisplay(imageView, uri, config, null);
	}

	public void display(ImageView imageView, String uri, BitmapDisplayConfig config, BitmapCallBack callBack) {
		doDisplay(imageView, uri, config, callBack);
	}

	/**
	 * 以缩略图尺寸解码显示
	 */
	public void displayThumbnail(ImageView imageView, String uri, BitmapDisplayConfig config) {
		// A null config falls back to the default. Because size is part of the key, thumbnails and
		// full-size images of one uri are cached separately.
		BitmapDisplayConfig thumb = (config == null ? defaultConfig : config).copy();
		thumb.setBitmapWidth(THUMBNAIL_SIZE);
		thumb.setBitmapHeight(THUMBNAIL_SIZE);
		doDisplay(imageView, uri, thumb, null);
	}

	/**
	 * 内存缓存中（任意尺寸）或磁盘缓存中的图片，没有时为 null
	 */
	public Bitmap getBitmapFromCache(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		synchronized (memoryCache) {
			// A prefix match on uri plus '#' finds a variant of any size or corner radius. When
			// several exist, the first one in snapshot order is returned.
			for (Map.Entry<String, Bitmap> entry : memoryCache.snapshot().entrySet()) {
				if (entry.getKey().startsWith(uri + "#")) {
					return entry.getValue();
				}
			}
		}
		// The disk fallback decodes at screen size and does not add the result to the memory
		// cache.
		byte[] data = mImageCache.getFromDiskCache(uri);
		return data == null ? null : BitmapDecoder.decodeByteArray(data, defaultConfig.getBitmapWidth(),
				defaultConfig.getBitmapHeight());
	}

	public void clearCache() {
		memoryCache.evictAll();
	}

	public void clearDiskCache() {
		mImageCache.clearDiskCache();
	}

	public void clearCacheInternalInBackgroud() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				clearCache();
			}
		});
	}

	public void clearDiskCacheInBackgroud() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				clearDiskCache();
			}
		});
	}

	private void doDisplay(final ImageView imageView, final String uri, BitmapDisplayConfig displayConfig,
						   final BitmapCallBack callBack) {
		if (imageView == null) {
			return;
		}
		// A copy, so changes the caller makes after this call do not reach the pending load; only
		// a null config uses the shared default directly.
		final BitmapDisplayConfig config = displayConfig == null ? defaultConfig : displayConfig.copy();
		if (TextUtils.isEmpty(uri)) {
			// Removing the mapping makes any in-flight load for this view be discarded when it
			// finishes.
			viewUrls.remove(imageView);
			imageView.setImageDrawable(null);
			showFail(imageView, config);
			return;
		}
		// For example, uri U at 240x240 with 8px corners gives the key U#240x240r8, so each size
		// and radius is cached separately.
		final String key = uri + "#" + config.getBitmapWidth() + "x" + config.getBitmapHeight() + "r" + config.getCornerPx();
		// Recorded before the cache check, so an older request still running for this view is
		// discarded when it is delivered.
		viewUrls.put(imageView, key);
		Bitmap cached = memoryCache.get(key);
		// A recycled bitmap cannot be drawn, so it is treated as a miss and loaded again.
		if (cached != null && !cached.isRecycled()) {
			imageView.setImageBitmap(cached);
			if (callBack != null) {
				callBack.loadOver(uri, imageView);
			}
			return;
		}
		showLoading(imageView, config);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri, config);
				if (bitmap != null) {
					// Cached even if the view has since moved on, so the next request for this key
					// is served from memory.
					memoryCache.put(key, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The result is stale if the view was rebound to another key or cleared in
						// the meantime. The WeakHashMap lets collected views drop out on their
						// own.
						if (!key.equals(viewUrls.get(imageView))) {
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
							if (callBack != null) {
								callBack.loadOver(uri, imageView);
							}
						} else {
							showFail(imageView, config);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String uri, BitmapDisplayConfig config) {
		// Disk entries are keyed by the uri alone, so one stored download serves every size and
		// corner radius.
		byte[] data = mImageCache.getFromDiskCache(uri);
		if (data == null) {
			// Only http/https results are written to disk; local sources are read again on each
			// miss.
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				data = downloader.download(uri);
				if (data != null) {
					mImageCache.addToDiskCache(uri, data);
				}
			} else {
				data = readLocal(uri);
			}
		}
		if (data == null) {
			return null;
		}
		// A failed decode returns null, which leads to the fail image.
		Bitmap bitmap = BitmapDecoder.decodeByteArray(data, config.getBitmapWidth(), config.getBitmapHeight());
		if (bitmap != null && config.getCornerPx() > 0) {
			// Rounding draws into a new ARGB_8888 bitmap, and only the rounded one is cached.
			bitmap = roundCorner(bitmap, config.getCornerPx());
		}
		return bitmap;
	}

	private byte[] readLocal(String uri) {
		InputStream in = null;
		try {
			if (uri.startsWith("content://")) {
				in = context.getContentResolver().openInputStream(Uri.parse(uri));
			} else {
				String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
				File file = new File(path);
				if (!file.exists()) {
					return null;
				}
				in = new FileInputStream(file);
			}
			// openInputStream can return null.
			if (in == null) {
				return null;
			}
			return readAll(in);
		} catch (IOException e) {
			// A missing content uri surfaces here as FileNotFoundException, which is an
			// IOException, so it ends as a null result and the fail image.
			Logs.logE(e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logs.logE(e);
				}
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		// Reads 8 KB at a time until the end of the stream (-1).
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static Bitmap roundCorner(Bitmap source, int cornerPx) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The CLAMP shader paints the source inside the rounded rectangle, and pixels outside the
		// corners stay transparent. cornerPx is used as both the x and the y radius.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), cornerPx, cornerPx, paint);
		return output;
	}

	private void showLoading(ImageView imageView, BitmapDisplayConfig config) {
		// The loading bitmap wins over the resource id. With neither set, the view is cleared so
		// no earlier image shows during the load.
		if (config.getLoadingBitmap() != null) {
			imageView.setImageBitmap(config.getLoadingBitmap());
		} else if (config.getLoadingBitmapRes() != 0) {
			imageView.setImageResource(config.getLoadingBitmapRes());
		} else {
			imageView.setImageDrawable(null);
		}
	}

	private void showFail(ImageView imageView, BitmapDisplayConfig config) {
		// With no fail image configured, the view keeps whatever it currently shows.
		if (config.getLoadfailBitmap() != null) {
			imageView.setImageBitmap(config.getLoadfailBitmap());
		} else if (config.getLoadfailBitmapRes() != 0) {
			imageView.setImageResource(config.getLoadfailBitmapRes());
		}
	}

	/**
	 * 磁盘缓存：每个地址一个文件，文件名为地址的 MD5
	 */
	public static class ImageCache {

		private final File dir;

		ImageCache(File dir) {
			this.dir = dir;
		}

		private File fileOf(String uri) {
			return new File(dir, new Md5Util().MD5(uri));
		}

		/**
		 * All three methods lock this cache object, so a write and a read from different pool
		 * threads never overlap.
		 */
		public synchronized void addToDiskCache(String uri, byte[] data) {
			if (uri == null || data == null) {
				return;
			}
			if (!dir.exists()) {
				// A failed mkdirs surfaces as an IOException on the open below, which is logged
				// and the write skipped.
				dir.mkdirs();
			}
			FileOutputStream out = null;
			try {
				// Opened without append, so an existing entry for the same uri is overwritten.
				out = new FileOutputStream(fileOf(uri));
				out.write(data);
			} catch (IOException e) {
				Logs.logE(e);
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Logs.logE(e);
					}
				}
			}
		}

		public synchronized byte[] getFromDiskCache(String uri) {
			File file = fileOf(uri);
			if (!file.exists()) {
				return null;
			}
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				return readAll(in);
			} catch (IOException e) {
				Logs.logE(e);
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Logs.logE(e);
					}
				}
			}
		}

		public synchronized void clearDiskCache() {
			// listFiles returns null when the directory does not exist yet. Only the files inside
			// are deleted; the directory stays.
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}
}
