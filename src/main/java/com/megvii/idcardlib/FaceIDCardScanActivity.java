/*
 * Scans both sides of an ID card from the live camera preview and returns the cropped images to
 * the caller. Preview frames go into a one-slot queue, and a background DecodeThread takes each
 * frame, rotates it and maps the on-screen guide box into frame pixels. It then asks
 * IDCardQualityAssessment for a verdict and updates the indicator and titles through
 * runOnUiThread. The first valid result stores the front crop and portrait and switches the scan
 * to the back side. The second valid result sends all three images back through setResult and
 * finishes. The UI thread and the decoder share isFront, isDebugMode and the timing counters; six
 * rapid taps turn on a debug overlay.
 */
package com.megvii.idcardlib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.idcardlib.util.DialogUtil;
import com.megvii.idcardlib.util.ICamera;
import com.megvii.idcardlib.util.RotaterUtil;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardlib.view.IDCardIndicator;
import com.megvii.idcardlib.view.IDCardNewIndicator;
import com.megvii.idcardquality.IDCardQualityAssessment;
import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 身份证扫描界面
 */
@SuppressWarnings("deprecation")
public class FaceIDCardScanActivity extends Activity implements
		Camera.PreviewCallback, TextureView.SurfaceTextureListener {

	/**
	 * Request and result codes; of these, only INTO_IDCARDSCAN_BOTH is used here, as the result
	 * code in handleSuccess.
	 */
	public static final int INTO_IDCARDSCAN_PAGE = 1000;
	public static final int INTO_IDCARDSCAN_FRONT = 1001;
	public static final int INTO_IDCARDSCAN_BACK = 1002;
	public static final int INTO_IDCARDSCAN_BOTH = 1003;
    /**
     * Holds the front crop from the first valid result until handleSuccess sends it with the back
     * crop.
     */
    private static byte[] frontImg;
    private byte[] backImg;
    private byte[] portraitImg;
    /**
     * Tap counter and last tap time; launchDebugMode uses them to detect a burst of quick taps.
     */
    int continuousClickCount = 0;
	long lastClickMillis = 0;

	private IDCardIndicator mIdCardIndicator;
	private IDCardNewIndicator mNewIndicatorView;
	private TextView fps;
	private TextView logInfo;
	private TextView errorType;
	private TextView horizontalTitle;
	private TextView verticalTitle;
	private View debugRectangle;

	private Vibrator vibrator;
	private TextureView textureView;

	/**
	 * Built and initialised in initData and released in onDestroy once the decoder thread has
	 * stopped.
	 */
	private IDCardQualityAssessment idCardQualityAssessment = null;
	private IDCardAttr.IDCardSide mSide;
	private IDCardQualityResult.IDCardFailedType mLstErrType;
	private DecodeThread mDecoder = null;
	/**
	 * Created with capacity 1 in init, so at most one preview frame waits for the decoder.
	 */
	private BlockingQueue<byte[]> mFrameDataQueue;
	private ICamera mICamera;
	/**
	 * Thresholds copied from the assessor after a successful init; they stay 0 if init fails, and
	 * only mIsIDCard is read in this class.
	 */
	private float mInBound;
	private float mIsIDCard;
	private DialogUtil mDialogUtil;

	private boolean mIsVertical = false;
	private boolean isDebugMode = false;
	private boolean mHasSurface = false;
	/**
	 * Set to false by the decoder thread after a valid front; the UI runnables read it to pick the
	 * side named in the titles.
	 */
	private boolean isFront = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idcardscan_layout);

		init();
		initData();
	}
	
	private void init() {
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mSide = IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT;

		Intent intent = getIntent();
		// Defaults to portrait when the extra is absent; the flag picks the visible indicator, the
		// title and the screen orientation.
		mIsVertical = intent.getBooleanExtra("isvertical", true);
		mICamera = new ICamera(mIsVertical);
		mDialogUtil = new DialogUtil(this);

		textureView = (TextureView) findViewById(R.id.idcardscan_layout_surface);
		textureView.setSurfaceTextureListener(this);
		// A tap on the preview refocuses the camera and counts towards the debug-mode burst.
		textureView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mICamera.autoFocus();
				launchDebugMode();
			}
		});

		ImageView back = (ImageView) findViewById(R.id.id_iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fps = (TextView) findViewById(R.id.idcardscan_layout_fps);
		logInfo = (TextView) findViewById(R.id.text_debug_info);
		errorType = (TextView) findViewById(R.id.idcardscan_layout_error_type);
		horizontalTitle = (TextView) findViewById(R.id.idcardscan_layout_horizontalTitle);
		verticalTitle = (TextView) findViewById(R.id.idcardscan_layout_verticalTitle);
		// offer in onPreviewFrame fails while the single slot is full, so frames that arrive while
		// the decoder is busy are dropped rather than queued.
		mFrameDataQueue = new LinkedBlockingDeque<byte[]>(1);
		mNewIndicatorView = (IDCardNewIndicator) findViewById(R.id.idcardscan_layout_newIndicator);
		mIdCardIndicator = (IDCardIndicator) findViewById(R.id.idcardscan_layout_indicator);
		debugRectangle = findViewById(R.id.debugRectangle);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mICamera.autoFocus();
				launchDebugMode();
			}
		};

		mNewIndicatorView.setOnClickListener(listener);
		mIdCardIndicator.setOnClickListener(listener);

		// Only one indicator is shown, but both get the side and orientation, so the visible one
		// draws the right guide.
		if (mIsVertical) {
			horizontalTitle.setVisibility(View.GONE);
			verticalTitle.setVisibility(View.VISIBLE);
			mIdCardIndicator.setVisibility(View.VISIBLE);
			mNewIndicatorView.setVisibility(View.GONE);
			mIdCardIndicator.setCardSideAndOrientation(mIsVertical, mSide);
			mNewIndicatorView.setCardSideAndOrientation(mIsVertical, mSide);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {
			horizontalTitle.setVisibility(View.VISIBLE);
			verticalTitle.setVisibility(View.GONE);
			mIdCardIndicator.setVisibility(View.GONE);
			mNewIndicatorView.setVisibility(View.VISIBLE);
			mIdCardIndicator.setCardSideAndOrientation(mIsVertical, mSide);
			mNewIndicatorView.setCardSideAndOrientation(mIsVertical, mSide);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Started before the camera opens; the thread blocks on the empty queue until frames
		// arrive.
		mDecoder = new DecodeThread();
		mDecoder.start();
	}

	/**
	 * Counts taps that come less than 200 ms apart. Example: six taps 150 ms apart reach 6, turn
	 * debug mode on and reset the count. A slower tap does not add to the count but does update
	 * lastClickMillis, and the count is not reset, so later quick taps carry on from the old
	 * value.
	 */
	private void launchDebugMode() {
		long current = System.currentTimeMillis();
		if (continuousClickCount == 0
				|| (continuousClickCount > 0 && (current - lastClickMillis) < 200)) {
			continuousClickCount += 1;
		}

		lastClickMillis = current;

		if (continuousClickCount == 6) {
			isDebugMode = true;
			continuousClickCount = 0;
		}

	}

	/**
	 * Copies the visible indicator's margin rectangle onto debugRectangle so the overlay outlines
	 * the guide area; doPreview calls it after the preview starts.
	 */
	private void setDebugRectanglePosition() {
		Rect rect;
		if (!mIsVertical) {
			rect = mNewIndicatorView.getMargin();
		} else {
			rect = mIdCardIndicator.getMargin();
		}

		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) debugRectangle
				.getLayoutParams();
		marginParams.setMargins(rect.left, rect.top, rect.right, rect.bottom);
		debugRectangle.setLayoutParams(marginParams);
	}
	
	/**
	 * Configures the assessor to ignore shadows but not highlights, with a clarity setting of 0.6,
	 * and loads the model through Util.readModel.
	 */
	private void initData() {
		idCardQualityAssessment = new IDCardQualityAssessment.Builder()
				.setIsIgnoreShadow(true).setIsIgnoreHighlight(false)
				.setClear(0.6F).build();

		boolean ret = idCardQualityAssessment.init(this,
				Util.readModel(this));

		if (!ret) {
			mDialogUtil.showDialog("检测器初始化失败");
		} else {
			// store these config params
			mInBound = idCardQualityAssessment.mInBound;
			mIsIDCard = idCardQualityAssessment.mIsIdcard;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The camera is opened on every resume. ICamera's layout params resize the preview and
		// both indicators alike, so the guide lines up with the image.
		Camera camera = mICamera.openCamera(this);
		if (camera == null) {
			mDialogUtil.showDialog("打开摄像头失败");
		} else {
			RelativeLayout.LayoutParams param = mICamera
					.getLayoutParam(this);
			textureView.setLayoutParams(param);
			mNewIndicatorView.setLayoutParams(param);
			mIdCardIndicator.setLayoutParams(param);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mICamera != null) {
			mICamera.closeCamera();
		}
		// Leaving the screen ends the scan; this screen does not resume a half-finished scan.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// interrupt wakes the decoder from take(), and join waits for it to exit, so the assessor
		// is released only after the thread has stopped calling getQuality.
		try {
			if (mDecoder != null) {
				mDecoder.interrupt();
				mDecoder.join();
				mDecoder = null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mDialogUtil.onDestory();
		idCardQualityAssessment.release();
		idCardQualityAssessment = null;
	}

	private void doPreview() {
		// The preview needs the TextureView's SurfaceTexture, so nothing starts until
		// onSurfaceTextureAvailable has set mHasSurface.
		if (mHasSurface) {
			mICamera.startPreview(textureView.getSurfaceTexture());
			setDebugRectanglePosition();
		}
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1,
			int arg2) {
		mHasSurface = true;
		doPreview();
		mICamera.actionDetect(this);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		mHasSurface = false;
		// Returning true lets the TextureView release the SurfaceTexture.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture arg0) {
	}

	@Override
	public void onPreviewFrame(byte[] imgData, Camera camera) {
		// Called for each preview frame; offer does not block, so the camera callback never waits
		// on the decoder.
		mFrameDataQueue.offer(imgData);
	}
	
	/**
	 * Parity test used to snap the crop rectangle's edges to even pixel coordinates.
	 */
	public boolean isEven01(int arg0) {
		return arg0 % 2 == 0;
	}

	private class DecodeThread extends Thread {
		/**
		 * Set after the back side passes; the loop checks it after the next take and exits.
		 */
		boolean mHasSuccess = false;
		/**
		 * Frame count and total assessment time in milliseconds, used for the FPS readout.
		 */
		int mCount = 0;
		int mTimSum = 0;
        int exceptionCount = 0;

		@Override
		public void run() {
			try {
				while (true) {
					// Blocks until a frame arrives; an interrupt from onDestroy ends the loop
					// through the outer catch.
					byte[] frameData = mFrameDataQueue.take();
					if (frameData == null || mHasSuccess) {
						break;
					}

					int width = mICamera.cameraWidth;
					int height = mICamera.cameraHeight;

					// Once the front is done, each frame re-tells the visible indicator to show
					// the back side; postInvalidate is used because this runs off the UI thread.
					if (!isFront && mIsVertical) {
						mIdCardIndicator.setCardSideAndOrientation(mIsVertical,
								IDCardAttr.IDCardSide.IDCARD_SIDE_BACK);
						mIdCardIndicator.postInvalidate();
					} else if (!isFront && !mIsVertical) {
						mNewIndicatorView.setCardSideAndOrientation(
								mIsVertical, IDCardAttr.IDCardSide.IDCARD_SIDE_BACK);
						mNewIndicatorView.postInvalidate();
					}
					try {
                        // Rotates the frame by the camera angle. A null result is counted, shown
                        // in both titles and a dialog, and the frame is skipped. If rotate throws,
                        // the exception is only printed and the original frame is used.
                        frameData = RotaterUtil.rotate(frameData, width, height,
                                mICamera.getCameraAngle(FaceIDCardScanActivity.this));
                        if(frameData == null){
                            exceptionCount++;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    verticalTitle.setText("拍摄异常：" + exceptionCount);
                                    horizontalTitle.setText("拍摄异常：" + exceptionCount);
                                    mDialogUtil.showDialog("拍摄异常:" + exceptionCount);
                                }
                            });
                            continue;
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}

					// In portrait, width and height are swapped because the rotated frame is
					// taller than it is wide.
					if (mIsVertical) {
						width = mICamera.cameraHeight;
						height = mICamera.cameraWidth;
					}

					long l1 = System.currentTimeMillis();
					byte[] data = frameData;
					RectF rectF;

					if (!mIsVertical) {
						rectF = mNewIndicatorView
								.getPosition();
					} else {
						rectF = mIdCardIndicator.getPosition();
					}

					// The indicator position is a fraction of the view, scaled here to frame
					// pixels. Example: with a width of 1080, a left of 0.1234 gives 133.
					Rect rect = new Rect();
					rect.left = (int) (rectF.left * width);
					rect.top = (int) (rectF.top * height);
					rect.right = (int) (rectF.right * width);
					rect.bottom = (int) (rectF.bottom * height);

					// Odd left or top edges move inward by 1, and odd right or bottom edges move
					// inward by 1. Example: 133 becomes 134, so the rectangle can only shrink.
					if (!isEven01(rect.left)) {
						rect.left += 1;
					}

					if (!isEven01(rect.top)) {
						rect.top += 1;
					}

					if (!isEven01(rect.right)) {
						rect.right += -1;
					}

					if (!isEven01(rect.bottom)) {
						rect.bottom += -1;
					}

					IDCardQualityResult result = null;

					// The side passed to the assessor follows the scan stage: front until the
					// first valid result, then back.
					if (isFront) {
						result = idCardQualityAssessment
								.getQuality(data, width, height,
										IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT,
										rect);
					} else {
						result = idCardQualityAssessment.getQuality(data,
								width, height,
								IDCardAttr.IDCardSide.IDCARD_SIDE_BACK, rect);
					}

					final long l2 = System.currentTimeMillis();
					final long elpased = (l2 - l1);
					mCount += 1;
					mTimSum += l2 - l1;
					final IDCardQualityResult result_tmp = result;
					
					// In debug mode, shows clarity, in-bound and is-idcard scores rounded half-up
					// to three decimals, plus flare and shadow counts and the time for this frame.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (isDebugMode) {
								if (result_tmp != null
										&& result_tmp.attr != null) {
									String strDebugInfo = "clear: "
											+ (new BigDecimal(
													result_tmp.attr.lowQuality)
													.setScale(3,
															BigDecimal.ROUND_HALF_UP)
													.doubleValue())
											+ "\nin_bound: "
											+ (new BigDecimal(
													result_tmp.attr.inBound)
													.setScale(3,
															BigDecimal.ROUND_HALF_UP)
													.doubleValue())
											+ "\nis_idcard: "
											+ (new BigDecimal(
													result_tmp.attr.isIdcard)
													.setScale(3,
															BigDecimal.ROUND_HALF_UP)
													.doubleValue())
											+ "\nflare: "
											+ result_tmp.attr.specularHightlightCount
											+ "\nshadow: "
											+ result_tmp.attr.shadowCount
											+ "\nmillis: " + elpased;
									logInfo.setText(strDebugInfo);
								}
								debugRectangle.setVisibility(View.VISIBLE);
							} else {
								logInfo.setText("");
								debugRectangle.setVisibility(View.GONE);
							}
						}
					});

					// A null result skips the indicator, success and failure handling; the debug
					// overlay above has already been updated.
					if (result == null) {
						continue;
					}

					if (result.attr != null) {
						float in_bound = result.attr.inBound;
						// The guide background turns partly transparent black when the card score
						// beats the stored threshold and the in-bound score is positive; otherwise
						// it is cleared to 0.
						if (result.attr.isIdcard > mIsIDCard && in_bound > 0) {
							if (!mIsVertical) {
								mNewIndicatorView.setBackColor(
										FaceIDCardScanActivity.this,
										0xAA000000);
							} else {
								mIdCardIndicator.setBackColor(
										FaceIDCardScanActivity.this,
										0xAA000000);
							}
						} else {
							if (!mIsVertical) {
								mNewIndicatorView.setBackColor(
										FaceIDCardScanActivity.this, 0);
							} else {
								mIdCardIndicator.setBackColor(
										FaceIDCardScanActivity.this, 0);
							}
						}
					}

					// The first valid result finishes the front stage: the titles show success,
					// the phone vibrates once and the card and portrait crops are kept.
					if (result.isValid() && isFront) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								verticalTitle.setText("扫描成功");
							}
						});
						vibrator.vibrate(new long[] { 0, 50, 50, 100, 50 }, -1);
						// Cleared before the next take, so the following frames are assessed as
						// the back side.
						isFront = false;
                        frontImg = Util.bmp2byteArr(result.croppedImageOfIDCard(480));
						portraitImg = Util.bmp2byteArr(result.croppedImageOfPortrait(200));

					} else if (result.isValid() && !isFront) {

						vibrator.vibrate(new long[] { 0, 50, 50, 100, 50 }, -1);
						// Stops the loop at its next check; handleSuccess then returns the images
						// and finishes the activity.
						mHasSuccess = true;
						backImg = Util.bmp2byteArr(result.croppedImageOfIDCard(480));
						handleSuccess(portraitImg, frontImg, backImg);
					} else if (!result.isValid()) {

						// An invalid frame clears the guide background and shows a readable reason
						// for the first failure type in the visible title.
						if (!mIsVertical) {
							mNewIndicatorView.setBackColor(
									FaceIDCardScanActivity.this, 0);
						} else {
							mIdCardIndicator.setBackColor(
									FaceIDCardScanActivity.this, 0);
						}

						final IDCardQualityResult result_tmp3 = result;
						runOnUiThread(new Runnable() {
							public void run() {
								List<IDCardQualityResult.IDCardFailedType> failedTypes = result_tmp3 == null ? null
										: result_tmp3.fails;

								if (failedTypes != null) {
									StringBuilder error_type = new StringBuilder();
									// Only the first failure is shown. error_type is never
									// appended to, so the errorType view is set to an empty
									// string.
									IDCardQualityResult.IDCardFailedType type = failedTypes.get(0);

									if (!mIsVertical) {
										if (isFront) {
											horizontalTitle
													.setText(Util
															.errorType2HumanStr(
																	failedTypes
																			.get(0),
																	IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT));
										} else {
											horizontalTitle
													.setText(Util
															.errorType2HumanStr(
																	failedTypes
																			.get(0),
																	IDCardAttr.IDCardSide.IDCARD_SIDE_BACK));
										}
									} else {
										if (isFront) {
											verticalTitle
													.setText(Util
															.errorType2HumanStr(
																	failedTypes
																			.get(0),
																	IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT));
										} else {
											verticalTitle
													.setText(Util
															.errorType2HumanStr(
																	failedTypes
																			.get(0),
																	IDCardAttr.IDCardSide.IDCARD_SIDE_BACK));
										}
									}

									mLstErrType = type;
									errorType
											.setText(error_type.toString());
								} else {
									verticalTitle.setText("");
									horizontalTitle.setText("");
								}

								// Skips the FPS update while nothing has been timed, which avoids
								// a division by zero. Example: 20 frames in 1000 ms gives
								// 1000*20/1000 = 20 FPS, using integer division.
								if (mCount == 0 || mTimSum == 0) {
									return;
								}
								fps.setText(1000 * mCount / mTimSum + " FPS");
							}
						});

					}
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * Runs on the decoder thread. It puts the portrait, front and back byte arrays into the
		 * result intent under fixed keys, sets result code INTO_IDCARDSCAN_BOTH and finishes.
		 */
		private void handleSuccess(final byte[] portrait, final byte[]
				front, final byte[] back) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verticalTitle.setText("扫描成功");
                }
            });
            Intent intent = new Intent();
            intent.putExtra("portraitImg", portrait);
            intent.putExtra("frontImg", front);
            intent.putExtra("backImg", back);
            setResult(INTO_IDCARDSCAN_BOTH, intent);
            // Cancels any toast shown by Util before the screen closes.
            Util.cancleToast(FaceIDCardScanActivity.this);
            finish();

		}
	}
}
