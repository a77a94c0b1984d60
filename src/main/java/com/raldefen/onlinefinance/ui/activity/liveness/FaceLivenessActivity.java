/*
 * Runs a camera-based face liveness check and submits its result. onResume opens the front camera
 * (the back one if there is none). Once the TextureView surface exists, preview frames go through
 * onPreviewFrame into the Detector, which calls back onFrameDetected for each frame,
 * onDetectionSuccess when an action passes, and onDetectionFailed. Quality prompts repeat until a
 * frame shows no quality error, which starts the first action; each success advances currentStep
 * through detection.mDetectionSteps, and after the last one the delta and images go to
 * submitRequest. A failure shows a dialog whose retry restarts from step 0.
 */
package com.raldefen.onlinefinance.ui.activity.liveness;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.auth.FaceVerificationRequest;
import com.raldefen.onlinefinance.ui.activity.liveness.callback.LivenessPrepareListener;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.megvii.livenesslib.FaceMask;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.DialogUtil;
import com.megvii.livenesslib.util.ICamera;
import com.megvii.livenesslib.util.IDetection;
import com.megvii.livenesslib.util.IMediaPlayer;
import com.megvii.livenesslib.util.Screen;
import com.megvii.livenesslib.util.SensorUtil;
import com.megvii.livenesslib.view.CircleProgressBar;

import java.util.List;
import java.util.Map;

/**
 * 提供摄像头预览数据和基本回调接口，并处理人脸属性检测回调；
 * 处理设备是否竖直的判断；
 * 更改人脸检测步骤；
 * 处理针对单帧图片的人脸质量检测结果；
 * 处理活体检测结果回调
 */
public class FaceLivenessActivity extends LivenessBaseActivity implements
        Camera.PreviewCallback, TextureView.SurfaceTextureListener, Detector.DetectionListener {
    private IDetection detection;// 人脸检测动画模块
    private FaceMask faceMask;// 画人脸框的view
    private IMediaPlayer mediaPlayer;
    private Detector detector;
    private ICamera camera;
    private ImageButton voiceButton;// 语音按钮
    private CircleProgressBar progressCircle;// 超时
    private FaceQualityManager qualityManager;// 质量检测管理类
    private TextureView textureView;
    private LinearLayout tipsHead;// 提示标题
    private RelativeLayout timeoutLayout;// 超时视图
    private ProgressBar mProgressBar;
    private TextView timeoutText;// 倒计时
    private SensorUtil sensorUtil;// 感应器
    private TextView promptText;
    private DialogUtil dialogUtil;
    private ViewGroup stepContainer;
    private RelativeLayout rootLayout;
    private Handler mainHandler;
    private boolean animationStarted;
    /**
     * Started in init and quit in onDestroy, so its lifetime matches the activity.
     */
    private HandlerThread mHandlerThread = new HandlerThread("videoEncoder");
    private boolean voiceEnabled = true;
    /**
     * Posted to the main handler when the first step starts and on every retry; it resets the
     * detector to the first action, then announces that action through changeType with a delay of
     * 10.
     */
    private Runnable detectionRunnable = new Runnable() {

        @Override
        public void run() {
            resetDetection();
            if (detection.mDetectionSteps != null)
                changeType(detection.mDetectionSteps.get(0), 10);
        }

    };
    /**
     * Counts consecutive frames taken while the phone is not upright; a vertical frame resets it
     * to 0.
     */
    private int nonVerticalCount = 0;
    /**
     * Shared throttle for every prompt message: frames are counted here and text is only replaced
     * once the count passes 10, then it restarts at 0.
     */
    private int promptCounter = 0;
    /**
     * Index into detection.mDetectionSteps: -1 before any step starts, and equal to the list size
     * once every action has passed.
     */
    private int currentStep = -1;
    /**
     * Set and cleared by the TextureView callbacks; doPreview starts the camera preview only while
     * it is true.
     */
    private boolean mHasSurface = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveness_by_face_layout);
        // init must run before initData, because initData uses the detection module and dialog
        // helper that init creates.
        init();
        initData();
    }

    private void init() {
        sensorUtil = new SensorUtil(this);
        Screen.initialize(this);
        mainHandler = new Handler();
        mHandlerThread.start();
        mediaPlayer = new IMediaPlayer(this);
        dialogUtil = new DialogUtil(this);
        rootLayout = (RelativeLayout) findViewById(R.id.liveness_layout_rootRel);
        // authConfig is filled by the base class during super.onCreate, before this runs; without
        // it the detection module gets null for its action list.
        detection = new IDetection(this, rootLayout, authConfig == null ? null
                : authConfig.getFaceBioassayAction());
        faceMask = (FaceMask) findViewById(R.id.liveness_layout_facemask);
        camera = new ICamera();
        promptText = (TextView) findViewById(R.id.liveness_layout_promptText);
        textureView = (TextureView) findViewById(R.id.liveness_layout_textureview);
        textureView.setSurfaceTextureListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.liveness_layout_progressbar);
        mProgressBar.setVisibility(View.INVISIBLE);
        tipsHead = (LinearLayout) findViewById(R.id.liveness_layout_bottom_tips_head);
        tipsHead.setVisibility(View.VISIBLE);
        timeoutLayout = (RelativeLayout) findViewById(R.id.detection_step_timeoutRel);
        timeoutText = (TextView) findViewById(R.id.detection_step_timeout_garden);
        progressCircle = (CircleProgressBar) findViewById(R.id.detection_step_timeout_progressBar);
        stepContainer = (ViewGroup) findViewById(R.id.viewGroup);

        ImageButton backBtn = (ImageButton) findViewById(R.id.linkface_return_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        voiceButton = (ImageButton) findViewById(R.id.linkface_sound_play_btn);
        initVoiceButton();
        detection.viewsInit();

    }

    private void initVoiceButton() {

        // The icon shows the starting value of voiceEnabled before any tap.
        if (voiceEnabled) {
            voiceButton.setBackgroundResource(R.drawable.linkface_icon_voice);
        } else {
            voiceButton.setBackgroundResource(R.drawable.linkface_icon_novoice);
        }
        voiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (voiceEnabled) {
                    if (mediaPlayer != null)
                        mediaPlayer.stop();
                    voiceButton
                            .setBackgroundResource(R.drawable.linkface_icon_novoice);
                    voiceEnabled = false;
                } else {
                    voiceButton
                            .setBackgroundResource(R.drawable.linkface_icon_voice);
                    voiceEnabled = true;
                    // voiceEnabled is already true here, so stopVoice resets the player before the
                    // prompt is replayed.
                    stopVoice();
                    // No step is in progress, so there is no prompt to replay.
                    if (currentStep < 0 || currentStep >= detection.mDetectionSteps.size()) {
                        return;
                    }
                    // On the first step the prompt for that action is replayed; on a later step
                    // the "well done" sound plays and the step's type is set as the completion
                    // listener, matching what changeType does.
                    if (currentStep == 0) {
                        mediaPlayer.doPlay(mediaPlayer
                                .getSoundRes(detection.mDetectionSteps
                                        .get(currentStep)));
                    } else {
                        mediaPlayer.doPlay(R.raw.meglive_well_done);
                        mediaPlayer
                                .setOnCompletionListener(detection.mDetectionSteps
                                        .get(currentStep));
                    }
                }
            }
        });
    }

    private void initData() {

        // Builds the detector with the builder's default settings.
        DetectionConfig config = new DetectionConfig.Builder().build();

        detector = new Detector(this, config);// Detector初始化
        // If the model fails to load, only a dialog is shown; the activity keeps running.
        if (!detector.init(this, ConUtil.readModel(this), "")) {
            // 检测器初始化失败
            dialogUtil.showDialog(getString(R.string.meglive_detect_initfailed));
        }
        // Runs detection.animationInit on a separate thread instead of the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                detection.animationInit();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume so that the first frame that passes the quality check starts the
        // step flow again.
        animationStarted = false;
        // Falls back to the back camera when there is no front one; onPreviewFrame corrects the
        // orientation for that case.
        int cameraId = ICamera.hasFrontFacingCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (camera.openCamera(this, cameraId) != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            faceMask.setFrontal(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            RelativeLayout.LayoutParams params = camera.getLayoutParam();
            textureView.setLayoutParams(params);
            faceMask.setLayoutParams(params);
            // A new quality manager is made on each resume, which discards the state of earlier
            // frames.
            qualityManager = new FaceQualityManager(0.5f, 0.5f);
            qualityManager.faceMaxSizeRatioThreshold = 0.6f;
            detection.mCurShowIndex = -1;
        } else
            dialogUtil.showDialog(getString(R.string.meglive_camera_initfailed));
    }

    private void startFirstStep() {
        // handleQualityErrors calls this for every clean frame, so the guard lets only the first
        // one play the intro animations and post detectionRunnable.
        if (!animationStarted) {
            animationStarted = true;
            currentStep = 0;// 0 for first step
            Animation rightIn = AnimationUtils.loadAnimation(this,
                    R.anim.liveness_rightin);
            Animation leftOut = AnimationUtils.loadAnimation(this,
                    R.anim.liveness_leftout);
            tipsHead.startAnimation(leftOut);
            detection.mAnimViews[0].setVisibility(View.VISIBLE);
            detection.mAnimViews[0].startAnimation(rightIn);
            leftOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    timeoutLayout.setVisibility(View.VISIBLE);
                }
            });
            mainHandler.post(detectionRunnable);
        }
    }

    /**
     * Used by the retry dialogs. animationStarted is left as it is, so the intro animation does
     * not play again.
     */
    private void restartDetection() {
        currentStep = 0;// 0 for first step
        mainHandler.post(detectionRunnable);
    }

    private void resetDetection() {
        // Does nothing while the camera is not open. The detector is reset first and then set to
        // the first action in the list.
        if (camera.mCamera != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
            detection.detectionTypeInit();
            currentStep = 0;
            detector.reset();
            detector.changeDetectionType(detection.mDetectionSteps.get(0));
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Turns the camera angle into the rotation the detector expects. With an angle of 90 the
        // front camera gets 270, and the back camera gets 270 - 180 = 90.
        int orientation = 360 - this.camera.getCameraAngle(this);
        if (this.camera.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
            orientation -= 180;
        detector.doDetection(data, size.width, size.height, orientation);
    }

    @Override
    public Detector.DetectionType onDetectionSuccess(
            final DetectionFrame detectionFrame) {
        // 动作检测结果回调
        stopVoice();
        // The counter is raised before the comparison. With three actions, the third success makes
        // currentStep 3, which equals the size, so verifyFaces runs instead of changeType.
        currentStep++;
        faceMask.setFaceInfo(null);
        if (detection.mDetectionSteps != null) {
            if (currentStep == detection.mDetectionSteps.size()) {
                // 所有动作检测完成
                verifyFaces();
            } else {// 下一个检测动作
                changeType(detection.mDetectionSteps.get(currentStep), 10);
            }
        } else
            return null;
        // 返回下一个检测类型，全部完成时返回DONE
        return currentStep >= detection.mDetectionSteps.size() ?
                Detector.DetectionType.DONE
                : detection.mDetectionSteps.get(currentStep);
    }

    private void stopVoice() {
        if (voiceEnabled) {
            mediaPlayer.reset();
        }
    }

    /**
     * Reads the collected data on a worker thread and hands delta and images back to the UI thread
     * for handleResult.
     */
    private void verifyFaces() {
        new Thread(new Runnable() {
            @Override
            public void run() {// 获取检测数据并在主线程提交
                final FaceIDDataStruct faceIDDataStruct = detector.getFaceIDDataStruct();
                final String delta = faceIDDataStruct.delta;
                final Map<String, byte[]> images = faceIDDataStruct.images;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(R.string.verify_success, delta, images);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDetectionFailed(final Detector.DetectionFailedType type) {// 失败弹框显示
        // Any failure type not listed below keeps this generic message.
        int resourceId = R.string.liveness_detection_failed;
        switch (type) {
            case ACTIONBLEND:
                resourceId = R.string.liveness_detection_failed_action_blend;
                break;
            case NOTVIDEO:
                resourceId = R.string.liveness_detection_failed_not_video;
                break;
            case TIMEOUT:
                resourceId = R.string.liveness_detection_failed_timeout;
                break;
            default:
                break;
        }
        handleResult(resourceId, null, null);
    }

    @Override
    public void onFrameDetected(long alivetime, DetectionFrame detectionFrame) {
        // The first two frames taken while the phone is tilted only show the "hold vertical"
        // prompt; from the third such frame on, frames are processed as if the phone were upright.
        if (sensorUtil.isVertical()) {
            nonVerticalCount = 0;
            handleFrame(detectionFrame);
            updateTimeout(alivetime);
            faceMask.setFaceInfo(detectionFrame);
        } else if (nonVerticalCount < 2) {
            promptText.setText(R.string.meglive_phone_vertical);
            nonVerticalCount++;
        } else {
            handleFrame(detectionFrame);
            updateTimeout(alivetime);
            faceMask.setFaceInfo(detectionFrame);
        }
    }

    private void handleFrame(DetectionFrame detectionFrame) {
        // 提示文字每隔10帧以上才更新一次
        promptCounter++;
        if (detectionFrame != null) {
            FaceInfo faceInfo = detectionFrame.getFaceInfo();
            if (faceInfo != null) {
                // An occlusion above 0.5 returns early, which skips the quality check and
                // therefore cannot start the first step on this frame.
                if (faceInfo.eyeLeftOcclusion > 0.5
                        || faceInfo.eyeRightOcclusion > 0.5) {
                    if (promptCounter > 10) {
                        promptCounter = 0;
                        promptText.setText(R.string.meglive_keep_eyes_open);
                    }
                    return;
                }
                if (faceInfo.mouthOcclusion > 0.5) {
                    if (promptCounter > 10) {
                        promptCounter = 0;
                        promptText.setText(R.string.meglive_keep_mouth_open);
                    }
                    return;
                }
                boolean faceTooLarge = faceInfo.faceTooLarge;
                detection.checkFaceTooLarge(faceTooLarge);
            }
        }
        // The frame is passed to the quality manager even when it or its face info is null.
        List<FaceQualityManager.FaceQualityErrorType> errorTypeList = qualityManager
                .feedFrame(detectionFrame);
        handleQualityErrors(errorTypeList);
    }

    public void handleQualityErrors(
            List<FaceQualityManager.FaceQualityErrorType> errorTypeList) {
        // A null or empty list means the frame passed; only the first error is shown, and an error
        // type not matched below yields an empty prompt.
        if (errorTypeList != null && errorTypeList.size() != 0) {
            FaceQualityManager.FaceQualityErrorType errorType = errorTypeList
                    .get(0);
            String promptMessage = errorType == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND ? getString(R.string.face_not_found)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED ? getString(R.string.face_not_found)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY ? getString(R.string.face_not_found)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK ? getString(R.string.face_too_dark)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT ? getString(R.string.face_too_bright)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL ? getString(R.string.face_too_small)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE ? getString(R.string.face_too_large)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY ? getString(R.string.face_too_blurry)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT ? getString(R.string.face_out_of_rect)
                    : "";
            if (promptCounter > 10) {
                promptCounter = 0;
                promptText.setText(promptMessage);
            }
        } else
            startFirstStep();
    }

    private void handleResult(int flag, String delta,
                              Map<String, byte[]> images) {
        // Only the success path submits. A missing image becomes an empty byte array, so its
        // Base64 field is an empty string.
        if (flag == R.string.verify_success) {
            FaceVerificationRequest request = new FaceVerificationRequest();
            request.setFaceVerifyChannelType("1");
            byte[] dBestImg = new byte[0];
            byte[] dEnvImg = new byte[0];
            if (images.containsKey("image_best"))
                dBestImg = images.get("image_best");
            if (images.containsKey("image_env"))
                dEnvImg = images.get("image_env");
            request.setDelta(delta);
            request.setImageBest(Base64.encodeToString(dBestImg, Base64.NO_WRAP));
            request.setImageEnv(Base64.encodeToString(dEnvImg, Base64.NO_WRAP));
            submitRequest(request);
            return;
        }
        // Stops a second failure alert from stacking on one that is already showing.
        if (isAlertShowing())
            return;
        // A timeout gets its own dialog. Every other failure gets the generic alert, and both
        // retry through restartDetection.
        if (flag == R.string.liveness_detection_failed_timeout) {
            showTimeoutDialog(new LivenessPrepareListener() {
                @Override
                public void onPrepare() {
                    restartDetection();
                }
            });
        } else {
            showAlertDialog(null, new LivenessPrepareListener() {
                @Override
                public void onPrepare() {
                    restartDetection();
                }
            });
        }
    }

    public void changeType(Detector.DetectionType type, long delayTime) {
        detection.changeType(type, delayTime);
        faceMask.setFaceInfo(null);
        // Step 0 plays the action's own prompt; later steps play "well done". The completion
        // listener is set even when voice is off.
        if (currentStep == 0) {
            if (voiceEnabled)
                mediaPlayer.doPlay(mediaPlayer.getSoundRes(type));
        } else {
            if (voiceEnabled) {
                mediaPlayer.doPlay(R.raw.meglive_well_done);
            }
            mediaPlayer.setOnCompletionListener(type);
        }
        if (detection.mDetectionSteps != null) {
            // Redraws the step icons with currentStep highlighted.
            showStepIndicator(stepContainer, currentStep, detection.mDetectionSteps.size());

        }
    }

    public void updateTimeout(final long alivetime) {
        // The update is skipped when alivetime is 0 or less. For 7350, the text shows "7" and the
        // ring gets 73: whole seconds and tenths of a second.
        if (alivetime > 0) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    timeoutText.setText(alivetime / 1000 + "");
                    progressCircle.setProgress((int) (alivetime / 100));

                }
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        // Starts the preview and registers the listener before actionDetect, so the detector's
        // callbacks are in place when frames begin to arrive.
        mHasSurface = true;
        doPreview();
        detector.setDetectionListener(this);
        camera.actionDetect(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mHasSurface = false;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void doPreview() {
        if (mHasSurface)
            camera.startPreview(textureView.getSurfaceTexture());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 移除所有待执行的回调
        mainHandler.removeCallbacksAndMessages(null);
        camera.closeCamera();
        mediaPlayer.close();
        // Leaving the screen ends the check; the user has to open the activity again to retry.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The detector may be null if onDestroy runs before initData.
        if (detector != null) {
            detector.release();
        }
        dialogUtil.onDestory();
        detection.onDestroy();
        sensorUtil.release();
        mHandlerThread.quit();
    }

    @Override
    protected LivenessManager.PortraitWay getPortraitWay() {
        // The base class uses this value to fill the PortraitWay extra of the result intent.
        return LivenessManager.PortraitWay.FACE;
    }
}
